/*
 * Lets callers drive a pull-to-refresh widget through one listener and two completion calls.
 */
package com.quavadex.doll3.support.adapter;

public abstract class AbsRefreshAdapter {
    public abstract void refreshComplete();

    public abstract void loadMoreComplete();

    public abstract void setRefreshListener(AbsRefreshListener listener);

    public interface AbsRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
