/*
 * Adapts a DollRoomActivity$2 instance, not the activity itself, to an RxJava Action1 that
 * forwards each value to that object's _lambda$onError$49.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Action1;

final class DollRoomActivityLambda2x1 implements Action1 {
    /**
     * The target whose _lambda$onError$49 method receives every value, fixed when the wrapper is
     * built.
     */
    private final DollRoomActivity$2 subscriber;

    private DollRoomActivityLambda2x1(DollRoomActivity$2 subscriber) {
        this.subscriber = subscriber;
    }

    private static Action1 get$Lambda(DollRoomActivity$2 subscriber) {
        return new DollRoomActivityLambda2x1(subscriber);
    }

    public static Action1 lambdaFactory$(DollRoomActivity$2 subscriber) {
        return new DollRoomActivityLambda2x1(subscriber);
    }

    @Override
    public void call(Object obj) {
        // The value is forwarded without a cast.
        this.subscriber._lambda$onError$49(obj);
    }
}
