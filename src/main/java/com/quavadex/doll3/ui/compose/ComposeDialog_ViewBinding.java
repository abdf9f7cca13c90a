/*
 * Assigns ComposeDialog's three view fields from views found by id, and nulls them again on
 * unbind.
 */
package com.quavadex.doll3.ui.compose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class ComposeDialog_ViewBinding implements Unbinder {
  private ComposeDialog target;

  @UiThread
  public ComposeDialog_ViewBinding(ComposeDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's content must
    // already be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeDialog_ViewBinding(ComposeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeDialog target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared here before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commit = null;
    target.image = null;
    target.name = null;
  }
}
