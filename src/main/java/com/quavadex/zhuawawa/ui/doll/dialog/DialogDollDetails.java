/*
 * Shows a doll in one full-screen dialog that has three modes: a detail page (image pager, name,
 * size), a buyback page (coin amount and a confirm button) and a share card for one doll or
 * several. Callers pick a mode through initShowDollDetail, initShowSingleShare or
 * initShowMultiShare. Those calls touch views bound in onCreate, so they only work once the dialog
 * has been created. setState swaps the three sub-layouts and the bottom background, while
 * isShowSingle and state 1 swap the share scroll view with the detail content. Clicks that need
 * outside work are not handled here: they are pushed into BehaviorSubjects, and the owner
 * subscribes through the getters.
 */
package com.quavadex.zhuawawa.ui.doll.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.base.BaseDialog;
import com.quavadex.zhuawawa.support.entity.DollEntity;
import com.quavadex.zhuawawa.support.entity.MyDolls;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.BaseViewPagerAdapter;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageView;
import com.quavadex.zhuawawa.support.widget.bannerview.ViewPagerIndicator;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;

import java.util.List;

import rx.subjects.BehaviorSubject;

/**
 * ===================================
 * 娃娃详情 & 娃娃回购 & 娃娃分享对话框
 * ===================================
 */
public class DialogDollDetails extends BaseDialog{


    @BindView(R.id.doll_detail_back)
    ImageView dollDetailBack;
    @BindView(R.id.doll_detail_cancel)
    ImageView dollDetailCancel;
    @BindView(R.id.doll_detail_viewPager_v3)
    ViewPager dollDetailViewPagerV3;
    @BindView(R.id.view_indicator)
    ViewPagerIndicator viewIndicator;
    @BindView(R.id.doll_detail_name)
    TextView dollDetailName;
    @BindView(R.id.doll_detail_size)
    TextView dollDetailSize;
    @BindView(R.id.doll_detail_buyback_btn)
    ImageButton dollDetailBuybackBtn;      //回购
    @BindView(R.id.doll_detail_share_btn)
    ImageButton dollDetailShareBtn;        //分享
    @BindView(R.id.doll_detail_express_btn)
    ImageButton dollDetailExpressBtn;      //物流
    @BindView(R.id.doll_detail_content_layout)
    RelativeLayout dollDetailContentLayout;
    @BindView(R.id.doll_detail_default_layout)
    View dollDetailDefaultLayout;          //显示娃娃详情
    @BindView(R.id.doll_detail_buyback_layout)
    View dollDetailBuybackLayout;          //娃娃回购
    @BindView(R.id.doll_detail_share_layout)
    View dollDetailShareLayout;          //娃娃分享
    @BindView(R.id.doll_detail_bottom_layout)
    RelativeLayout dollDetailBottomLayout; //底部 layout

    @BindView(R.id.dialog_share_bottom_layout)
    LinearLayout dialogShareBottomLayout; //分享布局
    @BindView(R.id.share_multi_dolls_layout)
    LinearLayout shareMultiDollsLayout;  //多个娃娃
    @BindView(R.id.share_head_layout)
    LinearLayout shareHeadLayout;  //head 布局
    @BindView(R.id.doll_detail_content)
    LinearLayout dollDetailContent;  //内容 布局
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;    //底部 布局

    @BindView(R.id.share_single_slogan)
    ImageView shareSingleSlogan;

    @BindView(R.id.share_single_content)
    RelativeLayout shareSingleContent;
    @BindView(R.id.share_multi_content)
    RelativeLayout shareMultiContent;  //多个 layout
    @BindView(R.id.share_multi_num)
    TextView shareMultiNum;
    @BindView(R.id.share_multi_num_layout)
    RelativeLayout shareMultiNumLayout;
    @BindView(R.id.share_multi_tips)
    ImageView shareMultiTips;

    @BindView(R.id.share_user_avatar)
    ImageView shareUserAvatar;
    @BindView(R.id.share_user_name)
    TextView shareUserName;
    @BindView(R.id.share_tip_img)
    AutoScaleImageView shareTipImg;

    @BindView(R.id.doll_buyback_icon)
    ImageView dollBuybackIcon;
    @BindView(R.id.doll_buyback_confirm_btn)
    AutoScaleImageButton dollBuybackConfirmBtn;
    @BindView(R.id.doll_buyback_coin)
    TextView dollBuybackCoin;
    @BindView(R.id.doll_buyback_tip)
    TextView dollBuybackTip;
    @BindView(R.id.doll_buyback_tip2)
    TextView dollBuybackTip2;

