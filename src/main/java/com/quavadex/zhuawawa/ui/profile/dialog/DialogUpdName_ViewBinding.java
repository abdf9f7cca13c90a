/*
 * Wires the name dialog's views into its fields. The constructor looks up the confirm text view
 * and the name input by id and stores them on the target. Unbind clears both fields and the stored
 * target, so a second unbind throws.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class DialogUpdName_ViewBinding implements Unbinder {
  private DialogUpdName target;

  @UiThread
  public DialogUpdName_ViewBinding(DialogUpdName target) {
    // Without an explicit root, lookups start from the dialog window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogUpdName_ViewBinding(DialogUpdName target, View source) {
    this.target = target;

    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
    target.newName = Utils.findRequiredViewAsType(source, R.id.new_name, "field 'newName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogUpdName target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter = null;
    target.newName = null;
  }
}
