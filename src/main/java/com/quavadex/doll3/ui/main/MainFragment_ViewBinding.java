/*
 * Binds MainFragment's eighteen view fields to the views with matching ids under a given root
 * view, and clears them on unbind. The set of ids matches the fragment's @BindView fields one to
 * one, so adding, renaming or removing one of those fields means changing both the constructor and
 * unbind. Every id is required: if one is missing from the layout, or is not the declared widget
 * type, construction fails with a message that names the field. The order of the lookups does not
 * matter, because each one is independent.
 */
package com.quavadex.doll3.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * Only the explicit root constructor exists, so the caller must pass the fragment's inflated
   * root view. Lookups search under that root.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The tab container the child fragments are loaded into. MainFragment passes this id to
    // loadMultipleRootFragment.
    target.flTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'flTabContainer'", FrameLayout.class);
    target.tab1Icon = Utils.findRequiredViewAsType(source, R.id.tab1_icon, "field 'tab1Icon'", ImageView.class);
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", LinearLayout.class);
    target.tab2Icon = Utils.findRequiredViewAsType(source, R.id.tab2_icon, "field 'tab2Icon'", ImageView.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab0, "field 'tab0'", LinearLayout.class);
    target.tab3Icon = Utils.findRequiredViewAsType(source, R.id.tab3_icon, "field 'tab3Icon'", ImageView.class);
    target.tab3Text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3Text'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", LinearLayout.class);
    target.tab4Icon = Utils.findRequiredViewAsType(source, R.id.tab4_icon, "field 'tab4Icon'", ImageView.class);
    target.tab4Text = Utils.findRequiredViewAsType(source, R.id.tab4_text, "field 'tab4Text'", TextView.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", LinearLayout.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
    // tab0Icon and tab0Text are bound after the tab3 and tab4 views. Their position here has no
    // effect.
    target.tab0Icon = Utils.findRequiredViewAsType(source, R.id.tab0_icon, "field 'tab0Icon'", ImageView.class);
    target.tab0Text = Utils.findRequiredViewAsType(source, R.id.tab0_text, "field 'tab0Text'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the checks and assignments below
    // work on one reference.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views that belong to the destroyed
    // layout. Code that runs after unbind will find these fields null.
    target.flTabContainer = null;
    target.tab1Icon = null;
    target.tab1Text = null;
    target.tab1 = null;
    target.tab2Icon = null;
    target.tab2Text = null;
    target.tab2 = null;
    target.tab0 = null;
    target.tab3Icon = null;
    target.tab3Text = null;
    target.tab3 = null;
    target.tab4Icon = null;
    target.tab4Text = null;
    target.tab4 = null;
    target.tabContainer = null;
    target.tab0Icon = null;
    target.tab0Text = null;
    target.root = null;
  }
}
