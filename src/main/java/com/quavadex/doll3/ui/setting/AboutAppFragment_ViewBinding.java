/*
 * Connects AboutAppFragment's three text fields to the views with matching ids in the given view
 * tree, and sets them back to null on unbind. The fields stay null until this constructor runs,
 * and the base class binding runs before these lookups.
 */
package com.quavadex.doll3.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class AboutAppFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private AboutAppFragment target;

  @UiThread
  public AboutAppFragment_ViewBinding(AboutAppFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the tree or the view there is not a TextView,
    // so a layout that drops one of these views fails at bind time.
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appName = null;
    target.appVersionName = null;
    target.tvChannel = null;

    super.unbind();
  }
}
