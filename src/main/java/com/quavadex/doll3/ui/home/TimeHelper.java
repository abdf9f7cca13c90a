/*
 * Turns epoch-millisecond timestamps into dash-separated strings in the default time zone, using
 * three shared static formatters.
 */
package com.quavadex.doll3.ui.home;

import java.text.SimpleDateFormat;

public class TimeHelper {
    private static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd-HH-mm-ss");
    private static SimpleDateFormat formatter2 = new SimpleDateFormat ("yyyy-MM-dd-HH-mm-ss-SSS");
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat ("yyyy-MM-dd");
    public static String toFriendString(long time) {
        return formatter.format(time);
    }
    public static String toFriendDate(long time) {
        // Like toFriendString, but adds a three-digit millisecond field after the seconds.
        return formatter2.format(time);
    }
    public static String getDate(long time) {
        return dataFormatter.format(time);
    }
}
