/*
 * Attaches the child views of a SwitchTitleLayout to its fields with ButterKnife, and detaches
 * them again. The two-argument constructor looks up each view by resource id inside a source view
 * and casts it to the field's type. The one-argument form uses the layout itself as that source.
 * unbind may run only once per instance, and it nulls the same fields.
 */
package com.quavadex.zhuawawa.ui.doll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class SwitchTitleLayout_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null here marks the binding as already cleared.
     */
    private SwitchTitleLayout target;

    @UiThread
    public SwitchTitleLayout_ViewBinding(SwitchTitleLayout target) {
        this(target, target);
    }

    @UiThread
    public SwitchTitleLayout_ViewBinding(SwitchTitleLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type, and
        // its message names the field.
        target.switchTitleSlideModule = Utils.findRequiredViewAsType(source, R.id.switch_title_slide_module, "field 'switchTitleSlideModule'", ImageView.class);
        target.switchTvWei = Utils.findRequiredViewAsType(source, R.id.switch_tv_wei, "field 'switchTvWei'", ImageView.class);
        target.switchTvJi1 = Utils.findRequiredViewAsType(source, R.id.switch_tv_ji_1, "field 'switchTvJi1'", ImageView.class);
        target.switchTvSong1 = Utils.findRequiredViewAsType(source, R.id.switch_tv_song_1, "field 'switchTvSong1'", ImageView.class);
        target.switchTvYi = Utils.findRequiredViewAsType(source, R.id.switch_tv_yi, "field 'switchTvYi'", ImageView.class);
        target.switchTvJi2 = Utils.findRequiredViewAsType(source, R.id.switch_tv_ji_2, "field 'switchTvJi2'", ImageView.class);
        target.switchTvSong2 = Utils.findRequiredViewAsType(source, R.id.switch_tv_song_2, "field 'switchTvSong2'", ImageView.class);
        target.switchTitleRootLayout = Utils.findRequiredViewAsType(source, R.id.switch_title_root_layout, "field 'switchTitleRootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchTitleLayout target = this.target;
        // A second unbind call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references stops the layout from keeping its old child views reachable.
        target.switchTitleSlideModule = null;
        target.switchTvWei = null;
        target.switchTvJi1 = null;
        target.switchTvSong1 = null;
        target.switchTvYi = null;
        target.switchTvJi2 = null;
        target.switchTvSong2 = null;
        target.switchTitleRootLayout = null;
    }
}
