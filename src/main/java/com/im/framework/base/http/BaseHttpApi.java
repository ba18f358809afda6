/*
 * Supplies the base URL from the domain cache and adds shared headers to RxHttp requests: the
 * login token as Authorization when one exists, plus channel, app version, client type, device id,
 * device brand and a fixed client tag.
 */
package com.im.framework.base.http;

import android.os.Build;
import android.text.TextUtils;

import com.im.framework.domain.DomainCacheManager;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.AppUtils;

import rxhttp.RxHttp;

public class BaseHttpApi  {
    public static String getBaseUrl() {
        return DomainCacheManager.getInstance().getBaseUrl();
    }
    /**
     * Changes the given request in place and returns that same object so callers can keep chaining
     * on it.
     */
    public RxHttp getApi(RxHttp request) {
        buildCommonHeader(request);
        return request;
    }
    private void buildCommonHeader(RxHttp request) {
        String token = LoginManager.getToken();
        // 将token加到请求头中
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Authorization", token);
        }
        // 添加其它公共参数，和上同理
        request.addHeader("channel", AppUtils.getQtxChannel());
        request.addHeader("version", AppUtils.getVersionName());
        request.addHeader("client-type", "android");
        request.addHeader("deviceId", AppUtils.getDeviceId32());
        request.addHeader("deviceName", Build.BRAND);
        request.addHeader("client-tag","LGT001");
    }
}
