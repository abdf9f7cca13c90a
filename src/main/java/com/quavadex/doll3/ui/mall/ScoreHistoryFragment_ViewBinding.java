/*
 * Extends the base title-fragment binding so it also finds the fragment's RecyclerView and
 * SmartRefreshLayout in the source view. The super constructor binds the base fields first. unbind
 * clears this class's two fields and then calls super.unbind so the base fields are cleared too. A
 * repeated unbind throws.
 */
package com.quavadex.doll3.ui.mall;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class ScoreHistoryFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private ScoreHistoryFragment target;

  @UiThread
  public ScoreHistoryFragment_ViewBinding(ScoreHistoryFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScoreHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
