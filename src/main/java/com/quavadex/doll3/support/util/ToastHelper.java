/*
 * Shows a short toast using the application context from any thread. The main thread shows it
 * directly. Any other thread first needs a Looper.
 */
package com.quavadex.doll3.support.util;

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
            // Looper.prepare throws if this thread already has a Looper.
            Looper.prepare();//非UI线程不可直接调用，如果调用，需要调用Looper.prepare()函数

            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();

            // loop() blocks this thread until its Looper quits, so an off-main-thread call does
            // not return by itself.
            Looper.loop();
        }

    }

}
