package com.quavadex.doll3.ui.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.PrefMgr;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.util.VersionUtil;
import com.quavadex.doll3.support.x5.X5WebView;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.person.UpdateAddressFragment;
import com.quavadex.doll3.ui.video.RechargeDelegate;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebPageFragment extends BaseViewFragment {

    /**
     * Container for the web view; the web view itself is not in the layout but is created in code
     * and added here.
     */
    @BindView(R.id.web_layout)
    FrameLayout web;

    /**
     * Created in onLazyInitView and destroyed and set to null in onDestroy, so methods that use it
     * must run in between.
     */
    X5WebView webView;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * Share description built in onAttach from the user's nickname plus a fixed invitation phrase;
     * the share_wx, share_pyq and QQ actions pass it as the text.
     */
    public String text = "";
    private String url;

    //是否显示header
    private boolean hasHeader = true;
    private boolean isNeedRefresh = false;//是否重新加载
    /**
     * When true, shouldOverrideUrlLoading passes every remaining non-cap link to
     * CommonHelper.gotoLink instead of loading it here.
     */
    private boolean canGotoNext = false;//是否可以跳转到其他页面

    /**
     * Default options are a visible header, no reload when shown again, and links kept inside this
     * page.
     */
    public static WebPageFragment newInstance(String url) {
        return newInstance(url, true);
    }

    public static WebPageFragment newInstance(String url, boolean hasHeader) {
        return newInstance(url, hasHeader, false);
    }

    public static WebPageFragment newInstance(String url, boolean hasHeader, boolean isNeedRefresh) {
        return newInstance(url, hasHeader, isNeedRefresh, false);
    }

    /**
     * Options go into the argument Bundle rather than fields so they survive fragment re-creation;
     * onAttach reads them back with the same keys.
     */
    public static WebPageFragment newInstance(String url, boolean hasHeader, boolean isNeedRefresh, boolean canGotoNext) {
        Bundle args = new Bundle();
        WebPageFragment fragment = new WebPageFragment();
        args.putString("url", url);
        args.putBoolean("hasHeader", hasHeader);
        args.putBoolean("isNeedRefresh", isNeedRefresh);
        args.putBoolean("canGotoNext", canGotoNext);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // A missing url becomes an empty string, whose host is null, so isSameHost then returns
        // false for every link.
        url = arguments.getString("url", "");
        hasHeader = arguments.getBoolean("hasHeader", true);
        isNeedRefresh = arguments.getBoolean("isNeedRefresh", false);
        canGotoNext = arguments.getBoolean("canGotoNext", false);
        LogUtil.print("打开网页： " + url);
        User currentUser = BaseApplication.getInstance().getCurrentUser();
        // With no logged-in user the nickname part is empty, so the text is just the fixed phrase.
        text = (currentUser == null ? "" : currentUser.getNickname()) + "送你金币，邀你一起来抓娃娃";

    }

    /**
     * Set only once onLazyInitView has created the web view, so onSupportVisible cannot call
     * refresh before webView exists.
     */
    boolean isSecondOpen = false;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isSecondOpen && isNeedRefresh) {
            refresh();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        isSecondOpen = true;
        // Built with the activity as context and stretched to fill the container.
        webView = new X5WebView(getBaseActivity(), null);
        web.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        if (hasHeader) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

        // The header back button uses the same logic as the system back key.
        back.setOnClickListener(v -> {
            back();
        });
        close.setOnClickListener(v -> {
            close();
        });

        refresh.setOnClickListener(v -> {
            refresh();
        });

        initWebSetting();
    }

    /**
     * Steps back through web history first; once there is none, either hands off to gotoNext or
     * finishes the activity. Returning true always consumes the back press.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (BaseApplication.getInstance().getActivityLifecycle().isGotoNext()) {
            gotoNext();
        } else {
            getBaseActivity().finish();
        }
        return true;
    }

    /**
     * Goes home only if the user has a non-empty username and the "hasDeviceId" preference is
     * true; otherwise it opens login. The web server's credentials are refreshed with the user's
     * username and token before the main screen opens.
     */
    private void gotoNext() {
        User currentUser = BaseApplication.getInstance().getCurrentUser();
        if (currentUser == null || ObjectUtils.isEmpty(currentUser.getUsername())) {
            gotoLogin();
            return;
        }

        Boolean value = new SPUtil(getBaseActivity()).getValue("hasDeviceId", false);
        if (!value) {
            gotoLogin();
            return;
        }

        WebServerManager.refresh(currentUser.getUsername(), currentUser.getToken());
        gotoHome();
    }

    /**
     * Finishing the host activity keeps this page from staying below the new screen.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getBaseActivity(), MainLoginActivity.class);
        getBaseActivity().startActivity(intent);
        getBaseActivity().finish();
    }

    private void gotoHome() {
        Intent intent = new Intent(getBaseActivity(), MainActivity.class);
        getBaseActivity().startActivity(intent);
        getBaseActivity().finish();
    }

    public void back() {
        onBackPressedSupport();
    }

    /**
     * The loading dialog shown here is cancelled in onPageFinished.
     */
    public void refresh() {
        webView.reload();
        getBaseActivity().getLoadingDialog().show();
    }

    public void close() {
        getBaseActivity().finish();
    }

    /**
     * Shows the loading dialog before the first load; onPageFinished cancels it.
     */
    private void initWebSetting() {
        getBaseActivity().getLoadingDialog().show();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                LogUtil.print("获取网页标题：" + s);
                // Empty titles and titles with a dot are skipped and the header keeps its old
                // text; for example "Rules" is shown but "index.html" is ignored.
                if (ObjectUtils.isEmpty(s) || s.contains(".")) {
                    return;
                }
                titleView.setText(s);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.print("重定向url:" + url);
                User currentUser = BaseApplication.getInstance().getCurrentUser();
                String currentPage = webView.getUrl();
                // cap actions run only when the page currently shown is on the same host as the
                // starting url; otherwise they are silently swallowed.
                if (url.startsWith("cap://") && (currentPage == null || !isSameHost(currentPage))) {
                    return true;
                }
                if (url.startsWith("cap://record_page_login")) {
                    //退出登录
                    if (currentUser != null && currentUser.getSource() == 3) {
                        Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getInstance()).logout(BaseApplication.getInstance());
                    }

                    // Clears both the stored and the in-memory user before opening login, then
                    // finishes all other activities so none keeps the old session.
                    PrefMgr.getInstance(BaseApplication.getInstance()).remove("KEY_CURRENT_USER");
                    BaseApplication.getInstance().setCurrentUser(null);

                    ARouter.getInstance()
                            .build("/app/login")
                            .navigation();

                    BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    return true;
                }

                if (url.startsWith("cap://record_page_goback")) {
                    WebPageFragment.this.back();
                    return true;
                }

                if (url.startsWith("cap://record_page_addadress")) {
                    UpdateAddressFragment popupAddressFragment = new UpdateAddressFragment();
                    // Request code 19 is matched in onFragmentResult, which reloads the page after
                    // an address is saved.
                    WebPageFragment.this.startForResult(popupAddressFragment, 19);
                    return true;
                }

                if (url.startsWith("cap://share_common_url")) {
                    // Reads the parameters from the cap URL, decodes the link with convertUrl, and
                    // shares to "wx" or "pyq"; any other way only consumes the link.
                    String way = ShareHelper.getValueByName(url, "way");
                    String link = ShareHelper.getValueByName(url, "link");
                    String title = ShareHelper.getValueByName(url, "title");
                    String desc = ShareHelper.getValueByName(url, "desc");

                    String convertUrl = convertUrl(link);
                    if(way.equals("wx")){
                        ShareUtil.performWeixin(convertUrl, title, desc);
                    }else if(way.equals("pyq")){
                        ShareUtil.performPengyouQuan(convertUrl, title, desc);
                    }
                    return true;
                }

                if (url.startsWith("cap://share_img")) {
                    //获取从h5获取的参数
                    String way = ShareHelper.getValueByName(url, "way");
                    String img = ShareHelper.getValueByName(url, "img");

                    //开启子线程下载图片
                    Observable.just(img).subscribeOn(Schedulers.io())
                            .map(new Function<String, Bitmap>() {
                                @Override
                                public Bitmap apply(String imgUrl) throws Exception {
                                    return ShareHelper.loadBitmap(imgUrl);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(new ProgressTransformer<>(getBaseActivity().getLoadingDialog()))
                            .subscribe(new BaseObserver<Bitmap>() {
                                @Override
                                public void onNext(Bitmap bitmap) {
                                    // A way value not listed here drops the bitmap without
                                    // sharing.
                                    switch (way) {
                                        case "qq":
                                            ShareHelper.shareToQQ(getBaseActivity(), bitmap);
                                            break;
                                        case "wx":
                                            ShareHelper.share2Wx(true, bitmap);
                                            break;
                                        case "pyq":
                                            ShareHelper.share2Wx(false, bitmap);
                                            break;
                                        case "qq_zone":
                                            ShareHelper.shareToQzone(getBaseActivity(), bitmap);
                                            break;
                                    }
                                }
                            });

                    return true;
                }

                if (url.startsWith("cap://share_wx")) {
                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("ShareWay", "4");
                    //开启微信分享
                    ShareUtil.performWeixin(ShareHelper.getValue(url, "cap://share_wx"), "全民抓娃娃", text);
                    return true;
                }

                if (url.startsWith("cap://share_pyq")) {
                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("ShareWay", "3");

                    ShareUtil.performPengyouQuan(ShareHelper.getValue(url, "cap://share_pyq"), "全民抓娃娃", text);
                    return true;
                }

                if (url.startsWith("cap://share_qq_zone")) {

                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("ShareWay", "2");
                    // The part of the URL after the prefix is passed on as the file path.
                    String filePath = ShareHelper.getValue(url, "cap://share_qq_zone");

                    ShareHelper.shareToQQ(getBaseActivity(), filePath, text);
                    return true;
                }

                if (url.startsWith("cap://share_qq")) {

                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("ShareWay", "1");
                    String filePath = ShareHelper.getValue(url, "cap://share_qq");
                    ShareHelper.shareToQQ(getBaseActivity(), filePath, text);

                    return true;
                }

                // Amount, type and way come from the link's parameters; success is reported back
                // through the PAY_SUCCESS event handled in onMessageEvent.
                if (url.startsWith("cap://go_pay")) {
                    String pay = ShareHelper.getValueByName(url, "pay");
                    String type = ShareHelper.getValueByName(url, "type");
                    String payWay = ShareHelper.getValueByName(url, "way");

                    LogUtil.print(String.format("调用支付接口：金额=%s 类型=%s", pay, type));
                    RechargeDelegate rechargeDelegate = new RechargeDelegate(getBaseActivity());
                    rechargeDelegate.doCharge(pay, type, payWay, "");
                    return true;
                }

                if (canGotoNext) {
                    CommonHelper.gotoLink(url);
                    return true;
                }

                // Pages on another host load without the username and token headers, so those
                // headers go only to the starting host.
                if (!isSameHost(url)) {
                    webView.loadUrl(url);
                    return true;
                }

                // Same-host pages load again with the user's username and token, since headers set
                // on a request do not carry over to later navigations.
                Map<String, String> extraHeaders = new HashMap<>();
                if (currentUser != null) {
                    extraHeaders.put("User-Agent", currentUser.getUsername());
                    extraHeaders.put("Authorizationt", currentUser.getToken());
                }

                webView.loadUrl(url, extraHeaders);
                return true;
            }

            /**
             * 转换url
             */
            private String convertUrl(String url) {
                String replace = url.replace("wenhao", "?");
                replace = replace.replace("denghao", "=");
                return replace;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Ends the dialog shown by initWebSetting, refresh, or the image share.
                WebPageFragment.this.getBaseActivity().getLoadingDialog().cancel();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //使用宽视口
        settings.setUseWideViewPort(true);
        //不支持多窗口
        settings.setSupportMultipleWindows(false);

        /**
         * 用户获取地理位置
         */
        settings.setGeolocationEnabled(true);
        // Cache, database and geolocation data go into app-private directories.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getBaseActivity().getDir("appcache", Context.MODE_PRIVATE)
                .getPath());
        settings.setDatabasePath(getBaseActivity().getDir("databases", Context.MODE_PRIVATE)
                .getPath());
        settings.setGeolocationDatabasePath(getBaseActivity().getDir("geolocation", 0)
                .getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        settings.setAppCacheEnabled(true);//设置应用程序的缓存,启用应用缓存
        settings.setDomStorageEnabled(true);//设置是否启用了DOM存储API
        settings.setJavaScriptEnabled(true);//设置WebView启用JavaScript执行

        // Headers for the first load are added only for a logged-in user, and that user's username
        // also replaces the whole user-agent string.
        HashMap<String, String> header = new HashMap<>();
        User currentUser = BaseApplication.getInstance().getCurrentUser();

        if(currentUser!=null){
            String username = currentUser.getUsername();
            String token = currentUser.getToken();

            header.put("User-Agent", username);
            header.put("Authorizationt", token);

            header.put("os", "1");//1 android
            header.put("version", VersionUtil.getVersionName(BaseApplication.getInstance()));
            settings.setUserAgentString(username);
        }

        // Loads only after the clients and settings are in place, so the first page already goes
        // through them.
        webView.loadUrl(url, header);
        // Creates the cookie sync manager before syncing.
        CookieSyncManager.createInstance(getBaseActivity());
        CookieSyncManager.getInstance().sync();//同步cookie
    }


    private boolean isSameHost(String target) {
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    @Override
    public void onDestroy() {
        // The page is blanked and its history cleared before the view is detached and destroyed;
        // setting the field to null lets this block run only once.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            web.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads only when the address screen started with request code 19 returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 19) {
                webView.reload();
            }
        }
    }

    @Override
    public int createLayoutId() {
        return R.layout.activity_web;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onMessageEvent(EventWrapper eventWrapper) {
        // After a successful payment, shows a toast and closes the host activity.
        if (eventWrapper.getEventEnum() == EventEnum.PAY_SUCCESS) {
            LogUtil.print("接受支付成功的消息：");
            ToastHelper.toast("支付成功，请到账户页查看");
            close();
        }
    }
}
