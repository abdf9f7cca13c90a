/*
 * Binds the four views of an OpenBoxDialog (icon, name, cancel, open) to its fields and clears
 * them again. The one-argument constructor looks the views up in the dialog window's decor view,
 * so the dialog must already have its content set. Each view is required, so a missing id or a
 * view of another type fails at bind time, not at first use.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class OpenBoxDialog_ViewBinding implements Unbinder {
  private OpenBoxDialog target;

  @UiThread
  public OpenBoxDialog_ViewBinding(OpenBoxDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenBoxDialog_ViewBinding(OpenBoxDialog target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.box_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.box_name, "field 'name'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.box_cancel, "field 'cancel'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.box_open, "field 'open'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBoxDialog target = this.target;
    // A second unbind finds target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.cancel = null;
    target.open = null;
  }
}
