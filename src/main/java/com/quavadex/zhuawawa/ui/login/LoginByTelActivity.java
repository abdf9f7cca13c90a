/*
 * Runs the phone-number login screen: two text subscriptions copy the number and code fields into
 * str_tel and str_code, and the click handlers read those strings to ask for a code by SMS or by
 * voice call, or to submit the login. Asking for an SMS code starts RxCountDown.countdown(60),
 * which disables the send button, shows each count on it, and restores the button when the
 * countdown completes. A successful login stores the returned user in BaseApplication, then opens
 * the home page and finishes activities. The voice path goes through a ConfirmDialog whose confirm
 * action sends the request and cancels the dialog on success.
 */
package com.quavadex.zhuawawa.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.LoginInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.MD5Helper;
import com.quavadex.zhuawawa.support.helper.RxCountDown;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.net.core.SampleTransformer;
import com.quavadex.zhuawawa.support.utils.CheckUtil;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.quavadex.zhuawawa.ui.dialog.ConfirmDialog;
import com.quavadex.zhuawawa.ui.home.HomePageActivityV3;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class LoginByTelActivity extends BaseActivity {

    @BindView(R.id.login_by_tel_back)
    ImageButton back;
    @BindView(R.id.login_by_tel_tips)
    TextView loginByTelTips;
    @BindView(R.id.login_by_tel_account)
    EditText loginByTelAccount;
    @BindView(R.id.login_by_tel_check_code)
    EditText loginByTelCheckCode;
    @BindView(R.id.login_by_tel_send_code)
    TextView loginByTelSendCode;
    @BindView(R.id.login_by_tel_check_code_layout)
    RelativeLayout loginByTelCheckCodeLayout;
    @BindView(R.id.login_by_tel_voice_check)
    TextView loginByTelVoiceCheck;
    @BindView(R.id.login_by_tel_into)
    AutoScaleImageButton loginByTelInto;

    /**
     * Latest text of the phone-number field, kept current by the after-text-change subscription in
     * initListener; every request method reads this instead of the EditText and checks it with
     * CheckUtil.isValidate first.
     */
    private String str_tel;
    /**
     * Latest text of the code field, filled the same way as str_tel; only doIntoNext checks it,
     * and mobileLogin sends it.
     */
    private String str_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_tel_v3);
        // Binding must come before initListener, because the listeners subscribe to the bound view
        // fields, which stay null until ButterKnife assigns them.
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, aVoid -> finish());
        RxTextView.afterTextChangeEvents(loginByTelAccount).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                str_tel = textViewAfterTextChangeEvent.editable().toString();
            }
        });
        RxTextView.afterTextChangeEvents(loginByTelCheckCode).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                str_code = textViewAfterTextChangeEvent.editable().toString();
            }
        });
        // All three buttons go through RxViewHelper.getInstence().clicks, so each handler below
        // runs from those click subscriptions.
        RxViewHelper.getInstence().clicks(loginByTelSendCode, aVoid -> doSendSms());
        RxViewHelper.getInstence().clicks(loginByTelInto, aVoid -> doIntoNext());
        RxViewHelper.getInstence().clicks(loginByTelVoiceCheck, aVoid -> speechCheckCode());
    }

    /**
     * Each integer emitted by RxCountDown.countdown(60) is written on the send button in
     * full-width brackets, e.g. 42 becomes "（ 42 ）". The button is disabled on the first emission,
     * so it cannot start another request while counting. onCompleted re-enables it and puts the
     * original label back. SampleTransformer is applied with this activity before the subscription
     * is made.
     */
    public void startTimeDown() {
        RxCountDown.countdown(60).compose(new SampleTransformer<>(this))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LogUtil.print("开始计时");
                    }
                }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                LogUtil.print("计时完成");
                loginByTelSendCode.setEnabled(true);
                loginByTelSendCode.setText("获取验证码");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                LogUtil.print("当前计时：" + integer);
                // Disabling only while still enabled skips a repeated setEnabled call on each
                // later tick.
                if (loginByTelSendCode.isEnabled())
                    loginByTelSendCode.setEnabled(false);
                loginByTelSendCode.setText(new StringBuffer().append("（ " + integer + " ）").toString());
            }
        });
    }

    /**
     * The number is checked before anything else. The countdown then starts at once, without
     * waiting for the sendMsg reply. The request sends the number, 1, and an MD5 of the number
     * from MD5Helper, and the server's message is shown as a toast on success.
     */
    private void doSendSms() {
        if (!CheckUtil.isValidate(str_tel)) {
            ToastHelper.toast("请输入手机号");
            return;
        }
        startTimeDown();
        // 获取验证码
        NetClient.getInstance()
                .getService(LoginInterface.class)
                .sendMsg(str_tel, 1, MD5Helper.createMD5(str_tel))
                .compose(new BaseTransformer<>(this))
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastHelper.toast(response.getMsg());
                    }
                });
    }

    /**
     * The number is checked before the code, so an empty form reports the missing number first;
     * mobileLogin runs only when both pass.
     */
    private void doIntoNext() {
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

    /**
     * Sends the device id from BaseApplication.getDeviceId_2 together with the entered number and
     * code; BaseTransformer is composed with this activity, as in the other requests.
     */
    private void mobileLogin() {
        NetClient.getInstance()
                .getService(LoginInterface.class)
                .mobileLogin(BaseApplication.getInstance().getDeviceId_2(), str_tel, str_code)
                .compose(new BaseTransformer<>(this))
                .subscribe(new BaseSubscriber<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> response) {
                        // On success the "hasDeviceId" flag is saved as true and the
                        // CompleteMobileLogin event is recorded. The returned user is then set as
                        // the current user before loginNetEase is called.
                        BaseApplication.getSPUtil().putValue("hasDeviceId", true);
                        StatisticsHelper.onEvent("CompleteMobileLogin");
                        BaseApplication.getInstance().setCurrentUser(response.getData());
                        BaseApplication.getInstance().loginNetEase();
                        Intent intent = new Intent(LoginByTelActivity.this, HomePageActivityV3.class);
                        startActivity(intent);
                        // This activity finishes after the home page is started, and then
                        // finishAllActivity is called on the application's activity lifecycle
                        // tracker.
                        finish();
                        // 用户登录 成功打开首页
                        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    }
                });
    }

    /**
     * Confirming the dialog calls doSpeechTask with the dialog itself, so the dialog can be
     * cancelled after the request succeeds; the subscription is made before show().
     */
    private void speechCheckCode() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "获取语音验证码", "系统将给您发送语音验证码，请注意接听电话中的语音验证码。");
        confirmDialog.getConfirmSubject().subscribe(o -> doSpeechTask(confirmDialog));
        confirmDialog.show();
    }

    /**
     * Sends the same sendMsg request as doSendSms, but with 2 as the second argument and without
     * starting the countdown. An invalid number returns early and leaves the dialog open.
     */
    private void doSpeechTask(Dialog dialogSpeech) {
        if (!CheckUtil.isValidate(str_tel)) {
            ToastHelper.toast("请输入手机号");
            return;
        }
        // 获取验证码
        NetClient.getInstance()
                .getService(LoginInterface.class)
                .sendMsg(str_tel, 2, MD5Helper.createMD5(str_tel))
                .compose(new BaseTransformer<>(this))
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastHelper.toast(response.getMsg());
                        dialogSpeech.cancel();
                    }
                });
    }
}
