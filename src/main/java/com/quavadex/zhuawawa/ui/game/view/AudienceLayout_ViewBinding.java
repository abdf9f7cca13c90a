package com.quavadex.zhuawawa.ui.game.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class AudienceLayout_ViewBinding implements Unbinder {
    private AudienceLayout target;

    @UiThread
    public AudienceLayout_ViewBinding(AudienceLayout target) {
        this(target, target);
    }

    @UiThread
    public AudienceLayout_ViewBinding(AudienceLayout target, View source) {
        this.target = target;

        target.vRecharge = Utils.findRequiredView(source, R.id.v_recharge, "field 'vRecharge'");
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        target.tvRemainder = Utils.findRequiredViewAsType(source, R.id.tv_remainder, "field 'tvRemainder'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
        target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudienceLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecharge = null;
        target.tvRecharge = null;
        target.tvRemainder = null;
        target.tvFee = null;
        target.ivStart = null;
        target.ivRecord = null;
        target.llRecord = null;
        target.ivDetail = null;
        target.llDetail = null;
    }
}
