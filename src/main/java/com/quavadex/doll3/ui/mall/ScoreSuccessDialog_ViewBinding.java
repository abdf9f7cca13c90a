/*
 * Finds the confirm, image and name views in a ScoreSuccessDialog's view tree and stores them in
 * the dialog's fields, then sets them to null on unbind. The one-argument constructor searches the
 * window's decor view, so the content must already be set. A second unbind throws.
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

public class ScoreSuccessDialog_ViewBinding implements Unbinder {
  private ScoreSuccessDialog target;

  @UiThread
  public ScoreSuccessDialog_ViewBinding(ScoreSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreSuccessDialog_ViewBinding(ScoreSuccessDialog target, View source) {
    this.target = target;

    // Construction throws, naming the field, if an id is missing or its view has the wrong type.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first turns any further unbind into the exception above.
    this.target = null;

    target.confirm = null;
    target.image = null;
    target.name = null;
  }
}
