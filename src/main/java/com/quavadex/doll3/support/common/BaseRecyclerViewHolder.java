package com.quavadex.doll3.support.common;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's list item holder: the library holder plus image loading by URL.
 */
public class BaseRecyclerViewHolder extends BaseViewHolder {

    public BaseRecyclerViewHolder(View view) {
        super(view);
    }

    /**
     * Loads the image at url into the ImageView viewId.
     */
    public BaseRecyclerViewHolder setImage(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoaderManager.setImage(view, url);
        return this;
    }

    /**
     * Loads a doll picture at url into the ImageView viewId, with the doll placeholder meanwhile.
     */
    public BaseRecyclerViewHolder setImageWithDoll(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoaderManager.setImageWithDoll(view, url);
        return this;
    }
}
