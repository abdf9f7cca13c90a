/*
 * Butter Knife binding for AddressListFragment, built on the base title fragment's binding. The
 * constructor lets the parent bind its views, then finds the recycler view, add button and refresh
 * layout. unbind nulls those three fields before passing control to the parent's unbind.
 */
package com.quavadex.doll3.ui.person;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class AddressListFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private AddressListFragment target;

  @UiThread
  public AddressListFragment_ViewBinding(AddressListFragment target, View source) {
    // The parent binds first, so inherited views are set before this class's fields.
    super(target, source);
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.add = null;
    target.refresh = null;

    // The parent's unbind runs last, after this class's own once-only guard and nulling.
    super.unbind();
  }
}
