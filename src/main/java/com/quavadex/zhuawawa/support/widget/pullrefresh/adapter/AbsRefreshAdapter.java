/*
 * Gives callers one contract over different pull-to-refresh widgets: register an
 * AbsRefreshListener, then call refreshComplete or loadMoreComplete when each triggered load ends.
 */
package com.quavadex.zhuawawa.support.widget.pullrefresh.adapter;

public abstract class AbsRefreshAdapter {

    /**
     * 刷新加载完成
     */
    public abstract void refreshComplete();

    /**
     * 加载更多加载完成
     */
    public abstract void loadMoreComplete();

    public abstract void setRefreshListener(AbsRefreshListener listener);

    public interface AbsRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
