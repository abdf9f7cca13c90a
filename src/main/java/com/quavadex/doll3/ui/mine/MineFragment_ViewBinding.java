/*
 * Connects a MineFragment to the views of its layout and later disconnects it. The constructor
 * looks up seventeen views in the given root by id and stores each one in the matching fragment
 * field, and unbind reverses that by clearing every one of those fields. The two calls must come
 * in that order, and unbind may run only once per binding, because the stored target is the only
 * record that the binding is still live.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; unbind sets it to null to mark the binding as
   * cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and its message uses the quoted field
    // name; arrow is kept as a plain View, while every other view is checked against the class
    // given.
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vipName'", TextView.class);
    target.vipLv = Utils.findRequiredViewAsType(source, R.id.vip_lv, "field 'vipLv'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.part = Utils.findRequiredViewAsType(source, R.id.part, "field 'part'", TextView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    target.mydoll = Utils.findRequiredViewAsType(source, R.id.mydoll, "field 'mydoll'", LinearLayout.class);
    target.express = Utils.findRequiredViewAsType(source, R.id.express, "field 'express'", LinearLayout.class);
    target.noble = Utils.findRequiredViewAsType(source, R.id.noble, "field 'noble'", LinearLayout.class);
    target.topup = Utils.findRequiredViewAsType(source, R.id.topup, "field 'topup'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the fragment no longer holds references to its views.
    target.arrow = null;
    target.avatar = null;
    target.name = null;
    target.id = null;
    target.vipIcon = null;
    target.vipName = null;
    target.vipLv = null;
    target.container = null;
    target.gold = null;
    target.score = null;
    target.part = null;
    target.history = null;
    target.mydoll = null;
    target.express = null;
    target.noble = null;
    target.topup = null;
    target.recyclerview = null;
  }
}
