/*
 * Turns timestamps into display text. formatDateStr2Desc parses a date string and picks a relative
 * or absolute wording by how far it lies from now, and formatUnOnlineTime picks a coarse "ago"
 * wording for a last-online time. Both measure against the current system clock at call time, so
 * the same input gives different text as time passes.
 */
package com.im.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * All spans are in milliseconds, to match System.currentTimeMillis and Date.getTime.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getStringByFormat(long millis, String format) {
        // A new SimpleDateFormat is built per call because that class is not thread-safe and must
        // not be shared.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 把 format 格式的时间串说成“刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd”，解析不了原样返回
     */
    public static String formatDateStr2Desc(String dateStr, String format) {
        if (dateStr == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(format, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return dateStr;
        }
        long time = date.getTime();
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative diff, so it is also shown as "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division floors, so 59 minutes 59 seconds gives "59分钟前".
            return diff / MINUTE + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // diff < DAY keeps the time within the last 24 hours, and the day-of-year check keeps it
        // on today's date. At 01:30, a time of 23:00 the day before is 2.5 hours old but on
        // another day, so it falls through to the "yesterday" check.
        if (diff < DAY && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / HOUR + "小时前";
        }
        // Moving the calendar back one day lets Calendar handle month and year rollover. On 1
        // January this becomes 31 December of the previous year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + getStringByFormat(time, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return getStringByFormat(time, "MM-dd HH:mm");
        }
        return getStringByFormat(time, "yyyy-MM-dd");
    }

    /**
     * 离线时长：x分钟前在线 / x小时前在线 / x天前在线
     */
    public static String formatUnOnlineTime(long lastOnlineMillis) {
        // Each step floors. For example, 90 minutes gives "1小时前在线" and 36 hours gives "1天前在线".
        long diff = System.currentTimeMillis() - lastOnlineMillis;
        if (diff < MINUTE) {
            return "刚刚在线";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前在线";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前在线";
        }
        return diff / DAY + "天前在线";
    }
}
