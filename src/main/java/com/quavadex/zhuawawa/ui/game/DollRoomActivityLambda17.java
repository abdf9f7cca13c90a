package com.quavadex.zhuawawa.ui.game;

import rx.functions.Func1;

final class DollRoomActivityLambda17 implements Func1 {
    private final DollRoomActivity activity;
    /**
     * Captured once when the wrapper is built, and passed unchanged on every later call.
     */
    private final boolean flag;

    private DollRoomActivityLambda17(DollRoomActivity dollRoomActivity, boolean flag) {
        this.activity = dollRoomActivity;
        this.flag = flag;
    }

    private static Func1 get$Lambda(DollRoomActivity dollRoomActivity, boolean flag) {
        return new DollRoomActivityLambda17(dollRoomActivity, flag);
    }

    /**
     * Each call gives a new wrapper with its own captured flag, so wrappers made with true and
     * with false stay independent.
     */
    public static Func1 lambdaFactory$(DollRoomActivity dollRoomActivity, boolean flag) {
        return new DollRoomActivityLambda17(dollRoomActivity, flag);
    }

    @Override
    public Object call(Object obj) {
        // The stored flag goes first and the incoming value second, and the activity method's
        // result becomes this function's output.
        return this.activity._lambda$startGame$46(this.flag, obj);
    }
}
