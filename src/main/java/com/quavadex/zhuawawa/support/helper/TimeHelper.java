/*
 * Formats epoch milliseconds into dash-separated strings with shared formatters: to the second, to
 * the millisecond, or date only, in the default time zone.
 */
package com.quavadex.zhuawawa.support.helper;

import java.text.SimpleDateFormat;

public class TimeHelper {

    /**
     * The three formatter instances are static and shared by every caller.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy-MM-dd");

    public static String toFriendString(long time){
        return formatter.format(time);
    }
    public static String toFriendDate(long time){
        return formatter2.format(time);
    }

    public static String getDate(long time){
        return dataFormatter.format(time);
    }

}
