/*
 * Adapts a RefreshLayout to AbsRefreshAdapter with refresh and load-more enabled and stock
 * ClassicsHeader and ClassicsFooter views. It matches SmartRefreshLayoutAdapter except that it has
 * no accent-colour method.
 */
package com.quavadex.doll3.support.adapter;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class WhiteSmartRefreshLayoutAdapter extends AbsRefreshAdapter {
    private RefreshLayout refreshLayout;
    private final ClassicsHeader header;
    private final ClassicsFooter footer;

    public WhiteSmartRefreshLayoutAdapter(Context context, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // A plain ClassicsHeader is installed here, not WhiteClassicsHeader, and no colour is set
        // on it or the footer.
        header = new ClassicsHeader(context);
        footer = new ClassicsFooter(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
    }

    @Override
    public void refreshComplete() {
        // Call once the caller's refresh work ends so the header leaves its refreshing state.
        refreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreComplete() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void setRefreshListener(AbsRefreshListener listener) {
        // The refresh and load-more gestures are both sent to the one listener passed in, which
        // must be non-null when they fire.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
