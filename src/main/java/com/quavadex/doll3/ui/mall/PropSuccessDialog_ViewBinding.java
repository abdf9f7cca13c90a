/*
 * Finds the confirm, image and name views in a PropSuccessDialog's view tree and assigns them to
 * the dialog's fields, and sets them to null again on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. A second unbind
 * throws.
 */
package com.quavadex.doll3.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class PropSuccessDialog_ViewBinding implements Unbinder {
  private PropSuccessDialog target;

  @UiThread
  public PropSuccessDialog_ViewBinding(PropSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropSuccessDialog_ViewBinding(PropSuccessDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes construction throw with the field name in the
    // message.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails the check above.
    this.target = null;

    target.confirm = null;
    target.image = null;
    target.name = null;
  }
}
