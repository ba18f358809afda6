/*
 * Starts app-wide services once per process in onCreate: analytics pre-init and init, the update
 * manager, and then the IM layer.
 */
package com.im;

import android.app.Application;

import com.im.framework.proxy.IMproxy;
import com.im.framework.update.UpdateHelper;
import com.im.framework.util.umeng.UmengUtil;
import com.im.imfunction.NewRongYunClient;

/**
 * 应用启动时的初始化：统计、版本更新、IM（initCloud 里已登录的用户会自动连接 IM）。
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UmengUtil.preInit();
        UmengUtil.init();
        UpdateHelper.getInstance().initManager(this);
        // init hands IMproxy the NewRongYunClient instance before initCloud is called on it
        // through getInstance.
        IMproxy.init(NewRongYunClient.getInstance());
        IMproxy.getInstance().initCloud(this);
    }
}
