/*
 * Connects NewMallFragment's four view fields to the views in its layout and later clears them.
 * Three are looked up and cast to their declared types. playingMethod is only looked up, because
 * its field is a plain View. A missing view makes the constructor fail at once, and unbind can run
 * only once.
 */
package com.quavadex.doll3.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.BaseViewPager;

/**
 * @FileName:com.quavadex.doll3.ui.mall.NewMallFragment_ViewBinding.java
 */

public class NewMallFragment_ViewBinding implements Unbinder {
    private NewMallFragment target;

    @UiThread
    public NewMallFragment_ViewBinding(NewMallFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", BaseViewPager.class);
        target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
        // No cast is needed because the field is declared as View.
        target.playingMethod = Utils.findRequiredView(source, R.id.playing_method, "field 'playingMethod'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMallFragment target = this.target;
        // Rejects a second unbind, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.history = null;
        target.tab = null;
        target.playingMethod = null;
    }
}
