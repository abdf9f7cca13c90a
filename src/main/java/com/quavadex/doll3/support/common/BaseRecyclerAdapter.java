package com.quavadex.doll3.support.common;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The app's list adapter: one item layout, items bound in convert through a BaseRecyclerViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseRecyclerViewHolder> {

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected abstract void convert(BaseRecyclerViewHolder helper, T item);

    @Override
    protected BaseRecyclerViewHolder createBaseViewHolder(View view) {
        return new BaseRecyclerViewHolder(view);
    }
}
