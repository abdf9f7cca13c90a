/*
 * Assigns each view field of DialogDollDetails from its layout id and clears the fields again on
 * unbind. The one-argument constructor searches the dialog window's decor view, so it works only
 * after setContentView has inflated the layout, which is why DialogDollDetails binds right after
 * that call. Every lookup is required: ButterKnife's Utils throws when an id is missing from the
 * source tree or the view has the wrong class, and puts the quoted field description in the
 * message.
 */
package com.quavadex.doll3.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

/**
 * While target is non-null the binding is live; unbind sets it to null, and that null marks the
 * binding as spent.
 */
public class DialogDollDetails_ViewBinding implements Unbinder {
    private DialogDollDetails target;

    @UiThread
    public DialogDollDetails_ViewBinding(DialogDollDetails target) {
        // The decor view is the root of the dialog window, so it contains the content view and
        // every id the dialog's layout declares.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogDollDetails_ViewBinding(DialogDollDetails target, View source) {
        // The target is stored before the lookups so that unbind can later reach the same dialog.
        this.target = target;

        // Each findRequiredViewAsType call finds the view by id under source and casts it to the
        // given class; the quoted string names the field in the exception thrown when the view is
        // missing or is of another type.
        target.dollDetailBuybackBtn = Utils.findRequiredViewAsType(source, R.id.doll_detail_buyback_btn, "field 'dollDetailBuybackBtn'", ImageButton.class);
        target.dollDetailExpressBtn = Utils.findRequiredViewAsType(source, R.id.doll_detail_express_btn, "field 'dollDetailExpressBtn'", ImageButton.class);
        target.dollDetailShareBtn = Utils.findRequiredViewAsType(source, R.id.doll_detail_share_btn, "field 'dollDetailShareBtn'", ImageButton.class);
        // These three fields are declared as plain View, so they are bound without a type check.
        target.dollDetailDefaultLayout = Utils.findRequiredView(source, R.id.doll_detail_default_layout, "field 'dollDetailDefaultLayout'");
        target.dollBuybackIcon = Utils.findRequiredViewAsType(source, R.id.doll_buyback_icon, "field 'dollBuybackIcon'", ImageView.class);
        target.dollBuybackCoin = Utils.findRequiredViewAsType(source, R.id.doll_buyback_coin, "field 'dollBuybackCoin'", TextView.class);
        target.dollBuybackTip2 = Utils.findRequiredViewAsType(source, R.id.doll_buyback_tip2, "field 'dollBuybackTip2'", TextView.class);
        target.dollBuybackTip = Utils.findRequiredViewAsType(source, R.id.doll_buyback_tip, "field 'dollBuybackTip'", TextView.class);
        target.dollDetailBuybackLayout = Utils.findRequiredView(source, R.id.doll_detail_buyback_layout, "field 'dollDetailBuybackLayout'");
        target.dialogShareWxBtn = Utils.findRequiredViewAsType(source, R.id.dialog_share_wx_btn, "field 'dialogShareWxBtn'", ImageView.class);
        target.dialogShareQqBtn = Utils.findRequiredViewAsType(source, R.id.dialog_share_qq_btn, "field 'dialogShareQqBtn'", ImageView.class);
        target.dialogShareQzoneBtn = Utils.findRequiredViewAsType(source, R.id.dialog_share_qzone_btn, "field 'dialogShareQzoneBtn'", ImageView.class);
        target.dialogShareWeiboBtn = Utils.findRequiredViewAsType(source, R.id.dialog_share_weibo_btn, "field 'dialogShareWeiboBtn'", ImageView.class);
        target.dialogShareMomentBtn = Utils.findRequiredViewAsType(source, R.id.dialog_share_moment_btn, "field 'dialogShareMomentBtn'", ImageView.class);
        target.dialogShareBottomLayout = Utils.findRequiredViewAsType(source, R.id.dialog_share_bottom_layout, "field 'dialogShareBottomLayout'", LinearLayout.class);
        target.dollDetailShareLayout = Utils.findRequiredView(source, R.id.doll_detail_share_layout, "field 'dollDetailShareLayout'");
        target.dollDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.doll_detail_bottom_layout, "field 'dollDetailBottomLayout'", RelativeLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", AutoScaleImageView.class);
        target.dollDetailViewPagerV3 = Utils.findRequiredViewAsType(source, R.id.doll_detail_viewPager_v3, "field 'dollDetailViewPagerV3'", BannerViewPager.class);
        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", NormalIndicator.class);
        target.dollDetailName = Utils.findRequiredViewAsType(source, R.id.doll_detail_name, "field 'dollDetailName'", TextView.class);
        target.dollDetailSize = Utils.findRequiredViewAsType(source, R.id.doll_detail_size, "field 'dollDetailSize'", TextView.class);
        target.dollDetailContent = Utils.findRequiredViewAsType(source, R.id.doll_detail_content, "field 'dollDetailContent'", LinearLayout.class);
        // The ids avatar, username, doll_image, doll_name and qr_code are generic, and
        // findViewById returns the first match in the tree, so each must appear only once in the
        // dialog's layout for the right view to be bound.
        target.shareUserAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'shareUserAvatar'", ImageView.class);
        target.shareUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'shareUserName'", TextView.class);
        target.shareHeadLayout = Utils.findRequiredViewAsType(source, R.id.share_head_layout, "field 'shareHeadLayout'", LinearLayout.class);
        target.shareMultiNum = Utils.findRequiredViewAsType(source, R.id.share_multi_num, "field 'shareMultiNum'", TextView.class);
        target.shareMultiNumLayout = Utils.findRequiredViewAsType(source, R.id.share_multi_num_layout, "field 'shareMultiNumLayout'", RelativeLayout.class);
        target.shareMultiDollsLayout = Utils.findRequiredViewAsType(source, R.id.share_multi_dolls_layout, "field 'shareMultiDollsLayout'", LinearLayout.class);
        target.shareMultiTips = Utils.findRequiredViewAsType(source, R.id.share_multi_tips, "field 'shareMultiTips'", ImageView.class);
        target.shareMultiContent = Utils.findRequiredViewAsType(source, R.id.share_multi_content, "field 'shareMultiContent'", RelativeLayout.class);
        // item_doll_image_border also contains a doll_image id, but those items are inflated and
        // added only later in initMultiDolls and looked up on their own item view, so this binding
        // is unaffected.
        target.shareSingleDollImage = Utils.findRequiredViewAsType(source, R.id.doll_image, "field 'shareSingleDollImage'", ImageView.class);
        target.shareSingleDollName = Utils.findRequiredViewAsType(source, R.id.doll_name, "field 'shareSingleDollName'", TextView.class);
        target.shareSingleSlogan = Utils.findRequiredViewAsType(source, R.id.share_single_slogan, "field 'shareSingleSlogan'", ImageView.class);
        target.shareSingleContent = Utils.findRequiredViewAsType(source, R.id.share_single_content, "field 'shareSingleContent'", RelativeLayout.class);
        target.shareTipImg = Utils.findRequiredViewAsType(source, R.id.share_tip_img, "field 'shareTipImg'", AutoScaleImageView.class);
        target.shareQrCodeImg = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'shareQrCodeImg'", ImageView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        // This ScrollView holds the share card and is the value every share subject emits.
        target.dollShareContent = Utils.findRequiredViewAsType(source, R.id.doll_share_content, "field 'dollShareContent'", ScrollView.class);
        target.dollDetailContentLayout = Utils.findRequiredViewAsType(source, R.id.doll_detail_content_layout, "field 'dollDetailContentLayout'", RelativeLayout.class);
        target.dollDetailCancel = Utils.findRequiredViewAsType(source, R.id.doll_detail_cancel, "field 'dollDetailCancel'", ImageView.class);
        target.dollDetailBack = Utils.findRequiredViewAsType(source, R.id.doll_detail_back, "field 'dollDetailBack'", ImageView.class);
        target.dollBuybackConfirmBtn = Utils.findRequiredViewAsType(source, R.id.doll_buyback_confirm_btn, "field 'dollBuybackConfirmBtn'", AutoScaleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogDollDetails target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail fast even if one of the field
        // resets below throws.
        this.target = null;

        // After these resets, any dialog method that touches a view field throws
        // NullPointerException until the dialog is bound again.
        target.dollDetailBuybackBtn = null;
        target.dollDetailExpressBtn = null;
        target.dollDetailShareBtn = null;
        target.dollDetailDefaultLayout = null;
        target.dollBuybackIcon = null;
        target.dollBuybackCoin = null;
        target.dollBuybackTip2 = null;
        target.dollBuybackTip = null;
        target.dollDetailBuybackLayout = null;
        target.dialogShareWxBtn = null;
        target.dialogShareQqBtn = null;
        target.dialogShareQzoneBtn = null;
        target.dialogShareWeiboBtn = null;
        target.dialogShareMomentBtn = null;
        target.dialogShareBottomLayout = null;
        target.dollDetailShareLayout = null;
        target.dollDetailBottomLayout = null;
        target.headLayout = null;
        target.dollDetailViewPagerV3 = null;
        target.viewIndicator = null;
        target.dollDetailName = null;
        target.dollDetailSize = null;
        target.dollDetailContent = null;
        target.shareUserAvatar = null;
        target.shareUserName = null;
        target.shareHeadLayout = null;
        target.shareMultiNum = null;
        target.shareMultiNumLayout = null;
        target.shareMultiDollsLayout = null;
        target.shareMultiTips = null;
        target.shareMultiContent = null;
        target.shareSingleDollImage = null;
        target.shareSingleDollName = null;
        target.shareSingleSlogan = null;
        target.shareSingleContent = null;
        target.shareTipImg = null;
        target.shareQrCodeImg = null;
        target.bottomLayout = null;
        target.dollShareContent = null;
        target.dollDetailContentLayout = null;
        target.dollDetailCancel = null;
        target.dollDetailBack = null;
        target.dollBuybackConfirmBtn = null;
    }
}
