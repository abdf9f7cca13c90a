/*
 * Connects a GoldPoolMachineListFragment to its inflated layout. The constructor looks up ten
 * views by id in the source view and assigns them to the fragment's fields. unbind later nulls
 * those same fields so the fragment stops holding the views. Each instance allows one bind and at
 * most one unbind.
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

public class GoldPoolMachineListFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private GoldPoolMachineListFragment target;

  @UiThread
  public GoldPoolMachineListFragment_ViewBinding(GoldPoolMachineListFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type, and the
    // description string names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.flash = Utils.findRequiredViewAsType(source, R.id.flash, "field 'flash'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.currentIcon = Utils.findRequiredViewAsType(source, R.id.current_icon, "field 'currentIcon'", ImageView.class);
    target.currentAward = Utils.findRequiredViewAsType(source, R.id.current_award, "field 'currentAward'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldPoolMachineListFragment target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refresh = null;
    target.flash = null;
    target.icon = null;
    target.avatar = null;
    target.currentIcon = null;
    target.currentAward = null;
    target.desc = null;
    target.back = null;
    target.rule = null;
  }
}
