/*
 * Web page screen that sets the background of both the web view and its container to color 0,
 * which is fully transparent.
 */
package com.quavadex.zhuawawa.ui.webpage;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quavadex.zhuawawa.support.utils.LogUtil;

public class TransparentWebPageActivity extends BaseWebPageActivity {

    @Override
    public void configWebView(RelativeLayout layoutContainer, WebView webView) {
        super.configWebView(layoutContainer, webView);
        LogUtil.print("设置WebView为透明");
        webView.setBackgroundColor(0);
        layoutContainer.setBackgroundColor(0);
    }
}
