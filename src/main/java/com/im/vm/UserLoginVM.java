/*
 * Issues account requests as JSON posts through RxHttp and BaseHttpApi, and each request reports
 * on its own LiveDataWrap. The two login methods go through login, which parses a LoginBean. Every
 * other call goes through post, which parses a String reply and forwards it to the channel passed
 * in. Subscriptions use RxLife.as, so they end with the ViewModel but are not moved to the main
 * thread, and results are published with postData. Password recovery is two calls in order,
 * confirmPasswordCode then resetPassword.
 */
package com.im.vm;

import android.app.Application;

import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.bean.LoginBean;
import com.im.framework.util.Md5Utils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;

import livedata.LiveDataWrap;

import rxhttp.RxHttp;

/**
 * 账号相关请求：登录（密码 / 短信验证码）、发送验证码、找回与修改密码、注销账号。
 * 密码只以 Md5Utils.md5WithSalt(密码, PASSWORD_SALT) 的形式发给后端。
 */
public class UserLoginVM extends BaseViewModel {
    private static final String SEND_AUTH_CODE = "/user/sendAuthCode";
    private static final String LOGIN_BY_PASSWORD = "/user/login";
    private static final String LOGIN_BY_CODE = "/user/loginByCode";
    private static final String CONFIRM_PASSWORD_CODE = "/user/confirmPasswordCode";
    private static final String RESET_PASSWORD = "/user/resetPassword";
    private static final String CHANGE_PWD = "/user/changePassword";
    private static final String DELETE_ACCOUNT = "/user/deleteAccount";

    /**
     * 验证码用途：1 找回密码，2 注销账号，3 更换手机号，4 修改密码，5 登录/注册
     */
    public static final int CODE_TYPE_LOGIN = 5;
    /**
     * loginByPassword and changePwd both salt with this value, so a hash built with any other salt
     * would not match one built here.
     */
    private static final String PASSWORD_SALT = "YOUR_PASSWORD_SALT";

    public LiveDataWrap<LoginBean> loginResult = new LiveDataWrap<>();
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();
    /**
     * 找回密码：校验验证码与重置密码的结果都走这里
     */
    public LiveDataWrap<String> backResult = new LiveDataWrap<>();
    public LiveDataWrap<String> changePwdResult = new LiveDataWrap<>();
    public LiveDataWrap<String> deleteAccountResult = new LiveDataWrap<>();
    private final BaseHttpApi api = new BaseHttpApi();

    public UserLoginVM(Application application) {
        super(application);
    }

    /**
     * 手机号 + 密码登录
     */
    public void loginByPassword(String mobile, String areaCode, String password) {
        // Only the password is transformed; the mobile and area code are sent as given.
        login(RxHttp.postJson(BaseHttpApi.getBaseUrl() + LOGIN_BY_PASSWORD)
                .add("areaCode", areaCode)
                .add("mobile", mobile)
                .add("password", Md5Utils.md5WithSalt(password, PASSWORD_SALT)));
    }

    /**
     * 手机号 + 短信验证码登录，未注册的手机号由后端直接创建账号
     */
    public void loginByCode(String mobile, String areaCode, String authCode) {
        login(RxHttp.postJson(BaseHttpApi.getBaseUrl() + LOGIN_BY_CODE)
                .add("areaCode", areaCode)
                .add("mobile", mobile)
                .add("authCode", authCode));
    }

    /**
     * Both login routes share loginResult, so an observer can't tell which one answered; the
     * screen has to track which one it started.
     */
    private void login(RxHttp request) {
        api.getApi(request)
                .asResponse(LoginBean.class)
                .as(RxLife.as(this))
                .subscribe(new BaseObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        loginResult.postData(loginBean);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        loginResult.postError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * @param type 见 CODE_TYPE_LOGIN 处的说明
     */
    public void sendAuthCode(String mobile, String areaCode, int type) {
        // Any int is sent as type; nothing here checks it against the documented values.
        post(RxHttp.postJson(BaseHttpApi.getBaseUrl() + SEND_AUTH_CODE)
                .add("areaCode", areaCode)
                .add("mobile", mobile)
                .add("type", type), sendAuthCodeResult);
    }

    /**
     * 找回密码第一步：校验 {areaCode, mobile, authCode}
     */
    public void confirmPasswordCode(HashMap<String, Object> params) {
        // The caller builds the map, and its entries are added to the JSON body as given.
        post(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CONFIRM_PASSWORD_CODE).add(params), backResult);
    }

    /**
     * 找回密码第二步：{areaCode, mobile, newPassword(已加盐 md5)}
     */
    public void resetPassword(HashMap<String, Object> params) {
        // Unlike changePwd, this method does not hash. The caller must supply the salted hash in
        // newPassword, or it would not match what loginByPassword sends later.
        post(RxHttp.postJson(BaseHttpApi.getBaseUrl() + RESET_PASSWORD).add(params), backResult);
    }

    /**
     * 已登录时设置密码
     *
     * @param authCode 修改密码时的短信验证码；首次设置密码时为空
     * @param type     0 首次设置密码（不需要验证码），1 用验证码修改密码
     */
    public void changePwd(String newPassword, String authCode, int type) {
        // authCode is added on every call, including type 0, where it is empty.
        post(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CHANGE_PWD)
                .add("newPassword", Md5Utils.md5WithSalt(newPassword, PASSWORD_SALT))
                .add("authCode", authCode)
                .add("type", type), changePwdResult);
    }

    public void deleteAccount(String authCode) {
        // Only the SMS code is sent, and the server's string reply comes back on
        // deleteAccountResult.
        post(RxHttp.postJson(BaseHttpApi.getBaseUrl() + DELETE_ACCOUNT).add("authCode", authCode), deleteAccountResult);
    }

    private void post(RxHttp request, LiveDataWrap<String> result) {
        // Used by every call with a string reply. The channel argument decides which observer
        // hears the outcome, so calls that share a channel, like the two recovery steps, can't be
        // told apart there.
        api.getApi(request)
                .asResponse(String.class)
                .as(RxLife.as(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String res) {
                        result.postData(res);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        result.postError(errorCode, errorMsg);
                    }
                });
    }
}
