/*
 * Wraps the Umeng analytics SDK setup. preInit and init both read the app channel and pass the
 * application context and the same app key to UMConfigure. init also supplies the device type and
 * push secret, then applies the log switch and automatic page collection. The other methods pass a
 * single flag, or the sign-off event, straight to the SDK.
 */
package com.im.framework.util.umeng;

import com.im.framework.util.AppUtils;
import com.im.framework.util.DebugUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.devio.hi.library.util.AppGlobals;

import rxhttp.wrapper.utils.LogUtil;

public class UmengUtil {
    public final static String appKey_dev = "UMENG_APP_KEY_DEV_PLACEHOLDER";
    public final static String appKey_pls = "UMENG_APP_KEY_PLACEHOLDER";
    public final static String pushSecret = "";

    public static void init() {
        String channel = AppUtils.getQtxChannel();
        LogUtil.log("======channel=222==" + channel);
        UMConfigure.init(AppGlobals.INSTANCE.get(), appKey_pls, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        // Debug logging follows the environment log flag and is set again on every init call.
        setLogEnabled(DebugUtils.isEnvLog());
        // AUTO lets the SDK record page views itself, so screens need no manual page start and end
        // calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);  //自动采集模式
    }

    public static void preInit() {
        String channel = AppUtils.getQtxChannel();
        LogUtil.log("======channel=1111==" + channel);
        UMConfigure.preInit(AppGlobals.INSTANCE.get(), appKey_pls, channel);
    }

    public static void setLogEnabled(boolean logEnabled) {
        //设置debug模式开关
        UMConfigure.setLogEnabled(logEnabled);
    }

    public static void setEncryptEnabled(boolean encryptEnabled) {
        //设置传输数据的加密模式
        UMConfigure.setEncryptEnabled(encryptEnabled);
    }

    public static void setProcessEvent(boolean processEvent) {
        UMConfigure.setProcessEvent(processEvent);
    }

    public static void loginOutEvent() {
        //账号登出统计
        MobclickAgent.onProfileSignOff();
    }
}
