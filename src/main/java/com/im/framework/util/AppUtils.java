/*
 * Reads app-wide strings from resources through the global application context and keeps a
 * persistent random device id in MmkvUtils.
 */
package com.im.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.im.framework.R;

import org.devio.hi.library.util.AppGlobals;

import java.util.UUID;

public class AppUtils {

    private static final String KEY_DEVICE_ID = "key_device_id_32";

    /**
     * 小助手的用户 id
     */
    public static String getAsentID() {
        return getString(R.string.asent_id);
    }

    /**
     * 本机的 32 位设备标识：第一次用时随机生成并保存
     */
    public static String getDeviceId32() {
        String deviceId = MmkvUtils.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID without its four dashes is 32 hex characters. An empty stored value is
            // treated as missing and replaced.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            MmkvUtils.put(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 渠道号
     */
    public static String getQtxChannel() {
        return getString(R.string.qtx_channel);
    }

    public static String getRongyunAppKey() {
        return getString(R.string.rongyun_app_key);
    }

    public static String getString(int resId) {
        // Resolved with the global application context, so callers need no Context of their own.
        return AppGlobals.INSTANCE.get().getString(resId);
    }

    public static String getVersionName() {
        Context context = AppGlobals.INSTANCE.get();
        try {
            // Reads this package's own versionName; on NameNotFoundException an empty string is
            // returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
