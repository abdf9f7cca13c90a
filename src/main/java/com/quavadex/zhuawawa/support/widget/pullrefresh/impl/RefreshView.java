/*
 * Header used by PullRefreshLayoutAdapter, mirroring the footer. It inflates layout_header and
 * sets its text to "pull down to refresh", "release to refresh", "refreshing" or "refresh
 * complete" as the pull state moves.
 */
package com.quavadex.zhuawawa.support.widget.pullrefresh.impl;

import android.content.Context;
import android.widget.TextView;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.pullrefresh.core.PullRefreshView;

public class RefreshView extends PullRefreshView {
    private TextView tv;

    public RefreshView(Context context) {
        super(context);
    }

    @Override
    protected int createContentView() {
        return R.layout.layout_header;
    }

    @Override
    protected void initView() {
        tv = (TextView) findViewById(R.id.tv);
    }

    @Override
    public void onPullChange(float cuPercent) {

    }

    @Override
    public void onPullReset() {
        tv.setText("下拉刷新");
    }

    @Override
    public void onPullHoldTrigger() {
        tv.setText("释放刷新");
    }

    /**
     * Dropping back below the trigger point restores the same prompt as a reset.
     */
    @Override
    public void onPullHoldUnTrigger() {
        tv.setText("下拉刷新");
    }

    @Override
    public void onPullHolding() {
        tv.setText("正在刷新");
    }

    @Override
    public void onPullFinish() {
        tv.setText("刷新完成");
    }
}
