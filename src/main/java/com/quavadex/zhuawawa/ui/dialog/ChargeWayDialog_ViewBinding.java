/*
 * Looks up the dialog's two payment TextViews by id, stores them in the dialog's package-visible
 * fields, and clears them again on unbind. The single-argument constructor searches from the
 * window's decor view, so it finds the views only once the layout has been set as content.
 */
package com.quavadex.zhuawawa.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class ChargeWayDialog_ViewBinding implements Unbinder {
  private ChargeWayDialog target;

  @UiThread
  public ChargeWayDialog_ViewBinding(ChargeWayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeWayDialog_ViewBinding(ChargeWayDialog target, View source) {
    this.target = target;

    target.dialogChargeWayWx = Utils.findRequiredViewAsType(source, R.id.dialog_charge_way_wx, "field 'dialogChargeWayWx'", TextView.class);
    target.dialogChargeWayAlipay = Utils.findRequiredViewAsType(source, R.id.dialog_charge_way_alipay, "field 'dialogChargeWayAlipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeWayDialog target = this.target;
    // Each binding can be cleared once; a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogChargeWayWx = null;
    target.dialogChargeWayAlipay = null;
  }
}
