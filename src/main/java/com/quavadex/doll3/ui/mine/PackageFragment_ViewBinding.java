/*
 * Adds the refresh layout and recycler lookups to the base title-fragment binding. unbind clears
 * them before the base clears its own fields, and a second unbind throws.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class PackageFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private PackageFragment target;

  @UiThread
  public PackageFragment_ViewBinding(PackageFragment target, View source) {
    super(target, source);

    this.target = target;

    // The refresh field comes from id refreshlayout; both ids must be present in source, or the
    // lookup throws.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;

    super.unbind();
  }
}
