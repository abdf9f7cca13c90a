/*
 * Wraps the network calls for one doll-machine room, each keyed by the id of the machine entity
 * given at construction. catchDoll sends a control command. stopGame ends the round on a
 * background scheduler. getMachineInfoById pushes the machine to playerSubject when its state
 * equals 2. getLastRecordByMachineId shows recent records in a dialog. Every call except stopGame
 * runs through BaseTransformer and BaseSubscriber tied to the activity.
 */
package com.quavadex.zhuawawa.ui.game.delegate;

import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.dto.api.DollInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.entity.RecordEntity;
import com.quavadex.zhuawawa.support.helper.DialogHelper;
import com.quavadex.zhuawawa.support.net.core.BaseScheduler;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;

import java.util.List;

import rx.Subscriber;
import rx.subjects.PublishSubject;

public class DollRoomDelegate {

    /**
     * A PublishSubject replays nothing, so only subscribers attached before getMachineInfoById's
     * response arrives receive the machine.
     */
    private PublishSubject<DollMachineEntity> playerSubject = PublishSubject.create();

    private BaseActivity activity;

    private DollMachineEntity dollMachineEntity;

    /**
     * The machine id is read from dollMachineEntity on every request, not copied here.
     */
    public DollRoomDelegate(BaseActivity activity, DollMachineEntity dollMachineEntity) {
        this.activity = activity;
        this.dollMachineEntity = dollMachineEntity;
    }

    public PublishSubject<DollMachineEntity> getPlayerSubject() {
        return playerSubject;
    }

    /**
     * 游戏开始后发送指令
     */
    public void catchDoll(int command, boolean isFinish) {
        NetClient.getInstance().getService(DollInterface.class)
                .catchDoll(command, dollMachineEntity.getId())
                .compose(new BaseTransformer<>(activity, false))
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 结束这局游戏
     */
    public void stopGame() {
        // Subscribes on BaseScheduler.web() with a subscriber whose methods are empty. The caller
        // gets no completion, value or error from this request.
        NetClient.getInstance().getService(DollInterface.class)
                .stopGame(dollMachineEntity.getId())
                .subscribeOn(BaseScheduler.web())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    public void getMachineInfoById() {
        NetClient.getInstance().getService(DollInterface.class)
                .getMachineInfoById(dollMachineEntity.getId())
                .compose(new BaseTransformer<>(activity, false))
                .subscribe(new BaseSubscriber<BaseResponse<DollMachineEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<DollMachineEntity> response) {
                        DollMachineEntity machineEntity = response.getData();
                        // Only a machine whose state equals 2 is emitted; with any other state,
                        // subscribers receive nothing.
                        if (machineEntity.getState() == 2) {
                            playerSubject.onNext(machineEntity);
                        }
                    }
                });
    }

    public void getLastRecordByMachineId() {
        NetClient.getInstance().getService(DollInterface.class)
                .getLastRecordByMachineId(dollMachineEntity.getId())
                .compose(new BaseTransformer<>(activity))
                .subscribe(new BaseSubscriber<BaseResponse<List<RecordEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RecordEntity>> response) {
                        // Passes the response's record list straight to
                        // DialogHelper.showRecordDialog.
                        DialogHelper.showRecordDialog(activity, response.getData());
                    }
                });
    }


}
