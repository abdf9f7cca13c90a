/*
 * Phone-number login screen. The user types a number and a code, asks for the code by SMS or by
 * voice call, then logs in. Text-change subscriptions copy each input into str_tel and str_code,
 * and the actions read those fields instead of the views. Sending an SMS code starts a countdown
 * that disables the send button. A successful login stores the user, passes the new credentials to
 * WebServerManager and moves to MainActivity. Network calls run on the io scheduler and report
 * back on the main thread.
 */
package com.quavadex.doll3.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.CheckUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.MD5;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.widget.colorview.view.ColorEditText;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.video.RxCountDown;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机登录
 */
public class LoginByTelActivity extends BaseActivity {

    @BindView(R.id.login_by_tel_back)
    ImageView loginByTelBack;
    @BindView(R.id.login_by_tel_account)
    ColorEditText loginByTelAccount;
    @BindView(R.id.login_by_tel_check_code)
    ColorEditText loginByTelCheckCode;
    @BindView(R.id.login_by_tel_send_code)
    TextView loginByTelSendCode;
    @BindView(R.id.login_by_tel_check_code_layout)
    RelativeLayout loginByTelCheckCodeLayout;
    @BindView(R.id.login_by_tel_voice_check)
    TextView loginByTelVoiceCheck;
    @BindView(R.id.login_by_tel_into)
    TextView loginByTelInto;


    /**
     * Latest text of the account field, kept up to date by the subscription in onCreate. It stays
     * null until that subscription first emits.
     */
    private String str_tel;
    /**
     * Latest text of the code field, updated the same way.
     */
    private String str_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_tel_v3);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        RxViewHelper.clicks(loginByTelBack, o -> {
            finish();
        });
        // Copies the account text into str_tel on each change, so the click handlers never read
        // the view.
        RxTextView.afterTextChangeEvents(loginByTelAccount).subscribe((Consumer<TextViewAfterTextChangeEvent>) textViewAfterTextChangeEvent -> {
            str_tel = textViewAfterTextChangeEvent.editable().toString();
        });
        RxTextView.afterTextChangeEvents(loginByTelCheckCode).subscribe((Consumer<TextViewAfterTextChangeEvent>) textViewAfterTextChangeEvent -> {
            str_code = textViewAfterTextChangeEvent.editable().toString();
        });
        RxViewHelper.clicks(loginByTelSendCode, o -> {
            doSendSms();
        });
        RxViewHelper.clicks(loginByTelInto, o -> {
            doIntoNext();
        });
        RxViewHelper.clicks(loginByTelVoiceCheck, o -> {
            speechCheckCode();
        });
    }

    /**
     * 开始计时
     */
    public void startTimeDown() {
        // bindToLifecycle ties the countdown to this activity's lifecycle, so the ticks stop
        // updating the button once the screen goes away.
        RxCountDown.countdown(60).compose(bindToLifecycle()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtil.print("开始计时");
                    }
                }).subscribe(new BaseObserver<Integer>() {

            @Override
            public void onNext(Integer integer) {
                LogUtil.print("当前计时：" + integer);
                // The button is disabled on the first tick, which blocks a second code request
                // while the countdown runs. onComplete enables it again.
                if (loginByTelSendCode.isEnabled()) {
                    loginByTelSendCode.setEnabled(false);
                }
                // Each tick shows the number inside full-width parentheses; for example, 42
                // becomes （ 42 ）.
                loginByTelSendCode.setText(new StringBuffer().append("（ " + integer + " ）").toString());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.print("计时完成");
                loginByTelSendCode.setEnabled(true);
                loginByTelSendCode.setText("获取验证码");
            }
        });
    }

    //获取短信验证码
    private void doSendSms() {
        // isEmpty covers both null (the field was never edited) and an empty string.
        if (ObjectUtils.isEmpty(str_tel)) {
            ToastHelper.toast("请输入手机号");
            return;
        }
        // Accepts only 11-character strings that start with 1. For example, 12345678901 passes,
        // while 1234 and 22345678901 fail. The characters themselves are not checked to be digits.
        if (!str_tel.startsWith("1") || str_tel.length() != 11) {
            ToastHelper.toast("请输入正确的手机号");
            return;
        }
        // The countdown starts before the request is sent, so the button is disabled at once,
        // without waiting for the reply.
        startTimeDown();
        // Type 1 asks for an SMS code, while doSpeechTask passes 2 for a voice code. The last
        // argument is the createMD5 signature of the number.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .sendMsg(str_tel, 1, createMD5(str_tel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Shows whatever message the server returns. Errors are handled by
                        // BaseObserver.
                        ToastHelper.toast(baseResponse.getMsg());
                    }
                });
    }

    //验证登录
    private void doIntoNext() {
        // Unlike doSendSms, this path applies no prefix or length check, only CheckUtil.isValidate
        // on both values.
        if (!CheckUtil.isValidate(str_tel)) {
            ToastHelper.toast("请输入手机号码");
            return;
        }
        if (!CheckUtil.isValidate(str_code)) {
            ToastHelper.toast("请输入验证码");
            return;
        }
        mobileLogin();
    }

    private void mobileLogin() {
        // Sends the device's pseudo-unique id together with the number and the code.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .mobileLogin(CommonHelper.getUniquePsuedoID(), str_tel, str_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResponse<User>>(getBaseActivity()) {

                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        User user = response.getData();
                        // The user, the hasDeviceId flag and the credentials are all set before
                        // MainActivity is started.
                        BaseApplication.getSpUtil().putValue("hasDeviceId", true);
                        BaseApplication.getInstance().setCurrentUser(user);
                        // Passes the new username and token to WebServerManager.refresh.
                        WebServerManager.refresh(user.getUsername(), user.getToken());

                        BaseApplication.getInstance().loginNetEase();

                        Intent intent = new Intent(LoginByTelActivity.this, MainActivity.class);
                        startActivity(intent);

                        // This activity finishes itself, then asks the lifecycle tracker to finish
                        // all activities. MainActivity was started just before this.
                        finish();
                        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    }

                });
    }

    //发送语音验证码
    private void speechCheckCode() {
        // The dialog is shown first, and its message and callback are set afterwards.
        NewConfirmDialog dialog = new NewConfirmDialog(this);
        dialog.show();
        dialog.setMessage("系统将给您发送语音验证码，请注意接听电话中的语音验证码。");
        dialog.setCallBack(new NewConfirmDialog.CallBack() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                // The dialog stays open here. doSpeechTask closes it only after a successful
                // response.
                doSpeechTask(dialog);
            }
        });
    }

    private void doSpeechTask(Dialog dialogSpeech) {
        // If the number fails validation, the dialog stays open and the user only sees a toast.
        if (!CheckUtil.isValidate(str_tel)) {
            ToastHelper.toast("请输入手机号");
            return;
        }
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .sendMsg(str_tel, 2, createMD5(str_tel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseWebObserver<BaseResponse>(getBaseActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        dialogSpeech.cancel();
                    }
                });
    }

    /**
     * Builds the request signature: the MD5 of a fixed prefix followed by the number. The SMS and
     * voice requests use the same signature.
     */
    private String createMD5(String tel) {
        return MD5.getStringMD5("streamer" + tel);
    }
}
