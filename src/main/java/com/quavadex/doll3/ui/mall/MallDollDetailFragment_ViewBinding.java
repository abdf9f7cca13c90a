/*
 * Connects MallDollDetailFragment's ten view fields to a view tree by id. unbind sets all ten to
 * null and forgets the fragment.
 */
package com.quavadex.doll3.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.youth.banner.Banner;

public class MallDollDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private MallDollDetailFragment target;

    @UiThread
    public MallDollDetailFragment_ViewBinding(MallDollDetailFragment target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'reduce'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
        // The layout id score fills the field tvScore. Every lookup throws if its id is missing or
        // the view is of another class.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvScore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MallDollDetailFragment target = this.target;
        // A repeated unbind throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.banner = null;
        target.name = null;
        target.desc = null;
        target.price = null;
        target.reduce = null;
        target.num = null;
        target.add = null;
        target.buy = null;
        target.tvScore = null;

        this.target = null;
    }
}
