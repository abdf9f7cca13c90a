/*
 * Binds the dialog's recycler view and close icon by ID into its fields, and nulls them again on
 * unbind.
 */
package com.quavadex.zhuawawa.ui.account.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;

public class DialogCharge_ViewBinding implements Unbinder {
  private DialogCharge target;

  @UiThread
  public DialogCharge_ViewBinding(DialogCharge target) {
    // Searches the window's decor view, so the dialog's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCharge_ViewBinding(DialogCharge target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and its
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_charge_content_recView, "field 'recyclerView'", RecyclerView.class);
    target.dialogChargeCancel = Utils.findRequiredViewAsType(source, R.id.dialog_charge_cancel, "field 'dialogChargeCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCharge target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dialogChargeCancel = null;
  }
}
