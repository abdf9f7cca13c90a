/*
 * Shows a short toast using the application context from any thread. The main thread shows it
 * directly. Any other thread hands it to the main thread.
 */
package com.quavadex.doll3.support.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quavadex.doll3.support.base.BaseApplication;

/**
 * 通用吐司,可以非UI线程调用
 *
 */
public class ToastHelper {
    public static void toast(String msg) {

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {//如果在UI线程，直接调用Toast显示。
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();

        } else {
            new Handler(Looper.getMainLooper()).post(() -> toast(msg));
        }

    }

}
