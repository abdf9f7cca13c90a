/*
 * Same web page fragment as WebPageFragment but with the activity_web_radius layout, created
 * through its own factory with the same argument bundle.
 */
package com.quavadex.doll3.ui.webpage;

import android.os.Bundle;

public class RadiusWebPageFragment extends WebPageFragment {

    public static RadiusWebPageFragment newInstance(String url, boolean hasHeader, boolean isNeedRefresh, boolean canGotoNext) {
        Bundle args = new Bundle();
        RadiusWebPageFragment fragment = new RadiusWebPageFragment();
        // The url and hasHeader keys match the intent extras that WebPageActivity reads.
        args.putString("url", url);
        args.putBoolean("hasHeader", hasHeader);
        args.putBoolean("isNeedRefresh", isNeedRefresh);
        args.putBoolean("canGotoNext", canGotoNext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int createLayoutId() {
        return com.quavadex.doll3.R.layout.activity_web_radius;
    }
}
