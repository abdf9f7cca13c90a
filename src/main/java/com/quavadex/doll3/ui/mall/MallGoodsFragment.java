/*
 * Shows a paged, two-column grid of MallDollEntity goods from getScoreList with a reduced and a
 * struck-through original price, and routes a tapped item to /app/goodsDetail. initView sets up
 * the adapter, and initRefresh connects refresh and load-more to getData and loads page 1. getData
 * is also called again with page 1 from onSecondVisible and after a PAY_SUCCESS event. Page 1
 * replaces the list and later pages append, with curPage advanced only on success.
 */
package com.quavadex.doll3.ui.mall;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MallDollEntity;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import java.util.List;

/**
 * 抓取商品列表
 */
public class MallGoodsFragment extends BaseViewFragment {

    /**
     * Assigned by MallGoodsFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView rvGoods;

    private BaseRecyclerAdapter<MallDollEntity> goodsAdapter;

    /**
     * Last successfully loaded page, which load-more uses as curPage + 1. A failed request leaves
     * it as it was.
     */
    private int curPage = 1;

    int Second = 1000;
    int Minute = 60 * Second;
    int Hour = 60 * Minute;

    public static MallGoodsFragment newInstance(){
        return new MallGoodsFragment();
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_mall_goods;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView creates goodsAdapter, which the request fired by initRefresh fills, so it must
        // come first.
        initView();
        initRefresh();
    }

    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        // Each call reloads page 1 with the loading dialog, discarding any pages appended by
        // load-more.
        getData(1, true);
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
        getData(1, true);
    }

    /**
     * toast true hands the loading dialog on and no refresh layout. false hands on only the
     * refresh layout, as refresh, load-more and the payment event do.
     */
    private void getData(final int page, boolean toast) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getScoreList(page, 3)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(toast ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(toast ? null : refreshlayout))
                .subscribe(new BaseWebObserver<BaseResponse<List<MallDollEntity>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MallDollEntity>> response) {
                        List<MallDollEntity> entities = response.getData();
                        // Example: with curPage 1, load-more fetches page 2 and, on success,
                        // curPage becomes 2.
                        curPage = page;
                        // Page 1 replaces the adapter's items. Any higher page is appended.
                        if (page == 1) {
                            goodsAdapter.replaceData(entities);
                        } else {
                            goodsAdapter.addData(entities);
                        }
                    }
                });
    }

    public void initView() {
        goodsAdapter = new BaseRecyclerAdapter<MallDollEntity>(R.layout.item_mall_goods) {

            @Override
            protected void convert(BaseRecyclerViewHolder holder, MallDollEntity entity) {
                holder.setImageWithDoll(R.id.icon, entity.getThemeIcon());
                holder.setText(R.id.name, entity.getThemeName());
                // Concatenating with "" turns the reduced price into text for setText.
                holder.setText(R.id.new_price, entity.getAfterReducePrice() + "");
                TextView old_price = holder.getView(R.id.old_price);
                // The %d pattern requires getCatchCount to return an integer type, or
                // String.format throws at bind time.
                holder.setText(R.id.num, String.format("您的抓取次数：%d次", entity.getCatchCount()));
                old_price.setText(entity.getPrice() + "");
                // setFlags replaces all paint flags with strike-through plus anti-alias. It is set
                // on every bind, so a recycled view always shows the old price struck through.
                old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        };
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MallDollEntity entity = (MallDollEntity) adapter.getData().get(position);
                // Opens the /app/goodsDetail route and passes the item's dollId as a serializable
                // extra.
                ARouter.getInstance().build("/app/goodsDetail")
                        .withSerializable("dollId",  entity.getDollId())
                        .navigation();
            }
        });

        rvGoods.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
        rvGoods.setNestedScrollingEnabled(false);
        // Two columns with 15dp spacing.
        rvGoods.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvGoods.setAdapter(goodsAdapter);
    }

    @Override
    public void onMessageEvent(EventWrapper event) {
        // Only PAY_SUCCESS causes a reload. It fetches page 1 without the dialog and replaces the
        // list. Other events are ignored.
        if (event.getEventEnum() == EventEnum.PAY_SUCCESS) {
            getData(1,false);
        }
    }
}
