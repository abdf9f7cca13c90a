/*
 * Binds BuyBackDialog's five views by id and clears them on unbind.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class BuyBackDialog_ViewBinding implements Unbinder {
  private BuyBackDialog target;

  /**
   * Dialog form of the constructor. It searches the dialog window's decor view, so the window must
   * exist and its content must already be set.
   */
  @UiThread
  public BuyBackDialog_ViewBinding(BuyBackDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBackDialog_ViewBinding(BuyBackDialog target, View source) {
    this.target = target;

    // Each lookup fails on a missing id or on a view of another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBackDialog target = this.target;
    // Unbinding twice throws. Target is cleared before the fields, so a repeat call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.close = null;
    target.image = null;
    target.price = null;
    target.confirm = null;
  }
}
