/*
 * Implements Android's DialogInterface.OnCancelListener for DollRoomActivity. When a dialog it is
 * attached to is cancelled, the cancelled dialog is passed to _lambda$showRecorderTip$52.
 */
package com.quavadex.zhuawawa.ui.game;

import android.content.DialogInterface;

final class DollRoomActivityLambda22 implements DialogInterface.OnCancelListener {
    private final DollRoomActivity activity;

    private DollRoomActivityLambda22(DollRoomActivity dollRoomActivity) {
        this.activity = dollRoomActivity;
    }

    private static DialogInterface.OnCancelListener get$Lambda(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda22(dollRoomActivity);
    }

    /**
     * Each call makes a separate listener, all tied to the same activity reference they were
     * given.
     */
    public static DialogInterface.OnCancelListener lambdaFactory$(DollRoomActivity dollRoomActivity) {
        return new DollRoomActivityLambda22(dollRoomActivity);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The dialog handed in by the cancel callback is forwarded as it is, so the activity
        // method can act on that exact dialog.
        this.activity._lambda$showRecorderTip$52(dialogInterface);
    }
}
