package com.quavadex.doll3.support.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.http.entity.BannerEntity;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws a banner page with Glide. An item is a BannerEntity (its image path is shown), an image
 * URL, or a drawable resource id.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (path instanceof Integer) {
            Glide.with(context.getApplicationContext())
                    .load((Integer) path)
                    .dontAnimate()
                    .into(imageView);
            return;
        }
        String url = path instanceof BannerEntity ? ((BannerEntity) path).getImagePath() : String.valueOf(path);
        Glide.with(context.getApplicationContext())
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.homepage_content_palceholder_banner)
                .into(imageView);
    }
}
