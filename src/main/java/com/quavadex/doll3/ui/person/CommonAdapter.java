/*
 * Subclasses supply one layout id and setItemView. getView gets a recycled or new holder for that
 * layout, lets the subclass fill it with the item at that position, and returns the holder's root
 * view.
 */
package com.quavadex.doll3.ui.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的通用适配器：每一项用同一个布局，由子类填充
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list show
     * up only after another setData. Passing null clears the list.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an id does not stay with its item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId);
        setItemView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void setItemView(CommonViewHolder holder, T entity, int position);
}
