/*
 * Entry login screen, reachable through the router path /app/login. It offers phone, WeChat and QQ
 * login, plus a link to the user agreement. onCreate wires each button through RxViewHelper.clicks
 * to one private method. The phone button opens LoginByTelActivity. The WeChat button sends an
 * auth request through the app's WeChat API. The QQ button hands off to TencentCallActivity, and
 * the agreement opens a web page link.
 */
package com.quavadex.doll3.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.threelogin.TencentCallActivity;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.video.RxViewHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

@Route(path = "/app/login")
public class MainLoginActivity extends BaseActivity {

    @BindView(R.id.mobile)
    TextView loginTel;
    @BindView(R.id.wx)
    View loginWx;
    @BindView(R.id.qq)
    View loginQQ;
    @BindView(R.id.protocal)
    View protocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        ButterKnife.bind(this);

        RxViewHelper.clicks(loginTel, o -> {
            gotoLoginByTelActivity();
        });
        RxViewHelper.clicks(loginWx, o -> {
            loginWeixin();
        });
        RxViewHelper.clicks(loginQQ, o -> {
            loginQQ();
        });
        RxViewHelper.clicks(protocal, o -> {
            protocal();
        });
    }

    private void protocal() {
        CommonHelper.gotoLink(WebPageConfig.userAgreement);
    }


    private void gotoLoginByTelActivity() {
        startActivity(new Intent(this, LoginByTelActivity.class));
    }

    //微信登录
    private void loginWeixin() {
        // If the WeChat client is not installed, no request is sent and the user only sees a
        // toast.
        if (!BaseApplication.getInstance().getWeChatApi().isWXAppInstalled()) {
            ToastHelper.toast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info authorization. WeChat returns the state value with its
        // response, which lets that response be recognised as a login.
        req.scope = "snsapi_userinfo";
        req.state = "TYPE_LOGIN";
        BaseApplication.getInstance().getWeChatApi().sendReq(req);
    }


    //QQ登录
    private void loginQQ() {
        Intent intent = new Intent(this, TencentCallActivity.class);
        // TencentCallActivity reads this extra; FLAG_LOGIN is the value passed for login.
        intent.putExtra("TencentCallActivity", "FLAG_LOGIN");
        startActivity(intent);
    }

}
