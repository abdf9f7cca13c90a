// Stand-in for Tencent X5 TBS WebChromeClient (not served): progress and title callbacks, fed by Android's WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
