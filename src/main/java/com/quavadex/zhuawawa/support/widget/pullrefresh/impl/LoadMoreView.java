/*
 * Footer used by PullRefreshLayoutAdapter. It inflates layout_footer and switches its single text
 * between "pull up to load more", "release to load", "loading" and "load complete" as the pull
 * state changes.
 */
package com.quavadex.zhuawawa.support.widget.pullrefresh.impl;

import android.content.Context;
import android.widget.TextView;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.pullrefresh.core.PullRefreshView;

public class LoadMoreView extends PullRefreshView {
    private TextView tv;

    public LoadMoreView(Context context) {
        super(context);
        // tv stays null until initView runs, and every state callback below writes to it.
        initView();
    }

    @Override
    protected int createContentView() {
        return R.layout.layout_footer;
    }

    @Override
    protected void initView() {
        tv = (TextView) findViewById(R.id.tv);
    }

    /**
     * Pull progress is ignored; the text changes only on the discrete state callbacks.
     */
    @Override
    public void onPullChange(float cuPercent) {

    }

    @Override
    public void onPullReset() {
        tv.setText("上拉加载更多");
    }

    @Override
    public void onPullHoldTrigger() {
        tv.setText("释放加载");
    }

    @Override
    public void onPullHoldUnTrigger() {
        tv.setText("上拉加载更多");
    }

    @Override
    public void onPullHolding() {
        tv.setText("正在加载");
    }

    @Override
    public void onPullFinish() {
        tv.setText("加载完成");
    }
}
