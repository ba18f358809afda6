/*
 * Builds the HTTP requests for the signed-in user's own account: profile fetch and update, mobile
 * change, feedback, channel configuration, default avatars, a teenager setting, and logout. Each
 * request appends a path constant to the base URL, goes through getApi, and parses the reply with
 * asResponse, or asResponseList for avatars. The BaseObserver-based methods subscribe immediately
 * with RxLife.as bound to the observer's owner, so callbacks stop when that owner ends. This chain
 * does not itself switch them to the main thread.
 */
package com.im.api;

import com.im.bean.AvatarBean;
import com.im.bean.ChannelBean;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.bean.UserBean;
import com.im.framework.util.AppUtils;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.Scope;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

public class MeApi extends BaseHttpApi {

    private static final String SELF_INFORMATION = "/user/selfInformation";
    public static final String UPDATE_SELF_INFORMATION = "/user/updateSelfInformation";
    public static final String MODIFY_MOBILE = "/user/modifyMobile";
    public static final String GIVE_FEEDBACK = "/user/giveFeedback";
    public static final String DEFAULT_CHANNEL_INFO = "/app/check/channelDataConfiguration";

    public static final String DEFAULT_PROFILE_PICTURE = "/user/defaultProfilePicture";

    public static final String SET_TEENAGER_INFO = "/user/setTeenagerInfo";
    public static final String EXIT_ACCOUNT = "/user/logout";


    /**
     * Bound to owner. The overload below returns the same request without any lifecycle binding,
     * for callers with no Scope.
     */
    public ObservableLife<UserBean> getUserInfo(Scope owner) {
        return getApi(RxHttp.get(getBaseUrl() + SELF_INFORMATION))
                .asResponse(UserBean.class)
                .as(RxLife.as(owner));
    }

    /**
     * Unbound variant, so the subscriber must dispose of it.
     */
    public Observable<UserBean> getUserInfo() {
        return getApi(RxHttp.get(getBaseUrl() + SELF_INFORMATION))
                .asResponse(UserBean.class);
    }

    public void updateSelfInformation(HashMap params, BaseObserver<String> oberver) {
        // Every entry in the raw HashMap is copied into the JSON body. The keys and value types
        // are entirely up to the caller.
        getApi(RxHttp.postJson(getBaseUrl() + UPDATE_SELF_INFORMATION))
                .add(params)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }


    public void modifyMoblile(HashMap params, BaseObserver<String> oberver) {
        // Same pattern as updateSelfInformation, sent to the mobile-change endpoint.
        getApi(RxHttp.postJson(getBaseUrl() + MODIFY_MOBILE))
                .add(params)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void giveFeedback(String content, BaseObserver<String> oberver) {
        // The single content string is sent as both "title" and "content".
        getApi(RxHttp.postJson(getBaseUrl() + GIVE_FEEDBACK))
                .add("title", content)
                .add("content", content)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void getChannelInfo(BaseObserver<ChannelBean> oberver) {
        // Sends the constant clientType 1 together with the channel and version name read from
        // AppUtils at call time. The reply is parsed as a ChannelBean.
        getApi(RxHttp.postJson(getBaseUrl() + DEFAULT_CHANNEL_INFO))
                .add("clientType", 1)
                .add("channel", AppUtils.getQtxChannel())
                .add("version", AppUtils.getVersionName())
                .asResponse(ChannelBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void getDefaultProfilePicture(BaseObserver<List<AvatarBean>> oberver) {
        // asResponseList parses the reply into a List of AvatarBean instead of a single bean.
        getApi(RxHttp.get(getBaseUrl() + DEFAULT_PROFILE_PICTURE))
                .asResponseList(AvatarBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void setTeenagerInfo(String pw, int status, BaseObserver<String> oberver) {
        // JSON POST that carries status as an int and pw as given, with no checks here.
        getApi(RxHttp.postJson(getBaseUrl() + SET_TEENAGER_INFO))
                .add("teenagerStatus", status)
                .add("teenagerPwd", pw)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }


    public void loginOut(BaseObserver<String> oberver) {
        // Logout is a GET with no parameters. The reply is passed on as a String.
        getApi(RxHttp.get(getBaseUrl() + EXIT_ACCOUNT))
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

}
