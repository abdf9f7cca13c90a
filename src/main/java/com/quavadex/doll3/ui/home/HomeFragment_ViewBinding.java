/*
 * Connects HomeFragment's view fields to the views inside a given root view, and later lets them
 * go. The constructor looks up each id in source and writes the result straight into the
 * fragment's fields. It must therefore run after the fragment's layout is inflated and before any
 * of those fields are read. unbind() sets every field the constructor assigned back to null, and
 * it can be called only once.
 */
package com.quavadex.doll3.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are being filled. unbind() sets it to null, and that null also marks
   * this binding as already released.
   */
  private HomeFragment target;

  /**
   * Runs on the UI thread. If any listed id is missing from source, ButterKnife throws an
   * IllegalStateException whose message names the field, so the layout and the fragment's fields
   * must match.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View. The findRequiredViewAsType calls below also cast the
    // result to the class given and fail if the view is of another type. Changing a field's type
    // therefore means changing the class argument here as well.
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.notify = Utils.findRequiredView(source, R.id.notify, "field 'notify'");
    target.rechargeGold = Utils.findRequiredView(source, R.id.recharge_gold, "field 'rechargeGold'");
    target.rechargeScore = Utils.findRequiredView(source, R.id.recharge_score, "field 'rechargeScore'");
    target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    // Both lists are RecyclerViews. Note that the field dollmachine is filled from the id
    // machine_list, not from an id with a matching name.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.dollmachine = Utils.findRequiredViewAsType(source, R.id.machine_list, "field 'dollmachine'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.button1Icon = Utils.findRequiredViewAsType(source, R.id.button1_icon, "field 'button1Icon'", ImageView.class);
    target.button1Text = Utils.findRequiredViewAsType(source, R.id.button1_text, "field 'button1Text'", TextView.class);
    target.button1Desc = Utils.findRequiredViewAsType(source, R.id.button1_desc, "field 'button1Desc'", TextView.class);
    target.button1Dot = Utils.findRequiredView(source, R.id.button1_dot, "field 'button1Dot'");
    target.button2Dot = Utils.findRequiredView(source, R.id.button2_dot, "field 'button2Dot'");
    target.button1 = Utils.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button2Icon = Utils.findRequiredViewAsType(source, R.id.button2_icon, "field 'button2Icon'", ImageView.class);
    target.button2Text = Utils.findRequiredViewAsType(source, R.id.button2_text, "field 'button2Text'", TextView.class);
    target.button2Desc = Utils.findRequiredViewAsType(source, R.id.button2_desc, "field 'button2Desc'", TextView.class);
    target.button2 = Utils.findRequiredView(source, R.id.button2, "field 'button2'");
    target.shortcutBanner = Utils.findRequiredViewAsType(source, R.id.shortcut_banner, "field 'shortcutBanner'", ViewPager.class);
    target.shortcutIndicator = Utils.findRequiredViewAsType(source, R.id.shortcut_indicator, "field 'shortcutIndicator'", LinearLayout.class);
    target.button2Layout = Utils.findRequiredView(source, R.id.button2_layout, "field 'button2Layout'");
    target.button2Line = Utils.findRequiredView(source, R.id.button2_line, "field 'button2Line'");
    target.button5Layout = Utils.findRequiredView(source, R.id.button5_layout, "field 'button5Layout'");
  }

  /**
   * Drops the fragment's references to its views, so the fragment no longer holds them once the
   * hierarchy is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // On a second call target is already null, so the call throws instead of clearing fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy is used for the resets below. Any later call
    // then sees the binding as released.
    this.target = null;

    // Every field assigned in the constructor is reset here, in the same order. A new binding must
    // be added in both places.
    target.dot = null;
    target.notify = null;
    target.rechargeGold = null;
    target.rechargeScore = null;
    target.gold = null;
    target.score = null;
    target.categoryList = null;
    target.dollmachine = null;
    target.refreshlayout = null;
    target.banner = null;
    target.button1Icon = null;
    target.button1Text = null;
    target.button1Desc = null;
    target.button1Dot = null;
    target.button2Dot = null;
    target.button1 = null;
    target.button2Icon = null;
    target.button2Text = null;
    target.button2Desc = null;
    target.button2 = null;
    target.shortcutBanner = null;
    target.shortcutIndicator = null;
    target.button2Layout = null;
    target.button2Line = null;
    target.button5Layout = null;
  }
}
