/*
 * Shows compose themes as a three-column grid, loaded page by page from getNewAllMixDollIndex. The
 * first load shows the activity's loading dialog, while refresh and load-more reuse getData with
 * the refresh layout as the indicator. Page 1 replaces the grid and later pages append, using the
 * dollLimitList of each response. Tapping a cell opens FanqieComposeDetailFragment for that item
 * through the parent fragment.
 */
package com.quavadex.doll3.ui.fanqie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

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
import com.quavadex.doll3.support.http.api.FanqieComposeEntity;
import com.quavadex.doll3.support.http.api.PartDollEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import java.util.List;

public class FanQieComposeHomeFragment extends BaseViewFragment{
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView rvGoods;
    private BaseRecyclerAdapter<PartDollEntity> goodsAdapter;

    /**
     * Last page loaded successfully. Only getData's success callback changes it, so a failed
     * load-more asks for the same page again.
     */
    private int     curPage = 1;


    @Override
    public int createLayoutId() {
        return R.layout.fragment_fanqie_compose_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView must come first, because initRefresh starts the first request and its callback
        // writes into goodsAdapter.
        initView();
        initRefresh();
    }

    private void initRefresh() {
        SmartRefreshLayoutAdapter adapter = new SmartRefreshLayoutAdapter(getBaseActivity(),refreshlayout);
        // Refresh reloads page 1 and load-more asks for curPage + 1, both without the loading
        // dialog.
        adapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1,false);
            }

            @Override
            public void onLoadMore() {
                getData(curPage+1,false);
            }
        });
        getData(1,true);
    }

    /**
     * showLoading chooses the indicator: true uses the loading dialog and no refresh layout, while
     * false hands only refreshlayout to RefreshTransformer.
     */
    private void getData(final int Page,boolean showLoading){
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getNewAllMixDollIndex(Page)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(showLoading? getBaseActivity().getLoadingDialog():null))
                .compose(new RefreshTransformer<>(showLoading? null : refreshlayout))
                .subscribe(new BaseWebObserver<BaseResponse<FanqieComposeEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<FanqieComposeEntity> response) {
                        // Only the dollLimitList part of the response feeds the grid.
                        List<PartDollEntity> data = response.getData().getDollLimitList();
                        curPage = Page;
                        if (curPage == 1){
                            goodsAdapter.replaceData(data);
                        }else {
                            goodsAdapter.addData(data);
                        }
                    }
                });
    }

    public void initView(){
        goodsAdapter = new BaseRecyclerAdapter<PartDollEntity>(R.layout.item_fanqie_compose) {
            @Override
            protected void convert(BaseRecyclerViewHolder helper, PartDollEntity item) {
                helper.setImageWithDoll(R.id.icon, item.getThemeIcon());
                helper.setText(R.id.name, item.getThemeName());
                // Appending "" turns the chip count into a String for setText.
                helper.setText(R.id.price, item.getMixChip() + "");
            }
        };
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the clicked adapter's data at the tapped position.
                PartDollEntity item = (PartDollEntity) adapter.getData().get(position);
                // The detail page is started from the parent fragment rather than from this
                // fragment.
                getBaseParentFragment().start(FanqieComposeDetailFragment.newInstance(item));
            }
        });
        // Puts 15 dp of spacing between grid cells.
        rvGoods.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
        // Nested scrolling is turned off so the grid does not dispatch nested-scroll events to its
        // parents.
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        rvGoods.setAdapter(goodsAdapter);
    }


}
