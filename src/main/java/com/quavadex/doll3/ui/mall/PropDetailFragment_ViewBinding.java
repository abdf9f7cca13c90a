/*
 * Connects PropDetailFragment's nine view fields to the views in its layout and later releases
 * them. The constructor looks up each one by id in source and casts it to the field's type. A
 * missing or mistyped view makes it fail at once, so layout_buy_prop must supply all nine ids.
 * unbind nulls every field and may run only once.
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

/**
 * @FileName:com.quavadex.doll3.ui.mall.PropDetailFragment_ViewBinding.java
 */

public class PropDetailFragment_ViewBinding implements Unbinder {
    private PropDetailFragment target;

    @UiThread
    public PropDetailFragment_ViewBinding(PropDetailFragment target, View source) {
        this.target = target;

        // Each lookup only assigns its own field, so the order of these lines does not matter.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'reduce'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'tvNum'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropDetailFragment target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.image = null;
        target.name = null;
        target.reduce = null;
        target.tvNum = null;
        target.add = null;
        target.buy = null;
        target.price = null;
        target.tvScore = null;
    }
}
