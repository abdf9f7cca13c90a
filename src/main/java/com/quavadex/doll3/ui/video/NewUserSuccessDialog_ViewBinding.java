/*
 * Assigns NewUserSuccessDialog's root and rotate fields from a view tree and clears them on
 * unbind. Both views are required, so the content must contain them with the declared types or
 * binding throws.
 */
package com.quavadex.doll3.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class NewUserSuccessDialog_ViewBinding implements Unbinder {
  private NewUserSuccessDialog target;

  @UiThread
  public NewUserSuccessDialog_ViewBinding(NewUserSuccessDialog target) {
    // Without an explicit source, the dialog window's decor view is used. It holds the content
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserSuccessDialog_ViewBinding(NewUserSuccessDialog target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserSuccessDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rotate = null;
  }
}
