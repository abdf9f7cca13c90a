/*
 * Assigns StartGameDialog's eight bound view fields from a view tree and sets them back to null on
 * unbind. Every lookup is required, so the content must contain each id with the declared class.
 * Otherwise binding throws before onCreate reaches the code switch.
 */
package com.quavadex.doll3.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class StartGameDialog_ViewBinding implements Unbinder {
  private StartGameDialog target;

  @UiThread
  public StartGameDialog_ViewBinding(StartGameDialog target) {
    // The one-argument form searches the dialog window's decor view, so it works only after the
    // dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartGameDialog_ViewBinding(StartGameDialog target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // line is looked up without a type check because its field is a plain View; setScoreFailure
    // hides it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StartGameDialog target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.icon = null;
    target.title = null;
    target.desc = null;
    target.left = null;
    target.right = null;
    target.container = null;
    target.line = null;
  }
}
