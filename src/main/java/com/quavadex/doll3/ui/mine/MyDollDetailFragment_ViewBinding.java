/*
 * Binds the detail fragment's seven views on top of what the base title-fragment binding sets up,
 * and clears them again on unbind. The base constructor runs first, so the base fields are bound
 * before these lookups. unbind mirrors that order: it clears this class's fields first and calls
 * the base unbind last.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;
import com.youth.banner.Banner;

public class MyDollDetailFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private MyDollDetailFragment target;

  @UiThread
  public MyDollDetailFragment_ViewBinding(MyDollDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every id must exist in source with the stated view class; otherwise the lookup throws and
    // names the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", LinearLayout.class);
    target.buybackContainer = Utils.findRequiredViewAsType(source, R.id.buyback_container, "field 'buybackContainer'", LinearLayout.class);
    target.dismantlingContainer = Utils.findRequiredViewAsType(source, R.id.dismantling_container, "field 'dismantlingContainer'", LinearLayout.class);
    target.expressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'expressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDollDetailFragment target = this.target;
    // A repeated unbind throws here, before anything is cleared, including the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.name = null;
    target.size = null;
    target.shareContainer = null;
    target.buybackContainer = null;
    target.dismantlingContainer = null;
    target.expressContainer = null;

    super.unbind();
  }
}
