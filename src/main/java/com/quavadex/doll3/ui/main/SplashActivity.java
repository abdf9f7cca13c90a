/*
 * Runs app start-up as a chain of callbacks: storage and phone-state permissions, then a server
 * version check, then an ad request, then routing to login or home. Each step is started only from
 * the previous step's callback, so the nesting fixes the order. A denied permission finishes the
 * activity, and a failed version check or ad request falls through to the next step. Routing
 * branches finish this activity after starting the next screen, while the download branches hand
 * off to UpdateHelper and stop there.
 */
package com.quavadex.doll3.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.PermisssionObserver;
import com.quavadex.doll3.support.http.api.Ad;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.http.entity.Version;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.util.VersionUtil;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.mine.ActivityTransformer;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestPermissions();

    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // PermisssionObserver chooses onSuccess or gotoCancel for the pair, so the version check
        // runs only on its success path.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .compose(bindToLifecycle())
                .subscribe(new PermisssionObserver(this) {
                    @Override
                    public void onSuccess() {
                        checkUpdate();
                    }

                    @Override
                    public void gotoCancel() {
                        SplashActivity.this.finish();
                    }
                });
    }

    private void afterPermissions(){
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getAd()
                .compose(new ActivityTransformer<BaseResponse<Ad>>(this))
                .subscribe(new BaseWebObserver<BaseResponse<Ad>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Ad> adBaseResponse) {
                        Ad adBean =adBaseResponse.getData();
                        // A null ad or an empty image path goes straight to gotoNext. Otherwise
                        // the ad screen receives the image path and link as the 'icon' and 'link'
                        // extras, and this activity finishes with a fade.
                        if(adBean == null || ObjectUtils.isEmpty(adBean.getImagePath())){
                            gotoNext();
                        } else {
                            Intent intent = new Intent(SplashActivity.this.getBaseActivity(),AdWelcomeActivity.class);
                            intent.putExtra("icon",adBean.getImagePath());
                            intent.putExtra("link",adBean.getLink());
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed ad request is not shown to the user; start-up continues without
                        // the ad.
                        gotoNext();
                    }
                });

    }

    /**
     * Home needs a current user, a non-empty username and the saved 'hasDeviceId' flag. If any one
     * is missing the user goes to login, and an absent flag reads as false through the default.
     */
    private void gotoNext(){
        User user = BaseApplication.getInstance().getCurrentUser();
        if(user == null || ObjectUtils.isEmpty(user.getUsername())){
            gotoLogin();
        } else {
            SPUtil spUtil = new SPUtil(this);
            boolean hasDeviceId = spUtil.getValue("hasDeviceId", false);
            if(!hasDeviceId){
                gotoLogin();
            } else {
                // refresh runs with the stored username and token before gotoHome starts the home
                // screen.
                WebServerManager.refresh(user.getUsername(),user.getToken());
                gotoHome();
            }

        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, MainLoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void checkUpdate() {
        int versionCode = VersionUtil.getVersionCode(this);
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .update(1, versionCode)
                .compose(new ActivityTransformer<BaseResponse<Version>>(this))
                .subscribe(new BaseWebObserver<BaseResponse<Version>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Version> versionBaseResponse) {
                        Version entity = versionBaseResponse.getData();
                        // Example with installed code 10: server 12 with force flag 1 downloads at
                        // once with no dialog, and server 12 with flag 0 asks first. Server 10, or
                        // 12 with any other flag value, moves on to the ad step.
                        if (entity.getVersionCode() > versionCode && entity.getForceUpdate() == 1) {
                            downLoadApk(entity);
                        } else if (entity.getVersionCode() > versionCode && entity.getForceUpdate() == 0) {
                            noForceUpdate(entity);
                        } else {
                            afterPermissions();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed version check does not block start-up; it continues to the ad
                        // step.
                        afterPermissions();
                    }
                });
    }

    /**
     * The cancel button is hidden here. Confirming downloads, and onCancel finishes the activity
     * instead of continuing start-up.
     */
    private void forceUpdate(Version entity) {
        NewConfirmDialog dialog = new NewConfirmDialog(this, "版本升级");
        dialog.show();
        dialog.setMessage(entity.getNewFeature());
        dialog.setNeedCancelable(false);
        dialog.hideCancelButton();
        dialog.setCallBack(new NewConfirmDialog.CallBack() {
            @Override
            public void onCancel() {
                dialog.cancel();
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
                downLoadApk(entity);
            }
        });
    }

    /**
     * Optional prompt: cancelling resumes start-up at the ad step, and confirming downloads
     * instead.
     */
    private void noForceUpdate(Version entity) {
        NewConfirmDialog dialog = new NewConfirmDialog(this, "版本升级");
        dialog.show();
        dialog.setMessage(entity.getNewFeature());
        dialog.setNeedCancelable(false);
        dialog.setCallBack(new NewConfirmDialog.CallBack() {
            @Override
            public void onCancel() {
                dialog.cancel();
                afterPermissions();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
                downLoadApk(entity);
            }
        });
    }

    private void downLoadApk(Version version) {
        // An empty APK URL shows a toast and returns, so start-up goes no further from here.
        if(ObjectUtils.isEmpty(version.getApkUrl())){
            ToastHelper.toast("服务器异常，请稍后再试");
            return;
        }

        UpdateHelper updateHelper = new UpdateHelper();
        updateHelper.downLoadApk(this, version);
    }


}
