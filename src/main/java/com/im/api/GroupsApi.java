/*
 * Builds the HTTP requests for group features: listing and searching groups, join requests,
 * members, leaving, dismissing, muting, and editing group details. Each method appends a path
 * constant to the base URL from BaseHttpApi, passes the builder through getApi, adds query, form
 * or JSON parameters, and parses the reply with asResponse into a bean or a plain String. Most
 * methods bind the result to the caller's Scope with RxLife so it ends with that owner. getMembers
 * and getInfoById return a bare Observable that the caller must manage. No request is sent until
 * the returned stream is subscribed.
 */
package com.im.api;

import android.text.TextUtils;

import com.im.bean.GroupData;
import com.im.bean.GroupResponseBean;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.bean.GroupBean;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.Scope;

import io.reactivex.Observable;

import java.util.Map;

import rxhttp.RxHttp;

public class GroupsApi extends BaseHttpApi {


    private static final String GROUPS_LIST = "/group/list";

    /**
     * Pages through groups with a GET query. pageNum and pageSize go to the server exactly as
     * given, and the reply is parsed into a GroupResponseBean.
     */
    public ObservableLife<GroupResponseBean> getGroupsList(Scope owner, int pageNum, int pageSize) {
        return getApi(RxHttp.get(getBaseUrl() + GROUPS_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(GroupResponseBean.class)
                .as(RxLife.as(owner));

    }

    private final static String SEARCH_MY_GROUPS_LIST = "/userGroup/getMyGroup";

    /**
     * Every entry in params becomes a query parameter as it is, so the caller decides the filter
     * keys. The result uses the same GroupResponseBean type as getGroupsList.
     */
    public ObservableLife<GroupResponseBean> searchMyGroups(Scope owner, Map<String, Object> params) {
        return getApi(RxHttp.get(getBaseUrl() + SEARCH_MY_GROUPS_LIST))
                .add(params)
                .asResponse(GroupResponseBean.class)
                .as(RxLife.as(owner));

    }

    private final static String GROUP_APPLY_LIST = "/userGroup/applyList";

    /**
     * Sends all four parameters on every call. The result is read as GroupData, the same type
     * getMembers uses.
     */
    public ObservableLife<GroupData> getGroupsApplyList(Scope owner, String groupId, int pageNum, int pageSize, int channel) {
        return getApi(RxHttp.get(getBaseUrl() + GROUP_APPLY_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("groupId", groupId)
                .add("channel", channel)
                .asResponse(GroupData.class)
                .as(RxLife.as(owner));

    }



    private final static String GROUP_CHECK_FRIEND = "/userGroup/checkFriend";

    /**
     * Answers a join request for friendId in groupId with a form POST. status is passed through as
     * an int and is not checked here. The reply body is kept as a raw String.
     */
    public ObservableLife<String> joinGroupRequestReply(Scope owner, String groupId, String friendId, int status) {

        return getApi(RxHttp.postForm(getBaseUrl() + GROUP_CHECK_FRIEND))
                .add("friendId", friendId)
                .add("status", status)
                .add("groupId", groupId)
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }

    private final static String QUIT_GROUP = "/userGroup/quitGroup";

    /**
     * Form POST that carries only the group id. The parameter is named groudId, but it is sent
     * under the key "groupId".
     */
    public ObservableLife<String> quit(Scope owner, String groudId) {

        return getApi(RxHttp.postForm(getBaseUrl() + QUIT_GROUP))
                .add("groupId", groudId)
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }

    private final static String DISMISS_GROUP = "/group/dismissGroup";

    /**
     * Same request shape as quit, sent to the dismiss endpoint.
     */
    public ObservableLife<String> dismissGroup(Scope owner, String groupId) {

        return getApi(RxHttp.postForm(getBaseUrl() + DISMISS_GROUP))
                .add("groupId", groupId)
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }


    private final static String GROUP_MUTE = "/userGroup/setGroupMute";

    /**
     * The boolean is sent as the string "1" or "0" rather than true/false. For example,
     * isMute=true produces mute=1.
     */
    public ObservableLife<String> setGroupMute(Scope owner, String groupId, boolean isMute) {

        return getApi(RxHttp.postForm(getBaseUrl() + GROUP_MUTE))
                .add("groupId", groupId)
                .add("mute", isMute ? "1" : "0")
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }

    private final static String GROUP_MEMBERS = "/userGroup/list";

    /**
     * Not bound to any lifecycle, so whoever subscribes must dispose of it. The page numbers are
     * turned into strings before they are added, and keyword is always sent under "keyWord",
     * whatever its value.
     */
    public Observable<GroupData> getMembers( String groupId,String keyword,int pageNum, int pageSize) {
        return getApi(RxHttp.get(getBaseUrl() + GROUP_MEMBERS))
                .add("groupId",groupId)
                .add("pageNum", String.valueOf(pageNum))
                .add("pageSize", String.valueOf(pageSize))
                .add("keyWord", keyword)
                .asResponse(GroupData.class);

    }

    private final static String GROUP_INFO_BY_ID = "/group/getInfoById";

    /**
     * Fetches one group as a GroupBean. Like getMembers, it returns an unbound Observable.
     */
    public Observable<GroupBean> getInfoById( String groupId) {
        return getApi(RxHttp.get(getBaseUrl() + GROUP_INFO_BY_ID))
                .add("groupId",groupId)
                .asResponse(GroupBean.class);

    }




    private final static String GROUP_INFO_UPDATE = "/group/updateGroup";

    /**
     * JSON POST in which groupId and hasSpeak are always present. hasSpeak is sent as 1 or 0. The
     * four string fields use RxHttp's conditional add, so a null or empty field is left out of the
     * body. For example, a bean with only groupName set sends groupId, hasSpeak and groupName.
     */
    public ObservableLife<String> updateInfo(Scope owner,GroupBean bean) {
        return getApi(RxHttp.postJson( getBaseUrl() + GROUP_INFO_UPDATE))
                .add("groupId",bean.getGroupId())
                .add("hasSpeak", bean.getHasSpeak()?1:0)
                .add("groupName",bean.getGroupName(), !TextUtils.isEmpty(bean.getGroupName()))
                .add("editName",bean.getEditName(), !TextUtils.isEmpty(bean.getEditName()))
                .add("invite",bean.getInvite(), !TextUtils.isEmpty(bean.getInvite()))
                .add("addFriend",bean.getAddFriend(), !TextUtils.isEmpty(bean.getAddFriend()))
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }


    /**
     * Posts to the same endpoint as updateInfo with the same conditional fields, plus introduce
     * under the same empty check. introduceImgs is added unconditionally, whatever its value.
     */
    public ObservableLife<String> updateGonggao(Scope owner, GroupBean bean) {

        return getApi(RxHttp.postJson(getBaseUrl() + GROUP_INFO_UPDATE))
                .add("groupId",bean.getGroupId())
                .add("introduceImgs",bean.getIntroduceImgs())
                .add("hasSpeak", bean.getHasSpeak()?1:0)
                .add("groupName",bean.getGroupName(), !TextUtils.isEmpty(bean.getGroupName()))
                .add("introduce",bean.getIntroduce(), !TextUtils.isEmpty(bean.getIntroduce()))
                .add("editName",bean.getEditName(), !TextUtils.isEmpty(bean.getEditName()))
                .add("invite",bean.getInvite(), !TextUtils.isEmpty(bean.getInvite()))
                .add("addFriend",bean.getAddFriend(), !TextUtils.isEmpty(bean.getAddFriend()))
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }

    private final static String GROUP_CHECKINTRODUCE= "/userGroup/checkIntroduce";
    /**
     * GET that sends only groupId and returns the raw String reply, bound to owner.
     */
    public ObservableLife<String> cheack_Introduce(Scope owner,String groupId) {
        return getApi(RxHttp.get(getBaseUrl() + GROUP_CHECKINTRODUCE))
                .add("groupId", groupId)
                .asResponse(String.class)
                .as(RxLife.as(owner));

    }

}
