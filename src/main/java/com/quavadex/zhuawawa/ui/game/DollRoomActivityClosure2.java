/*
 * Rx subscriber that handles the result of starting a game in a DollRoomActivity, working directly
 * on that activity's layouts and delegates. On completion it hides the connecting indicator, marks
 * the machine as connected, refreshes the gold balance and switches to the player view. On error
 * it goes back to the audience view, tears down video according to the exception type and reports
 * a failure event with a numeric error code. Emitted items are ignored.
 */
package com.quavadex.zhuawawa.ui.game;

import com.quavadex.zhuawawa.support.config.MachineStatus;
import com.quavadex.zhuawawa.support.exception.game.ConnMachineException;
import com.quavadex.zhuawawa.support.exception.game.JoinVideoRoomException;
import com.quavadex.zhuawawa.support.exception.game.LoadVideoException;
import com.quavadex.zhuawawa.support.exception.game.MachinePayException;
import com.quavadex.zhuawawa.support.exception.game.PullFlowNotifyException;
import com.quavadex.zhuawawa.support.exception.game.ReceivedPullNotifyException;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.ui.account.delegate.RechargeDelegate;
import com.quavadex.zhuawawa.ui.dialog.ConfirmDialog;

import java.util.HashMap;

import rx.Subscriber;

class DollRoomActivityClosure2 extends Subscriber {
    final DollRoomActivity dollRoomActivity;

    DollRoomActivityClosure2(DollRoomActivity dollRoomActivity) {
        super();
        this.dollRoomActivity = dollRoomActivity;
    }

    @Override
    public void onCompleted() {
        StatisticsHelper.onEvent("StartGameSuccess");
        LogUtil.print("开始游戏：完成");
        this.dollRoomActivity.videoLayout.hideConnect();
        this.dollRoomActivity.videoLayout.updateMachineStatus(this.dollRoomActivity.getBaseActivity(), MachineStatus.ConnectSuccess);
        // Gold is read from the activity's userEntity at completion, so it shows whatever value
        // that entity holds once the start sequence has finished.
        this.dollRoomActivity.audienceLayout.setResidualGold(this.dollRoomActivity.userEntity.getGold());
        this.dollRoomActivity.showPlayerView();
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.print("开始游戏：失败");
        LogUtil.printException(e);
        ToastHelper.toast("上机失败");
        this.dollRoomActivity.videoLayout.hideConnect();
        this.dollRoomActivity.videoLayout.updateMachineStatus(this.dollRoomActivity.getBaseActivity(), MachineStatus.ConnectFailure);
        this.dollRoomActivity.showAudienceView();
        // "Error" starts at "0", which stays for exception types not matched below. Each branch
        // overwrites it with its own code; for example, a LoadVideoException reports "4".
        HashMap<String, String> map = new HashMap<>();
        map.put("Error", "0");
        if (e instanceof ConnMachineException) {
            map.put("Error", "1");
            // The whole message must match exactly. A ConnMachineException with any other message
            // keeps code "1" and goes on to the failure event.
            if (e.getMessage().equals("金币不足，请前去充值")) {
                StatisticsHelper.onEvent("OpenLowBalance");
                ConfirmDialog confirmDialog = new ConfirmDialog(this.dollRoomActivity.getBaseActivity(), "金币不足，是否前往充值");
                // Confirming the dialog opens the recharge screen through
                // RechargeDelegate.openPay.
                confirmDialog.getConfirmSubject().subscribe(o -> RechargeDelegate.openPay(this.dollRoomActivity.getBaseActivity(), 4));
                confirmDialog.show();
                // This return skips the StartGameFailure event, so the low-balance case is
                // recorded only as OpenLowBalance.
                return;
            }
        } else if (e instanceof ReceivedPullNotifyException) {
            map.put("Error", "2");
        } else if (e instanceof JoinVideoRoomException) {
            map.put("Error", "3");
            // Leaves the live room, then calls pullFlowNotify(0). Its result is discarded and its
            // errors are only logged, so this cleanup does not raise a second failure.
            this.dollRoomActivity.netEaseDelegate.stopLiveVideo();
            this.dollRoomActivity.pullFlowNotify(0).subscribe(o -> { }, throwable -> LogUtil.printException(throwable));
        } else if (e instanceof LoadVideoException) {
            map.put("Error", "4");
            this.dollRoomActivity.netEaseDelegate.stopLiveVideo();
            this.dollRoomActivity.pullFlowNotify(0).subscribe(o -> { }, throwable -> LogUtil.printException(throwable));
        } else if (e instanceof PullFlowNotifyException) {
            // The pull-flow and payment failures leave the live room but do not call
            // pullFlowNotify.
            this.dollRoomActivity.netEaseDelegate.stopLiveVideo();
            map.put("Error", "5");
        } else if (e instanceof MachinePayException) {
            this.dollRoomActivity.netEaseDelegate.stopLiveVideo();
            map.put("Error", "6");
        }
        StatisticsHelper.onEvent("StartGameFailure", map);
    }

    @Override
    public void onNext(Object o) {
    }
}
