/*
 * Binding finds the cancel TextView and the ListView by id and stores them in the dialog's fields.
 * unbind clears both fields and throws if it is called twice.
 */
package com.quavadex.doll3.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class OperateErrorDialog_ViewBinding implements Unbinder {
  private OperateErrorDialog target;

  @UiThread
  public OperateErrorDialog_ViewBinding(OperateErrorDialog target) {
    // Without an explicit root the dialog window's decor view is searched, so the dialog's content
    // view must be set before binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateErrorDialog_ViewBinding(OperateErrorDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.list = null;
  }
}
