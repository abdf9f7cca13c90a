/*
 * Fills HonorDialog's image and container fields from a view tree and sets them back to null on
 * unbind. ButterKnife.bind on the dialog reaches this class.
 */
package com.quavadex.doll3.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class HonorDialog_ViewBinding implements Unbinder {
  private HonorDialog target;

  @UiThread
  public HonorDialog_ViewBinding(HonorDialog target) {
    // With no source view given, the search starts at the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonorDialog_ViewBinding(HonorDialog target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorDialog target = this.target;
    // Target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.container = null;
  }
}
