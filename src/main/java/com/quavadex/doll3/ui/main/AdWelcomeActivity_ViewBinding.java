package com.quavadex.doll3.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

/**
 * Binds AdWelcomeActivity's six view fields to the views with matching ids, and clears them again
 * on unbind.
 */
public class AdWelcomeActivity_ViewBinding implements Unbinder {
  private AdWelcomeActivity target;

  @UiThread
  public AdWelcomeActivity_ViewBinding(AdWelcomeActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdWelcomeActivity_ViewBinding(AdWelcomeActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type. A missing id or a
    // wrong type fails with a message naming the field.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.adIcon = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIcon'", ImageView.class);
    target.adName = Utils.findRequiredViewAsType(source, R.id.ad_name, "field 'adName'", TextView.class);
    target.adDesc = Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'adDesc'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdWelcomeActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.skip = null;
    target.adIcon = null;
    target.adName = null;
    target.adDesc = null;
    target.bottom = null;
  }
}
