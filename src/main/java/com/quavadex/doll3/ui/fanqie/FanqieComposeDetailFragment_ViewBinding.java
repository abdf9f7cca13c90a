/*
 * Binds the detail fragment's views from its layout into its fields by id, after the base binding
 * has done its own part, and clears them again on unbind.
 */
package com.quavadex.doll3.ui.fanqie;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

public class FanqieComposeDetailFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {

    private FanqieComposeDetailFragment target;

    @UiThread
    public FanqieComposeDetailFragment_ViewBinding(FanqieComposeDetailFragment target, View source) {
        super(target,source);
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing from the layout or its
        // view is not the given type; the quoted field name appears in that error.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", BannerViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", NormalIndicator.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.partDoll = Utils.findRequiredViewAsType(source, R.id.part, "field 'partDoll'", TextView.class);
        target.partMe = Utils.findRequiredViewAsType(source, R.id.my_part, "field 'partMe'", TextView.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    }

    @Override
    public void unbind() {
        FanqieComposeDetailFragment target = this.target;
        // Because target is nulled the first time, a second unbind throws. The fragment's own
        // fields are cleared before the base class unbinds its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewpager = null;
        target.indicator = null;
        target.name = null;
        target.size = null;
        target.partDoll = null;
        target.partMe = null;
        target.commit = null;
        super.unbind();
    }
}
