/*
 * Adapts a SmartRefreshLayout RefreshLayout to the AbsRefreshAdapter contract. The constructor
 * turns on refresh and load-more and sets the library's classic header and footer. The completion
 * calls map to finishRefresh and finishLoadmore. setRefreshListener splits the single contract
 * listener across the library's separate refresh and load-more listeners.
 */
package com.quavadex.zhuawawa.support.widget.pullrefresh.adapter;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayoutAdapter extends AbsRefreshAdapter {
    private RefreshLayout refreshLayout;

    /**
     * The context is used only to build the header and footer; the layout reference is kept for
     * the later completion and listener calls.
     */
    public SmartRefreshLayoutAdapter(Context context, RefreshLayout refreshLayout) {
        this.refreshLayout=refreshLayout;
        refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));//设置头部
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));//设置底部样式
        // Lets load-more trigger even when the content does not fill the view, so a short first
        // page can still page onward.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
    }

    @Override
    public void refreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreComplete() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void setRefreshListener(final AbsRefreshListener listener) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listener.onRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                listener.onLoadMore();
            }
        });
    }
}
