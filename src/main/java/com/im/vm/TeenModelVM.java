/*
 * Sends the teenager mode setting through MeApi and reports the server's string reply, or the
 * error, on teenModelSettingResult.
 */
package com.im.vm;

import android.app.Application;

import com.im.api.MeApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;

import livedata.LiveDataWrap;

/**
 * 青少年模式的开启与关闭
 */
public class TeenModelVM extends BaseViewModel {
    public LiveDataWrap<String> teenModelSettingResult = new LiveDataWrap<>();
    public MeApi mMeApi = new MeApi();

    public TeenModelVM(Application application) {
        super(application);
    }

    /**
     * @param pw     青少年模式密码
     * @param status 1 开启，2 关闭
     */
    public void setTeenagerInfo(String pw, int status) {
        // The password and status go to MeApi exactly as given; nothing here hashes or checks
        // them. Enabling and disabling share one result channel, so observers must know which one
        // they asked for.
        mMeApi.setTeenagerInfo(pw, status, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String res) {
                teenModelSettingResult.postData(res);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                teenModelSettingResult.postError(errCode, errMsg);
            }
        });
    }
}
