/*
 * Looks up NewUserDialog's root, rotate and num views in a view tree, assigns them to its fields
 * and nulls them on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails at bind time instead of later.
 */
package com.quavadex.doll3.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class NewUserDialog_ViewBinding implements Unbinder {
  private NewUserDialog target;

  @UiThread
  public NewUserDialog_ViewBinding(NewUserDialog target) {
    // The search root defaults to the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserDialog_ViewBinding(NewUserDialog target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotate'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserDialog target = this.target;
    // Unbinding twice throws, since target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rotate = null;
    target.num = null;
  }
}
