/*
 * Starts in-app recharges for an activity. doCharge parses its string arguments, then asks the
 * server for an order: type 1 gets a WeChat PayReq that is sent to the WeChat API, and type 2 gets
 * an Alipay order string that is paid on a worker thread. The Alipay result returns to mHandler as
 * a SDK_PAY_FLAG message; on status 9000 it posts PAY_SUCCESS on EventBus and reloads the current
 * user. Every server call runs on the io scheduler, delivers on the main thread and is bound to
 * the activity's lifecycle. openPay just opens the WebPageConfig.wxRecharge link.
 */
package com.quavadex.doll3.ui.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.ChargeDeal;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.threelogin.temp.PayResult;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RechargeDelegate {


    /**
     * Supplies the lifecycle binding for every request and is the Activity handed to PayTask.
     */
    private BaseActivity activity;

    public RechargeDelegate(BaseActivity activity) {
        this.activity = activity;

    }

    public void openPay(int followPayStatus) {
        Map<String, String> param = new HashMap<>();
        param.put("Resource", String.valueOf(followPayStatus));
        CommonHelper.gotoLink(WebPageConfig.wxRecharge);
    }

    /**
     * price, goodsId and payStyle must parse as numbers, or the call logs, shows a toast and
     * returns with no request. goodsId and payStyle are parsed as doubles and truncated, so "3.0"
     * gives goods id 3 and "1.9" still selects type 1.
     */
    public void doCharge(String price,String goodsId,String payStyle,String from) {
        double priceValue;
        int goodId;
        double payType;
        try {
            priceValue = Double.parseDouble(price);
            goodId = (int) Double.parseDouble(goodsId);
            payType = Double.parseDouble(payStyle);
        } catch (NumberFormatException e) {
            LogUtil.printException(e);
            ToastHelper.toast("非法参数");
            return;
        }
        // Any type other than 1 or 2 sends no request and gives no feedback.
        if ((int) payType == 1) {
            //微信
            WebServerManager.getInstance()
                    .getService(WebConfig.API3, WebApi3.class)
                    .wxRecharge(priceValue,goodId, from)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new BaseWebObserver<BaseResponse<ChargeDeal>>() {
                        @Override
                        protected void onSuccess(BaseResponse<ChargeDeal> response) {
                            // Every PayReq field, including the signature, comes from the server's
                            // ChargeDeal; nothing is signed on the client.
                            ChargeDeal chargeDeal = response.getData();
                            PayReq req = new PayReq();
                            req.appId = chargeDeal.getAppId();
                            req.openId = chargeDeal.getAppId();
                            req.partnerId = chargeDeal.getPartnerid();
                            req.prepayId = chargeDeal.getPrepay_id();//交易标识
                            req.packageValue = chargeDeal.getPackageValue();
                            req.nonceStr = chargeDeal.getNonceStr();
                            req.timeStamp = chargeDeal.getTimeStamp();
                            req.sign = chargeDeal.getPaySign();
                            // The WeChat payment result does not return through this class.
                            BaseApplication.getInstance().getWeChatApi().sendReq(req);
                        }
                    });
        }
        if ((int) payType == 2) {
            //支付宝
            WebServerManager.getInstance()
                    .getService(WebConfig.API3, WebApi3.class)
                    .aliRecharge(priceValue,goodId, from)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new BaseWebObserver<BaseResponse<String>>() {
                        @Override
                        protected void onSuccess(BaseResponse<String> response) {
                            final String orderInfo = response.getData();
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // Its result map is then passed to mHandler to be handled on the
                            // handler's thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    // true asks the Alipay SDK to show its loading indicator
                                    // during payment.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            new Thread(payRunnable).start();
                        }
                    });
        }
    }

    /**
     * Message.what value marking an Alipay result; mHandler ignores all others.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * No Looper is passed, so the handler uses the Looper of the thread that constructs this
     * delegate, and payment results are processed there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map from payV2. PayResult reads the status and result
                    // info from it.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new EventWrapper<String>(EventEnum.PAY_SUCCESS));
                        // Only the Alipay path reloads the user here.
                        doSynchronizeUser();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastHelper.toast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void doSynchronizeUser() {
        refreshUserInfo();
    }

    /**
     * getCurrentUser must be non-null, or getSource throws before any request is made. On success,
     * BaseApplication's current user is replaced by the server's copy.
     */
    private void refreshUserInfo() {
        Map<String, String> data = new HashMap<>();
        data.put("PayWay", "2");
        LogUtil.print("请求刷新用户信息");
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class).getUserInfo(BaseApplication.getInstance().getCurrentUser().getSource())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseWebObserver<BaseResponse<User>>() {
                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        User user = response.getData();
                        BaseApplication.getInstance().setCurrentUser(user);
                    }
                });
    }


}
