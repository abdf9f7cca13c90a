/*
 * Feeds page loading progress to the hosting activity's progress bar. Once a page reaches full
 * progress, it runs page scripts for the invite code screen.
 */
package com.quavadex.zhuawawa.ui.webpage;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.utils.LogUtil;

import java.text.MessageFormat;

class MyWebChromeClient extends WebChromeClient {
    private BaseWebPageActivity webPageActivity;
    private ProgressBar progressBar;

    public MyWebChromeClient(BaseWebPageActivity webPageActivity, ProgressBar progressBar) {
        this.webPageActivity = webPageActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtil.print("获取网站标题："+title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.print("加载进度："+newProgress+"%");
        progressBar.setProgress(newProgress);
        // Only when loading completes and the activity's url ends with the appCode path does it
        // call the page's getCode with the username. It then calls shareApp with whether two share
        // apps are installed, passing false as the third flag.
        if (newProgress>=100){
            String progress = newProgress + "%";
            LogUtil.print("加载进度完成："+progress);
            if (webPageActivity.getUrl().endsWith("/html/appCode")) {
                view.loadUrl("javascript:getCode("+ BaseApplication.getInstance().getCurrentUser().getUsername()+")");
                boolean hasQQ = CommonHelper.isPkgInstalled(webPageActivity.getBaseActivity(), "com.tencent.mobileqq");
                boolean hasWeiXin = CommonHelper.isPkgInstalled(webPageActivity.getBaseActivity(), "com.tencent.mm");
                CommonHelper.isPkgInstalled(webPageActivity.getBaseActivity(), "com.sina.weibo");
                // MessageFormat renders the booleans as words, e.g. shareApp(true,false,false).
                view.loadUrl(MessageFormat.format("javascript:shareApp({0},{1},{2})", hasQQ, hasWeiXin, false));
            }
        }
    }
}
