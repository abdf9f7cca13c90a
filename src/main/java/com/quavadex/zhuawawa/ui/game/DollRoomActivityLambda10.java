/*
 * Adapts DollRoomActivity to an RxJava Action1 that passes each received value to
 * _lambda$initAudience$39. The activity reference is fixed when the wrapper is built.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Action1;

final class DollRoomActivityLambda10 implements Action1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda10(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Action1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda10(dollRoomActivity);
    }

    public static Action1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda10(dollRoomActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not an Integer fails the cast with ClassCastException, and null is
        // forwarded as is.
        this.activity._lambda$initAudience$39((Integer) obj);
    }
}
