/*
 * Wraps DollRoomActivity as an RxJava Func1, and every input is turned into the value that
 * _lambda$startGame$48 returns.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Func1;

final class DollRoomActivityLambda19 implements Func1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda19(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Func1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda19(dollRoomActivity);
    }

    public static Func1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda19(dollRoomActivity);
    }

    @Override
    public Object call(Object obj) {
        // The argument is passed on uncast, so type checking rests with the activity method.
        return this.activity._lambda$startGame$48(obj);
    }
}
