/*
 * Binds ComposeDollDetailFragment's twelve view fields by id, on top of the bindings its base
 * class makes, and clears them on unbind. The super constructor runs first, so the base class's
 * views are bound before these. unbind reverses that order: it nulls this class's fields first and
 * then calls super.unbind, so the subclass and base bindings are released together.
 */
package com.quavadex.doll3.ui.compose;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;
import com.youth.banner.Banner;

public class ComposeDollDetailFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private ComposeDollDetailFragment target;

  @UiThread
  public ComposeDollDetailFragment_ViewBinding(ComposeDollDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, and the
    // message names the field being bound.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.partDoll = Utils.findRequiredViewAsType(source, R.id.part_doll, "field 'partDoll'", TextView.class);
    target.partMe = Utils.findRequiredViewAsType(source, R.id.part_me, "field 'partMe'", TextView.class);
    target.woolDoll = Utils.findRequiredViewAsType(source, R.id.wool_doll, "field 'woolDoll'", TextView.class);
    target.woolMe = Utils.findRequiredViewAsType(source, R.id.wool_me, "field 'woolMe'", TextView.class);
    target.glueDoll = Utils.findRequiredViewAsType(source, R.id.glue_doll, "field 'glueDoll'", TextView.class);
    target.glueMe = Utils.findRequiredViewAsType(source, R.id.glue_me, "field 'glueMe'", TextView.class);
    target.clockDoll = Utils.findRequiredViewAsType(source, R.id.clock_doll, "field 'clockDoll'", TextView.class);
    target.clockMe = Utils.findRequiredViewAsType(source, R.id.clock_me, "field 'clockMe'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    ComposeDollDetailFragment target = this.target;
    // Unbinding twice throws instead of repeating the work. target is cleared before the fields,
    // so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.size = null;
    target.partDoll = null;
    target.partMe = null;
    target.woolDoll = null;
    target.woolMe = null;
    target.glueDoll = null;
    target.glueMe = null;
    target.clockDoll = null;
    target.clockMe = null;
    target.commit = null;
    target.banner = null;

    // Called last, so the base class clears its own bindings only after this subclass has released
    // all of its fields.
    super.unbind();
  }
}
