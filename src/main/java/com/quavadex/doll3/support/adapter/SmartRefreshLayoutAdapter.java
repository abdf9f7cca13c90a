/*
 * Adapts a SmartRefreshLayout to AbsRefreshAdapter. The constructor turns on both refresh and
 * load-more and installs classic header and footer views. setRefreshListener sends the layout's
 * pull and load callbacks to a single AbsRefreshListener. The two complete methods end the
 * matching animation once the caller's work is done.
 */
package com.quavadex.doll3.support.adapter;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayoutAdapter extends AbsRefreshAdapter {
    private RefreshLayout refreshLayout;
    private final ClassicsHeader header;
    private final ClassicsFooter footer;

    public SmartRefreshLayoutAdapter(Context context, RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        header = new ClassicsHeader(context);
        footer = new ClassicsFooter(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        // Load-more stays available even when the list is too short to fill the screen, so an
        // empty or short page can still ask for more.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
    }

    /**
     * Sets the header and footer accent colour to opaque white; in 0xAARRGGBB form, alpha and all
     * three channels are FF.
     */
    public void setRedMode() {
        header.setAccentColor(0xFFFFFFFF);
        footer.setAccentColor(0xFFFFFFFF);
    }

    @Override
    public void refreshComplete() {
        // Must be called after the owner's onRefresh work ends, or the header stays in its
        // refreshing state.
        refreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreComplete() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void setRefreshListener(AbsRefreshListener listener) {
        // Both layout callbacks go to the same listener, captured here; it must be non-null by the
        // time a gesture fires.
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
