/*
 * Shows a full-screen dialog for one doll, switching between three panels through setState: 1 is
 * details (image banner, name and size), 2 is buyback (coin value and a confirm button), and 3 is
 * a share card for one doll or several. The view fields are assigned only when onCreate binds the
 * layout, so initShowDollDetail, initShowSingleShare and initShowMultiShare must run after the
 * dialog has been created or they hit null views. Button clicks are wired once in onCreate.
 * Buyback confirm pushes the current Doll into its subject, and each share button pushes the
 * dollShareContent ScrollView into its subject so a subscriber can render that card.
 */
package com.quavadex.doll3.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.http.entity.MyDolls;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

/**
 * 功 能：玩偶详情
 */

public class DialogDollDetails extends BaseDialog {

    @BindView(R.id.doll_detail_buyback_btn)
    ImageButton dollDetailBuybackBtn;
    @BindView(R.id.doll_detail_express_btn)
    ImageButton dollDetailExpressBtn;
    @BindView(R.id.doll_detail_share_btn)
    ImageButton dollDetailShareBtn;
    @BindView(R.id.doll_detail_default_layout)
    View dollDetailDefaultLayout;
    @BindView(R.id.doll_buyback_icon)
    ImageView dollBuybackIcon;
    @BindView(R.id.doll_buyback_coin)
    TextView dollBuybackCoin;
    @BindView(R.id.doll_buyback_tip2)
    TextView dollBuybackTip2;
    @BindView(R.id.doll_buyback_tip)
    TextView dollBuybackTip;
    @BindView(R.id.doll_detail_buyback_layout)
    View dollDetailBuybackLayout;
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
    @BindView(R.id.dialog_share_bottom_layout)
    LinearLayout dialogShareBottomLayout;
    @BindView(R.id.doll_detail_share_layout)
    View dollDetailShareLayout;
    @BindView(R.id.doll_detail_bottom_layout)
    RelativeLayout dollDetailBottomLayout;
    @BindView(R.id.head_layout)
    AutoScaleImageView headLayout;
    @BindView(R.id.doll_detail_viewPager_v3)
    BannerViewPager dollDetailViewPagerV3;
    @BindView(R.id.view_indicator)
    NormalIndicator viewIndicator;
    @BindView(R.id.doll_detail_name)
    TextView dollDetailName;
    @BindView(R.id.doll_detail_size)
    TextView dollDetailSize;
    @BindView(R.id.doll_detail_content)
    LinearLayout dollDetailContent;
    @BindView(R.id.avatar)
    ImageView shareUserAvatar;
    @BindView(R.id.username)
    TextView shareUserName;
    @BindView(R.id.share_head_layout)
    LinearLayout shareHeadLayout;
    @BindView(R.id.share_multi_num)
    TextView shareMultiNum;
    @BindView(R.id.share_multi_num_layout)
    RelativeLayout shareMultiNumLayout;
    @BindView(R.id.share_multi_dolls_layout)
    LinearLayout shareMultiDollsLayout;
    @BindView(R.id.share_multi_tips)
    ImageView shareMultiTips;
    @BindView(R.id.share_multi_content)
    RelativeLayout shareMultiContent;
    @BindView(R.id.doll_image)
    ImageView shareSingleDollImage;
    @BindView(R.id.doll_name)
    TextView shareSingleDollName;
    @BindView(R.id.share_single_slogan)
    ImageView shareSingleSlogan;
    @BindView(R.id.share_single_content)
    RelativeLayout shareSingleContent;
    @BindView(R.id.share_tip_img)
    AutoScaleImageView shareTipImg;
    @BindView(R.id.qr_code)
    ImageView shareQrCodeImg;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.doll_share_content)
    ScrollView dollShareContent;
    @BindView(R.id.doll_detail_content_layout)
    RelativeLayout dollDetailContentLayout;
    @BindView(R.id.doll_detail_cancel)
    ImageView dollDetailCancel;
    @BindView(R.id.doll_detail_back)
    ImageView dollDetailBack;
    @BindView(R.id.doll_buyback_confirm_btn)
    AutoScaleImageView dollBuybackConfirmBtn;

    /**
     * The doll shown by the detail, buyback and single-share panels; only initShowDollDetail and
     * initShowSingleShare set it, so a multi share keeps whatever doll was set before, possibly
     * null, and buyback confirm emits that value.
     */
    private Doll dollEntity;
    /**
     * Read once in onCreate; while it is null, both share panels skip filling in user and doll
     * data.
     */
    private User currentUser;
    /**
     * BehaviorSubject replays its latest value to each new subscriber, so a subscriber that
     * attaches after a click still receives the last Doll or View pushed here; the fields are raw
     * and the getters hand them out as typed subjects.
     */
    private BehaviorSubject buyBackSubject = BehaviorSubject.create();
    private BehaviorSubject expressSubject = BehaviorSubject.create();
    private BehaviorSubject shareWxSubject = BehaviorSubject.create();
    private BehaviorSubject shareQQSubject = BehaviorSubject.create();
    private BehaviorSubject shareQZONESubject = BehaviorSubject.create();
    private BehaviorSubject shareWeiBoSubject = BehaviorSubject.create();
    private BehaviorSubject shareMomentsSubject = BehaviorSubject.create();

    /**
     * Stored after init runs; initMultiDolls uses it to inflate the per-doll thumbnails.
     */
    private Context context;

    public BehaviorSubject<Doll> getExpressSubject() {
        return expressSubject;
    }

    public BehaviorSubject<Doll> getBuyBackSubject() {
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
     * The window is configured here, before onCreate sets the content view; the context field is
     * assigned afterwards because init takes the context as a parameter.
     */
    public DialogDollDetails(@NonNull Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    //初始显示玩偶详情
    public void initShowDollDetail(Doll entity) {
        // A null entity leaves every view unchanged, because initDollView checks for it.
        this.dollEntity = entity;
        initDollView();
    }

    //单个玩偶分享
    public void initShowSingleShare(Doll entity) {
        // The doll must be stored before isShowSingle, because initSingleDoll reads dollEntity to
        // fill the card.
        this.dollEntity = entity;
        isShowSingle(true, null);
    }

    //多个玩偶进行分享，最多显示3个
    public void initShowMultiShare(MyDolls myDolls) {
        // Unlike the single variant this leaves dollEntity untouched; the MyDolls list supplies
        // the images instead.
        isShowSingle(false, myDolls);
    }

    /**
     * 初始化弹出框
     */
    public void init(@NonNull Context context) {
        // Anchors the window at the top with the TopAnim animation, clears the decor view's
        // padding and sets both dimensions to MATCH_PARENT, so the dialog covers the whole screen
        // without margins.
        Window window = getWindow();
        window.setWindowAnimations(R.style.TopAnim);//设置窗口弹出动画
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be inflated before bind can find its views, and bind must
        // finish before initListener attaches click handlers to them.
        setContentView(R.layout.dialog_doll_details_v3);
        ButterKnife.bind(this);
        currentUser = BaseApplication.getInstance().getCurrentUser();
        initListener();
    }

    /**
     * 初始化玩偶详情
     */
    private void initDollView() {
        // Switches to panel 1, fills the banner and text, and also fills the buyback coin value so
        // panel 2 is ready when the buyback button is pressed.
        if (dollEntity != null) {
            setState(1);
            initViewState1();
            initViewState2();
            dollDetailBack.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化分享单个玩偶
     */
    private void initSingleDoll() {
        // Needs both the doll and the user; if either is null, isShowSingle has already shown the
        // share ScrollView but setState(3) never runs, so the bottom panel keeps its previous
        // state.
        if (dollEntity != null && currentUser != null) {
            setState(3);
            shareSingleContent.setVisibility(View.VISIBLE);
            shareMultiContent.setVisibility(View.GONE);
            ImageLoaderManager.setImageWithAvatar(shareUserAvatar, currentUser.getAvatar());
            ImageLoaderManager.setImageWithDoll(shareSingleDollImage, dollEntity.getThemeIcon());
            shareUserName.setText(currentUser.getNickname());
            shareSingleDollName.setText(dollEntity.getThemeName());
        }
    }

    /**
     * 初始化分享多个玩偶
     */
    private void initMultiDolls(MyDolls myDolls) {
        // Shows the count reported by MyDolls rather than the list size, then adds at most three
        // thumbnails: with five items, i reaches 4 on the fourth pass and the loop breaks after
        // three inflations. Thumbnails are appended to whatever shareMultiDollsLayout already
        // contains.
        if (currentUser != null && myDolls != null) {
            setState(3);
            shareSingleContent.setVisibility(View.GONE);
            shareMultiContent.setVisibility(View.VISIBLE);
            ImageLoaderManager.setImageWithAvatar(shareUserAvatar, currentUser.getAvatar());
            shareUserName.setText(currentUser.getNickname());
            //显示商品数量
            shareMultiNum.setText(myDolls.getCount() + "");
            //动态添加图片：最多显示3个
            int i = 0;
            for (Doll item : myDolls.getResult()) {
                ++i;
                if (i > 3) break;
                // Inflating with a null parent means the root layout params of
                // item_doll_image_border are not applied when the view is added.
                View view = LayoutInflater.from(context).inflate(R.layout.item_doll_image_border, null);
                ImageLoaderManager.setImageWithDoll((ImageView) view.findViewById(R.id.doll_image), item.getThemeIcon());
                shareMultiDollsLayout.addView(view);
            }
        }
    }

    /**
     * Hides the detail content and shows the share ScrollView, then fills the single or multi
     * card. Only the single share shows the back button, because it is reached from the detail
     * panel; the multi share has no detail to return to.
     */
    private void isShowSingle(boolean single, MyDolls myDolls) {
        dollShareContent.setVisibility(View.VISIBLE);
        dollDetailContent.setVisibility(View.GONE);
        if (single) {
            initSingleDoll();
            dollDetailBack.setVisibility(View.VISIBLE);
        } else {
            initMultiDolls(myDolls);
            dollDetailBack.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Cancel closes the dialog, the buyback button only switches to panel 2, express opens the
        // web page from WebPageConfig, and share re-enters single share with the current
        // dollEntity.
        RxViewHelper.clicks(dollDetailCancel, (obj) -> {
            cancel();
        });
        RxViewHelper.clicks(dollDetailBuybackBtn, (obj) -> {
            setState(2);
        });
        RxViewHelper.clicks(dollDetailExpressBtn, (obj) -> {
            CommonHelper.gotoLink(WebPageConfig.myExpressFy);
        });
        RxViewHelper.clicks(dollDetailShareBtn, (obj) -> {
            isShowSingle(true, null);
        });
        RxViewHelper.clicks(dollDetailBack, (obj) -> {
            gotoBack();
        });
        RxViewHelper.clicks(dollBuybackConfirmBtn, (obj) -> {
            // This is the only place the buyback subject receives a value; the dialog itself
            // performs no buyback.
            buyBackSubject.onNext(dollEntity);
        });
        RxViewHelper.clicks(dialogShareWxBtn, (obj) -> {
            // Each share button emits the same ScrollView, so subscribers receive whichever single
            // or multi card is currently filled in.
            shareWxSubject.onNext(dollShareContent);
        });
        RxViewHelper.clicks(dialogShareQqBtn, (obj) -> {
            shareQQSubject.onNext(dollShareContent);
        });
        RxViewHelper.clicks(dialogShareQzoneBtn, (obj) -> {
            shareQZONESubject.onNext(dollShareContent);
        });
        RxViewHelper.clicks(dialogShareWeiboBtn, (obj) -> {
            shareWeiBoSubject.onNext(dollShareContent);
        });
        RxViewHelper.clicks(dialogShareMomentBtn, (obj) -> {
            shareMomentsSubject.onNext(dollShareContent);
        });
    }

    /**
     * initDollView rebuilds the details and calls setState(1) only when dollEntity is non-null;
     * the explicit setState(1) afterwards resets the panels even when the doll is null.
     */
    private void gotoBack() {
        initDollView();
        setState(1);
    }

    /**
     * Key 1 shows the default buttons on a yellow background, key 2 shows the buyback panel with
     * confirm and back buttons on white, and key 3 shows the share buttons on white. Key 3 leaves
     * the back button and both content areas alone, because isShowSingle sets those itself. Any
     * other key changes nothing.
     */
    private void setState(int key) {
        if (key == 1) {
            dollDetailBottomLayout.setBackgroundResource(R.drawable.shape_gradient_bg_yellow_stroke_v3);
            dollDetailDefaultLayout.setVisibility(View.VISIBLE);
            dollDetailBuybackLayout.setVisibility(View.GONE);
            dollDetailShareLayout.setVisibility(View.GONE);
            dollBuybackConfirmBtn.setVisibility(View.GONE);
            dollDetailBack.setVisibility(View.GONE);
            dollShareContent.setVisibility(View.GONE);
            dollDetailContent.setVisibility(View.VISIBLE);
        } else if (key == 2) {
            dollDetailBottomLayout.setBackgroundResource(R.drawable.shape_gradient_bg_white_stroke_v3);
            dollDetailDefaultLayout.setVisibility(View.GONE);
            dollDetailBuybackLayout.setVisibility(View.VISIBLE);
            dollDetailShareLayout.setVisibility(View.GONE);
            dollBuybackConfirmBtn.setVisibility(View.VISIBLE);
            dollDetailBack.setVisibility(View.VISIBLE);
            dollShareContent.setVisibility(View.GONE);
            dollDetailContent.setVisibility(View.VISIBLE);
        } else if (key == 3) {
            dollDetailBottomLayout.setBackgroundResource(R.drawable.shape_gradient_bg_white_stroke_v3);
            dollDetailDefaultLayout.setVisibility(View.GONE);
            dollDetailBuybackLayout.setVisibility(View.GONE);
            dollDetailShareLayout.setVisibility(View.VISIBLE);
            dollBuybackConfirmBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ViewPager布局
     */
    private void initViewState1() {
        // getImageList is dereferenced here, so a doll with a null image list throws before the
        // banner is built.
        LogUtil.print("图片个数：" + dollEntity.getImageList().size());
        List<String> list = dollEntity.getImageList();

        // The indicator is emptied before being handed to the new PageBean, because gotoBack runs
        // this method again on the same indicator.
        viewIndicator.removeAllViews();
        PageBean pageBean = new PageBean.Builder<String>()
                .setDataObjects(list)
                .setIndicator(viewIndicator)
                .builder();

        dollDetailViewPagerV3.setPageListener(pageBean, R.layout.item_banner, new PageHelperListener() {
            @Override
            public void getItemView(View view, Object bean) {
                // Each page item is one URL string from the image list, loaded into the image view
                // of its item_banner page.
                String url = (String) bean;
                ImageLoaderManager.setImageWithDoll((ImageView) view.findViewById(R.id.image), url);
            }
        });

        dollDetailName.setText(dollEntity.getThemeName());
        // For length 20, width 10 and height 30 this shows "长 ：20  宽 ：10  高 ：30".
        dollDetailSize.setText("长 ：" + dollEntity.getLength() + "  " +
                "宽 ：" + dollEntity.getWidth() + "  " + "高 ：" + dollEntity.getHeight());
    }

    private void initViewState2() {
        // Appending "" turns the score into text; if it is an int, passing it straight to
        // setText(int) would be treated as a string resource id.
        dollBuybackCoin.setText(dollEntity.getBackScore() + "");
    }
}
