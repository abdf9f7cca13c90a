/*
 * Adapts DollRoomActivity to an RxJava Action1 that delivers each received value, typed as a
 * DollMachineEntity, to _lambda$initRoomStatus$37 on the captured activity.
 */
package com.quavadex.zhuawawa.ui.game;

import com.quavadex.zhuawawa.support.entity.DollMachineEntity;

import rx.functions.Action1;

final class DollRoomActivityLambda8 implements Action1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda8(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Action1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda8(dollRoomActivity);
    }

    public static Action1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda8(dollRoomActivity);
    }

    @Override
    public void call(Object obj) {
        // Any object other than a DollMachineEntity throws ClassCastException at this cast, while
        // null reaches the activity method unchanged.
        this.activity._lambda$initRoomStatus$37((DollMachineEntity) obj);
    }
}
