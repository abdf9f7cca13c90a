/*
 * Binds ForestActivity's annotated fields: the constructor looks up each view by id in the
 * activity's window and assigns it to the matching field, and unbind clears those fields again.
 * ButterKnife.bind(activity) creates this binding, so it must run after setContentView or the
 * lookups fail.
 */
package com.quavadex.doll3.ui.forest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.AutoScaleImageView;

public class ForestActivity_ViewBinding implements Unbinder {
  private ForestActivity target;

  @UiThread
  public ForestActivity_ViewBinding(ForestActivity target) {
    // Uses the window's decor view as the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForestActivity_ViewBinding(ForestActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type, naming the field in the message; the class argument casts the view to the field's
    // type.
    target.currentLevelText = Utils.findRequiredViewAsType(source, R.id.current_level_text, "field 'currentLevelText'", TextView.class);
    target.targetLevelText = Utils.findRequiredViewAsType(source, R.id.target_level_text, "field 'targetLevelText'", TextView.class);
    target.wateringPrice = Utils.findRequiredViewAsType(source, R.id.watering_price, "field 'wateringPrice'", TextView.class);
    target.currentLevel = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'currentLevel'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ImageView.class);
    target.progressbarBackground = Utils.findRequiredViewAsType(source, R.id.progressbar_background, "field 'progressbarBackground'", FrameLayout.class);
    target.waterdrop = Utils.findRequiredViewAsType(source, R.id.waterdrop, "field 'waterdrop'", ImageView.class);
    target.targetLevel = Utils.findRequiredViewAsType(source, R.id.target_level, "field 'targetLevel'", LinearLayout.class);
    target.wateringNum = Utils.findRequiredViewAsType(source, R.id.watering_num, "field 'wateringNum'", TextView.class);
    target.tree = Utils.findRequiredViewAsType(source, R.id.tree, "field 'tree'", AutoScaleImageView.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", ImageView.class);
    target.watering = Utils.findRequiredViewAsType(source, R.id.watering, "field 'watering'", ImageView.class);
    target.welfaretreeBottom = Utils.findRequiredViewAsType(source, R.id.welfaretree_bottom, "field 'welfaretreeBottom'", AutoScaleImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.fruit1 = Utils.findRequiredViewAsType(source, R.id.fruit1, "field 'fruit1'", TextView.class);
    target.fruit2 = Utils.findRequiredViewAsType(source, R.id.fruit2, "field 'fruit2'", TextView.class);
    // center is a plain View field, so it is looked up without a cast.
    target.center = Utils.findRequiredView(source, R.id.center, "field 'center'");
    target.fruit3 = Utils.findRequiredViewAsType(source, R.id.fruit3, "field 'fruit3'", TextView.class);
    target.fruit4 = Utils.findRequiredViewAsType(source, R.id.fruit4, "field 'fruit4'", TextView.class);
    target.fruit5 = Utils.findRequiredViewAsType(source, R.id.fruit5, "field 'fruit5'", TextView.class);
    target.wateringLayout = Utils.findRequiredViewAsType(source, R.id.watering_layout, "field 'wateringLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call hits the null check and throws.
    ForestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object is
    // still referenced.
    target.currentLevelText = null;
    target.targetLevelText = null;
    target.wateringPrice = null;
    target.currentLevel = null;
    target.progressbar = null;
    target.progressbarBackground = null;
    target.waterdrop = null;
    target.targetLevel = null;
    target.wateringNum = null;
    target.tree = null;
    target.water = null;
    target.watering = null;
    target.welfaretreeBottom = null;
    target.back = null;
    target.title = null;
    target.fruit1 = null;
    target.fruit2 = null;
    target.center = null;
    target.fruit3 = null;
    target.fruit4 = null;
    target.fruit5 = null;
    target.wateringLayout = null;
  }
}
