// Stand-in for RxHttp's rxhttp.wrapper.utils.GsonUtil (no registry here serves RxHttp): one Gson for RxHttp.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    public static final Gson GSON = new Gson();

    /** The object parsed from json, or null when json is empty or not valid. */
    public static <T> T getObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtil.log(e.getMessage());
            return null;
        }
    }
}
