/*
 * Shows a paged three-column grid of props and opens a detail page when one is tapped.
 * onLazyInitView builds the adapter and grid first, then wires pull-to-refresh and load-more to
 * getData, and makes the first load with a loading dialog. getData is the single path for
 * fetching. Each successful response either replaces the list (page 1) or is appended to it. It
 * also records in curPage the page it loaded, and the next load-more builds on that.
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
import com.quavadex.doll3.support.http.api.MyProp;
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

public class MallPropFragment extends BaseViewFragment {
    @BindView(R.id.recyclerview)
    RecyclerView rvGoods;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;


    /**
     * Last page that loaded successfully. It starts at 1, so the first load-more asks for page 2,
     * and only onSuccess changes it.
     */
    private int curPage = 1;
    /**
     * Created in initView, and getData's success handler writes into it, so initView must run
     * before any request returns.
     */
    private BaseRecyclerAdapter<MyProp> goodsAdapter;
    private int dp5 = BaseApplication.getDp(5);
    int Second = 1000;
    int Minute = Second * 60;
    int Hour = Minute * 60;

    public static MallPropFragment newInstance() {
        return new MallPropFragment();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView goes first because initRefresh starts a request whose result is written into
        // goodsAdapter.
        initView();
        initRefresh();
    }

    private void initRefresh() {
        SmartRefreshLayoutAdapter adapter = new SmartRefreshLayoutAdapter(getBaseActivity(), refreshlayout);
        adapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always reloads page 1 without the dialog, since the refresh layout's
                // own indicator is showing.
                getData(1, false);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last one that succeeded: with curPage 2 it requests
                // page 3. If that fails, curPage stays 2 and the next load-more asks for page 3
                // again.
                getData(curPage + 1, false);
            }
        });
        // Initial load shows the activity's loading dialog instead of the refresh indicator.
        getData(1, true);
    }

    /**
     * Fetches one page of props, and the second argument to getPropList is passed as is.
     * showLoading decides which progress UI the transformers get. True gives the loading dialog to
     * ProgressTransformer and null to RefreshTransformer, false does the reverse, so only one of
     * them gets a view per request. FragmentTransformer ties the request to this fragment.
     */
    private void getData(final int page, boolean showLoading) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getPropList(page, 2)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(showLoading ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(showLoading ? null : refreshlayout))
                .subscribe(new BaseWebObserver<BaseResponse<List<MyProp>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MyProp>> res) {
                        // curPage moves only once a response has arrived, so a page counts as
                        // loaded only on success.
                        curPage = page;
                        List<MyProp> list = res.getData();
                        // Page 1 means a first load or a refresh, so the old list is discarded;
                        // any other page is appended after what is already shown.
                        if (curPage == 1) {
                            goodsAdapter.replaceData(list);
                        } else {
                            goodsAdapter.addData(list);
                        }
                    }
                });
    }


    @Override
    public int createLayoutId() {
        return R.layout.fragment_mall_doll;
    }

    public void initView() {
        // Each cell shows the icon, the name, and the prop's score followed by a fixed unit
        // suffix.
        goodsAdapter = new BaseRecyclerAdapter<MyProp>(R.layout.item_prop) {
            @Override
            protected void convert(BaseRecyclerViewHolder helper, MyProp item) {
                helper.setImage(R.id.image, item.getIcon());
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.price, item.getScore() + "银币");
            }
        };
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads the item from the adapter's current data, so the index matches whatever
                // replaceData or addData last left in place.
                MyProp myProp = (MyProp) adapter.getData().get(i);
                // This fragment is one of NewMallFragment's pager pages, so the first parent is
                // NewMallFragment; the detail page is started from that fragment's own parent,
                // just as its history button does.
                getBaseParentFragment().getBaseParentFragment().start(PropDetailFragment.newInstance(myProp));
            }
        });
        // 15 dp spacing between items in the three-column grid.
        rvGoods.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
        // Nested scrolling is turned off, so this list's scrolling is not shared with
        // nested-scroll parents.
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        rvGoods.setAdapter(goodsAdapter);
    }


    private void initData() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getPropList(1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResponse<List<MyProp>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MyProp>> res) {
                        List<MyProp> list = res.getData();
                        goodsAdapter.replaceData(list);
                    }
                });

    }
}
