/*
 * Connects the eight annotated view fields of GameSecondFragment to views found by id in a root
 * view, and sets them all back to null on unbind. The fragment creates this binding through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView. A missing or mistyped view
 * makes the constructor throw.
 */
package com.quavadex.doll3.ui.game.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class GameSecondFragment_ViewBinding implements Unbinder {
  private GameSecondFragment target;

  @UiThread
  public GameSecondFragment_ViewBinding(GameSecondFragment target, View source) {
    this.target = target;

    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    // The two line views are plain View fields, so they are looked up without a type cast.
    target.tab1Line = Utils.findRequiredView(source, R.id.tab1_line, "field 'tab1Line'");
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", LinearLayout.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.tab2Line = Utils.findRequiredView(source, R.id.tab2_line, "field 'tab2Line'");
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSecondFragment target = this.target;
    // A second unbind throws, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide = null;
    target.viewpager = null;
    target.tab1Text = null;
    target.tab1Line = null;
    target.tab1 = null;
    target.tab2Text = null;
    target.tab2Line = null;
    target.tab2 = null;
  }
}
