/*
 * Wraps a PullRefreshLayout so that it meets the AbsRefreshAdapter contract. The constructor
 * configures the layout at once: it turns on both pull directions and installs RefreshView as the
 * header and LoadMoreView as the footer. The completion calls and the listener are then passed
 * straight through to the layout.
 */
package com.quavadex.zhuawawa.support.widget.pullrefresh.adapter;

import android.content.Context;

import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.widget.pullrefresh.core.PullRefreshLayout;
import com.quavadex.zhuawawa.support.widget.pullrefresh.impl.LoadMoreView;
import com.quavadex.zhuawawa.support.widget.pullrefresh.impl.RefreshView;

public class PullRefreshLayoutAdapter extends AbsRefreshAdapter {
    private PullRefreshLayout layout;

    public PullRefreshLayoutAdapter(PullRefreshLayout layout) {
        this.layout = layout;
        init();
    }

    /**
     * This method is public, so calling it again installs a fresh header and footer built from the
     * layout's own context.
     */
    public void init() {
        LogUtil.print("配置PullRefreshLayout");
        Context context = layout.getContext();
        layout.setRefreshEnable(true);
        layout.setLoadMoreEnable(true);
        layout.setHeaderView(new RefreshView(context));
        layout.setFooterView(new LoadMoreView(context));
        layout.setDragDampingRatio(0.6f);
    }

    @Override
    public void refreshComplete() {
        layout.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        layout.loadMoreComplete();
    }

    @Override
    public void setRefreshListener(final AbsRefreshListener listener) {
        // Maps the layout's onLoading callback onto the contract's onLoadMore. The listener is not
        // null-checked, so a null listener only fails once the layout fires a callback.
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoading() {
                listener.onLoadMore();
            }
        });
    }

    private void initConfig() {

    }
}
