/*
 * Lets a user who signed in through WeChat or QQ attach a phone number and then opens the home
 * screen. The launching intent supplies the social profile, a UserEntity and a bind type. Text
 * listeners keep phoneStr and verifyStr in step with the two inputs, and button clicks request an
 * SMS or voice code or submit the bind. Requesting an SMS code also starts a 60-step countdown
 * that locks the send button until it completes. A successful bind stores the server's returned
 * value as the user's source, makes that user current in the application and starts the home
 * activity.
 */
package com.quavadex.zhuawawa.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.api.LoginInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.entity.temp.QQUserInfo;
import com.quavadex.zhuawawa.support.entity.temp.WXUserInfo;
import com.quavadex.zhuawawa.support.helper.MD5Helper;
import com.quavadex.zhuawawa.support.helper.RxCountDown;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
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

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.bind_account)
    EditText bindAccount;
    @BindView(R.id.bind_send_code)
    TextView bindSendCode;
    @BindView(R.id.bind_check_code)
    EditText bindCheckCode;
    @BindView(R.id.bind_voice_check)
    TextView bindVoiceCheck;
    @BindView(R.id.bind_tel_into)
    AutoScaleImageButton bindTelInto;
    /**
     * Only read when bindType is 2; it supplies the WeChat profile fields sent with the bind
     * request.
     */
    private WXUserInfo wxUserInfo;
    /**
     * Never sent to the server; after a successful bind it gets the returned source and becomes
     * the application's current user.
     */
    private UserEntity user;
    private QQUserInfo qqUserInfo;
    /**
     * The latest text of the phone input, written on every text change and read by both code
     * requests and the bind.
     */
    private String phoneStr;
    /**
     * The latest text of the code input, passed unchanged to the bind request.
     */
    private String verifyStr;
    /**
     * Selects the doBind branch: 2 sends WeChat data and 3 sends QQ data. The default of -1, or
     * any other value, makes the bind button do nothing.
     */
    private int bindType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initIntent();
        initListener();
    }

    /**
     * A missing extra leaves its field null. The caller must supply the profile that matches
     * bind_type and a UserEntity, because doBind and its success handlers dereference them without
     * checks.
     */
    private void initIntent() {
        wxUserInfo = (WXUserInfo) getIntent().getSerializableExtra("WXUserInfo");
        user = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        qqUserInfo = (QQUserInfo) getIntent().getSerializableExtra("QQUserInfo");
        bindType = getIntent().getIntExtra("bind_type", -1);
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, aVoid -> finish());
        RxViewHelper.getInstence().clicks(bindSendCode, aVoid -> {
            doSendSms();
        });
        RxViewHelper.getInstence().clicks(bindVoiceCheck, aVoid -> {
            speechCheckCode();
        });
        RxViewHelper.getInstence().clicks(bindTelInto, aVoid -> {
            doBind();
        });
        RxTextView.afterTextChangeEvents(bindAccount).subscribe(textViewAfterTextChangeEvent -> {
            phoneStr = textViewAfterTextChangeEvent.editable().toString();
        });
        RxTextView.afterTextChangeEvents(bindCheckCode).subscribe(textViewAfterTextChangeEvent -> {
            verifyStr = textViewAfterTextChangeEvent.editable().toString();
        });
    }

    /**
     * Each value from RxCountDown.countdown(60) is shown on the send button in parentheses. When
     * the stream completes, the button is enabled again and its original label returns.
     */
    public void startTimeDown() {
        RxCountDown.countdown(60).compose(new SampleTransformer<>(this))
                .doOnSubscribe(() -> LogUtil.print("开始计时"))
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {
                        LogUtil.print("计时完成");
                        bindSendCode.setEnabled(true);
                        bindSendCode.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.print("当前计时：" + integer);
                        // Only the first tick disables the button, so later ticks just update the
                        // label.
                        if (bindSendCode.isEnabled()) {
                            bindSendCode.setEnabled(false);
                        }
                        bindSendCode.setText(new StringBuffer().append("（ " + integer + " ）")
                                .toString());
                    }
                });
    }

    /**
     * The phone number is checked with CheckUtil before anything else happens. The third argument
     * to sendMsg is an MD5 of that same number.
     */
    private void doSendSms() {
        if (!CheckUtil.isValidate(phoneStr)) {
            ToastHelper.toast("请输入手机号");
        } else {
            // The countdown starts before the request is sent, so the button stays locked for the
            // full countdown even if the request fails.
            startTimeDown();
            // type 1: verification code by SMS
            NetClient.getInstance().getService(LoginInterface.class).sendMsg(phoneStr, 1, MD5Helper.createMD5(phoneStr))
                    .compose(new BaseTransformer<>(this))
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ToastHelper.toast(response.getMsg());
                        }
                    });
        }
    }

    /**
     * The voice code is requested only after the user confirms. The dialog is passed to
     * doSpeechTask so it can be closed once the request succeeds.
     */
    private void speechCheckCode() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "获取语音验证码", "系统将给您发送语音验证码，请注意接听电话中的语音验证码。");
        confirmDialog.getConfirmSubject().subscribe(o -> doSpeechTask(confirmDialog));
        confirmDialog.show();
    }

    /**
     * Unlike the SMS path, this starts no countdown. The dialog is cancelled only on success, so
     * it stays open when the number is invalid or the request fails.
     */
    private void doSpeechTask(Dialog dialogSpeech) {
        if (!CheckUtil.isValidate(phoneStr)) {
            ToastHelper.toast("请输入手机号");
        } else {
            // type 2: verification code by voice call
            NetClient.getInstance().getService(LoginInterface.class).sendMsg(phoneStr, 2, MD5Helper.createMD5(phoneStr))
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

    /**
     * Neither phoneStr nor verifyStr is validated here. Whatever the fields hold is sent as is,
     * including null if the user never typed into a field.
     */
    private void doBind() {
        // bind type 2: WeChat account, 3: QQ account
        if (bindType == 2) {
            NetClient.getInstance().getService(AccountInterface.class).
                    accountBind(phoneStr, verifyStr, bindType, wxUserInfo.openid, wxUserInfo.nickname,
                            wxUserInfo.sex, wxUserInfo.province, wxUserInfo.city,
                            wxUserInfo.country, wxUserInfo.headimgurl, wxUserInfo.unionid,
                            wxUserInfo.accessToken)
                    .compose(new BaseTransformer<>(this))
                    .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                        @Override
                        public void onSuccess(BaseResponse<Integer> response) {
                            // The Integer in the response data becomes the user's source before
                            // the user is stored as current, so code that later reads the current
                            // user sees the updated value.
                            user.setSource(response.getData());
                            BaseApplication.getInstance().setCurrentUser(user);
                            Intent intent = new Intent(BindPhoneActivity.this, HomePageActivityV3.class);
                            startActivity(intent);
                        }
                    });
        } else if (bindType == 3) {
            // Same request and success handling as the WeChat branch, but carrying the QQ profile
            // fields in the order accountBind expects.
            NetClient.getInstance().getService(AccountInterface.class).
                    accountBind(phoneStr, verifyStr, bindType, qqUserInfo.openid, qqUserInfo
                                    .openkey, qqUserInfo.appid, qqUserInfo.sig, qqUserInfo.figureurl,
                            qqUserInfo.figureurl_1, qqUserInfo.figureurl_2,
                            qqUserInfo.figureurl_qq_1, qqUserInfo.figureurl_qq_2, qqUserInfo.gender,
                            qqUserInfo.is_yellow_vip, qqUserInfo.is_yellow_year_vip,
                            qqUserInfo.yellow_vip_level, qqUserInfo.level, qqUserInfo.msg,
                            qqUserInfo.nickname, qqUserInfo.vip, qqUserInfo.ret)
                    .compose(new BaseTransformer<>(this))
                    .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                        @Override
                        public void onSuccess(BaseResponse<Integer> response) {
                            user.setSource(response.getData());
                            BaseApplication.getInstance().setCurrentUser(user);
                            Intent intent = new Intent(BindPhoneActivity.this, HomePageActivityV3.class);
                            startActivity(intent);
                        }
                    });
        }
    }
}
