/*
 * Maps a null string to an empty one and returns any other string unchanged.
 */
package com.im.framework.util;

public class DefaultV {

    /**
     * null 当空串
     */
    public static String stringV(String value) {
        return value == null ? "" : value;
    }
}
