/*
 * Holds static string helpers: locale-aware formatting, an emptiness check, phone masking and
 * lenient integer parsing.
 */
package com.im.framework.util;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtil {

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 13812345678 → 138****5678，不足 7 位原样返回
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // This keeps the first three and last four characters. A 7-character input such as 1234567
        // becomes 123****4567, which is longer than the input.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 不是整数时返回 -1
     */
    public static int toInt(String str) {
        try {
            // The trim lets padded input such as " 42 " parse to 42. A null string throws inside
            // the try, so it also yields -1.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
