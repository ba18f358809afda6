/*
 * Converts dp to pixels using the context's display density and rounds to the nearest pixel: 1.5dp
 * at density 3 gives 4.5 + 0.5, which becomes 5.
 */
package com.im.framework.lib_common.pop;

import android.content.Context;

public class UIUtils {

    /**
     * dp 转 px，四舍五入。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
