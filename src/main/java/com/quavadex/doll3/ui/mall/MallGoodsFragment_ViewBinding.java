/*
 * Assigns MallGoodsFragment's refreshlayout and rvGoods from an inflated view by id, and nulls
 * both in unbind.
 */
package com.quavadex.doll3.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;

public class MallGoodsFragment_ViewBinding implements Unbinder {
  private MallGoodsFragment target;

  @UiThread
  public MallGoodsFragment_ViewBinding(MallGoodsFragment target, View source) {
    this.target = target;

    // Throws if R.id.refreshlayout is missing or is not a SmartRefreshLayout, and the message
    // names the field.
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsFragment target = this.target;
    // Guards against a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshlayout = null;
    target.rvGoods = null;
  }
}
