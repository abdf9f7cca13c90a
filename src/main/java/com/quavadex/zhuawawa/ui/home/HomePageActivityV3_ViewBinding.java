/*
 * Binds the home screen activity's view fields to views looked up by id in a layout, and clears
 * them again on unbind. The constructor finds each id under a root view, checks its type and
 * stores it straight into the activity's fields, while unbind sets those same fields back to null.
 * The binding holds the activity only from construction until unbind, so unbind can succeed once
 * per binding.
 */
package com.quavadex.zhuawawa.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;

public class HomePageActivityV3_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private HomePageActivityV3 target;

    @UiThread
    public HomePageActivityV3_ViewBinding(HomePageActivityV3 target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePageActivityV3_ViewBinding(HomePageActivityV3 target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.homePageUserAvatar = Utils.findRequiredViewAsType(source, R.id.home_page_user_avatar, "field 'homePageUserAvatar'", ImageView.class);
        target.homePageUserName = Utils.findRequiredViewAsType(source, R.id.home_page_user_name, "field 'homePageUserName'", TextView.class);
        target.homePageUserCoin = Utils.findRequiredViewAsType(source, R.id.home_page_user_coin, "field 'homePageUserCoin'", TextView.class);
        target.homePageNotifyBtn = Utils.findRequiredViewAsType(source, R.id.home_page_notify_btn, "field 'homePageNotifyBtn'", ImageView.class);
        target.homePageActionBtn = Utils.findRequiredViewAsType(source, R.id.home_page_action_btn, "field 'homePageActionBtn'", ImageView.class);
        target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
        target.homePageTabDoll = Utils.findRequiredViewAsType(source, R.id.home_page_tab_doll, "field 'homePageTabDoll'", AutoScaleImageButton.class);
        target.homePageTabAccount = Utils.findRequiredViewAsType(source, R.id.home_page_tab_account, "field 'homePageTabAccount'", AutoScaleImageButton.class);
        target.homePageTabExpress = Utils.findRequiredViewAsType(source, R.id.home_page_tab_express, "field 'homePageTabExpress'", AutoScaleImageButton.class);
        target.homePageTabProfile = Utils.findRequiredViewAsType(source, R.id.home_page_tab_profile, "field 'homePageTabProfile'", AutoScaleImageButton.class);
        target.homePageChargeBtn = Utils.findRequiredViewAsType(source, R.id.home_page_charge_btn, "field 'homePageChargeBtn'", RelativeLayout.class);
        target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", SmartRefreshLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // vDot is kept as a plain View, so no class check is made for it.
        target.vDot = Utils.findRequiredView(source, R.id.v_dot, "field 'vDot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageActivityV3 target = this.target;
        // A second unbind fails loudly here instead of passing as a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target and then every view field means the activity no longer references
        // these views after unbind.
        this.target = null;
        target.homePageUserAvatar = null;
        target.homePageUserName = null;
        target.homePageUserCoin = null;
        target.homePageNotifyBtn = null;
        target.homePageActionBtn = null;
        target.ivInvite = null;
        target.homePageTabDoll = null;
        target.homePageTabAccount = null;
        target.homePageTabExpress = null;
        target.homePageTabProfile = null;
        target.homePageChargeBtn = null;
        target.viewRefresh = null;
        target.rvContent = null;
        target.vDot = null;
    }
}
