/*
 * Builds a SpannableString that colours keyword matches. A null text becomes empty, and an empty
 * keyword adds no spans.
 */
package com.im.framework.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class KeyWordUtil {

    /**
     * 把 text 里出现的每处 keyword（不分大小写）标成 color 色
     */
    public static SpannableString matcherSearchTitle(int color, CharSequence text, String keyword) {
        String str = text == null ? "" : text.toString();
        SpannableString spannable = new SpannableString(str);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lower = str.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int start = lower.indexOf(key);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the end of each match, so matches never overlap: Hello hello
            // with keyword LO gets spans 3–5 and 9–11, and aaa with aa gets one span.
            start = lower.indexOf(key, start + key.length());
        }
        return spannable;
    }
}
