/*
 * Builds the HTTP requests for contacts and chat: fetching profiles, searching users and groups,
 * friend and group membership changes, per-friend mute, and content checks on outgoing text. Every
 * request starts from the base URL and getApi from BaseHttpApi, then parses the reply with
 * asResponse. Delivery comes in three forms. Most methods subscribe a BaseObserver themselves,
 * bound to observer.getOwner() and switched to the main thread with RxLife.asOnMain. Two methods
 * instead use SchedulersUtils' scheduler and then the Android main thread, with no lifecycle
 * binding. setUsetMute returns an ObservableLife, and the two content-check methods return a
 * Future.
 */
package com.im.api;

import capture.utils.SchedulersUtils;

import com.im.bean.AddFriendBean;
import com.im.bean.FengkongBean;
import com.im.bean.FridentListBean;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.bean.SeachMYFriendAndGroupBeanBean;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.bean.UserBean;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.Scope;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Future;

import rxhttp.RxHttp;

public class ImApi extends BaseHttpApi {

    private static final String SETTING_FRIDENT_MARK = "/userFriend/setFriendProfile"; //设置 好友备注
    private static final String GET_FRIDENT_LIST = "/userFriend/list"; //我的 friend list
    private static final String CONTACTS_SEARCH_FRIEND_AND_GROUP_VAGUE = "/userFriend/search";//展示列表   搜索我的好友和群
    private static final String S_GOURPANDFRIDNE = "/userFriend/findUserGroup";
    private static final String REMOVE_FROM_GROUP = "/userGroup/kickGroup";
    //群主设置群管理员
    private static final String SETTING_GROUP_MANAGERS = "/userGroup/setAdmin";
    //设置群主
    private static final String SETTING_GROUP_MASTER = "/userGroup/setGroupOwer";
    //添加好友至群
    private static final String ADD_TO_GROUP = "/userGroup/addFriend";
    //创建群
    private static final String CREATE_GROUP = "/group/createGroup";
    //	添加好友
    private static final String TODADDFRIDENT = "/userFriend/addFriend";
    //申请加入群
    private static final String APPLY_TO_GROUP = "/userGroup/addGroup";
    //搜索好友
    private static final String SEARCHFRIEND = "/userFriend/searchFriend";
    //搜索好友   通过昵称
    private static final String SEARCHBYNICK = "/userFriend/searchByNick";
    //	删除好友
    private static final String REMOVE_FRIDENT = "/userFriend/delFriend";
    //	获取好友申请信息
    private static final String GET_APPYINFO = "/userFriend/getApplyInfo";
    private static final String GET_INFO_BY_ID = "/user/getOtherUserById";
    //   获取自己信息
    private static final String GET_SELF_INFO = "/user/selfInformation";
    private static final String GET_GROP_INFO = "/group/getInfoById";
    private static final String FENG_KONG = "/app/chat/commonFilter";
    private static final String FENG_KONG1 = "/app/chat/v1/commonFilter";

    private static final String SET_USER_MUTE = "/userFriend/setFriendMute";

