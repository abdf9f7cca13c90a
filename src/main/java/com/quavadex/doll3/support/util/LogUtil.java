package com.quavadex.doll3.support.util;

import android.util.Log;

/**
 * The app's log lines, under one tag.
 */
public class LogUtil {

    private static final String TAG = "doll3";

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
