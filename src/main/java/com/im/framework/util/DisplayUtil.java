/*
 * Converts dp to pixels using the system display density, rounding half up.
 */
package com.im.framework.util;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