    @BindView(R.id.share_single_doll_image)
    ImageView shareSingleDollImage;   //娃娃 图片
    @BindView(R.id.share_single_doll_name)
    TextView shareSingleDollName;

    @BindView(R.id.share_qr_code_img)
    ImageView shareQrCodeImg; //二维码

    @BindView(R.id.dialog_share_wx_btn)
    ImageView dialogShareWxBtn;
    @BindView(R.id.dialog_share_qq_btn)
    ImageView dialogShareQqBtn;
    @BindView(R.id.dialog_share_qzone_btn)
    ImageView dialogShareQzoneBtn;
    @BindView(R.id.dialog_share_weibo_btn)
    ImageView dialogShareWeiboBtn;
    @BindView(R.id.dialog_share_moment_btn)
    ImageView dialogShareMomentBtn;
    @BindView(R.id.head_layout)
    AutoScaleImageView headLayout;
    @BindView(R.id.doll_share_content)
    ScrollView dollShareContent;


    /**
     * BehaviorSubject replays its latest item to each new subscriber, so an owner that subscribes
     * after a click still receives the last emitted doll.
     */
    private BehaviorSubject<DollEntity> buyBackSubject = BehaviorSubject.create();
    private BehaviorSubject<DollEntity> expressSubject = BehaviorSubject.create();

    /**
     * The five share subjects carry dollShareContent, the scroll view holding the share card, so
     * the subscriber gets the card view itself rather than any data.
     */
    private BehaviorSubject<View> shareWxSubject = BehaviorSubject.create();
    private BehaviorSubject<View> shareQQSubject = BehaviorSubject.create();
    private BehaviorSubject<View> shareQZONESubject = BehaviorSubject.create();
    private BehaviorSubject<View> shareWeiBoSubject = BehaviorSubject.create();
    private BehaviorSubject<View> shareMomentsSubject = BehaviorSubject.create();

    /**
     * Holds the doll currently shown. initShowMultiShare does not replace it, so after a multi
     * share it still holds whatever doll was set earlier.
     */
    private DollEntity dollEntity;
    /**
     * Kept for the Glide loads and view inflation in the share builders.
     */
    private Context context;
    /**
     * Read once in onCreate. The share builders draw nothing while this is null.
     */
    private UserEntity currentUser;

