/*
 * Shows a paged, pull-to-refresh list of banner entries, each drawn as one image that opens its
 * link when tapped. onLazyInitView sets up the RecyclerView, its adapter and its spacing, then
 * initRefresh wires the refresh layout and fires the first load. Every load goes through getData,
 * which fetches one page from the API3 getMessage call. Page 1 replaces the list and later pages
 * append, while curPage records the last page that arrived.
 */
package com.quavadex.doll3.ui.message;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.BannerEntity;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import java.util.List;

public class ActiveListFragment extends BaseViewFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private BaseRecyclerAdapter<BannerEntity> adapter;

    /**
     * Last page that loaded successfully. Only getData's success path moves it, so a failed
     * load-more asks for the same next page again.
     */
    private int curPage = 1;

    /**
     * Five dp in pixels, the base unit for the list's vertical gaps.
     */
    private int dp5 = BaseApplication.getDp(5);

    @Override
    public int createLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        BaseApplication app = BaseApplication.getInstance();
        int screenWidth = DensityUtil.getScreenWidth(app);
        int dp15 = DensityUtil.dp2px(app, 15f);
        // Each row binds only the banner image, which Glide loads with the application instance
        // rather than this fragment.
        adapter = new BaseRecyclerAdapter<BannerEntity>(R.layout.item_message) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, BannerEntity item) {
                ImageView imageView = holder.getView(R.id.image);
                Glide.with(BaseApplication.getInstance()).load(item.getImagePath()).into(imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter passed in. Taps on banners whose link is null or
                // empty do nothing.
                BannerEntity bannerEntity = (BannerEntity) adapter.getData().get(position);
                if (ObjectUtils.isEmpty(bannerEntity.getLink())) {
                    return;
                }
                CommonHelper.gotoLink(bannerEntity.getLink());
            }
        });
        recyclerview.setAdapter(adapter);
        // Gives every row a 10dp top gap (dp5 * 2) and gives the last row another 10dp below it.
        // With three items, position 2 equals count - 1 and gets both gaps.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int postition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                outRect.set(0, dp5 * 2, 0, postition == count - 1 ? dp5 * 2 : 0);
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        // Refresh reloads page 1, and load-more asks for the page after curPage, for example page
        // 3 when page 2 was the last to succeed. Both pass showLoading false, so the refresh
        // layout goes to RefreshTransformer instead of the loading dialog going to
        // ProgressTransformer.
        new SmartRefreshLayoutAdapter(getBaseActivity(), refreshlayout).setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, false);
            }

            @Override
            public void onLoadMore() {
                getData(curPage + 1, false);
            }
        });
        // First load, shown with the loading dialog.
        getData(1, true);
    }

    /**
     * showLoading decides which indicator is passed along. True gives ProgressTransformer the
     * activity's loading dialog and RefreshTransformer null, and false does the reverse with the
     * refresh layout. The request is also composed with this fragment through FragmentTransformer.
     */
    private void getData(final int page, boolean showLoading) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getMessage(page)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(showLoading ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(!showLoading ? refreshlayout : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<BannerEntity>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<BannerEntity>> response) {
                        // curPage is set only here, after success, so load-more keeps stepping
                        // from the last page that actually arrived. Page 1 starts the list over.
                        curPage = page;
                        List<BannerEntity> data = response.getData();
                        if (curPage == 1) {
                            adapter.replaceData(data);
                        } else {
                            adapter.addData(data);
                        }
                    }
                });
    }
}
