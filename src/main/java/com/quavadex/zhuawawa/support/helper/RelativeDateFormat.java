/*
 * Turns a past timestamp in epoch milliseconds into a label measured against the current clock.
 * The label is in minutes under an hour, in hours under a day, and an absolute date after that.
 */
package com.quavadex.zhuawawa.support.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 输出"几分钟前、几小时前、年月日"
 *
 */
public class RelativeDateFormat {
    /**
     * Unit lengths in milliseconds, compared directly with the elapsed time.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    private static final String MINUTE_AGO = "分钟前";
    private static final String HOUR_AGO = "小时前";


    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static String format(long agoTime) {
        String ago = "";
        // A future timestamp makes this negative, which falls into the first branch and shows the
        // one-minute label.
        long delt = System.currentTimeMillis() - agoTime;

        if (delt < ONE_HOUR) {
            // Whole minutes are truncated and raised to at least 1. For example, 30 s gives 0 and
            // shows "1分钟前", while 150 s gives 2 and shows "2分钟前".
            ago = toMinutes(delt) <= 1 ? 1 + MINUTE_AGO : toMinutes(delt) + MINUTE_AGO;
            return ago;
        }
        if (delt < ONE_DAY) {
            // The same clamp applies to truncated hours. For example, 150 minutes gives 2 and
            // shows "2小时前".
            ago = toHours(delt) <= 1 ? 1 + HOUR_AGO : toHours(delt) + HOUR_AGO;
            return ago;
        }

        // A gap of a full day or more shows the date in dateFormat's pattern.
        ago = dateFormat.format(agoTime);

        return ago;
    }


    /**
     * 两个时间是否在同一年
     *
     * @param ctime    其他时间
     * @param hisTime  历史时间
     */
    private static boolean isCurrentYear(long ctime,long hisTime) {
        Calendar c = Calendar.getInstance();
        Calendar historyCalendar = Calendar.getInstance();

        c.setTimeInMillis(ctime);
        historyCalendar.setTimeInMillis(hisTime);

        int offset = historyCalendar.get(Calendar.YEAR) - c.get(Calendar.YEAR);
        return offset == 0;
    }


    /**
     * Each conversion builds on the previous one and truncates through integer division.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }
}
