// Stand-in for RongCloud IMKit's RongDateUtils (io.rong.imkit1.utils): the time shown beside a conversation:
// "HH:mm" today, 昨天, the weekday within a week, "M月d日" this year, else "yyyy/M/d".
package io.rong.imkit1.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongDateUtils {

    public static String getConversationFormatDate(long time, Context context) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;
        String pattern;
        if (time >= today.getTimeInMillis()) {
            pattern = "HH:mm";
        } else if (time >= today.getTimeInMillis() - dayMillis) {
            return "昨天";
        } else if (time >= today.getTimeInMillis() - 6 * dayMillis) {
            pattern = "EEEE";
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = "M月d日";
        } else {
            pattern = "yyyy/M/d";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