    public DialogDollDetails(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public BehaviorSubject<DollEntity> getExpressSubject() {
        return expressSubject;
    }

    public BehaviorSubject<DollEntity> getBuyBackSubject() {
        return buyBackSubject;
    }

    public BehaviorSubject<View> getShareWxSubject() {
        return shareWxSubject;
    }
    public BehaviorSubject<View> getShareQQSubject() {
        return shareQQSubject;
    }
    public BehaviorSubject<View> getShareQZONESubject() {
        return shareQZONESubject;
    }
    public BehaviorSubject<View> getShareWeiBoSubject() {
        return shareWeiBoSubject;
    }
    public BehaviorSubject<View> getShareMomentsSubject() {
        return shareMomentsSubject;
    }

    /**
     * Stores the doll first, because initDollView reads the field and does nothing when it is
     * null.
     */
    public void initShowDollDetail(DollEntity dollEntity){
        this.dollEntity=dollEntity;
        initDollView();
    }

    /**
     * The doll must be stored before isShowSingle, since initSingleDoll reads the field.
     */
    public void initShowSingleShare(DollEntity dollEntity){
        //单个娃娃的分享
        this.dollEntity=dollEntity;
        isShowSingle(true,null);
    }

    /**
     * Passes the list straight through and leaves dollEntity as it is.
     */
    public void initShowMultiShare(MyDolls myDolls){
        //多个娃娃的分享,需要传娃娃列表
        isShowSingle(false,myDolls);
    }

    @Override
    public void init(@NonNull Context mContext) {
        // Sets top gravity, clears the decor view padding and gives the window match_parent width
        // and height, so the dialog fills the screen edge to edge instead of floating as a
        // default-sized box.
        Window window = getWindow();
        window.setWindowAnimations(R.style.TopAnim);
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initListener, because every listener attaches to a
        // bound view that is null until binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_doll_details_v3);
        ButterKnife.bind(this);

        // currentUser is taken here, so a user change after creation is not seen by the share
        // card.
        currentUser= BaseApplication.getInstance().getCurrentUser();
        initListener();
    }

    private void initDollView() {
        // Fills both the detail and the buyback views up front, so the buyback button can later
        // switch to state 2 with no reload. The back arrow is hidden because the detail page is
        // the root.
        if(dollEntity!=null){
            setState(1);
            initViewState1();
            initViewState2();
            dollDetailBack.setVisibility(View.GONE);
        }
    }

    private void initSingleDoll() {
        // Both the doll and the user are required. If either is null, only the visibility swap
        // done by isShowSingle takes effect and the share layout is not selected.
        if( dollEntity!=null && currentUser !=null){

            setState(3);
            shareSingleContent.setVisibility(View.VISIBLE);
            shareMultiContent.setVisibility(View.GONE);

            GlideUtils.setRoundImageView(context, currentUser.getAvatar(), R.drawable.default_avatar, shareUserAvatar);
            shareUserName.setText(currentUser.getNickname());

            GlideUtils.setImageViewNoThumb(context, dollEntity.getThemeIcon(), R.drawable.default_img,shareSingleDollImage);
            shareSingleDollName.setText(dollEntity.getThemeName());
        }
    }

    private void initMultiDolls(MyDolls myDolls) {
        if( currentUser !=null && myDolls !=null){
            setState(3);
            shareSingleContent.setVisibility(View.GONE);
            shareMultiContent.setVisibility(View.VISIBLE);

            GlideUtils.setRoundImageView(context, currentUser.getAvatar(), R.drawable.default_avatar, shareUserAvatar);
            shareUserName.setText(currentUser.getNickname());

            // The number shown comes from getCount, not from the list size, so it can be larger
            // than the three thumbnails drawn.
            shareMultiNum.setText(myDolls.getCount()+"");

            // i counts dolls before the limit check. With 5 dolls, i reaches 4 on the fourth doll
            // and the return ends the whole method, so exactly 3 bordered thumbnails are added. A
            // list of 2 adds 2.
            int i=0;
            for(DollEntity entity:myDolls.getResult()){
                i++;
                if(i>3){
                    return; //最多显示 3 个娃娃
                }
                // Inflates with a null parent, so the item's root layout params are not taken from
                // shareMultiDollsLayout.
                View view = LayoutInflater.from(context).inflate(R.layout.item_doll_image_border, null);
                ImageView imageView=(ImageView) view.findViewById(R.id.doll_image);
                GlideUtils.setImageViewByThumb(context, entity.getThemeIcon(), R.drawable.default_img, imageView);
                shareMultiDollsLayout.addView(view);
            }
        }
    }

    private void isShowSingle(boolean isSingle,MyDolls myDolls) {
        // Swaps the detail content for the share scroll view before either builder runs.
        // setState(3) leaves these two views untouched, so this swap is what makes the card
        // visible.
        dollShareContent.setVisibility(View.VISIBLE);
        dollDetailContent.setVisibility(View.GONE);
        if(isSingle){
            initSingleDoll();
            // The single share can be reached from the detail page through the share button, so
            // the back arrow lets the user return. The multi share has no detail page behind it,
            // so the arrow stays hidden.
            dollDetailBack.setVisibility(View.VISIBLE);
        }else{
            initMultiDolls(myDolls);
            dollDetailBack.setVisibility(View.GONE);
        }
    }

    /**
     * Registers each click once per onCreate. Only close, buyback, express, share and back act
     * locally. Buyback confirm and the share targets only emit to their subjects.
     */
    private void initListener() {
        //关闭
        RxViewHelper.getInstence().clicks(dollDetailCancel,aVoid -> {
            cancel();
        });

        //回购按钮
        RxViewHelper.getInstence().clicks(dollDetailBuybackBtn,aVoid -> {
            setState(2);
        });

        //查看快递
        RxViewHelper.getInstence().clicks(dollDetailExpressBtn,aVoid -> {
            // Opens the express page through the shared link helper and does not use the doll.
            CommonHelper.gotoLink(getContext(),WebPageConfig.express);
        });

        //分享 按钮点击事件
        RxViewHelper.getInstence().clicks(dollDetailShareBtn,aVoid -> {
            StatisticsHelper.onEvent("DollClickShare");
            // Reuses the doll already shown in detail mode, with a null list because single mode
            // ignores it.
            isShowSingle(true,null);
        });

        //返回按钮
        RxViewHelper.getInstence().clicks(dollDetailBack,aVoid -> {
            // Used from both buyback and single share to return to the detail page.
            gotoBack();
        });

        //回购 确认按钮
        RxViewHelper.getInstence().clicks(dollBuybackConfirmBtn,aVoid -> {
            // Emits whichever doll is current. The subscriber performs the buyback; the dialog
            // stays open.
            buyBackSubject.onNext(dollEntity);
        });

        //分享微信 按钮事件
        RxViewHelper.getInstence().clicks(dialogShareWxBtn,aVoid -> {
            shareWxSubject.onNext(dollShareContent);
        });

        RxViewHelper.getInstence().clicks(dialogShareQqBtn,aVoid -> {
            shareQQSubject.onNext(dollShareContent);
        });

        RxViewHelper.getInstence().clicks(dialogShareQzoneBtn,aVoid -> {
            shareQZONESubject.onNext(dollShareContent);
        });

        RxViewHelper.getInstence().clicks(dialogShareWeiboBtn,aVoid -> {
            shareWeiBoSubject.onNext(dollShareContent);
        });

        RxViewHelper.getInstence().clicks(dialogShareMomentBtn,aVoid -> {
            shareMomentsSubject.onNext(dollShareContent);
        });

    }

    private void gotoBack() {
        // initDollView rebuilds the pager adapter and sets state 1 only when dollEntity is
        // non-null. The explicit setState(1) after it restores the detail page even when the doll
        // is null.
        initDollView();
        setState(1);
    }

    private void setState(int state){
        // State 1 hides the back arrow and the confirm button and shows the detail content in
        // place of the share scroll view.
        if(state==1){ //详情页面
            dollDetailBottomLayout.setBackgroundResource(R.drawable.shape_gradient_bg_yellow_stroke_v3);
            dollDetailDefaultLayout.setVisibility(View.VISIBLE);
            dollDetailBuybackLayout.setVisibility(View.GONE);
            dollDetailShareLayout.setVisibility(View.GONE);

            dollBuybackConfirmBtn.setVisibility(View.GONE);
            dollDetailBack.setVisibility(View.GONE);
            dollShareContent.setVisibility(View.GONE);
            dollDetailContent.setVisibility(View.VISIBLE);

        }else if(state==2){ //回购页面
            // State 2 shows the back arrow so the user can leave the buyback page. The confirm
            // button is visible only in this state.
            dollDetailBottomLayout.setBackgroundResource(R.drawable.shape_gradient_bg_white_stroke_v3);
            dollDetailDefaultLayout.setVisibility(View.GONE);
            dollDetailBuybackLayout.setVisibility(View.VISIBLE);
            dollDetailShareLayout.setVisibility(View.GONE);

            dollBuybackConfirmBtn.setVisibility(View.VISIBLE);
            dollDetailBack.setVisibility(View.VISIBLE);
            dollShareContent.setVisibility(View.GONE);
            dollDetailContent.setVisibility(View.VISIBLE);

        }else if(state==3){ //分享页面
            // State 3 leaves the back arrow and the content/scroll-view swap to isShowSingle. Any
            // state other than 1, 2 or 3 changes nothing.
            dollDetailBottomLayout.setBackgroundResource(R.drawable.shape_gradient_bg_white_stroke_v3);
            dollDetailDefaultLayout.setVisibility(View.GONE);
            dollDetailBuybackLayout.setVisibility(View.GONE);
            dollDetailShareLayout.setVisibility(View.VISIBLE);
            dollBuybackConfirmBtn.setVisibility(View.GONE);
        }
    }

    private void initViewState1() {
        // getImageList must not be null here, because size() is called on it directly.
        LogUtil.print("图片个数："+dollEntity.getImageList().size());
        // Each image becomes one page. The indicator is tied to the pager and then sized to the
        // same count, so dots and pages match. An empty list gives an empty pager and zero dots.
        List<View> views= CommonHelper.createImageViews(getContext(),dollEntity.getImageList());
        dollDetailViewPagerV3.setAdapter(new BaseViewPagerAdapter(views));
        viewIndicator.setViewPager(dollDetailViewPagerV3);
        viewIndicator.refreshIndicator(views.size());

        dollDetailName.setText(dollEntity.getThemeName());
        // Concatenates the three dimensions as they come. For example, length 20, width 15 and
        // height 30 show as "长 ：20  宽 ：15  高 ：30".
        dollDetailSize.setText("长 ："+dollEntity.getLength()+"  宽 ："+dollEntity.getWidth()+"  高 ："+dollEntity.getHeight());
    }

    private void initViewState2() {
        // Appending "" turns the gold value into a String, so setText treats it as text rather
        // than as a resource id.
        dollBuybackCoin.setText(dollEntity.getBackGold()+"");
    }



}
