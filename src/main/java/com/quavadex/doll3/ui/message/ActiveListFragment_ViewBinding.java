/*
 * Binds ActiveListFragment's recycler view and refresh layout from a root view, and clears them
 * again on unbind.
 */
package com.quavadex.doll3.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;

public class ActiveListFragment_ViewBinding implements Unbinder {
  private ActiveListFragment target;

  @UiThread
  public ActiveListFragment_ViewBinding(ActiveListFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or if the view is of another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveListFragment target = this.target;
    // A second unbind throws, because target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;
  }
}
