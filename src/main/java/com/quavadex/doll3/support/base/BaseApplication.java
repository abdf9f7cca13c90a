package com.quavadex.doll3.support.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavadex.doll3.BuildConfig;
import com.quavadex.doll3.support.common.AppFileMgr;
import com.quavadex.doll3.support.common.PrefMgr;
import com.quavadex.doll3.support.http.core.HeaderInterceptor;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.support.util.VersionUtil;
import com.quavadex.doll3.support.util.gson.GsonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app: it sets up the request headers, the routes, the WeChat API and the activity tracker,
 * and keeps the logged-in user, saved in PrefMgr under KEY_CURRENT_USER so it outlives the process.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static SPUtil spUtil;

    private ActivityLifecycle activityLifecycle;
    private IWXAPI weChatApi;
    private User currentUser;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static SPUtil getSpUtil() {
        return spUtil;
    }

    /**
     * dp in pixels of this screen.
     */
    public static int getDp(int dp) {
        return DensityUtil.dp2px(instance, dp);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        spUtil = new SPUtil(this);
        AppFileMgr.getInstance().initAppFileDir(this);
        // The server addresses (WebConfig) are read at the first request, not here.
        WebServerManager.init(new HeaderInterceptor(VersionUtil.getVersionName(this), BuildConfig.APPLICATION_ID, getChannel()));
        ARouter.init(this);
        // KeyboardUtils reads the screen through utilcode's application.
        Utils.init(this);
        weChatApi = WXAPIFactory.createWXAPI(this, BuildConfig.WX_ID);
        weChatApi.registerApp(BuildConfig.WX_ID);
        activityLifecycle = new ActivityLifecycle();
        registerActivityLifecycleCallbacks(activityLifecycle);
    }

    public ActivityLifecycle getActivityLifecycle() {
        return activityLifecycle;
    }

    public IWXAPI getWeChatApi() {
        return weChatApi;
    }

    /**
     * The build's channel, sent with every request.
     */
    public String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            String json = PrefMgr.getInstance(this).getString(PrefMgr.KEY_CURRENT_USER);
            if (json != null && !json.isEmpty()) {
                currentUser = GsonUtils.fromJson(json, User.class);
            }
        }
        return currentUser;
    }

    /**
     * Saves the user as the logged-in one; null logs out.
     */
    public void setCurrentUser(User user) {
        currentUser = user;
        if (user == null) {
            PrefMgr.getInstance(this).remove(PrefMgr.KEY_CURRENT_USER);
        } else {
            PrefMgr.getInstance(this).saveString(PrefMgr.KEY_CURRENT_USER, GsonUtils.toJson(user));
        }
    }

    /**
     * Logs the current user in to the chat service (NIM) with the account the server gave it:
     * accid and wyToken.
     */
    public void loginNetEase() {
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        LogUtil.print("云信账号：" + user.getAccid());
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getAccid(), user.getWyToken()));
    }
}
