/*
 * The constructor finds the two tab TextViews by id in the given root view and stores them in the
 * fragment's fields. unbind nulls those fields again and works only once.
 */
package com.quavadex.doll3.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type.
    target.activeTab = Utils.findRequiredViewAsType(source, R.id.tab_active, "field 'activeTab'", TextView.class);
    target.leaderboardsTab = Utils.findRequiredViewAsType(source, R.id.tab_leaderboards, "field 'leaderboardsTab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The target is cleared first, so a second unbind fails here rather than touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeTab = null;
    target.leaderboardsTab = null;
  }
}
