package com.quavadex.doll3.support.util;

import android.os.Build;

/**
 * The device's model and system version, sent in the request headers.
 */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
