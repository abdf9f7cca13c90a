/*
 * Binds DollRoomActivity's three layout fields to views found by id, and sets them back to null on
 * unbind. The one-argument constructor searches the activity's decor view. unbind works once; any
 * later call throws.
 */
package com.quavadex.zhuawawa.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.ui.game.view.AudienceLayout;
import com.quavadex.zhuawawa.ui.game.view.PlayerLayout;
import com.quavadex.zhuawawa.ui.game.view.VideoLayout;

public class DollRoomActivity_ViewBinding implements Unbinder {
  private DollRoomActivity target;

  @UiThread
  public DollRoomActivity_ViewBinding(DollRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DollRoomActivity_ViewBinding(DollRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // a different type.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", VideoLayout.class);
    target.audienceLayout = Utils.findRequiredViewAsType(source, R.id.audience_layout, "field 'audienceLayout'", AudienceLayout.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", PlayerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollRoomActivity target = this.target;
    // target also acts as the bound flag: null means the bindings were already cleared, so a
    // second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.audienceLayout = null;
    target.playerLayout = null;
  }
}
