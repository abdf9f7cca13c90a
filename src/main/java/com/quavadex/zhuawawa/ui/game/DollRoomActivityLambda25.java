/*
 * Wraps DollRoomActivity as an RxJava Action1 that forwards each received value to
 * _lambda$showSuccess$55 on the captured activity.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Action1;

final class DollRoomActivityLambda25 implements Action1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda25(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Action1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda25(dollRoomActivity);
    }

    public static Action1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda25(dollRoomActivity);
    }

    @Override
    public void call(Object obj) {
        // Forwards the value uncast, and the wrapper adds no checks of its own.
        this.activity._lambda$showSuccess$55(obj);
    }
}
