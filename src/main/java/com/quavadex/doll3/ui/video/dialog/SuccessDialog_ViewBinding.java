/*
 * Looks up the sixteen views of a SuccessDialog and stores them in its fields, then clears them
 * again on unbind. The one-argument constructor passes to the two-argument one, using the dialog
 * window's decor view as the search root. The dialog's content must therefore already be set when
 * it runs. Each gift row (exp, gold, score, chip) is bound as a container plus its text and its
 * icon. unbind may run only once, since it clears target before touching the fields.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class SuccessDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SuccessDialog target;

  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog target) {
    // getDecorView creates the decor if needed, but the lookups below find views only if the
    // layout was already set on the dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and names the quoted field in the message, so a layout change that drops or
    // retypes one of these ids breaks construction.
    target.tvDoll = Utils.findRequiredViewAsType(source, R.id.tv_doll, "field 'tvDoll'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.giftExpText = Utils.findRequiredViewAsType(source, R.id.gift_exp_text, "field 'giftExpText'", TextView.class);
    target.giftExpIcon = Utils.findRequiredViewAsType(source, R.id.gift_exp_icon, "field 'giftExpIcon'", ImageView.class);
    target.giftExp = Utils.findRequiredViewAsType(source, R.id.gift_exp, "field 'giftExp'", RelativeLayout.class);
    target.giftGoldText = Utils.findRequiredViewAsType(source, R.id.gift_gold_text, "field 'giftGoldText'", TextView.class);
    target.giftGoldIcon = Utils.findRequiredViewAsType(source, R.id.gift_gold_icon, "field 'giftGoldIcon'", ImageView.class);
    target.giftGold = Utils.findRequiredViewAsType(source, R.id.gift_gold, "field 'giftGold'", RelativeLayout.class);
    target.giftScoreText = Utils.findRequiredViewAsType(source, R.id.gift_score_text, "field 'giftScoreText'", TextView.class);
    target.giftScoreIcon = Utils.findRequiredViewAsType(source, R.id.gift_score_icon, "field 'giftScoreIcon'", ImageView.class);
    target.giftScore = Utils.findRequiredViewAsType(source, R.id.gift_score, "field 'giftScore'", RelativeLayout.class);
    target.giftChipText = Utils.findRequiredViewAsType(source, R.id.gift_chip_text, "field 'giftChipText'", TextView.class);
    target.giftChipIcon = Utils.findRequiredViewAsType(source, R.id.gift_chip_icon, "field 'giftChipIcon'", ImageView.class);
    target.giftChip = Utils.findRequiredViewAsType(source, R.id.gift_chip, "field 'giftChip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessDialog target = this.target;
    // Because this.target is cleared before the fields, a repeated unbind fails here rather than
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's view references, so any code that reads them after
    // unbinding sees null.
    target.tvDoll = null;
    target.tvShare = null;
    target.tvTime = null;
    target.ivBack = null;
    target.giftExpText = null;
    target.giftExpIcon = null;
    target.giftExp = null;
    target.giftGoldText = null;
    target.giftGoldIcon = null;
    target.giftGold = null;
    target.giftScoreText = null;
    target.giftScoreIcon = null;
    target.giftScore = null;
    target.giftChipText = null;
    target.giftChipIcon = null;
    target.giftChip = null;
  }
}
