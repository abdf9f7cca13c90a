/*
 * Shows the user's buyback records as a paged, pull-to-refresh list under a titled page. init sets
 * the title, builds the row adapter and spacing, attaches refresh and load-more listeners to the
 * refresh layout, and loads page 1 with the loading dialog. getData fetches one page of records.
 * Page 1 replaces the list and later pages append, while curPage records the last page that
 * arrived.
 */
package com.quavadex.doll3.ui.mine;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.Doll;

import java.text.SimpleDateFormat;
import java.util.List;

public class BuybackHistoryFragment extends BaseSettingTitleFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    private int dp5 = BaseApplication.getDp(5);
    private BaseRecyclerAdapter<Doll> adapter;
    /**
     * Last page that loaded successfully. Load-more requests curPage + 1, so a failed request is
     * retried with the same page.
     */
    private int curPage = 1;
    /**
     * Shared by every instance and every row. It formats both timestamps as year.month.day
     * hours:minutes:seconds.
     */
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    @Override
    public void init() {
        super.init();
        setTilte("回购记录");
        adapter = new BaseRecyclerAdapter<Doll>(R.layout.item_buyback_history) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, Doll doll) {
                holder.setText(R.id.name, doll.getThemeName());
                holder.setImageWithDoll(R.id.icon, doll.getThemeIcon());
                holder.setImageResource(R.id.price_icon, doll.getBackIcon());
                holder.setText(R.id.price, doll.getBackPrice() + "");
                holder.setText(R.id.get_time, "获取：" + dataFormatter.format(doll.getAddTime()));
                holder.setText(R.id.buyback_time, "回购：" + dataFormatter.format(doll.getBackTime()));
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerview.setAdapter(adapter);
        // Sets 15dp (dp5 * 3) on the left and right and 10dp above each row, and adds 10dp below
        // only the last row. With five rows, only position 4 gets the bottom gap.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int postition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                outRect.set(dp5 * 3, dp5 * 2, dp5 * 3, postition == count - 1 ? dp5 * 2 : 0);
            }
        });
        // The listeners go straight on the SmartRefreshLayout. Refresh reloads page 1, and
        // load-more asks for the next page.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1, false);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getData(curPage + 1, false);
            }
        });
        // The first load shows the loading dialog and hands RefreshTransformer null.
        getData(1, true);
    }

    /**
     * When showLoading is false, the refresh layout goes to RefreshTransformer and
     * ProgressTransformer gets null. The request is also composed with this fragment through
     * FragmentTransformer.
     */
    private void getData(final int page, boolean showLoading) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getMyBuyBackRecord(page)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(showLoading ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(!showLoading ? refreshlayout : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<Doll>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<Doll>> response) {
                        List<Doll> data = response.getData();
                        // curPage moves only here. Page 1 starts the list over: a pull-to-refresh
                        // after reaching page 3 resets curPage to 1 and replaces all rows.
                        curPage = page;
                        if (curPage == 1) {
                            adapter.replaceData(data);
                        } else {
                            adapter.addData(data);
                        }
                    }
                });

    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_list;
    }
}
