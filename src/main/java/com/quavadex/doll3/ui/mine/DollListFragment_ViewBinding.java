/*
 * Binds DollListFragment's view fields: the constructor looks up each view by id in source and
 * assigns it to the matching field, and unbind clears them again. Lookups go through butterknife's
 * Utils, whose required-view methods throw when a view is missing or has the wrong type, so the
 * layout must contain every id listed here.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;

public class DollListFragment_ViewBinding implements Unbinder {
  private DollListFragment target;

  @UiThread
  public DollListFragment_ViewBinding(DollListFragment target, View source) {
    this.target = target;

    target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", TextView.class);
    target.expressYes = Utils.findRequiredViewAsType(source, R.id.express_yes, "field 'expressYes'", TextView.class);
    target.expressNoLine = Utils.findRequiredView(source, R.id.express_no_line, "field 'expressNoLine'");
    target.expressYesLine = Utils.findRequiredView(source, R.id.express_yes_line, "field 'expressYesLine'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollListFragment target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields means any later unbind call fails at once.
    this.target = null;

    target.expressNo = null;
    target.expressYes = null;
    target.expressNoLine = null;
    target.expressYesLine = null;
    target.recyclerview = null;
    target.refresh = null;
    target.back = null;
    target.title = null;
    target.setting = null;
  }
}
