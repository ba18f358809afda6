/*
 * Filters each edit against the space left under maxLength.
 */
package com.im.framework.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只收字母和数字，总长不超过 maxLength
 */
public class ProhibitSpecialCharFilter implements InputFilter {

    private final int maxLength;

    public ProhibitSpecialCharFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The room left counts the text being replaced as freed: with maxLength 10 and a dest of 8
        // characters, inserting xy!z at the end gives a room of 2, so only xy is kept.
        int room = maxLength - (dest.length() - (dend - dstart));
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end && sb.length() < room; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) && c < 128) {
                sb.append(c);
            }
        }
        return sb.length() == end - start ? null : sb.toString();
    }
}
