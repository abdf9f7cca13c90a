package com.tencent.tmgp.zhuawawa.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.api.LoginInterface;
import com.quavadex.zhuawawa.support.dto.api.TencentInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.entity.temp.WXAccessToken;
import com.quavadex.zhuawawa.support.entity.temp.WXUserInfo;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.ui.home.HomePageActivityV3;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import rx.Subscriber;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String TYPE_LOGIN = "TYPE_LOGIN";
    public static final String TYPE_BINDING = "TYPE_BINDING";
    private WXUserInfo wxUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getWeChatApi().handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
                    getWXAccessToken(code, resp.state);
                }else if (baseResp instanceof SendMessageToWX.Resp) {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("ShareWay", "4");
                    StatisticsHelper.onEvent("ShareSuccess",map);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void getWXAccessToken(String code, final String type) {
        NetClient.getInstance().getTencentService(TencentInterface.class)
                .getWXAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .compose(new BaseTransformer<WXAccessToken>(this)).subscribe(new Subscriber<WXAccessToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WXAccessToken token) {
                if(token != null){
                    getWXUserInfo(token.access_token,token.openid,type);
                }
            }
        });
    }


    private void getWXUserInfo(final String token, final String openid, final String type){
        NetClient.getInstance().getTencentService(TencentInterface.class)
                .getWXUserInfo(token, openid)
                .compose(new BaseTransformer<WXUserInfo>(this)).subscribe(new Subscriber<WXUserInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WXUserInfo userInfo) {
                wxUser = userInfo;
                wxUser.accessToken = token;
                wxUser.openid = openid;
                if(type.equals(TYPE_LOGIN)){
                    doLoginWX();
                }else if(type.equals(TYPE_BINDING)){
                    doBindWX();
                }
            }
        });
    }


    private void doLoginWX(){
        NetClient.getInstance().getService(LoginInterface.class)
                .weixinLogin(BaseApplication.getInstance().getDeviceId_2(), wxUser.openid, wxUser.nickname, wxUser.sex, wxUser.province,
                        wxUser.city, wxUser.country, wxUser.headimgurl, wxUser.unionid, wxUser.accessToken)
                .compose(new BaseTransformer<BaseResponse<UserEntity>>(this))
                .subscribe(new BaseSubscriber<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> response) {
                        BaseApplication.getSPUtil().putValue("hasDeviceId",true);
                        StatisticsHelper.onEvent("CompleteWXLogin");
                        UserEntity userEntity = response.getData();
                        BaseApplication.getInstance().setCurrentUser(userEntity);
                        BaseApplication.getInstance().loginNetEase();
                        Intent intent = new Intent(WXEntryActivity.this,HomePageActivityV3.class);
                        startActivity(intent);
                        finish();
                        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        finish();
                    }
                });
    }

    private void doBindWX(){
        NetClient.getInstance().getService(AccountInterface.class)
                .accountBind(2, wxUser.openid, wxUser.nickname, wxUser.sex, wxUser.province,
                        wxUser.city, wxUser.country, wxUser.headimgurl, wxUser.unionid, wxUser.accessToken)
                .compose(new BaseTransformer<BaseResponse<Integer>>(this))
                .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> response) {
                        WXEntryActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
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
