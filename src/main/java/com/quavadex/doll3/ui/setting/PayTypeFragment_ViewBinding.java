/*
 * Fills PayTypeFragment's two image fields and two row layout fields from the given view tree by
 * id, and clears them on unbind. The base class binding runs first in the constructor and last in
 * unbind, so its own views are bound before these and released after them.
 */
package com.quavadex.doll3.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class PayTypeFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private PayTypeFragment target;

  @UiThread
  public PayTypeFragment_ViewBinding(PayTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required. A missing id, or a view that is not of the expected type, throws
    // here while binding.
    target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", ImageView.class);
    target.goldLayout = Utils.findRequiredViewAsType(source, R.id.gold_layout, "field 'goldLayout'", RelativeLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", ImageView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'scoreLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayTypeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gold = null;
    target.goldLayout = null;
    target.score = null;
    target.scoreLayout = null;

    super.unbind();
  }
}
