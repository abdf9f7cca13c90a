/*
 * Hosts a WebView screen driven by intent extras. onCreate binds views, then init reads the url
 * and header flag, lets subclasses adjust the view through configWebView, and loads the page with
 * the current user's name and token as request headers. Page events go to MyWebChromeClient and
 * MyWebViewClient, which read the url back through getUrl and may open the address screen; an OK
 * result from that screen reloads the page. Back presses walk the page history before leaving, and
 * a payment success event closes the screen.
 */
package com.quavadex.zhuawawa.ui.webpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.base.EventEnum;
import com.quavadex.zhuawawa.support.base.EventWrapper;
import com.quavadex.zhuawawa.support.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseWebPageActivity extends BaseActivity {
    private String url;
    private boolean hasHeader = false;
    /**
     * Request code MyWebViewClient uses when opening the address screen; an OK result with it
     * triggers a reload.
     */
    public static final int REQUEST_ADDRESS = 13;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_web);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: initIntent fills url and hasHeader, which initView and initSetting then read.
     */
    public void init(){
        initIntent();
        initView();
        initSetting();
    }

    private void initIntent() {
        hasHeader = getIntent().getBooleanExtra("hasHeader", false);
        url = getIntent().getStringExtra("url");
        // A missing extra becomes an empty string, so callers such as MyWebChromeClient can call
        // string methods on getUrl without a null check.
        if (getUrl() == null) {
            url = "";
        }
    }

    private void initView() {
        configWebView(layoutContainer, webView);
        if (hasHeader) {
            header.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> BaseWebPageActivity.this.finish());
        }
    }

    /**
     * Empty hook called from initView before the page loads; subclasses override it to restyle the
     * container or the web view.
     */
    public void configWebView(RelativeLayout layoutContainer, WebView webView){

    }

    private void initSetting() {
        Map<String,String>map=new HashMap<>();
        // Each call builds fresh headers from the current user, so a reload after onActivityResult
        // sends that user's latest name and token.
        map.put("User-Agent", BaseApplication.getInstance().getCurrentUser().getUsername());
        map.put("Authorizationt",BaseApplication.getInstance().getCurrentUser().getToken());
        webView.loadUrl(getUrl(),map);
        LogUtil.print(map.keySet().toString());
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(BaseApplication.getInstance().getCurrentUser().getUsername());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Both clients get this activity and the progress bar, so they can show loading state and
        // act on custom links.
        webView.setWebChromeClient(new MyWebChromeClient(this, progressBar));
        webView.setWebViewClient(new MyWebViewClient(this, progressBar));
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back moves through the page history while there is one; only after that does the default
        // key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        // Teardown clears the content and history and detaches the view from its parent before
        // destroying it. It then nulls the field, so the check skips a second pass.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_ADDRESS:{
                    // Reloads the page after the address screen reports success, re-sending
                    // headers and re-creating both clients.
                    initSetting();
                    break;
                }
            }
        }
    }

    public String getUrl() {
        return url;
    }




    @Override
    public void onMessageEvent(@NonNull EventWrapper event) {
        super.onMessageEvent(event);
        // A payment success event posted elsewhere closes this page.
        if (event.getEventEnum()== EventEnum.PAY_SUCCESS){
            LogUtil.print("接受支付成功的消息：");
            finish();
        }
    }

}
