/*
 * Looks up the confirm, image and name views of GiftSuccessDialog by id and assigns them to its
 * fields. unbind nulls them once and throws if called again.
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

public class GiftSuccessDialog_ViewBinding implements Unbinder {
  private GiftSuccessDialog target;

  @UiThread
  public GiftSuccessDialog_ViewBinding(GiftSuccessDialog target) {
    // Uses the dialog window's decor view as the search root, which must already hold the inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftSuccessDialog_ViewBinding(GiftSuccessDialog target, View source) {
    this.target = target;

    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSuccessDialog target = this.target;
    // target is cleared before the fields, so the guard catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.image = null;
    target.name = null;
  }
}
