/*
 * Fills each @BindView field of VideoLayout by looking its id up under a source view and casting
 * the result to the field's declared type; unbind clears them all. findRequiredViewAsType throws
 * if an id is absent or of another type, and the quoted field description goes into that error. A
 * layout change that drops or retypes a view therefore fails when the VideoLayout is constructed
 * rather than later. One binding instance serves a single bind and unbind cycle.
 */
package com.quavadex.zhuawawa.ui.game.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageView;
import com.quavadex.zhuawawa.support.widget.MyAVChatSurfaceViewRenderer;
import com.quavadex.zhuawawa.support.widget.MyNEVideoView;

public class VideoLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private VideoLayout target;

  @UiThread
  public VideoLayout_ViewBinding(VideoLayout target) {
    // A custom view is its own root, so the target also serves as the view searched for ids.
    this(target, target);
  }

  @UiThread
  public VideoLayout_ViewBinding(VideoLayout target, View source) {
    this.target = target;

    // If layout_video lacked view_video, this first lookup would throw and none of the later
    // fields would be assigned.
    target.viewVideo = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'viewVideo'", MyNEVideoView.class);
    target.viewRender = Utils.findRequiredViewAsType(source, R.id.view_render, "field 'viewRender'", MyAVChatSurfaceViewRenderer.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
    target.layoutConnect = Utils.findRequiredViewAsType(source, R.id.layout_connect, "field 'layoutConnect'", FrameLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCurrentPlayer = Utils.findRequiredViewAsType(source, R.id.ll_current_player, "field 'llCurrentPlayer'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.ivMember1 = Utils.findRequiredViewAsType(source, R.id.iv_member1, "field 'ivMember1'", ImageView.class);
    target.ivMember2 = Utils.findRequiredViewAsType(source, R.id.iv_member2, "field 'ivMember2'", ImageView.class);
    target.ivMember3 = Utils.findRequiredViewAsType(source, R.id.iv_member3, "field 'ivMember3'", ImageView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    // bg and ivSuccess are requested as AutoScaleImageView, so the layout must declare those ids
    // with that class or a subclass.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", AutoScaleImageView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", AutoScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLayout target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the clearing below continue after the field is nulled, and nulling it
    // first makes any later unbind hit the check above.
    this.target = null;

    // Dropping these references releases the views while the VideoLayout object lives on; any
    // VideoLayout method that touches them afterward would throw NullPointerException.
    target.viewVideo = null;
    target.viewRender = null;
    target.ivConnect = null;
    target.layoutConnect = null;
    target.ivStatus = null;
    target.tvTime = null;
    target.ivCamera = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.llCurrentPlayer = null;
    target.ivBack = null;
    target.ivQuestion = null;
    target.ivMember1 = null;
    target.ivMember2 = null;
    target.ivMember3 = null;
    target.tvMember = null;
    target.bg = null;
    target.ivSuccess = null;
  }
}
