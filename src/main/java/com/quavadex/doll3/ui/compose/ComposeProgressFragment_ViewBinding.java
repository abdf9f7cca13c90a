/*
 * Binds ComposeProgressFragment's recycler view, refresh layout and empty view on top of the
 * bindings made by BaseSettingTitleFragment_ViewBinding, and clears them again on unbind.
 */
package com.quavadex.doll3.ui.compose;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;
import com.quavadex.doll3.support.widget.BaseRefreshLayout;

public class ComposeProgressFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
    private ComposeProgressFragment target;

    @UiThread
    public ComposeProgressFragment_ViewBinding(ComposeProgressFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup requires the view to exist in source with the given type, and the field name
        // string is used in the error message when it does not.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refresh      = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refresh'", BaseRefreshLayout.class);
        target.empty        = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        ComposeProgressFragment target = this.target;
        // A second unbind throws because target was cleared on the first. The fragment's fields
        // are nulled before the superclass unbinds its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refresh      = null;
        target.empty        = null;

        super.unbind();
    }
}
