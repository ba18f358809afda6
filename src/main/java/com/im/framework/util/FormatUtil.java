/*
 * Validates password and phone formats with regular expressions; null or empty input returns
 * false.
 */
package com.im.framework.util;

import android.text.TextUtils;

public class FormatUtil {

    /**
     * 6-20 位，字母和数字都要有
     */
    public static boolean checkPassword(String password) {
        // The two lookaheads demand at least one digit and one letter: abc123 passes, abcdef
        // fails.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}$");
    }

    /**
     * 区号 86：1 开头的 11 位数字；其它区号：5-15 位数字
     */
    public static boolean checkPhoneNum(String areaNo, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if ("86".equals(areaNo)) {
            return phone.matches("^1\\d{10}$");
        }
        return phone.matches("^\\d{5,15}$");
    }
}
