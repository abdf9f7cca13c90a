/*
 * Wires the views of the GameFirstLiveFragment layout into that fragment's fields and releases
 * them again. The constructor runs on the UI thread for one inflated view tree: it looks up each
 * id under source and stores the result in the field of the same name, and unbind later drops
 * every one of those references. The constructor and unbind touch the same fields in the same
 * order, so a field added to or removed from one has to be changed in the other too, or a view
 * stays referenced after unbind.
 */
package com.quavadex.doll3.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.quavadex.doll3.support.widget.MyAVChatSurfaceViewRenderer;
import com.quavadex.doll3.support.widget.MyNEVideoView;
import com.quavadex.doll3.support.widget.MyRelativeLayout;
import com.quavadex.doll3.support.widget.RoundImageView;
import com.quavadex.doll3.support.widget.countdownview.CountdownView;

public class GameFirstLiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; null afterwards marks the bindings as
   * cleared.
   */
  private GameFirstLiveFragment target;

  @UiThread
  public GameFirstLiveFragment_ViewBinding(GameFirstLiveFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name is what appears in that error. Fields assigned before the failing lookup keep their new
    // views; later ones are left as they were.
    target.inputList = Utils.findRequiredViewAsType(source, R.id.input_list, "field 'inputList'", RecyclerView.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
    target.flash = Utils.findRequiredViewAsType(source, R.id.flash, "field 'flash'", ImageView.class);
    // The video view and renderer are typed to the app's own widget classes, so the layout must
    // declare exactly those classes or the cast in the lookup fails.
    target.viewVideo = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'viewVideo'", MyNEVideoView.class);
    target.viewRender = Utils.findRequiredViewAsType(source, R.id.view_render, "field 'viewRender'", MyAVChatSurfaceViewRenderer.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", MyRelativeLayout.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
    target.layoutConnect = Utils.findRequiredViewAsType(source, R.id.layout_connect, "field 'layoutConnect'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // ivSuccess, like border further down, is bound as an AutoScaleImageView rather than a plain
    // ImageView.
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", AutoScaleImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tvPlayerName'", TextView.class);
    target.lvIcon = Utils.findRequiredViewAsType(source, R.id.lv_icon, "field 'lvIcon'", ImageView.class);
    target.lvName = Utils.findRequiredViewAsType(source, R.id.lv_name, "field 'lvName'", TextView.class);
    target.avatarVip = Utils.findRequiredViewAsType(source, R.id.avatar_vip, "field 'avatarVip'", ImageView.class);
    // avatarIcon, the three member images and exit all have to be RoundImageView in the layout.
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'avatarIcon'", RoundImageView.class);
    target.playerAvatar = Utils.findRequiredViewAsType(source, R.id.player_avatar, "field 'playerAvatar'", RelativeLayout.class);
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", RelativeLayout.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.ivMember1 = Utils.findRequiredViewAsType(source, R.id.iv_member1, "field 'ivMember1'", RoundImageView.class);
    target.ivMember2 = Utils.findRequiredViewAsType(source, R.id.iv_member2, "field 'ivMember2'", RoundImageView.class);
    target.ivMember3 = Utils.findRequiredViewAsType(source, R.id.iv_member3, "field 'ivMember3'", RoundImageView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", RoundImageView.class);
    target.foreground = Utils.findRequiredViewAsType(source, R.id.foreground, "field 'foreground'", RelativeLayout.class);
    target.border = Utils.findRequiredViewAsType(source, R.id.border, "field 'border'", AutoScaleImageView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    // share, recharge, audienceOperater and score_layout use the untyped lookup, so any view class
    // satisfies them and no cast is checked here.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.recharge = Utils.findRequiredView(source, R.id.recharge, "field 'recharge'");
    target.audienceOperater = Utils.findRequiredView(source, R.id.audience_operater, "field 'audienceOperater'");
    // The five direction and grab images and ivError are plain ImageViews; only presence and type
    // are checked here.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.ivGrab = Utils.findRequiredViewAsType(source, R.id.iv_grab, "field 'ivGrab'", ImageView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.playerOperater = Utils.findRequiredViewAsType(source, R.id.player_operater, "field 'playerOperater'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", RelativeLayout.class);
    // Two parallel groups follow, one with plain ids and one with a "2" suffix, each binding a new
    // price, old price, price row, CountdownView and layout; the two groups are separate views.
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    target.shopping = Utils.findRequiredViewAsType(source, R.id.shopping, "field 'shopping'", ImageView.class);
    target.ready = Utils.findRequiredViewAsType(source, R.id.ready, "field 'ready'", ImageView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", LinearLayout.class);
    // rest_time, fee_icon, balance_icon, award_icon, score_layout, score_fee and score_balance
    // keep the underscore spelling of their ids as field names.
    target.rest_time = Utils.findRequiredViewAsType(source, R.id.rest_time, "field 'rest_time'", CountdownView.class);
    target.shoppingLayout = Utils.findRequiredViewAsType(source, R.id.shopping_layout, "field 'shoppingLayout'", RelativeLayout.class);
    target.newPrice2 = Utils.findRequiredViewAsType(source, R.id.new_price2, "field 'newPrice2'", TextView.class);
    target.oldPrice2 = Utils.findRequiredViewAsType(source, R.id.old_price2, "field 'oldPrice2'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", LinearLayout.class);
    target.rest_time2 = Utils.findRequiredViewAsType(source, R.id.rest_time2, "field 'rest_time2'", CountdownView.class);
    target.shoppingLayout2 = Utils.findRequiredViewAsType(source, R.id.shopping_layout2, "field 'shoppingLayout2'", RelativeLayout.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.fee_icon = Utils.findRequiredViewAsType(source, R.id.fee_icon, "field 'fee_icon'", ImageView.class);
    target.balance_icon = Utils.findRequiredViewAsType(source, R.id.balance_icon, "field 'balance_icon'", ImageView.class);
    target.award_icon = Utils.findRequiredViewAsType(source, R.id.award_icon, "field 'award_icon'", ImageView.class);
    target.score_layout = Utils.findRequiredView(source, R.id.score_layout, "field 'score_layout'");
    target.score_fee = Utils.findRequiredViewAsType(source, R.id.score_fee, "field 'score_fee'", TextView.class);
    target.score_balance = Utils.findRequiredViewAsType(source, R.id.score_balance, "field 'score_balance'", TextView.class);
    target.rechargeText = Utils.findRequiredViewAsType(source, R.id.recharge_text, "field 'rechargeText'", TextView.class);
    target.rechargeLayout = Utils.findRequiredViewAsType(source, R.id.recharge_layout, "field 'rechargeLayout'", RelativeLayout.class);
    target.award = Utils.findRequiredViewAsType(source, R.id.award, "field 'award'", TextView.class);
    target.awardLayout = Utils.findRequiredViewAsType(source, R.id.award_layout, "field 'awardLayout'", LinearLayout.class);
    // chatLayout2 and playingDesc are bound as ImageViews while their sibling layouts are
    // RelativeLayouts, so the layout must keep those exact types.
    target.receiveChatLayout = Utils.findRequiredViewAsType(source, R.id.receive_chat_layout, "field 'receiveChatLayout'", LinearLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.chatBtLayout = Utils.findRequiredViewAsType(source, R.id.chat_bt_layout, "field 'chatBtLayout'", FrameLayout.class);
    target.chatArrow = Utils.findRequiredViewAsType(source, R.id.chat_arrow, "field 'chatArrow'", ImageView.class);
    target.playDesc = Utils.findRequiredViewAsType(source, R.id.play_desc, "field 'playDesc'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.chatText = Utils.findRequiredViewAsType(source, R.id.chat_text, "field 'chatText'", TextView.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", RelativeLayout.class);
    target.chatLayout2 = Utils.findRequiredViewAsType(source, R.id.chat_layout2, "field 'chatLayout2'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.playingDesc = Utils.findRequiredViewAsType(source, R.id.playing_desc, "field 'playingDesc'", ImageView.class);
    // input1 to input4 are TextViews, unlike input above, which is the only EditText bound here.
    target.input1 = Utils.findRequiredViewAsType(source, R.id.input1, "field 'input1'", TextView.class);
    target.input2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'input2'", TextView.class);
    target.input3 = Utils.findRequiredViewAsType(source, R.id.input3, "field 'input3'", TextView.class);
    target.input4 = Utils.findRequiredViewAsType(source, R.id.input4, "field 'input4'", TextView.class);
    // netState is the last field set; if every lookup above succeeded, all fields are set when the
    // constructor returns.
    target.netState = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'netState'", TextView.class);
  }

  /**
   * Must be called once per binding; it clears target first, so a second call throws before
   * touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameFirstLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, which lets the views be collected while
    // the fragment object is kept.
    target.inputList = null;
    target.guide = null;
    target.flash = null;
    target.viewVideo = null;
    target.viewRender = null;
    target.background = null;
    target.ivConnect = null;
    target.layoutConnect = null;
    target.ivStatus = null;
    target.ivSuccess = null;
    target.tvPlayerName = null;
    target.lvIcon = null;
    target.lvName = null;
    target.avatarVip = null;
    target.avatarIcon = null;
    target.playerAvatar = null;
    target.playerContainer = null;
    target.tvMember = null;
    target.ivMember1 = null;
    target.ivMember2 = null;
    target.ivMember3 = null;
    target.exit = null;
    target.foreground = null;
    target.border = null;
    target.timer = null;
    target.ivCamera = null;
    target.ivMusic = null;
    target.share = null;
    target.start = null;
    target.recharge = null;
    target.audienceOperater = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivUp = null;
    target.ivDown = null;
    target.ivGrab = null;
    target.ivError = null;
    target.playerOperater = null;
    target.content = null;
    target.button = null;
    target.shareText = null;
    target.shopping = null;
    target.ready = null;
    target.newPrice = null;
    target.oldPrice = null;
    target.price = null;
    target.rest_time = null;
    target.shoppingLayout = null;
    target.newPrice2 = null;
    target.oldPrice2 = null;
    target.price2 = null;
    target.rest_time2 = null;
    target.shoppingLayout2 = null;
    target.fee = null;
    target.balance = null;
    target.fee_icon = null;
    target.balance_icon = null;
    target.award_icon = null;
    target.score_layout = null;
    target.score_fee = null;
    target.score_balance = null;
    target.rechargeText = null;
    target.rechargeLayout = null;
    target.award = null;
    target.awardLayout = null;
    target.receiveChatLayout = null;
    target.input = null;
    target.send = null;
    target.inputLayout = null;
    target.chatBtLayout = null;
    target.chatArrow = null;
    target.playDesc = null;
    target.chat = null;
    target.chatText = null;
    target.chatLayout = null;
    target.chatLayout2 = null;
    target.shareLayout = null;
    target.playingDesc = null;
    target.input1 = null;
    target.input2 = null;
    target.input3 = null;
    target.input4 = null;
    // This final assignment matches the last lookup in the constructor; the two lists stay the
    // same length and order.
    target.netState = null;
  }
}
