/*
 * Wraps DollRoomActivity as an RxJava Action1 that sends each received value on to
 * _lambda$initAudience$41. The wrapper stores nothing but the activity it was made with.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Action1;

final class DollRoomActivityLambda12 implements Action1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda12(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Action1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda12(dollRoomActivity);
    }

    public static Action1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda12(dollRoomActivity);
    }

    @Override
    public void call(Object obj) {
        // If the value is not an Integer, this cast throws ClassCastException, and a null is
        // passed on unchanged.
        this.activity._lambda$initAudience$41((Integer) obj);
    }
}
