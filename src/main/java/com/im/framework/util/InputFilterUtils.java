/*
 * Supplies a shared filter array for password fields.
 */
package com.im.framework.util;

import android.text.InputFilter;

public class InputFilterUtils {

    /**
     * 密码框：最多 20 位，只收字母和数字
     */
    public static final InputFilter[] password = new InputFilter[]{
            new InputFilter.LengthFilter(20),
            (source, start, end, dest, dstart, dend) -> {
                // Runs after the length filter, so source is already cut to fit 20 characters.
                // Pasting ab-12 becomes ab12, and returning null keeps the input untouched when
                // nothing was dropped.
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        sb.append(c);
                    }
                }
                return sb.length() == end - start ? null : sb.toString();
            }
    };
}
