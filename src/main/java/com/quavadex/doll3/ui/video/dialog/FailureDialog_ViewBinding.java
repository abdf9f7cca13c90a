/*
 * Binding looks up the back icon and four text views by id and assigns them to the fields
 * FailureDialog reads in onCreate; it searches the dialog's decor view unless a root is passed.
 * unbind nulls all five fields.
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

public class FailureDialog_ViewBinding implements Unbinder {
  private FailureDialog target;

  @UiThread
  public FailureDialog_ViewBinding(FailureDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailureDialog_ViewBinding(FailureDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, naming the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'tvAgain'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.ivBack = null;
    target.tvAgain = null;
    target.tvShare = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
