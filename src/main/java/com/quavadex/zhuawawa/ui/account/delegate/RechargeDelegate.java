/*
 * Starts recharges for the given activity, either by opening the pay web page or by letting the
 * user pick a payment method and then asking the pay service for an order. Way 1 copies the
 * returned deal into a WeChat PayReq and sends it through the application's WeChat API. Way 2
 * passes the returned order string to the Alipay PayTask on a worker thread, and that thread posts
 * the result map to mHandler. On an Alipay result of "9000", mHandler reloads the current user and
 * finishes the activity.
 */
package com.quavadex.zhuawawa.ui.account.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.api2.Pay2Interface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.ChargeDealEntity;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.entity.temp.PayResult;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.ui.dialog.ChargeWayDialog;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class RechargeDelegate {

    /**
     * Set as the what of every message the Alipay thread posts; handleMessage does not check it,
     * so any message reaching mHandler is treated as a pay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Used as the dialog context, for the network transformers and the Alipay task, and closed
     * after an Alipay success.
     */
    private BaseActivity activity;

    public RechargeDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Static and independent of any delegate: Resource is logged as a string, then the pay web
     * page is opened.
     */
    public static void openPay(Context context,int Resource) {
        HashMap<String, String> eventMsg = new HashMap<>();
        eventMsg.put("Resource", String.valueOf(Resource));
        StatisticsHelper.onEvent("OpenRechargeDialog", eventMsg);
        CommonHelper.gotoLink(context, WebPageConfig.pay);
    }

    /**
     * Both strings are parsed as doubles and truncated toward zero, so "6.9" gives 6 and "10"
     * gives 10; a non-numeric value shows a toast and no dialog is opened.
     */
    public void doShowChargeWay(String amountStr,String typeStr){
        int amount, type;
        try {
            amount = (int) Double.parseDouble(amountStr);
            type = (int) Double.parseDouble(typeStr);
            doShowChargeWay(amount, type);
        } catch (NumberFormatException e) {
            LogUtil.printException(e);
            ToastHelper.toast("非法参数");
        }
    }

    /**
     * The dialog is shown before its subjects are subscribed; a tap on either button starts
     * doCharge with way 1 or 2 and then dismisses the dialog.
     */
    public void doShowChargeWay(int amount, int type) {
        StatisticsHelper.onEvent("OpenPayWayDialog");
        ChargeWayDialog chargeWayDialog = new ChargeWayDialog(activity);
        chargeWayDialog.show();
        chargeWayDialog.getWxSubject().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                doCharge(1, amount, type);
                chargeWayDialog.dismiss();
            }
        });
        chargeWayDialog.getAliPaySubject().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                doCharge(2, amount, type);
                chargeWayDialog.dismiss();
            }
        });
    }

    /**
     * Only ways 1 and 2 send a request; any other value records the click event and stops there.
     * The money is also passed as the event's value.
     */
    private void doCharge(int way, int money, int type) {
        HashMap<String, String> eventMsg = new HashMap<>();
        eventMsg.put("PayWay", String.valueOf(way));
        eventMsg.put("Money", String.valueOf(money));
        StatisticsHelper.onEvent("ClickPay", eventMsg, money);
        if (way == 1) {
            NetClient.getInstance().getService("https://api.service.example", Pay2Interface.class).wxRecharge(money, type)
                    .compose(new BaseTransformer<BaseResponse<ChargeDealEntity>>(activity))
                    .subscribe(new BaseSubscriber<BaseResponse<ChargeDealEntity>>() {
                        @Override
                        public void onSuccess(BaseResponse<ChargeDealEntity> chargeDealEntityBaseResponse) {
                            // Every deal field is copied into the request before it is sent;
                            // sendReq only hands it to WeChat, and its outcome is not handled in
                            // this class.
                            ChargeDealEntity chargeDealEntity = chargeDealEntityBaseResponse.getData();
                            PayReq req = new PayReq();
                            req.appId = chargeDealEntity.getAppId();
                            req.openId = chargeDealEntity.getAppId();
                            req.partnerId = chargeDealEntity.getPartnerid();
                            req.prepayId = chargeDealEntity.getPrepay_id();
                            req.packageValue = chargeDealEntity.getPackageValue();
                            req.nonceStr = chargeDealEntity.getNonceStr();
                            req.timeStamp = chargeDealEntity.getTimeStamp();
                            req.sign = chargeDealEntity.getSignType();
                            BaseApplication.getInstance().getWeChatApi().sendReq(req);
                        }
                    });
        }
        if (way == 2) {
            NetClient.getInstance().getService("https://api.service.example", Pay2Interface.class).aliRecharge(money, type)
                    .compose(new BaseTransformer<BaseResponse<String>>(activity))
                    .subscribe(new BaseSubscriber<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> stringBaseResponse) {
                            final String orderInfo = stringBaseResponse.getData();   // 订单信息
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and its result is posted back through mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the delegate, so
     * handleMessage runs there; that thread must have a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the map that payV2 returned, because it is cast without a check.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only the exact status "9000" counts as success; any other value, null included,
            // shows the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastHelper.toast("支付成功，请到账户页查看");
                doSynchronizeUser();
            } else {
                ToastHelper.toast("支付失败");
            }

        }
    };

    /**
     * The user request is asynchronous, so the activity finishes before the new user data arrives;
     * the reply is stored on BaseApplication, not on the activity.
     */
    private void doSynchronizeUser() {
        refreshUserInfo();
        activity.finish();
    }

    /**
     * This is reached only from the Alipay handler, which is why PayWay is logged as 2. The
     * current user's source selects the account, and a successful reply replaces the current user.
     */
    private void refreshUserInfo() {
        HashMap<String, String> eventMsg = new HashMap<>();
        eventMsg.put("PayWay", String.valueOf(2));
        StatisticsHelper.onEvent("PaySuccess", eventMsg);
        NetClient.getInstance().getService(AccountInterface.class).getUserInfo(BaseApplication.getInstance().getCurrentUser().getSource())
                .subscribe(new BaseSubscriber<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> userEntityBaseResponse) {
                        BaseApplication.getInstance().setCurrentUser(userEntityBaseResponse.getData());
                    }
                });
    }
}
