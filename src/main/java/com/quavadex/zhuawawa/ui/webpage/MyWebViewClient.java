package com.quavadex.zhuawawa.ui.webpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quavadex.zhuawawa.support.helper.ShareUtil;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.ui.account.delegate.RechargeDelegate;
import com.quavadex.zhuawawa.ui.profile.AddressAddActivity;
import com.tencent.tmgp.zhuawawa.TencentCallActivity;
import com.tencent.tmgp.zhuawawa.WBShareActivity;

import java.util.HashMap;

 class MyWebViewClient extends WebViewClient {
    private BaseWebPageActivity webPageActivity;
    private ProgressBar progressBar;

    public MyWebViewClient(BaseWebPageActivity webPageActivity, ProgressBar progressBar) {
        this.webPageActivity = webPageActivity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.print("url="+url);
        if (url.startsWith("cap://record_page_goback")) {
            webPageActivity.finish();
        } else if (url.startsWith("cap://record_page_addadress")) {
            Intent intent = new Intent(webPageActivity.getBaseActivity(), AddressAddActivity.class);
            intent.putExtra("FLAG", AddressAddActivity.Flag_ADD);
            // Started for a result with REQUEST_ADDRESS, so BaseWebPageActivity reloads the page
            // when the form returns OK.
            webPageActivity.startActivityForResult(intent, BaseWebPageActivity.REQUEST_ADDRESS);
        } else if (url.startsWith("cap://share_wx")) {
            // Each share branch logs InviteClickShare with a ShareWay code for its target, then
            // turns the link's value into a full invite url.
            HashMap<String, String> map = new HashMap<>();
            map.put("ShareWay","4");
            StatisticsHelper.onEvent("InviteClickShare",map);
            String link = getValue(url, "cap://share_wx");
            ShareUtil.performWeixin(link, "全民抓娃娃", "全民抓娃娃送你金币啦~~");
        } else if (url.startsWith("cap://share_pyq")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ShareWay","3");
            StatisticsHelper.onEvent("InviteClickShare",map);
            String link = getValue(url, "cap://share_pyq");
            ShareUtil.performPengyouQuan(link, "全民抓娃娃", "全民抓娃娃送你金币啦~~");
        } else if (url.startsWith("cap://share_qq_zone")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ShareWay","2");
            StatisticsHelper.onEvent("InviteClickShare",map);
            String link = getValue(url, "cap://share_qq_zone");
            shareToQQ(link);
        } else if (url.startsWith("cap://share_qq")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ShareWay","1");
            StatisticsHelper.onEvent("InviteClickShare",map);
            String link = getValue(url, "cap://share_qq");
            shareToQQ(link);
        } else if (url.startsWith("cap://share_wb")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ShareWay","5");
            StatisticsHelper.onEvent("InviteClickShare",map);
            String link = getValue(url, "cap://share_wb");
            Intent intent = new Intent(webPageActivity.getBaseActivity(), WBShareActivity.class);
            intent.putExtra("link", link);
            webPageActivity.startActivity(intent);
        } else if (url.startsWith("cap://go_pay")) {
            String pay = getValueByName(url, "pay");
            String type = getValueByName(url, "type");
            LogUtil.print(String.format("调用支付接口：金额=%s 类型=%s", pay, type));
            RechargeDelegate rechargeDelegate = new RechargeDelegate(webPageActivity);
            rechargeDelegate.doShowChargeWay(pay, type);
        } else {
            // Non-command urls load in place, keeping navigation inside this WebView.
            view.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.print("开始加载了："+url);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.print("结束加载了："+url);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hands the share to a separate activity as extras: a flag string, request type 1, a fixed
     * title and summary, the invite link and a logo image url.
     */
    private void shareToQQ(String link){
        Intent intent = new Intent(webPageActivity, TencentCallActivity.class);
        intent.putExtra("TencentCallActivity", "FLAG_SHARE_URL_QQ");
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "全民抓娃娃");
        params.putString("summary", "全民抓娃娃送你金币啦~~");
        params.putString("targetUrl", link);
        String url = "http://api.prizeapp.example/images/logo.png";
        params.putString("imageUrl", url);
        intent.putExtras(params);
        webPageActivity.startActivity(intent);
    }

    private String getValue(String url, String scheme) {
        return url.replace(scheme + "?value=", WebPageConfig.invitePrefix);
    }

    /**
     * Parses the url as a Uri and returns the decoded query parameter, or null when it is absent.
     */
    public static String getValueByName(String url, String name) {
        Uri uri = Uri.parse(url);
        String value = uri.getQueryParameter(name);
        return value;
    }

}
