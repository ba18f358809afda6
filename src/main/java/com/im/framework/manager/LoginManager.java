/*
 * Keeps the signed-in user's login record in a static cache backed by MMKV, and keeps the fetched
 * profile in step with the local user table and the RongIM user-info cache. setUserInfo stores the
 * record as JSON under SP_COMMON_USER. The id and token getters reload it from that key when the
 * cache is empty. getUserInfo fetches the profile, then saveAndSyncUserInfo writes it to the
 * database and updateUserInfoCache pushes it to RongUserInfoManager. logout undoes the session
 * state.
 */
package com.im.framework.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.UserDao;
import com.im.framework.util.JsonUtil;
import com.im.framework.util.MmkvUtils;

import io.rong.imkit1.RongIM;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import livedata.LiveDataWrap;

import org.devio.hi.library.util.AppGlobals;

import rxhttp.RxHttp;

public class LoginManager {
    /**
     * 当前用户对象
     */
    public static UserBean currentUserInfo;
    /**
     * 当前登录对象
     */
    private static LoginBean currentLogin;
    /**
     * 本地登录用户的列表
     */
    private static List<LoginBean> loginBeanList;
    /**
     * 是否需要发送退出时通知
     */
    private static boolean sendLogoutEvent;
    private static final BaseHttpApi api = new BaseHttpApi();

    public final static String SP_COMMON_USER = "sp_common_user";
    /**
     * 用来判断是否同意了隐私协议
     */
    public final static String SP_ALREADY_AGEREE_PRIVACY_AGREEMENT = "SP_ALREADY_AGEREE_PRIVACY_AGREEMENT";

    //是否需要发送退出时通知
    public static boolean isSendLogoutEvent() {
        return sendLogoutEvent;
    }

    public static void setSendLogoutEvent(boolean sendLogoutEvent) {
        LoginManager.sendLogoutEvent = sendLogoutEvent;
    }
    /**
     * 保存user信息到本地
     */
    public static void setUserInfo(LoginBean userInfo) {
        // A null record is ignored, so neither the cache nor the stored JSON is overwritten.
        if (userInfo == null) {
            return;
        }
        currentLogin = userInfo;
        // Persisting the JSON lets the getters below rebuild currentLogin after the static field
        // has been lost.
        MmkvUtils.put(SP_COMMON_USER, JsonUtil.toStr(userInfo));
    }

    /**
     * 获取当前用户信息
     */
    public static LoginBean getCurrentLogin() {
        return currentLogin;
    }

    /**
     * 获取本地保存的用户列表
     *
     * @return 用户列表
     */
    public static List<LoginBean> getUserBeanList() {
        // This key is different from the one setUserInfo writes. Null is returned when the string
        // is empty or the JSON fails to parse, so callers must handle null.
        String userInfoListString = MmkvUtils.getString("SP_COMMON_USER_INFO_LIST", "");
        try {
            if (!TextUtils.isEmpty(userInfoListString)) {
                return JsonUtil.toList(userInfoListString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isLogin() {
        // A user counts as logged in when the token from the cached or stored record is non-empty.
        return !TextUtils.isEmpty(getToken());
    }

    public static void logout() {
        currentLogin = null;
        // Removing the key as well as nulling the cache stops the lazy getters from reloading the
        // old record.
        MmkvUtils.remove(SP_COMMON_USER);
        MmkvUtils.remove(SP_ALREADY_AGEREE_PRIVACY_AGREEMENT);
        RongIM.getInstance().disconnect();
        DBManager.getInstance(AppGlobals.INSTANCE.get()).closeDb();
    }

    public static String getUserId() {
        if (currentLogin == null) {
            // This reload is repeated in getImToken and getToken, so whichever getter runs first
            // fills the cache for the others.
            currentLogin = JsonUtil.toObject(MmkvUtils.getString(SP_COMMON_USER, ""), LoginBean.class);
        }
        if (currentLogin == null) {
            return "";
        }
        return currentLogin.getUserId();
    }

    public static String getImToken() {
        if (currentLogin == null) {
            currentLogin = JsonUtil.toObject(MmkvUtils.getString(SP_COMMON_USER, ""), LoginBean.class);
        }
        if (currentLogin == null) {
            return "";
        }
        return currentLogin.getRongYunToken();
    }

    public static String getToken() {
        if (currentLogin == null) {
            currentLogin = JsonUtil.toObject(MmkvUtils.getString(SP_COMMON_USER, ""), LoginBean.class);
        }
        if (currentLogin == null) {
            return "";
        }
        return currentLogin.getToken();
    }

    /**
     * This single instance is shared by every getUserInfo call, so each request posts to the
     * object that all callers observe.
     */
    private static final LiveDataWrap<UserBean> userResult=new LiveDataWrap<>();

    public static LiveDataWrap<UserBean> getUserInfo(){
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl()+"/user/selfInformation"))
                .asResponse(UserBean.class)
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        // Updates currentLogin only if it is set already, by setUserInfo or a token
                        // getter; this callback does not reload it from storage.
                        if (currentLogin != null) {
                            currentLogin.setId(userBean.getId());
                            currentLogin.setRole(userBean.getRole());
                        }
                        currentUserInfo = userBean;
                        // Null name or portrait values are replaced inside saveAndSyncUserInfo
                        // with the stored ones.
                        saveAndSyncUserInfo(userBean.getUserId(),userBean.getNick(),userBean.getImg());
                        userResult.postData(userBean);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        userResult.postError(errorCode,errorMsg);
                    }
                });
        // This returns before the request completes; the result or error arrives later through
        // postData or postError.
        return userResult;
    }

    /**
     * 保存用户信息到本地并且更新内存
     * @param userId
     * @param name
     * @param portraitUri
     */
    public static void saveAndSyncUserInfo(String userId,String name,String portraitUri){
        UserDao userDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getUserDao();
        // Without a DAO nothing is written, and the RongIM cache is not refreshed either.
        if(userDao!=null){
            UserBean userBean = userDao.getUserByIdSync(userId);
            if(name==null){
                // A null argument keeps the stored value, or becomes an empty string when the user
                // is not in the table. For example, a null name for a stored user with nick "n1"
                // writes "n1" back.
                name=userBean==null?"":userBean.getNick();
            }
            if(portraitUri==null){
                portraitUri=userBean==null?"":userBean.getImg();
            }
            userDao.updateNameAndPortrait(userId,name,portraitUri);
            //更新内存
            updateUserInfoCache(userId,name,portraitUri);
        }
    }

    /**
     * 本地数据刷新到RongUserInfoManager。mUserCache中，UIKit也是从中获取数据
     * @param userId
     * @param userName
     * @param portraitUri
     */
    public static void updateUserInfoCache(String userId,String userName,String portraitUri){
        io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        // The cache is refreshed only when it has no entry, the name differs, or the portrait is
        // missing or its string form differs from portraitUri.
        if(userInfo==null || !userInfo.getName().equals(userName)
                || userInfo.getPortraitUri()==null
                || !userInfo.getPortraitUri().toString().equals(portraitUri)){
            //名字或者头像发生变化才更新
            Uri uri = TextUtils.isEmpty(portraitUri)?Uri.parse(""):Uri.parse(portraitUri);
            // A null or empty portraitUri both become Uri.parse("").
            io.rong.imlib.model.UserInfo userInfo1 = new io.rong.imlib.model.UserInfo(userId, userName, uri);
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo1);
        }
    }
}
