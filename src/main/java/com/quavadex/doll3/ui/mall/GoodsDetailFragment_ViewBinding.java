/*
 * Connects GoodsDetailFragment's view fields to a view tree. The constructor looks up each view by
 * id and assigns it to its field. unbind sets every field back to null and drops the fragment
 * reference. The constructor runs when the fragment binds in onCreateView, and unbind runs from
 * onDestroyView.
 */
package com.quavadex.doll3.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.countdownview.CountdownView;
import com.youth.banner.Banner;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields get filled. It becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private GoodsDetailFragment target;

    @UiThread
    public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the tree or the view is not of the given
        // class, and the message names the field. divider is only checked for presence because its
        // field is a plain View.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.restTime = Utils.findRequiredViewAsType(source, R.id.rest_time, "field 'restTime'", CountdownView.class);
        target.color = Utils.findRequiredViewAsType(source, R.id.color, "field 'color'", TextView.class);
        target.buyDesc = Utils.findRequiredViewAsType(source, R.id.buy_desc, "field 'buyDesc'", TextView.class);
        target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", TextView.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", SubsamplingScaleImageView.class);
        target.grab = Utils.findRequiredViewAsType(source, R.id.grab, "field 'grab'", TextView.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailFragment target = this.target;
        // A second call throws IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;
        target.back = null;
        target.title = null;
        target.divider = null;
        target.newPrice = null;
        target.oldPrice = null;
        target.restTime = null;
        target.color = null;
        target.buyDesc = null;
        target.wechatPay = null;
        target.aliPay = null;
        target.detail = null;
        target.grab = null;
        target.buy = null;

        // Clearing the reference marks the binding as used for the check above.
        this.target = null;
    }
}
