/*
 * Displays one image page: newInstance stores the URL in the fragment's arguments, and initData
 * later reads it back, looks up the zoom view inside rootView and lets Glide load the URL into it.
 */
package com.quavadex.zhuawawa.support.imagegalley;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseFragment;

public class ImageLoadFragment extends BaseFragment {

    /**
     * Passing the URL through arguments keeps it available when the framework recreates the
     * fragment.
     */
    public static ImageLoadFragment newInstance(String url) {
        ImageLoadFragment f = new ImageLoadFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    private ZoomImageView imageView;
    private ProgressBar loadingBar;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The "url" key must match the one written in newInstance.
        String url = getArguments().getString("url");
        imageView = (ZoomImageView) rootView.findViewById(R.id.zoom_image_view);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.image_loading_ProgressBar);

        Glide.with(getActivity()).load(url).into(imageView);
    }

    @Override
    public int setFragmentLayoutID() {
        return R.layout.fragment_zoom_image_view;
    }
}
