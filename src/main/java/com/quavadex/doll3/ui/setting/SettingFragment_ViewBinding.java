/*
 * Binds SettingFragment's three switch buttons, the rows that hold them, the link rows, the pay
 * type row and its text, and the exit text from the given view tree by id, and releases them all
 * on unbind. The base class binding runs before these lookups in the constructor and after the
 * fields are cleared in unbind, so views it owns are bound first and released last.
 */
package com.quavadex.doll3.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;
import com.quavadex.doll3.support.widget.SwitchButton;

public class SettingFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup here is required. A missing id, or a view of another type, throws during
    // binding, so the layout must contain all twelve of these views with the expected classes.
    target.btMusic = Utils.findRequiredViewAsType(source, R.id.bt_music, "field 'btMusic'", SwitchButton.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
    target.btBug = Utils.findRequiredViewAsType(source, R.id.bt_bug, "field 'btBug'", SwitchButton.class);
    target.rlBug = Utils.findRequiredViewAsType(source, R.id.rl_bug, "field 'rlBug'", RelativeLayout.class);
    target.btRecorder = Utils.findRequiredViewAsType(source, R.id.bt_recorder, "field 'btRecorder'", SwitchButton.class);
    target.rlRecorder = Utils.findRequiredViewAsType(source, R.id.rl_recorder, "field 'rlRecorder'", RelativeLayout.class);
    target.rlSuggest = Utils.findRequiredViewAsType(source, R.id.rl_suggest, "field 'rlSuggest'", RelativeLayout.class);
    target.rlAboutus = Utils.findRequiredViewAsType(source, R.id.rl_aboutus, "field 'rlAboutus'", RelativeLayout.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", RelativeLayout.class);
    target.rl_pay_type = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'rl_pay_type'", RelativeLayout.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so calling unbind a second
    // time throws instead of clearing a fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set back to null here, so once the views are released
    // the fragment no longer points at them.
    target.btMusic = null;
    target.rlMusic = null;
    target.btBug = null;
    target.rlBug = null;
    target.btRecorder = null;
    target.rlRecorder = null;
    target.rlSuggest = null;
    target.rlAboutus = null;
    target.userAgreement = null;
    target.rl_pay_type = null;
    target.pay_type = null;
    target.tvExit = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
