/*
 * Extends the title fragment's binding with BuybackHistoryFragment's recycler view and refresh
 * layout.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class BuybackHistoryFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private BuybackHistoryFragment target;

  @UiThread
  public BuybackHistoryFragment_ViewBinding(BuybackHistoryFragment target, View source) {
    // The base binding runs first on the same source, and then this fragment's two views are
    // looked up. Each lookup fails on a missing id or a view of the wrong type.
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BuybackHistoryFragment target = this.target;
    // The guard is checked and this class's own fields are cleared before super.unbind clears the
    // base views. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;

    super.unbind();
  }
}
