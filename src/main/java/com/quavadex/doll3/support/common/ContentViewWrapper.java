/*
 * Inflates a shared root layout and places a caller-chosen layout inside its view_content
 * container; callers display the root returned by getView.
 */
package com.quavadex.doll3.support.common;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavadex.doll3.R;

/**
 * Description: 根布局添加指定布局Id<br/>
 */
public class ContentViewWrapper {

    private ViewGroup rootView;
    private ViewGroup contentView;

    public ContentViewWrapper(Context context, @LayoutRes int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_root, null, false);
        // With attachToRoot true, inflate returns the parent, so contentView holds the
        // view_content container, not the inflated layout's own root.
        contentView = (ViewGroup) inflater.inflate(layoutId, (ViewGroup) rootView.findViewById(R.id.view_content), true);

    }

    public View getView(){
        return rootView;
    }


}
