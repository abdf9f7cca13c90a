/*
 * Shows a paged, three-column grid of Gift items from getGiftList and opens a GiftDetailFragment
 * for a tapped gift. It reuses the fragment_mall_doll layout. initView creates the adapter and
 * grid before initRefresh hooks refresh and load-more to getData and requests page 1. getData
 * replaces the list for page 1, appends for later pages, and stores the page in curPage only on
 * success.
 */
package com.quavadex.doll3.ui.mall;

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
import com.quavadex.doll3.support.http.api.Gift;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 礼物列表
 */
public class MallGiftFragment extends BaseViewFragment {

    /**
     * Set by MallGiftFragment_ViewBinding from the R.id.refreshlayout view and nulled on unbind.
     */
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView rvGoods;

    private BaseRecyclerAdapter<Gift> goodsAdapter;

    /**
     * Page of the most recent successful load. Load-more requests curPage + 1, so a failed request
     * leaves it unchanged and the same page is retried.
     */
    private int curPage = 1;
    private int dp5 = BaseApplication.getDp(5);

    int Second = 1000;
    int Minute = 60 * Second;
    int Hour = 60 * Minute;

    public static MallGiftFragment newInstance(){
        return new MallGiftFragment();
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_mall_doll;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: getData's success callback writes into goodsAdapter, which initView
        // creates.
        initView();
        initRefresh();
    }

    private void initRefresh() {
        new SmartRefreshLayoutAdapter(getBaseActivity(), refreshlayout)
                .setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener(){
                    @Override
                    public void onRefresh() {
                        getData(1, false );
                    }

                    @Override
                    public void onLoadMore() {
                        getData(curPage + 1, false );
                    }
                });
        // The initial request shows the loading dialog (toast = true) and does not pass the
        // refresh layout.
        getData(1, true);
    }

    /**
     * With toast true, only the activity's loading dialog is passed on. With toast false, only
     * refreshlayout is passed on. This matches the first load against refresh and load-more
     * requests.
     */
    private void getData(final int page, boolean toast) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getGiftList(page, 1)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(toast ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(toast ? null : refreshlayout))
                .subscribe(new BaseWebObserver<BaseResponse<List<Gift>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<Gift>> response) {
                        List<Gift> entities = response.getData();
                        // Example: after page 4 succeeds, curPage is 4 and the next load-more
                        // requests page 5.
                        curPage = page;
                        // Pull-to-refresh and the first load both use page 1 and so replace the
                        // list. Every other page is appended.
                        if (page == 1) {
                            goodsAdapter.replaceData(entities);
                        } else {
                            goodsAdapter.addData(entities);
                        }
                    }
                });
    }

    public void initView() {
        goodsAdapter = new BaseRecyclerAdapter<Gift>(R.layout.item_gift) {

            @Override
            protected void convert(BaseRecyclerViewHolder holder, Gift entity) {
                holder.setImage(R.id.image, entity.getIcon());
                holder.setText(R.id.name, entity.getName());
                // The gift's gold value is shown with the 金币 suffix.
                holder.setText(R.id.price, entity.getGold() + "金币");
            }
        };
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gift entity = (Gift) adapter.getData().get(position);
                // Navigation goes through the grandparent fragment, so this fragment must sit two
                // fragment levels deep.
                getBaseParentFragment().getBaseParentFragment().start(GiftDetailFragment.newInstance(entity));
            }
        });

        rvGoods.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
        // Nested scrolling is off so the grid does not join nested scrolling with an enclosing
        // scrolling parent.
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        rvGoods.setAdapter(goodsAdapter);
    }

    private void initData() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getGiftList(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResponse<List<Gift>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<Gift>> response) {
                        List<Gift> entities = response.getData();
                        goodsAdapter.replaceData(entities);
                    }
                });
    }
}
