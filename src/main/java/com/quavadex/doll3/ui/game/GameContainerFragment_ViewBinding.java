/*
 * Binds the vertical pager field of GameContainerFragment from its view tree and clears it again
 * on unbind.
 */
package com.quavadex.doll3.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.VerticalViewPager;

public class GameContainerFragment_ViewBinding implements Unbinder {
  private GameContainerFragment target;

  @UiThread
  public GameContainerFragment_ViewBinding(GameContainerFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a VerticalViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'viewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameContainerFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
