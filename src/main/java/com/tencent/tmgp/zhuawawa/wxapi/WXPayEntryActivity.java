/*
 * Receives WeChat payment callbacks and ignores every other response type. An errCode of 0 shows a
 * success toast, posts PAY_SUCCESS on the default EventBus, records a statistics event, and asks
 * the server for the current user so the cached user is replaced with fresh data. Any other code
 * shows a toast with the raw code, and the activity closes in both cases.
 */
package com.tencent.tmgp.zhuawawa.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.StatisticsHelper;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.ToastHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The WeChat API parses the launching intent and calls onResp on this activity.
        BaseApplication.getInstance().getWeChatApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Needed for a reused instance, since onCreate does not run again.
        BaseApplication.getInstance().getWeChatApi().handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // Only 0 counts as success; for example, errCode -1 goes to the else branch and the
            // toast reads "微信支付结果:-1".
            if(resp.errCode == 0){
                ToastHelper.toast("支付成功，请到账户页查看");
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.PAY_SUCCESS));
                HashMap<String,String> map = new HashMap<>();
                map.put("PayWay", "1");
                StatisticsHelper.onEvent("PaySuccess",map);
                // The user is looked up by the source of the current user, and the result replaces
                // the application's current user.
                WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                        .getUserInfo(BaseApplication.getInstance().getCurrentUser().getSource())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseWebObserver<BaseResponse<User>>() {
                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        BaseApplication.getInstance().setCurrentUser(response.getData());
                        finish();
                    }
                });
                // Closes right away instead of waiting for the refresh, whose onSuccess updates
                // the application-wide user.
                finish();
            }else{
                ToastHelper.toast("微信支付结果:"+resp.errCode);
                finish();
            }
        }
    }
}
