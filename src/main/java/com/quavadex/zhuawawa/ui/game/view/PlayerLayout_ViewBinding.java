package com.quavadex.zhuawawa.ui.game.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class PlayerLayout_ViewBinding implements Unbinder {
    private PlayerLayout target;

    @UiThread
    public PlayerLayout_ViewBinding(PlayerLayout target) {
        this(target, target);
    }

    @UiThread
    public PlayerLayout_ViewBinding(PlayerLayout target, View source) {
        this.target = target;

        target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivGrab = Utils.findRequiredViewAsType(source, R.id.iv_grab, "field 'ivGrab'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUp = null;
        target.ivDown = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.ivGrab = null;
    }
}
