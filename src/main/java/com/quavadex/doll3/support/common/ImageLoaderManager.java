/*
 * Wraps Glide so that views load remote images with the same settings. Each request is bound to
 * the application instance rather than to an activity and skips Glide's crossfade through
 * dontAnimate. The banner, doll and avatar helpers differ only in the placeholder drawable they
 * pass to setImageWithPlaceHolder.
 */
package com.quavadex.doll3.support.common;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;

public class ImageLoaderManager {

    public static void setImageWithPlaceHolder(ImageView view, String url, @DrawableRes int resId) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .dontAnimate()
                .placeholder(resId)
                .into(view);
    }

    /**
     * Same request as setImageWithPlaceHolder, but no placeholder drawable is set.
     */
    public static void setImage(ImageView view, String url) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .dontAnimate()
                .into(view);
    }

    public static void setImageWithBanner(ImageView view, String url) {
        setImageWithPlaceHolder(view, url, R.drawable.homepage_content_palceholder_banner);
    }

    public static void setImageWithDoll(ImageView view, String url) {
        setImageWithPlaceHolder(view, url, R.drawable.homepage_content_palceholder_room);
    }

    public static void setImageWithAvatar(ImageView view, String url) {
        setImageWithPlaceHolder(view, url, R.drawable.homepage_content_palceholder_head);
    }
}
