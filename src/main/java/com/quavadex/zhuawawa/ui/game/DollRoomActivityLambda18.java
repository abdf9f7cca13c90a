/*
 * An RxJava Func1 that maps each input by calling _lambda$startGame$47 on the captured
 * DollRoomActivity and returns that result.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Func1;

final class DollRoomActivityLambda18 implements Func1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda18(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Func1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda18(dollRoomActivity);
    }

    public static Func1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda18(dollRoomActivity);
    }

    @Override
    public Object call(Object obj) {
        // No cast is made, so whatever object arrives, including null, reaches the activity method
        // untouched.
        return this.activity._lambda$startGame$47(obj);
    }
}
