/*
 * Receives WeChat SDK callbacks for this app. A successful authorization response starts a chain:
 * its code is exchanged for an access token, the token fetches the WeChat profile, and, when the
 * request's state equals TYPE_LOGIN, the profile is sent to the app's server to log in. A
 * successful share response only records a statistics event. Each network step runs on an IO
 * thread, delivers on the main thread, is bound to the activity lifecycle, and starts the next
 * step only from its own callback, with the profile held in wxUser between the last two steps.
 */
package com.tencent.tmgp.zhuawawa.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.StatisticsHelper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebHelper;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.threelogin.temp.WXAccessToken;
import com.quavadex.doll3.support.threelogin.temp.WXUserInfo;
import com.quavadex.doll3.ui.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Compared with the state string of the authorization response, which is passed down as type;
     * only this value leads to a server login.
     */
    public static final String TYPE_LOGIN = "TYPE_LOGIN";
    /**
     * Set in getWXUserInfo's onNext and read by doLoginWX, so it is null until a profile has been
     * fetched.
     */
    private WXUserInfo wxUser;

    /**
     * 微信开放平台的授权接口
     */
    public interface TencentInterface {
        /**
         * Exchanges the one-time authorization code for an access token and openid.
         */
        @GET("sns/oauth2/access_token")
        Observable<WXAccessToken> getWXAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

        /**
         * Fetches the profile for the openid using the token returned by the endpoint above.
         */
        @GET("sns/userinfo")
        Observable<WXUserInfo> getWXUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);
    }

    /**
     * 微信接口地址；本机可用 doll3.wechat 设置指向别处
     */
    private static TencentInterface getTencentService() {
        return WebHelper.createService(System.getProperty("doll3.wechat", "https://api.weixin.qq.com/"), TencentInterface.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API parses the intent that launched this activity and reports the result to
        // onReq or onResp on this instance.
        BaseApplication.getInstance().getWeChatApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; a reused instance must pass it to
        // handleIntent again, because onCreate does not run.
        setIntent(intent);
        BaseApplication.getInstance().getWeChatApi().handleIntent(intent,this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // An ERR_OK response of any type other than auth or share hits neither branch below and
        // leaves the activity open; every error code closes it.
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
            case -2:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if(baseResp instanceof SendAuth.Resp){
                    SendAuth.Resp resp = (SendAuth.Resp)baseResp;
                    String code = resp.code;
                    // The state is the value attached when the auth request was sent, and it
                    // decides below whether a login follows.
                    getWXAccessToken(code, resp.state);
                }else if (baseResp instanceof SendMessageToWX.Resp) {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("ShareWay", "4");
                    StatisticsHelper.onEvent("ShareSuccess",map);
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void getWXAccessToken(String code, final String type) {
        // Sends the app credentials, the code and grant_type authorization_code; the token's
        // access_token and openid feed the profile request.
        getTencentService()
                .getWXAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WXAccessToken>bindToLifecycle())
                .subscribe(new BaseObserver<WXAccessToken>() {
            @Override
            public void onNext(WXAccessToken token) {
                // A null token ends the chain here without closing the activity.
                if(token != null){
                    getWXUserInfo(token.access_token,token.openid,type);
                }
            }
        });
    }


    private void getWXUserInfo(final String token, final String openid, final String type){
        getTencentService()
                .getWXUserInfo(token, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WXUserInfo>bindToLifecycle())
                .subscribe(new BaseObserver<WXUserInfo>() {
            @Override
            public void onNext(WXUserInfo userInfo) {
                wxUser = userInfo;
                // The token and openid are copied onto the profile because doLoginWX reads every
                // field it sends from wxUser.
                wxUser.accessToken = token;
                wxUser.openid = openid;
                // With any other type, the fetched profile is stored and nothing more happens.
                if(type.equals(TYPE_LOGIN)){
                    doLoginWX();
                }
            }
        });
    }


    private void doLoginWX(){
        // Sends a device ID from CommonHelper together with the profile fields and the WeChat
        // access token to the app's server.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .weixinLogin(CommonHelper.getUniquePsuedoID(), wxUser.openid, wxUser.nickname, wxUser.sex, wxUser.province,
                        wxUser.city, wxUser.country, wxUser.headimgurl, wxUser.unionid, wxUser.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseWebObserver<BaseResponse<User>>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        BaseApplication.getSpUtil().putValue("hasDeviceId",true);
                        StatisticsHelper.onEvent("CompleteWXLogin");
                        User user = response.getData();
                        // The returned user becomes the current user, and its username and token
                        // are passed to WebServerManager.refresh before the NetEase login runs.
                        BaseApplication.getInstance().setCurrentUser(user);
                        WebServerManager.refresh(user.getUsername(), user.getToken());
                        BaseApplication.getInstance().loginNetEase();
                        Intent intent = new Intent(WXEntryActivity.this,MainActivity.class);
                        // Opens MainActivity, then closes this activity and the other activities
                        // tracked by the lifecycle helper.
                        startActivity(intent);
                        finish();
                        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // After the base failure handling, this activity closes so the user
                        // returns to the screen that started the login.
                        super.onFailure(e);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
