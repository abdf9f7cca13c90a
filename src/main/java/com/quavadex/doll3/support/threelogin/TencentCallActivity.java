/*
 * Runs one QQ SDK operation picked by an intent extra keyed with this class's simple name: QQ
 * login, or sharing an image or URL to QQ, then closes. Login takes three asynchronous steps: the
 * SDK login result gives an openid and token, these are stored on the Tencent instance, and the
 * user-profile request they authorize returns a profile that goes to the login endpoint. Share paths hand one listener to the SDK
 * and delete the temporary image on success, cancel or error. onActivityResult sends the SDK's
 * returned intent to the login or share listener according to the flag read in onCreate.
 */
package com.quavadex.doll3.support.threelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.StatisticsHelper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.threelogin.temp.QQUserInfo;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.main.MainActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class TencentCallActivity extends BaseActivity{

    /**
     * Operation picked in onCreate; onActivityResult reads it again to choose which listener gets
     * the SDK result.
     */
    private String flag;

    /**
     * Values for the extra keyed by this class's simple name; for example, that extra set to
     * FLAG_LOGIN starts the login flow.
     */
    public static final String FLAG_LOGIN = "FLAG_LOGIN";
    public static final String FLAG_SHARE_IMAGE_2_QQ = "FLAG_SHARE_IMAGE_2_QQ";
    public static final String FLAG_SHARE_IMAGE_2_QZONE = "FLAG_SHARE_IMAGE_2_QZONE";
    public static final String FLAG_SHARE_URL_QQ = "FLAG_SHARE_URL_QQ";

    private Gson gson;
    /**
     * Set from the user-info response before doLoginQQ runs, which reads its fields as request
     * parameters.
     */
    private QQUserInfo qqUserInfo;
    /**
     * After login this instance holds the openid and access token that UserInfo uses to authorize
     * the profile request.
     */
    public Tencent tencent;
    private IUiListener qqShareListener;
    private IUiListener qqLoginListener;
    private IUiListener qqUserInfoListener;
    /**
     * Set only for image shares, so it is null for login and URL shares; the share listener's
     * cancel and error paths check for that.
     */
    private String filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson = new Gson();
        // Created before any branch, since every path below and onActivityResult use this
        // instance.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        flag = getIntent().getStringExtra(TencentCallActivity.class.getSimpleName());
        // A missing or unknown flag closes the activity at once without calling the SDK.
        if (flag == null) {
           finish();
        } else if (flag.equals(FLAG_LOGIN)) {
            // Both login listeners must exist before loginQQ, because the login response later
            // calls into qqUserInfoListener.
            initQQLoginListener();
            loginQQ();
        } else if(flag.equals(FLAG_SHARE_IMAGE_2_QQ) || flag.equals(FLAG_SHARE_IMAGE_2_QZONE)){
            filePath = getIntent().getStringExtra("filePath");
            initQQShareListener();
            shareImage2QQ(filePath);
        }else if(flag.equals(FLAG_SHARE_URL_QQ)){
            initQQShareListener();
            // The caller's extras go to the SDK unchanged as share parameters, so the caller must
            // supply the share keys itself.
            shareURL2QQ(getIntent().getExtras());
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化qq回调
     */
    private void initQQLoginListener() {
        qqLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (null == response) {
                    return;
                }
                try {
                    // A non-JSON response throws here and falls into the catch, which shows the
                    // same failure toast.
                    JSONObject jsonResponse = (JSONObject) response;
                    int ret = jsonResponse.getInt("ret");
                    // Only ret 0 counts as a successful authorization; any other value shows the
                    // failure toast.
                    if (ret == 0) {
                        String openID = jsonResponse.getString("openid");
                        String accessToken = jsonResponse.getString("access_token");
                        String expires = jsonResponse.getString("expires_in");

                        // Stored on the SDK instance so that getQQToken below carries them into
                        // the profile request.
                        tencent.setOpenId(openID);
                        tencent.setAccessToken(accessToken, expires);
                        UserInfo info = new UserInfo(TencentCallActivity.this, tencent.getQQToken());
                        // The profile arrives asynchronously in qqUserInfoListener, which
                        // continues the flow.
                        info.getUserInfo(qqUserInfoListener);
                    } else {
                        Toast.makeText(TencentCallActivity.this,
                                "QQ授权失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(TencentCallActivity.this,
                            "QQ授权失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(UiError e) {
                Toast.makeText(TencentCallActivity.this,
                        "QQ授权失败",
                        Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancel() {
                Toast.makeText(TencentCallActivity.this,
                        "QQ授权失败",
                        Toast.LENGTH_SHORT).show();
            }
        };

        qqUserInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (null == response) {
                    return;
                }
                try {
                    JSONObject jsonResponse = (JSONObject) response;
                    // Gson fills QQUserInfo by matching JSON field names; openid is then taken
                    // from the SDK session.
                    qqUserInfo = gson.fromJson(jsonResponse.toString(), QQUserInfo.class);
                    qqUserInfo.openid = tencent.getOpenId();
                    doLoginQQ();
                } catch (Exception e) {
                    Toast.makeText(TencentCallActivity.this,
                            "QQ授权失败" + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(UiError e) {
                Toast.makeText(TencentCallActivity.this,
                        "QQ授权失败",
                        Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancel() {
                Toast.makeText(TencentCallActivity.this,
                        "QQ授权失败",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * 初始化分享QQ回调
     */
    private void initQQShareListener() {
        // One listener serves both image and URL shares, and every outcome closes the activity.
        qqShareListener = new BaseUiListener() {
            @Override
            public void onComplete(Object response) {
                // The base call only casts the response and runs the empty doComplete.
                super.onComplete(response);
                //分享成功
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ShareWay", "1");
                StatisticsHelper.onEvent("ShareSuccess", map);
                ToastHelper.toast("分享成功");
                // Removes the temporary image once it has been shared.
                deleteTempFile(filePath);
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (filePath != null && filePath.length() > 0) {
                    deleteTempFile(filePath);
                }
                finish();
            }

            @Override
            public void onError(UiError e) {
                super.onError(e);
                //分享失败
                if (filePath != null && filePath.length() > 0) {
                    deleteTempFile(filePath);
                }
                finish();
            }
        };
    }

    /**
     * Base IUiListener whose callbacks do nothing: onComplete ignores null, casts to JSONObject,
     * calls doComplete and swallows any exception, so subclasses override what they need.
     */
    public class BaseUiListener implements IUiListener {


        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            try {
                JSONObject jsonResponse = (JSONObject) response;
                doComplete(jsonResponse);
            } catch (Exception e) {
            }
        }
        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 调用QQlogin
     */
    private void loginQQ() {
        // Login starts only without a valid session; with one, the session is logged out and the
        // attempt reported as failed, so a retry begins from a fresh login.
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", qqLoginListener);
        } else {
            tencent.logout(this);
            Toast.makeText(this,
                    "QQ登录失败",
                    Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void doLoginQQ() {
        // Sends the device id and the whole QQ profile to the login endpoint; the request runs on
        // an io thread and BaseWebObserver, bound to this activity, gets the result.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .qqLogin(CommonHelper.getUniquePsuedoID(),
                        qqUserInfo.openid,
                        qqUserInfo.openkey,
                        qqUserInfo.appid,
                        qqUserInfo.sig,
                        qqUserInfo.figureurl,
                        qqUserInfo.figureurl_1,
                        qqUserInfo.figureurl_2,
                        qqUserInfo.figureurl_qq_1,
                        qqUserInfo.figureurl_qq_2,
                        qqUserInfo.gender,
                        qqUserInfo.is_yellow_vip,
                        qqUserInfo.is_yellow_year_vip,
                        qqUserInfo.yellow_vip_level,
                        qqUserInfo.level,
                        qqUserInfo.msg,
                        qqUserInfo.nickname,
                        qqUserInfo.vip,
                        qqUserInfo.ret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseWebObserver<BaseResponse<User>>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<User> entity) {
                        // On success the returned user becomes the current user, the request
                        // headers carry its name and token, the home page is started, and this
                        // activity and those tracked by the lifecycle helper are finished.
                        BaseApplication.getSpUtil().putValue("hasDeviceId", true);
                        StatisticsHelper.onEvent("CompleteQQLogin");
                        User data = entity.getData();
                        BaseApplication.getInstance().setCurrentUser(data);
                        WebServerManager.refresh(data.getUsername(), data.getToken());
                        BaseApplication.getInstance().loginNetEase();
                        Intent intent = new Intent(TencentCallActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Dropping the QQ session on failure makes the next attempt go through
                        // tencent.login instead of the existing-session branch in loginQQ.
                        tencent.logout(getBaseActivity());
                        TencentCallActivity.this.finish();
                    }
                });
    }

    /**
     * Deletes the temporary share image; URL shares have none.
     */
    private static void deleteTempFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public void shareImage2QQ(String filePath){
        // Key names and the req_type value are those the QQ SDK's shareToQQ reads.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);// 分享的类别
        params.putString("imageLocalUrl", filePath);//分享的图片的路径
        params.putString("appName","全民抓娃娃");//应用的名称
        tencent.shareToQQ(this, params, qqShareListener);
    }

    public void shareURL2QQ(Bundle params){
        tencent.shareToQQ(this, params, qqShareListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result removes any temporary share image and closes the activity without
        // calling either listener.
        if (resultCode == Activity.RESULT_CANCELED) {
            deleteTempFile(filePath);
            finish();
        } else if (flag.equals(FLAG_LOGIN)) {
            // The SDK parses the returned intent and calls the listener that matches the operation
            // started in onCreate.
            Tencent.onActivityResultData(requestCode,resultCode,data,qqLoginListener);
        } else {
            Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
