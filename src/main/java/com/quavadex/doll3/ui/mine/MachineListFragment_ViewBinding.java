/*
 * Binds MachineListFragment's list, refresh layout and header views on top of the views bound by
 * BaseSettingTitleFragment_ViewBinding, whose constructor runs first. unbind works in reverse
 * order: it clears this class's fields, then calls the parent unbind. A second unbind throws.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class MachineListFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private MachineListFragment target;

  @UiThread
  public MachineListFragment_ViewBinding(MachineListFragment target, View source) {
    // The parent binds its own fields before these lookups run.
    super(target, source);
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineListFragment target = this.target;
    // Detects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refresh = null;
    target.avatar = null;
    target.name = null;
    target.num = null;

    // Parent cleanup runs last, after this class's reference to the fragment is already cleared.
    super.unbind();
  }
}
