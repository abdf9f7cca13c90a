/*
 * Login choice screen where each of three bound buttons starts one login route. The phone button
 * opens LoginByTelActivity. The WeChat button checks through the application's WeChat API that the
 * client is installed, then sends a SendAuth request. The QQ button starts TencentCallActivity
 * with the extra FLAG_LOGIN. onCreate binds views before initListener subscribes to them;
 * initIntent, initView and initData are empty.
 */
package com.quavadex.zhuawawa.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tmgp.zhuawawa.TencentCallActivity;

public class MainLoginActivity extends BaseActivity {

    @BindView(R.id.login_tel_v3)
    TextView loginTel;
    @BindView(R.id.login_wx_v3)
    AutoScaleImageButton loginWx;
    @BindView(R.id.login_qq_v3)
    AutoScaleImageButton loginQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
    }

    private void initView() {

    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(loginTel, aVoid -> goLoginByTelActivity());
        RxViewHelper.getInstence().clicks(loginWx, aVoid -> loginWeixin());
        RxViewHelper.getInstence().clicks(loginQQ, aVoid -> loginQQ());
    }

    private void initData() {

    }

    private void goLoginByTelActivity() {
        Intent intent = new Intent(this, LoginByTelActivity.class);
        startActivity(intent);
    }

    /**
     * 登录微信
     */
    private void loginWeixin() {
        // Without the WeChat client installed, no request is sent and only a toast is shown.
        if (!BaseApplication.getInstance().getWeChatApi().isWXAppInstalled()) {
            ToastHelper.toast("您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The WeChat SDK returns state in its auth response, so the code that receives the
            // reply can match it against TYPE_LOGIN.
            req.state = "TYPE_LOGIN";
            BaseApplication.getInstance().getWeChatApi().sendReq(req);
        }
    }

    /** 登录QQ */
    private void loginQQ() {
        Intent qq = new Intent(this, TencentCallActivity.class);
        // FLAG_LOGIN is passed under the key "TencentCallActivity", the same text as the class
        // name.
        qq.putExtra("TencentCallActivity", "FLAG_LOGIN");
        startActivity(qq);
    }
}
