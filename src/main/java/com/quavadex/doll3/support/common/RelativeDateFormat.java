/*
 * Turns a past timestamp, in epoch milliseconds, into a short relative label: minutes when under
 * an hour, hours when under a day, and a full year-month-day date otherwise. The age is measured
 * against System.currentTimeMillis, and the unit helpers truncate through integer division.
 */
package com.quavadex.doll3.support.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RelativeDateFormat {
    private static final String HOUR_AGO = "小时前";

    private static final String MINUTE_AGO = "分钟前";

    private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000L;

    private static final long ONE_HOUR = 60 * 60 * 1000L;

    private static final long ONE_MINUTE = 60 * 1000L;

    private static final long ONE_DAY = 86400000;

    /**
     * A shared public formatter for ages of a day or more. It uses the device's default locale and
     * time zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static String format(long millisecond) {

        long currentTime = System.currentTimeMillis();
        long distance = currentTime - millisecond;
        // Ages are floored to whole units and clamped to at least 1. So 30 seconds shows as 1
        // minute, 59 minutes 59 seconds as 59 minutes, and 90 minutes as 1 hour. A future
        // timestamp gives a negative distance and also shows as 1 minute.
        if (distance < ONE_HOUR) {
            long min = toMinutes(distance);
            return (min <= 1 ? 1 : min) + MINUTE_AGO;
        } else if (distance < ONE_DAY) {
            long hours = toHours(distance);
            return (hours <= 1 ? 1 : hours) + HOUR_AGO;
        }
        // At 24 hours or more the relative wording stops and only the calendar date is shown.
        return dateFormat.format(millisecond);
    }

    /**
     * @param millisecond 毫秒
     * @param currentTime 当前时间
     * @return 是否与当前时间同一年
     */
    private static boolean isCurrentYear(long millisecond, long currentTime) {
        Calendar targetYear = Calendar.getInstance();
        Calendar current = Calendar.getInstance();

        targetYear.setTimeInMillis(millisecond);
        current.setTimeInMillis(currentTime);

        // Only the calendar year field is compared, so the last moment of one year and the first
        // moment of the next count as different years.
        return targetYear.get(Calendar.YEAR) - current.get(Calendar.YEAR) == 0;

    }

    private static long toSeconds(long milliseconds) {
        return milliseconds / 1000L;
    }

    private static long toMinutes(long milliseconds) {
        return toSeconds(milliseconds) / 60L;
    }

    private static long toHours(long milliseconds) {
        return toMinutes(milliseconds) / 60L;
    }

    private static long toDays(long milliseconds) {
        return toHours(milliseconds) / 24L;
    }

    private static long toMonths(long milliseconds) {
        return toDays(milliseconds) / 30L;
    }

    private static long toYears(long milliseconds) {
        return toMonths(milliseconds) / 365L;
    }

}
