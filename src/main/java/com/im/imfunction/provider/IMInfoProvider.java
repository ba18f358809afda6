/*
 * Answers user and group lookups for RongUserInfoManager from the local database. On a miss it
 * returns null at once and starts one server request for that id. When the answer arrives, it is
 * written to the local database and pushed into RongUserInfoManager's cache, so later lookups hit
 * the database. A shared loading set keyed by "user:" or "group:" plus the id keeps repeated
 * misses from sending duplicate requests while one is in flight. Success and failure both clear
 * the key, so a later miss can ask again.
 */
package com.im.imfunction.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.im.api.GroupsApi;
import com.im.api.ImApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.bean.GroupBean;
import com.im.framework.bean.UserBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.GroupDao;
import com.im.framework.db.dao.UserDao;
import com.im.framework.util.RongGenerate;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 给融云提供用户和群组信息：先取本地库中的；本地没有时先返回 null，同时向服务端请求，取到后存入本地库并刷新
 * RongUserInfoManager 的缓存（界面通过 UserDataObserver 得到更新）。
 */
public class IMInfoProvider {
    private final ImApi imApi = new ImApi();
    private final GroupsApi groupsApi = new GroupsApi();
    // 正在向服务端请求的 id，避免同一个 id 重复请求
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());
    /**
     * Set by init; every lookup and callback needs it for the database and default avatars.
     */
    private Context context;

    /**
     * Must run before RongUserInfoManager asks for any info. The application context is kept
     * rather than the caller's, so this long-lived object holds no activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        RongUserInfoManager.getInstance().setUserInfoProvider(this::getUserInfo);
        RongUserInfoManager.getInstance().setGroupInfoProvider(this::getGroupInfo);
    }

    /**
     * Reads the database synchronously on the calling thread. A missing DAO is treated like a
     * missing row.
     */
    private UserInfo getUserInfo(String userId) {
        UserDao userDao = DBManager.getInstance(context).getUserDao();
        UserBean user = userDao == null ? null : userDao.getUserByIdSync(userId);
        if (user != null) {
            return toUserInfo(userId, user);
        }
        // add returns false when the key is already in the set, so a second miss for the same id
        // while a request is pending returns null without another call. The prefix keeps a user
        // and a group with the same id from blocking each other.
        if (loading.add("user:" + userId)) {
            imApi.getUserfInfoById_APP(userId, new BaseObserver<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    // The key is cleared first, so later lookups are not blocked even if the steps
                    // below throw.
                    loading.remove("user:" + userId);
                    UserDao dao = DBManager.getInstance(context).getUserDao();
                    if (dao != null) {
                        dao.insertUser(userBean);
                    }
                    // Refreshing the cache is what brings the fetched name and avatar onto screens
                    // that got null earlier.
                    RongUserInfoManager.getInstance().refreshUserInfoCache(toUserInfo(userId, userBean));
                }

                @Override
                public void onFailed(int code, String message) {
                    // Clearing the key on failure lets the next lookup for this id retry.
                    loading.remove("user:" + userId);
                }
            });
        }
        return null;
    }

    private Group getGroupInfo(String groupId) {
        GroupDao groupDao = DBManager.getInstance(context).getGroupDao();
        GroupBean group = groupDao == null ? null : groupDao.getGroupInfoSync(groupId);
        if (group != null) {
            return toGroup(groupId, group);
        }
        if (loading.add("group:" + groupId)) {
            // The request runs on the scheduler from SchedulersUtils, and results come back on the
            // main thread.
            groupsApi.getInfoById(groupId)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<GroupBean>() {
                        @Override
                        public void onSuccess(GroupBean groupBean) {
                            loading.remove("group:" + groupId);
                            GroupDao dao = DBManager.getInstance(context).getGroupDao();
                            if (dao != null) {
                                dao.insertGroup(groupBean);
                            }
                            RongUserInfoManager.getInstance().refreshGroupInfoCache(toGroup(groupId, groupBean));
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            loading.remove("group:" + groupId);
                        }
                    });
        }
        return null;
    }

    // 有备注时显示备注，没有头像时用名字生成默认头像
    private UserInfo toUserInfo(String userId, UserBean user) {
        String name = TextUtils.isEmpty(user.getFriendName()) ? user.getNick() : user.getFriendName();
        String img = TextUtils.isEmpty(user.getImg()) ? RongGenerate.generateDefaultAvatar(context, userId, name) : user.getImg();
        return new UserInfo(userId, name, Uri.parse(img));
    }

    private Group toGroup(String groupId, GroupBean group) {
        // The group name is always the server name, since groups have no remark. The generated
        // avatar uses the group id and that name.
        String img = TextUtils.isEmpty(group.getImg()) ? RongGenerate.generateDefaultAvatar(context, groupId, group.getGroupName()) : group.getImg();
        return new Group(groupId, group.getGroupName(), Uri.parse(img));
    }
}
