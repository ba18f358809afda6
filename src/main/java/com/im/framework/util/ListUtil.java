/*
 * Treats a null list the same as an empty one.
 */
package com.im.framework.util;

import java.util.List;

public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
