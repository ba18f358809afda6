/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.im.framework.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.framework.bean.LoginBean;

import java.util.List;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toStr(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 空串得到 null
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static List<LoginBean> toList(String json) {
        // The anonymous TypeToken subclass keeps the List<LoginBean> element type that erasure
        // would otherwise lose, so items come back as LoginBean objects rather than maps.
        return GSON.fromJson(json, new TypeToken<List<LoginBean>>() {
        }.getType());
    }
}
