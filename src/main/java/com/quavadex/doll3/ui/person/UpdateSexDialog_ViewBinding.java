/*
 * Assigns the sex dialog's confirm, cancel and two option fields by id, searching the dialog
 * window's decor view by default, and clears them on unbind. A missing id fails at bind time with
 * the field name in the message.
 */
package com.quavadex.doll3.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class UpdateSexDialog_ViewBinding implements Unbinder {
  private UpdateSexDialog target;

  @UiThread
  public UpdateSexDialog_ViewBinding(UpdateSexDialog target) {
    // The dialog's window decor view is the root searched, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateSexDialog_ViewBinding(UpdateSexDialog target, View source) {
    this.target = target;

    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.nanText = Utils.findRequiredViewAsType(source, R.id.nan_text, "field 'nanText'", TextView.class);
    target.nvText = Utils.findRequiredViewAsType(source, R.id.nv_text, "field 'nvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateSexDialog target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter = null;
    target.cancel = null;
    target.nanText = null;
    target.nvText = null;
  }
}
