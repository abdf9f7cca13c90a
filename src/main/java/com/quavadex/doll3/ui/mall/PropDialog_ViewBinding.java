/*
 * Looks up a PropDialog's views in a source view and stores them in the dialog's fields, then sets
 * them back to null on unbind. The one-argument constructor searches the dialog window's decor
 * view. Calling unbind a second time throws.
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

public class PropDialog_ViewBinding implements Unbinder {
  private PropDialog target;

  @UiThread
  public PropDialog_ViewBinding(PropDialog target) {
    // Needs the dialog's window, because its decor view is the tree searched below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropDialog_ViewBinding(PropDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, and
    // the quoted field name appears in that error. tvNum and tvProp are bound from the ids num and
    // prop.
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'tvNum'", TextView.class);
    target.tvProp = Utils.findRequiredViewAsType(source, R.id.prop, "field 'tvProp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropDialog target = this.target;
    // Setting target to null before the fields makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buy = null;
    target.image = null;
    target.name = null;
    target.tvNum = null;
    target.tvProp = null;
  }
}
