/*
 * Shows one item passed in as a MallDollEntity and exchanged for score: a banner, the name, a size
 * line, the user's current score and a price total that follows a chosen count. The entity arrives
 * in the arguments under "tvProp" and is read in onAttach. init then fills the views and wires the
 * back, buy and count controls. Buying opens ScoreDialog, and only when that dialog emits does the
 * exchange request run. On success the returned value becomes the user's score, and confirming the
 * success dialog pops this fragment.
 */
package com.quavadex.doll3.ui.mall;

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
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.GlideImageLoader;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MallDollEntity;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MallDollDetailFragment extends BaseViewFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.score)
    TextView tvScore;

    /**
     * Holds the entity read from the arguments in onAttach; init and buy take the images, price
     * and id from it.
     */
    private MallDollEntity score;
    /**
     * Count to buy. The reduce handler keeps it at 1 or more. It sets both the displayed total and
     * the quantity sent to exchangeDoll.
     */
    int number = 1;

    public static MallDollDetailFragment newInstance(MallDollEntity score) {
        Bundle args = new Bundle();
        MallDollDetailFragment fragment = new MallDollDetailFragment();
        args.putSerializable("tvProp",score);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        score = (MallDollEntity) arguments.getSerializable("tvProp");
    }

    @Override
    public void init() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The current user is read once here, only to fill the score label.
        User user = BaseApplication.getInstance().getCurrentUser();
        initBanner();
        banner.update(score.getImageList());
        name.setText(score.getThemeName());
        // Fills the three %s slots with length, width and height in their string forms.
        desc.setText(String.format("长：%s  宽：%s  高：%s",score.getLength(),score.getWidth(),score.getHeight()));
        tvScore.setText(user.getScore()+ "");
        price.setText(score.getBuyScore()+"");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1: at 1 a toast appears and nothing changes.
                if(number == 1){
                    ToastHelper.toast("至少需要买1个");
                    return;
                }
                number--;
                num.setText(number+"");
                // The total is recomputed from the count each time; for example, a count of 3 with
                // a buy score of 200 shows 600.
                price.setText(number*score.getBuyScore()+"");
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raises the count by one and recomputes the total the same way the reduce handler
                // does.
                number++;
                num.setText(number+"");
                price.setText(number*score.getBuyScore()+"");
            }
        });
    }

    /**
     * Same banner setup as the goods screen, except the inset is 10dp on every side and the banner
     * is square. The later ImageLoader replaces GlideImageLoader.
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
        int margin = DensityUtil.dp2px(BaseApplication.getInstance(), 10);
        // With a 1080px screen where 10dp converts to 30px, the banner is 1020 by 1020 with 30px
        // margins on all four sides.
        int bannerWidth = widthPixels - margin*2;
        int bannerHeight = bannerWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        layoutParams.setMargins(margin, margin, margin, margin);
        banner.setLayoutParams(layoutParams);
    }

    /**
     * Nothing is sent until the ScoreDialog's publish relay emits. Each emission starts one
     * exchangeDoll request, using the count held at that moment.
     */
    private void buy(){
        LogUtil.print("");
        ScoreDialog dialog = new ScoreDialog(getBaseActivity(),score,number);
        dialog.show();
        dialog.getPublishRelay().subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // Runs on the io scheduler and delivers on the main thread. It is bound to this
                // fragment's lifecycle, so it is disposed when that lifecycle ends.
                WebServerManager.getInstance().getService(WebConfig.API3,WebApi3.class)
                        .exchangeDoll(2,score.getId(),number)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new BaseWebObserver<BaseResponse<Integer>>(getBaseActivity()) {
                            @Override
                            protected void onSuccess(BaseResponse<Integer> integerBaseResponse) {
                                // The Integer in the response is stored as the user's new score
                                // and written back through setCurrentUser.
                                Integer data = integerBaseResponse.getData();
                                User user = BaseApplication.getInstance().getCurrentUser();
                                user.setScore(data);
                                BaseApplication.getInstance().setCurrentUser(user);
                                final ScoreSuccessDialog scoreSuccessDialog = new ScoreSuccessDialog(getContext(),score);
                                scoreSuccessDialog.show();
                                // Confirming the success dialog pops this fragment.
                                scoreSuccessDialog.getConfirmRelay().subscribeActual(new BaseObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        pop();
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_malldoll_detail;
    }
}
