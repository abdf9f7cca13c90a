/*
 * Connects ComposeHomeFragment's annotated fields to views in its layout using Butter Knife. The
 * constructor looks up each id in the source view and assigns it to the matching field. The
 * required lookups fail with the quoted field name when a view is missing or has the wrong type.
 * unbind clears every field and the target reference, and it throws if it is called again.
 */
package com.quavadex.doll3.ui.compose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.youth.banner.Banner;

public class ComposeHomeFragment_ViewBinding implements Unbinder {
  private ComposeHomeFragment target;

  @UiThread
  public ComposeHomeFragment_ViewBinding(ComposeHomeFragment target, View source) {
    this.target = target;

    target.commend = Utils.findRequiredViewAsType(source, R.id.commend, "field 'commend'", RecyclerView.class);
    target.levelList = Utils.findRequiredViewAsType(source, R.id.level_list, "field 'levelList'", RecyclerView.class);
    target.composeList = Utils.findRequiredViewAsType(source, R.id.compose_list, "field 'composeList'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refresh'", SmartRefreshLayout.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.box = Utils.findRequiredView(source, R.id.box, "field 'box'");
    target.flipperContainer = Utils.findRequiredView(source, R.id.flipper_container, "field 'flipperContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeHomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.commend = null;
    target.levelList = null;
    target.composeList = null;
    target.banner = null;
    target.refresh = null;
    target.flipper = null;
    target.box = null;
    target.flipperContainer = null;
  }
}
