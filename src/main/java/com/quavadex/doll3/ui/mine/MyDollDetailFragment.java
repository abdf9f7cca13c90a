/*
 * Shows one doll in detail: a square image carousel, its theme name and size, and action rows for
 * sharing, buyback, unpacking and shipping. newInstance packs the doll and a display type into the
 * arguments, and onAttach reads them back so that init can use both to fill the views and decide
 * which rows appear. Each row opens its own dialog or web page when tapped, and a BuyBack event
 * makes the page go back.
 */
package com.quavadex.doll3.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.GlideImageLoader;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.ui.video.RxViewHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

public class MyDollDetailFragment extends BaseSettingTitleFragment {

    /**
     * This is the only shown way to supply arguments; a fragment made with the bare constructor
     * has no arguments, so onAttach would fail when reading them.
     */
    public static MyDollDetailFragment newInstance(Doll doll, int type) {
        Bundle args = new Bundle();
        MyDollDetailFragment fragment = new MyDollDetailFragment();
        args.putSerializable("doll", doll);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.size)
    TextView size;

    @BindView(R.id.share_container)
    LinearLayout shareContainer;

    @BindView(R.id.buyback_container)
    LinearLayout buybackContainer;

    @BindView(R.id.dismantling_container)
    LinearLayout dismantlingContainer;

    @BindView(R.id.express_container)
    LinearLayout expressContainer;

    private Doll doll;
    private int type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here so that doll and type are set before init uses them; a missing type defaults
        // to 0, which shows every row.
        Bundle args = getArguments();
        doll = (Doll) args.getSerializable("doll");
        type = args.getInt("type", 0);
    }

    @Override
    public void init() {
        super.init();
        setTilte("娃娃详情");
        // The doll must carry a non-null image list, because the list is read here and then handed
        // to the banner.
        LogUtil.print("图片个数：" + doll.getImageList().size());
        // Visibility is decided in two steps: type sets it here, and the doll's own type can hide
        // buyback and unpacking again further down. For example, type 0 with a doll of type 2
        // leaves share and express, and any non-zero type leaves share alone.
        buybackContainer.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        dismantlingContainer.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        expressContainer.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        initBanner();
        banner.update(doll.getImageList());
        name.setText(doll.getThemeName());
        size.setText("长 ：" + doll.getLength() + "  宽 ：" + doll.getWidth() + "  高 ：" + doll.getHeight());

        RxViewHelper.clicks(shareContainer, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new ShareDollDiaog(getBaseActivity(), doll).show();
            }
        });

        RxViewHelper.clicks(buybackContainer, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new BuyBackDialog(getBaseActivity(), doll).show();
            }
        });

        RxViewHelper.clicks(dismantlingContainer, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new UnpackDialog(getBaseActivity(), doll).show();
            }
        });

        RxViewHelper.clicks(expressContainer, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CommonHelper.gotoLink(WebPageConfig.myExpressFy);
            }
        });

        // A row hidden as GONE keeps its click handler but cannot receive taps.
        if (doll.getType() != 1) {//类型不为1时隐藏回收和拆卷
            buybackContainer.setVisibility(View.GONE);
            dismantlingContainer.setVisibility(View.GONE);
        }

    }

    private void initBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);

        // This loader casts each list entry to String, so the doll's image list must hold URL
        // strings.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                String imgUrl = (String) path;
                Glide.with(context).load(imgUrl).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each page is inflated from item_banner_new, whose root must be an ImageView or
                // the cast fails.
                return (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner_new, null, false);
            }
        });

        // The banner is square: screen width minus a 10dp margin on each side, used for both width
        // and height. If the screen is 1080 px and 10dp comes out at 30 px, the banner is 1020 by
        // 1020 with 30 px margins.
        int screenWidth = DensityUtil.getScreenWidth(BaseApplication.getInstance());
        int padding = DensityUtil.dp2px(BaseApplication.getInstance(), 10);
        int width = screenWidth - padding * 2;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(padding, padding, padding, padding);
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public void onMessageEvent(EventWrapper wrapper) {
        super.onMessageEvent(wrapper);
        // A BuyBack event calls onClickBack; every other event reaches only the base handler.
        if (wrapper.getEventEnum() == EventEnum.BuyBack) {
            onClickBack();
        }
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_mydoll_detail;
    }
}
