package com.tencent.tmgp.zhuawawa.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.base.EventEnum;
import com.quavadex.zhuawawa.support.base.EventWrapper;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState){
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
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if(resp.errCode == 0){
                ToastHelper.toast("支付成功，请到账户页查看");
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.PAY_SUCCESS));
                HashMap<String,String> map = new HashMap<>();
                map.put("PayWay", "1");
                StatisticsHelper.onEvent("PaySuccess",map);
                NetClient.getInstance().getService(AccountInterface.class)
                        .getUserInfo(currentUser.getSource()).subscribe(new BaseSubscriber<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> response) {
                        BaseApplication.getInstance().setCurrentUser(response.getData());
                        finish();
                    }
                });
            }else{
                ToastHelper.toast("微信支付结果:"+resp.errCode);
                finish();
            }
        }
    }
}
