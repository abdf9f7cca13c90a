/*
 * An RxJava Func1 that turns each input into the value returned by _lambda$loadLiveVideo$50 on the
 * captured DollRoomActivity.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Func1;

final class DollRoomActivityLambda20 implements Func1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda20(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Func1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda20(dollRoomActivity);
    }

    public static Func1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda20(dollRoomActivity);
    }

    @Override
    public Object call(Object obj) {
        // The input is forwarded uncast, so null or any type reaches the activity method, and its
        // return value is passed back as the mapped result.
        return this.activity._lambda$loadLiveVideo$50(obj);
    }
}
