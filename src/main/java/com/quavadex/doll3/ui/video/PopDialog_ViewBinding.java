/*
 * Binding finds the two ImageViews by id and stores them in the dialog; it searches the dialog
 * window's decor view unless a root is given. unbind nulls both fields and throws on a second
 * call.
 */
package com.quavadex.doll3.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class PopDialog_ViewBinding implements Unbinder {
  private PopDialog target;

  @UiThread
  public PopDialog_ViewBinding(PopDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopDialog_ViewBinding(PopDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.back = null;
  }
}
