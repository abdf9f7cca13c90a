/*
 * Shows one purchasable item fetched by its id: an image banner, a discounted price beside a
 * struck-through original price, a countdown, colour and purchase notes, a zoomable detail image,
 * and controls to buy, pick a payment way, open a game screen or leave. newInstance puts the id in
 * the arguments and onAttach reads it back. The first lazy init fetches the item and configures
 * the banner, and each later visit fetches it again. initView stores the response in entity and
 * only then wires the buy button. A PAY_SUCCESS event opens a dialog that leads either to
 * DollListFragment or out of the activity.
 */
package com.quavadex.doll3.ui.mall;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.GlideImageLoader;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MallDollEntity;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.countdownview.CountdownView;
import com.quavadex.doll3.ui.mine.DollListFragment;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.video.RechargeDelegate;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

public class GoodsDetailFragment extends BaseViewFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.new_price)
    TextView newPrice;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.rest_time)
    CountdownView restTime;
    @BindView(R.id.color)
    TextView color;
    @BindView(R.id.buy_desc)
    TextView buyDesc;
    @BindView(R.id.wechat_pay)
    TextView wechatPay;
    @BindView(R.id.ali_pay)
    TextView aliPay;
    @BindView(R.id.detail)
    SubsamplingScaleImageView detail;
    @BindView(R.id.grab)
    TextView grab;
    @BindView(R.id.buy)
    TextView buy;

    /**
     * Both strings are passed to RechargeDelegate.doCharge. type never changes here; way starts at
     * "1", becomes "1" when the wechatPay view is tapped and "2" when aliPay is tapped.
     */
    String type = "6";
    String way = "1";
    /**
     * Read from the arguments in onAttach and sent with each item request.
     */
    private String dollId;
    /**
     * Holds the item last received. initView sets it and requestBuy reads its price and id.
     */
    private MallDollEntity entity;
    Unbinder unbinder;

    public static GoodsDetailFragment newInstance(String s) {
        Bundle args = new Bundle();
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        args.putSerializable("dollId",s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dollId = getArguments().getString("dollId");
    }

    /**
     * Starts the item request, then configures the banner; initView later fills the banner through
     * banner.update.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        initBanner();
    }

    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        initData();
    }

    /**
     * Requests the item from the API3 service and passes the stream through a transformer tied to
     * this fragment and one given the activity's loading dialog. On success the payload goes to
     * initView; every other outcome is left to BaseWebObserver.
     */
    private void initData(){
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class).getDollInfoById(dollId)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(getBaseActivity().getLoadingDialog()))
                .subscribe(new BaseWebObserver<BaseResponse<MallDollEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<MallDollEntity> data) {
                        initView(data.getData());
                    }
                });
    }

    /**
     * Listeners are attached only after entity is set, so no click can reach requestBuy while
     * entity is still null.
     */
    private void initView(MallDollEntity info){
        entity = info;
        banner.update(info.getImageList());
        restTime.start(info.getRestTime());
        title.setText(info.getThemeName());
        newPrice.setText(info.getAfterReducePrice()+"");
        oldPrice.setText(info.getPrice()+"");
        // setFlags replaces the whole paint flag set, so the old price keeps only strike-through
        // and anti-aliasing.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        color.setText(info.getColor());
        buyDesc.setText(info.getBuyMemo());
        buy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                requestBuy();
            }
        });
        back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getBaseActivity().finish();
            }
        });
        grab.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the "/app/game" route through ARouter with the machineId of the info
                // passed to this call; a later fetch installs a new listener carrying the new
                // info.
                ARouter.getInstance()
                        .build("/app/game")
                        .withSerializable("machineId",info.getMachineId())
                        .navigation();
            }
        });
        wechatPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sets way to "1", gives this view white text on the red background and fades the
                // aliPay view to black at alpha 0x33 on gray. The aliPay handler below mirrors
                // this with "2".
                way = "1";
                wechatPay.setTextColor(0xFFFFFFFF);
                wechatPay.setBackgroundResource(R.drawable.red_radius_15);
                aliPay.setTextColor(0x33000000);
                aliPay.setBackgroundResource(R.drawable.gray_radius_15);
            }
        });
        aliPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                way = "2";
                aliPay.setTextColor(0xFFFFFFFF);
                aliPay.setBackgroundResource(R.drawable.red_radius_15);
                wechatPay.setTextColor(0x33000000);
                wechatPay.setBackgroundResource(R.drawable.gray_radius_15);
            }
        });
        // The download is tied to the application rather than to this fragment, so it can outlive
        // the fragment's views. The downloaded file is handed to the zoomable view.
        Glide.with(BaseApplication.getInstance())
                .load(info.getDetailImg())
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        LogUtil.print("下载图片成功："+resource.getAbsolutePath());
                        // unbind in onDestroyView sets detail to null, so a download finishing
                        // after teardown skips the image.
                        if (detail != null) {
                            detail.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        }
                    }
                });

    }

    /**
     * Builds a new RechargeDelegate on each tap and charges the reduced price as text, together
     * with type, the chosen way and the item's id.
     */
    private void requestBuy(){
        RechargeDelegate delegate = new RechargeDelegate(getBaseActivity());
        delegate.doCharge(entity.getAfterReducePrice()+"",type,way, entity.getDollId());
    }

    /**
     * Only PAY_SUCCESS is handled. Both dialog callbacks cancel the dialog first. Cancel then
     * finishes the activity, and confirm replaces this fragment with DollListFragment through
     * startWithPop.
     */
    @Override
    public void onMessageEvent(EventWrapper event) {
        if (event.getEventEnum() == EventEnum.PAY_SUCCESS) {
            LogUtil.print("接受支付成功的消息：");
            NewConfirmDialog dialog = new NewConfirmDialog(getBaseActivity(), "购买成功");
            dialog.show();
            dialog.setNeedCancelable(false);
            dialog.setMessage("物品已放入【我的娃娃】中，并赠送一张免邮券，全国包邮");
            dialog.setConfirmText("前往查看");
            dialog.setCancelText("关闭");
            dialog.setCallBack(new NewConfirmDialog.CallBack() {
                @Override
                public void onCancel() {
                    dialog.cancel();
                    getBaseActivity().finish();
                }

                @Override
                public void onConfirm() {
                    dialog.cancel();
                    startWithPop(new DollListFragment());
                }
            });
        }
    }

    /**
     * The second setImageLoader call replaces the GlideImageLoader set earlier, so banner items
     * are inflated from item_banner_new and loaded with Glide.
     */
    private void initBanner() {
        //设置指示器样式
        banner.setBannerStyle(1);
        //设置图片加载
        banner.setImageLoader(new GlideImageLoader());
        //设置切换动画
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //图片加载
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each entry in the image list must be a String; any other type throws
                // ClassCastException here.
                String url = (String) path;
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner_new, null, false);
            }
        });
        //设置宽高
        int widthPixels = DensityUtil.getScreenWidth(BaseApplication.getInstance());
        int margin = DensityUtil.dp2px(BaseApplication.getInstance(), 15);
        // The banner spans the full screen width, and its height is reduced by both margins. If
        // the screen is 1080px wide and 15dp converts to 45px, the banner is 1080 by 990, with
        // 45px above and below.
        int bannerHeight = widthPixels - margin*2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPixels, bannerHeight);
        layoutParams.setMargins(0, margin, 0, margin);
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown; the detail-image callback relies
        // on this in its null check.
        unbinder.unbind();
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_goods_detail;
    }

}
