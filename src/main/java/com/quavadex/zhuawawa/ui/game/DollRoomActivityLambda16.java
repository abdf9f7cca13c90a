/*
 * A stateless RxJava Func2 that combines its two arguments by delegating to the static
 * DollRoomActivity._lambda$startGame$45.
 */
package com.quavadex.zhuawawa.ui.game;

import rx.functions.Func2;

final class DollRoomActivityLambda16 implements Func2 {
    /**
     * Holds no state, so one shared instance is enough, and every lambdaFactory$ call returns this
     * same object.
     */
    private static final DollRoomActivityLambda16 instance = new DollRoomActivityLambda16();

    private DollRoomActivityLambda16() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return DollRoomActivity._lambda$startGame$45(obj, obj2);
    }
}
