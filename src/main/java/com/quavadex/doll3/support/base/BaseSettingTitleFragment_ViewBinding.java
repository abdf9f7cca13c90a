/*
 * Binds BaseSettingTitleFragment's back button and title text: the constructor fills the two
 * fields from the given view, and unbind clears them.
 */
package com.quavadex.doll3.support.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class BaseSettingTitleFragment_ViewBinding implements Unbinder {
  private BaseSettingTitleFragment target;

  @UiThread
  public BaseSettingTitleFragment_ViewBinding(BaseSettingTitleFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type, naming the field in the message.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.setting_title_back, "field 'titleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.setting_title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSettingTitleFragment target = this.target;
    // A second unbind throws, so the owner calls it once and then drops its reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
  }
}
