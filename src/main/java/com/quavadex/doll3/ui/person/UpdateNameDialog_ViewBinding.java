/*
 * Assigns the name dialog's confirm, cancel and input fields by id, searching the dialog window's
 * decor view by default, and clears them on unbind. A missing id fails at bind time with the field
 * name in the message.
 */
package com.quavadex.doll3.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class UpdateNameDialog_ViewBinding implements Unbinder {
  private UpdateNameDialog target;

  @UiThread
  public UpdateNameDialog_ViewBinding(UpdateNameDialog target) {
    // The dialog's window decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNameDialog_ViewBinding(UpdateNameDialog target, View source) {
    this.target = target;

    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.newName = Utils.findRequiredViewAsType(source, R.id.new_name, "field 'newName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNameDialog target = this.target;
    // Unbinding twice throws IllegalStateException because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter = null;
    target.cancel = null;
    target.newName = null;
  }
}
