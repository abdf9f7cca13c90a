/*
 * Adapts DollRoomActivity to an RxJava Action1, so each value the action receives is handed to the
 * activity's _lambda$initRoomStatus$30 method. It holds only the activity reference fixed at
 * construction.
 */
package com.quavadex.zhuawawa.ui.game;

import com.quavadex.zhuawawa.support.entity.CustomeChatRoomMessageEntity;

import rx.functions.Action1;

final class DollRoomActivityLambda1 implements Action1 {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda1(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static Action1 get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda1(dollRoomActivity);
    }

    public static Action1 lambdaFactory$(DollRoomActivity dollRoomActivity) {
        // Each call builds a new wrapper, so two calls with the same activity give distinct
        // objects.
        return new DollRoomActivityLambda1(dollRoomActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast lets a null through unchanged, but any value that is not a
        // CustomeChatRoomMessageEntity throws ClassCastException here, before the activity is
        // reached.
        this.activity._lambda$initRoomStatus$30((CustomeChatRoomMessageEntity) obj);
    }
}
