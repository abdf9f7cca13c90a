/*
 * Shows a compose home screen made of four parts: a horizontal row of time-limited dolls, a
 * flipper of compose entries with countdowns, a banner, and a two-column paged grid of dolls with
 * their material counts. onLazyInitView sets up the lists and refresh handling first, then sends
 * two requests. The index request fills the limited row, the flipper and the grid's first page,
 * and the banner request fills the banner. Pull-to-refresh and the RefreshComposeHome event rerun
 * the index request after resetting curPage to 1. Load-more fetches later grid pages through
 * requestComposeList, and banner autoplay starts and stops with the fragment's visibility.
 */
package com.quavadex.doll3.ui.compose;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.adapter.AbsRefreshAdapter;
import com.quavadex.doll3.support.adapter.SmartRefreshLayoutAdapter;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.GlideImageLoader;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.AllMixDollIndexResponse;
import com.quavadex.doll3.support.http.api.MixedDollEntity;
import com.quavadex.doll3.support.http.api.PartDollEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.BannerEntity;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.countdownview.CountdownView;
import com.quavadex.doll3.ui.home.LoadDataType;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class ComposeHomeFragment extends BaseViewFragment {
    @BindView(R.id.commend)
    RecyclerView commend;
    @BindView(R.id.level_list)
    RecyclerView levelList;
    @BindView(R.id.compose_list)
    RecyclerView composeList;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refresh;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.box)
    View box; //宝箱
    @BindView(R.id.flipper_container)
    View flipperContainer;
    /**
     * Five dp converted to pixels; the item decoration uses it times three, giving 15dp gaps.
     */
    private int dp5 = BaseApplication.getDp(5);
    private SlimAdapter commendAdapter;
    private BaseRecyclerAdapter<PartDollEntity> adapter;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
    /**
     * The last grid page loaded successfully. Refresh paths reset it to 1, and requestComposeList
     * advances it only when its response arrives.
     */
    private int curPage = 1;

    @Override
    public int createLayoutId() {
        return R.layout.fragment_compse_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapters and refresh listener are built before any request is sent, because the
        // onSuccess callbacks write into commendAdapter and adapter and would hit null fields
        // otherwise.
        showRefresh();
        showCommend();
        showLevelList();
        showComposeList();
        //网络请求
        curPage = 1;
        requestGetAllMixDollIndex(LoadDataType.Default);
        requestSyntheticSm();
    }

    private void showCommend() {
        // The first card gets 15dp on both sides and every later card gets 15dp only on its right.
        // The row therefore starts with a 15dp margin, and each gap between cards is also 15dp
        // instead of doubling.
        commend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp5 * 3, 0, dp5 * 3, 0);
                } else {
                    outRect.set(0, 0, dp5 * 3, 0);
                }
            }
        });
        commend.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each PartDollEntity is bound to an item_compose_banner card showing its limit icon and
        // date range. Tapping the icon opens the same detail screen as a grid item.
        commendAdapter = SlimAdapter.create()
                .register(R.layout.item_compose_banner, new SlimInjector<PartDollEntity>() {
                    @Override
                    public void onInject(PartDollEntity data, IViewInjector injector) {
                        injector.with(R.id.icon, new IViewInjector.Action() {
                            @Override
                            public void action(View view) {
                                ImageLoaderManager.setImageWithDoll((ImageView) view, data.getLimitIcon());
                            }
                        });
                        injector.text(R.id.date, formatDate(data));
                        injector.clicked(R.id.icon, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getBaseParentFragment().start(ComposeDollDetailFragment.newInstance(data));
                            }
                        });
                    }
                })
                .attachTo(commend);
    }

    private void showLevelList() {

    }

    private void showRefresh() {
        // Refresh reloads the whole index, which also replaces the grid with its first page.
        // Load-more requests only the next grid page.
        new SmartRefreshLayoutAdapter(getBaseActivity(), refresh).setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                requestGetAllMixDollIndex(LoadDataType.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestComposeList(LoadDataType.LoadMore);
            }
        });
    }

    /**
     * Both times pass through the shared "MM.dd" pattern, so the label reads "限时：" followed by
     * two-digit month.day values for the start and end, joined by a hyphen.
     */
    private String formatDate(PartDollEntity data) {
        return String.format("限时：%s-%s", dateFormat.format(data.getStartTime()), dateFormat.format(data.getEndTime()));
    }

    /**
     * The same chain serves the first load, refresh and background reload. The loading dialog and
     * the refresh layout are passed to their transformers only when loadDataType asks for them;
     * otherwise null is passed. This method does not touch curPage, so every caller resets it to 1
     * beforehand.
     */
    private void requestGetAllMixDollIndex(LoadDataType loadDataType) {
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getMixDollIndex()
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(loadDataType.hasProgress() ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(loadDataType.hasRefreshLayout() ? refresh : null))
                .subscribe(new BaseWebObserver<BaseResponse<AllMixDollIndexResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<AllMixDollIndexResponse> response) {
                        AllMixDollIndexResponse data = response.getData();
                        // An empty limited list hides the whole row instead of leaving a blank
                        // strip.
                        commend.setVisibility(ObjectUtils.isEmpty(data.getDollLimitList()) ? View.GONE : View.VISIBLE);
                        commendAdapter.updateData(data.getDollLimitList());
                        initFlipper(data.getMixedDollList());
                        // The index's full list replaces the grid contents, which is why callers
                        // treat this as page 1.
                        adapter.replaceData(data.getAllMixDollList());
                    }
                });
    }

    private void requestSyntheticSm() {
        // Only the fragment transformer is applied, so the banner loads with no loading dialog or
        // refresh indicator.
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .syntheticSm()
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<List<BannerEntity>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<BannerEntity>> response) {
                        List<BannerEntity> data = response.getData();
                        initBanner(data);
                    }
                });
    }

    private void initBanner(final List<BannerEntity> data) {
        // With no entries the banner is hidden. The visibility checks in onSecondVisible and
        // onSupportInvisible then skip autoplay for it.
        if (ObjectUtils.isEmpty(data)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            // 4000 ms, so each slide stays for four seconds.
            banner.setDelayTime(4000);
            banner.setIndicatorGravity(6);
            banner.setImageLoader(new GlideImageLoader());
            // The listener holds the list from this response, so a click at a position opens that
            // entry's link.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    //点击
                    CommonHelper.gotoLink(data.get(position).getLink());
                }
            });
            banner.update(data);
        }
    }

    private void initFlipper(List<MixedDollEntity> data) {
        if (data.isEmpty()) {
            flipperContainer.setVisibility(View.GONE);
        } else {
            flipperContainer.setVisibility(View.VISIBLE);
            // Old pages are cleared first so that each index reload rebuilds the flipper instead
            // of adding to it.
            flipper.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
            for (final MixedDollEntity entity : data) {
                // The view is inflated with attachToRoot false and added explicitly below, so that
                // it becomes a single flipper page.
                View view = inflater.inflate(R.layout.item_compose_flipper, flipper, false);
                ImageView image = view.findViewById(R.id.image);
                TextView name = view.findViewById(R.id.name);
                CountdownView time = view.findViewById(R.id.time);
                ImageLoaderManager.setImage(image, entity.getDollIcon());
                name.setText(entity.getDollName());
                // Each page runs its own countdown from the entity's end time. When that countdown
                // ends, the listener only logs the doll icon.
                time.start(entity.getEndTime());
                time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        LogUtil.print("合成倒计时结束:" + entity.getDollIcon());
                    }
                });
                flipper.addView(view);
            }
            //宝箱
            box.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    getBaseParentFragment().start(ComposeProgressFragment.newInstance());
                }
            });
        }
    }

    /**
     * The value is divided by 3600 and shown with one decimal through df, so 5400 becomes "1.5 h".
     */
    private String formatTime(long time) {
        return df.format((double) time / 3600) + " h";
    }

    private void requestComposeList(final LoadDataType loadDataType) {
        // Load-more asks for curPage + 1 and other types ask for curPage again. Because curPage
        // changes only on success, a failed load-more retries the same page next time. For
        // example, with curPage 1, a load-more requests page 2 and, on success, sets curPage to 2
        // and appends the results.
        final int page = loadDataType == LoadDataType.LoadMore ? curPage + 1 : curPage;
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getMixDollByPage(page)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(loadDataType.hasProgress() ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(loadDataType.hasRefreshLayout() ? refresh : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<PartDollEntity>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<PartDollEntity>> response) {
                        List<PartDollEntity> data = response.getData();
                        curPage = page;
                        // Page 1 replaces the grid, and any later page is appended to it.
                        if (page == 1) {
                            adapter.replaceData(data);
                        } else {
                            adapter.addData(data);
                        }
                        if (loadDataType.hasGotoTop()) {
                            composeList.scrollToPosition(0);
                        }
                    }
                });
    }

    private void showComposeList() {
        // Each grid cell shows the theme icon and name plus three material counts. A canMix of 1
        // gives a red "可合成" (can compose) badge, and any other value gives a gray "材料不足" (not
        // enough materials) badge.
        adapter = new BaseRecyclerAdapter<PartDollEntity>(R.layout.item_compose_doll) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, PartDollEntity item) {
                holder.setImageWithDoll(R.id.image, item.getThemeIcon());
                holder.setText(R.id.name, item.getThemeName());
                holder.setText(R.id.patch, item.getMixChip() + "");
                holder.setText(R.id.silk, item.getMixSilk() + "");
                holder.setText(R.id.glue, item.getMixGlue() + "");
                Integer canMix = item.getCanMix();
                TextView stateView = holder.getView(R.id.state);
                if (canMix == 1) {
                    stateView.setText("可合成");
                    stateView.setBackgroundResource(R.drawable.red_rightradius_12);
                } else {
                    stateView.setText("材料不足");
                    stateView.setBackgroundResource(R.drawable.gray_rightradius_12);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the clicked position and
                // opens the detail screen in the parent fragment.
                PartDollEntity data = (PartDollEntity) adapter.getData().get(position);
                getBaseParentFragment().start(ComposeDollDetailFragment.newInstance(data));
            }
        });
        composeList.setAdapter(adapter);
        composeList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        composeList.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
    }

    /**
     * Millisecond units: Second is 1000, Minute 60000 and Hour 3600000.
     */
    int Second = 1000;
    int Minute = Second * 60;
    int Hour = Minute * 60;
    /**
     * The "0.0" pattern always prints exactly one decimal digit; formatTime uses it.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        // Autoplay runs only while the fragment is visible and the banner has content.
        if (banner.getVisibility() == View.VISIBLE) banner.startAutoPlay();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (banner.getVisibility() == View.VISIBLE) banner.stopAutoPlay();
    }

    @Override
    public void onMessageEvent(EventWrapper message) {
        super.onMessageEvent(message);
        // An external RefreshComposeHome event reloads the index in the background from page 1.
        if (message.getEventEnum() == EventEnum.RefreshComposeHome) {
            curPage = 1;
            requestGetAllMixDollIndex(LoadDataType.Background);
        }
    }
}
