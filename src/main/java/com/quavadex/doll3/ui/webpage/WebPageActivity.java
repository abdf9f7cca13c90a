/*
 * Hosts a WebPageFragment in fl_container and is reached through the "/app/web" route. Before
 * loading it, the window is made translucent and hardware-accelerated for web content.
 */
package com.quavadex.doll3.ui.webpage;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;

@Route(path = "/app/web")
public class WebPageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // translucent window with hardware acceleration for web content
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // The level is parsed from the string form of the SDK version;
            // FLAG_HARDWARE_ACCELERATED exists from API level 11.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            // ignored: keep default window flags
        }

        setContentView(R.layout.activity_main);
        WebPageFragment webPageFragment = findFragment(WebPageFragment.class);
        // A new fragment is created and loaded only when findFragment returns none; hasHeader
        // defaults to true when the intent lacks that extra, and url is null when it is missing.
        if (webPageFragment == null) {
            webPageFragment = WebPageFragment.newInstance(getIntent().getStringExtra("url"), getIntent().getBooleanExtra("hasHeader", true));
            loadRootFragment(R.id.fl_container, webPageFragment);
        }
    }
}