    /**
     * The request starts immediately because this method subscribes. Results reach the observer on
     * the main thread, and the observer's owner ending stops delivery.
     */
    public void getGetSelfInfo(BaseObserver<UserBean> observer) {
        getApi(RxHttp.get(getBaseUrl() + GET_SELF_INFO))
                .asResponse(UserBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //获取好友申请信息
    public void getAppylyInfo(String userId, BaseObserver<String> observer) {
        // Uses explicit schedulers instead of RxLife, so the callback is not tied to the
        // observer's owner. It can still arrive on the main thread after that owner is gone.
        getApi(RxHttp.get(getBaseUrl() + GET_APPYINFO))
                .add("friendId", userId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    //根据用户id获取用户信息
    public void getUserfInfoById(String userId, BaseObserver<UserBean> observer) {
        // Same endpoint as getUserfInfoById_APP. This version is lifecycle-bound through the
        // observer's owner.
        getApi(RxHttp.get(getBaseUrl() + GET_INFO_BY_ID))
                .add("userId", userId)
                .asResponse(UserBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }
    //根据用户昵称获取   备注
    public void getUserfInfoByNick(String nick, BaseObserver<FridentListBean.RecordsBean> observer) {
        // Looks up a single record by nickname and parses it as FridentListBean.RecordsBean, not a
        // list.
        getApi(RxHttp.get(getBaseUrl() + SEARCHBYNICK))
                .add("nick", nick)
                .asResponse(FridentListBean.RecordsBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }


    //根据用户id获取用户信息    app  主动
    public void getUserfInfoById_APP(String userId, BaseObserver<UserBean> observer) {
        // Hits the same endpoint as getUserfInfoById, but subscribes on SchedulersUtils' scheduler
        // and delivers on the main thread without any owner binding. This makes it usable when no
        // UI scope is available.
        getApi(RxHttp.get(getBaseUrl() + GET_INFO_BY_ID))
                .add("userId", userId)
                .asResponse(UserBean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void searchFriend(String userId, BaseObserver<AddFriendBean> observer) {
        // The userId argument is sent as the "keyWord" search term, so any text the caller passes
        // is used as the query.
        getApi(RxHttp.get(getBaseUrl() + SEARCHFRIEND))
                .add("keyWord", userId)
                .asResponse(AddFriendBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //设置好友免扰
    public ObservableLife<String> setUsetMute(Scope owner, String userid, boolean isMute) {
        // Form POST where the flag becomes "1" or "0". For example, isMute=false sends mute=0. The
        // caller subscribes to the returned ObservableLife.
        return getApi(RxHttp.postForm(getBaseUrl() + SET_USER_MUTE))
                .add("friendId", userid)
                .add("mute", isMute ? "1" : "0")
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }

    /**
     * toFuture subscribes at once, so the request is already in flight when this returns. Calling
     * get() on the Future blocks until the parsed FengkongBean or an error arrives, and blocking
     * that way on the main thread would stall the UI. The observeOn(Schedulers.io()) step only
     * moves where the result is handed over.
     */
    public Future<FengkongBean> FENGKONG_PRIVATE(String content) {
        return getApi(RxHttp.postJson(getBaseUrl() + FENG_KONG1))
                .add("content", content)
                .asResponse(FengkongBean.class)
                .observeOn(Schedulers.io())
                .toFuture();

    }

    /**
     * Same as FENGKONG_PRIVATE with groupId added to the JSON body. It posts to the same
     * FENG_KONG1 endpoint.
     */
    public Future<FengkongBean> FENGKONG_GROUP(String content, String groupid) {
        return getApi(RxHttp.postJson(getBaseUrl() + FENG_KONG1))
                .add("content", content)
                .add("groupId", groupid)
                .asResponse(FengkongBean.class)
                .observeOn(Schedulers.io())
                .toFuture();

    }


    //删除好友
    public void reMoveFriend(String userId, BaseObserver<String> observer) {
        // Form POST that carries only friendId. The String reply goes to the observer on the main
        // thread.
        getApi(RxHttp.postForm(getBaseUrl() + REMOVE_FRIDENT))
                .add("friendId", userId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //搜素好友 或者群
    public void searchGroupAndFriend(String userId, BaseObserver<SeachFriendAndGroupBeanBean> observer) {
        // Sends the text as "keyWord" to a search across users and groups. The reply is parsed
        // into SeachFriendAndGroupBeanBean.
        getApi(RxHttp.get(getBaseUrl() + S_GOURPANDFRIDNE))
                .add("keyWord", userId)
                .asResponse(SeachFriendAndGroupBeanBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    /**
     * 搜素我自己的好友 或者群
     */
    public void searchMyGroupAndMYFriend(String userId, BaseObserver<SeachMYFriendAndGroupBeanBean> observer) {
        // Same keyWord query sent to a different endpoint, with results parsed into
        // SeachMYFriendAndGroupBeanBean.
        getApi(RxHttp.get(getBaseUrl() + CONTACTS_SEARCH_FRIEND_AND_GROUP_VAGUE))
                .add("keyWord", userId)
                .asResponse(SeachMYFriendAndGroupBeanBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //**添加好友
    public void addToFriend(String userId, String mesaage, BaseObserver<String> observer) {
        // JSON POST. The message travels under the "extra" key next to friendId.
        getApi(RxHttp.postJson(getBaseUrl() + TODADDFRIDENT))
                .add("friendId", userId)
                .add("extra", mesaage)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //**申请加入群
    public void applyToGroup(String groupId, String mesaage, BaseObserver<String> observer) {
        // Unlike addToFriend, this is a form POST, and its message key is "requestInfo".
        getApi(RxHttp.postForm(getBaseUrl() + APPLY_TO_GROUP))
                .add("groupId", groupId)
                .add("requestInfo", mesaage)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    public void createGroup(String groupName, List<String> userIds, BaseObserver<String> observer) {
        // JSON POST so that the userIds list can travel as a single field of the body, next to
        // groupName.
        getApi(RxHttp.postJson(getBaseUrl() + CREATE_GROUP))
                .add("groupName", groupName)
                .add("userIds", userIds)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }


    //添加好友到群
    public void addToGroup(String groupId, List<String> userIds, BaseObserver<String> observer) {
        // Same body layout as removeToGroup and setGrupManagers (groupId plus a userIds list).
        // Only the endpoint differs.
        getApi(RxHttp.postJson(getBaseUrl() + ADD_TO_GROUP))
                .add("groupId", groupId)
                .add("userIds", userIds)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //移出群成員
    public void removeToGroup(String groupId, List<String> userIds, BaseObserver<String> observer) {
        // Removes the listed members. The whole list is sent in one request, not one request per
        // user.
        getApi(RxHttp.postJson(getBaseUrl() + REMOVE_FROM_GROUP))
                .add("groupId", groupId)
                .add("userIds", userIds)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //群主设置群管理员
    public void setGrupManagers(String groupId, List<String> userIds, BaseObserver<String> observer) {
        // Sends every listed user id in one JSON request to the admin endpoint.
        getApi(RxHttp.postJson(getBaseUrl() + SETTING_GROUP_MANAGERS))
                .add("groupId", groupId)
                .add("userIds", userIds)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //设置群主
    public void setGroupMaster(String groupId, String friendId, BaseObserver<String> observer) {
        // Form POST with a single friendId, not a list, because only one owner is set.
        getApi(RxHttp.postForm(getBaseUrl() + SETTING_GROUP_MASTER))
                .add("groupId", groupId)
                .add("friendId", friendId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //**获取我的好友列表
    public void getMyFridentList(int pageNum, int pageSize, BaseObserver<FridentListBean> observer) {
        // Paged GET. The page values are added as ints and the reply is parsed into
        // FridentListBean.
        getApi(RxHttp.get(getBaseUrl() + GET_FRIDENT_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(FridentListBean.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

    //设置好友备注
    public void setFridentMark(String friendId, String extra, BaseObserver<String> observer) {
        // JSON POST. The remark text is sent under "extra", the same key addToFriend uses for its
        // message.
        getApi(RxHttp.postJson(getBaseUrl() + SETTING_FRIDENT_MARK))
                .add("friendId", friendId)
                .add("extra", extra)
                .asResponse(String.class)
                .as(RxLife.asOnMain(observer.getOwner()))
                .subscribe(observer);
    }

}
