/*
 * ViewModel for the group screens. It wraps GroupsApi calls and publishes each result to a
 * LiveData or LiveDataWrap field that the UI observes. Two 1-based paging cursors, one for the
 * group list and one for members, are advanced before a request and rolled back when a later page
 * fails. Most settings methods read the current group from GroupManager, send a GroupBean holding
 * only its id and the changed field, and copy the change into that cached bean only on success.
 * Group details are also written to the local database and the IM group cache on an IO thread.
 */
package com.im.vm;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.im.MainActivity;
import com.im.api.GroupsApi;
import com.im.bean.ErrorBean;
import com.im.bean.GroupData;
import com.im.bean.GroupResponseBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.bean.GroupBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.GroupDao;
import com.im.framework.rxjava.RxJavaUtils;
import com.im.framework.rxjava.task.RxThreadTask;
import com.im.framework.rxjava.task.RxUITask;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.RongGenerate;
import com.im.framework.util.ToastUtils;
import com.im.manager.GroupManager;
import com.im.tydomain.provider.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Group;

import java.util.List;

import livedata.LiveDataWrap;

import org.devio.hi.library.util.AppGlobals;

public class GroupsVM extends BaseViewModel {

    /**
     * Cursor for the group list; loadData resets it to 1 and loadMore advances it.
     */
    private int mPageNum = 1;
    /**
     * Public, so callers can change the page size; it is also used by the join-request list.
     */
    public int mPageSize = 20;

    /**
     * Separate cursor for member paging, so member and group-list paging never disturb each other.
     */
    private int mPageNum_MEMBER = 1;
    public int mPageSize_MEMBER = 55;

    /**
     * Receives the whole first-page response, including any paging data beyond the records.
     */
    public MutableLiveData<GroupResponseBean> refreshList = new MutableLiveData<>();

    /**
     * Receives only the records of pages after the first.
     */
    public MutableLiveData<List<GroupBean>> moreList = new MutableLiveData<>();

    /**
     * The third ErrorBean argument is 1 for a first-page failure and 2 for a later page, which
     * lets observers tell the two apart.
     */
    public MutableLiveData<ErrorBean> errorMessage = new MutableLiveData<>();


    /**
     * Filled when getGroupApplyList is called with page 0; other pages go to moreApplyListResult.
     */
    public LiveDataWrap<GroupData> refreshApplyListResult = new LiveDataWrap<>();

    public LiveDataWrap<GroupData> moreApplyListResult = new LiveDataWrap<>();
    public LiveDataWrap<String> allowJoinRequestResult = new LiveDataWrap<>();
    /**
     * Carries the list position passed by the caller rather than server data, so the UI can update
     * the matching row.
     */
    public LiveDataWrap<Integer> quitResult = new LiveDataWrap<>();
    public LiveDataWrap<Integer> dismissResult = new LiveDataWrap<>();

    public LiveDataWrap<Integer> updateInfoResult = new LiveDataWrap<>();

    /**
     * These streams carry the resulting on/off state; most post the opposite value when the
     * request fails.
     */
    public LiveDataWrap<Boolean> isMuteResult = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> inviteAuthResult = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> addFridentAuthResult = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> editNameAuthResult = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> canSpeakResult = new LiveDataWrap<>();

    public LiveDataWrap<GroupBean> groupInfoResult = new LiveDataWrap<>();
    /**
     * Fed by first-page member loads and by getInfoAndMembers; groupMembersRefreshResult gets only
     * the first.
     */
    public LiveDataWrap<GroupData> groupMembersResult = new LiveDataWrap<>();
    public LiveDataWrap<GroupData> groupMembersRefreshResult = new LiveDataWrap<>();
    public LiveDataWrap<GroupData> searchMembersResult = new LiveDataWrap<>();
    public LiveDataWrap<GroupData> groupMemberLoadMoresResult = new LiveDataWrap<>();

    private final GroupsApi mApi;


    public GroupsVM(Application application) {
        super(application);
        mApi = new GroupsApi();
    }

    /**
     * 群列表
     *
     * @param pageNum 页码
     */
    public void getGroupsList(int pageNum) {
        // The pageNum argument, not mPageNum, decides the result stream, so calling this directly
        // with page 1 acts as a refresh.
        mApi.getGroupsList(this, pageNum, mPageSize).subscribe(new BaseObserver<GroupResponseBean>() {

            @Override
            public void onSuccess(GroupResponseBean responseBean) {
                if (pageNum == 1) {
                    refreshList.postValue(responseBean);
                } else {
                    moreList.postValue(responseBean.getRecords());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (pageNum == 1) {
                    errorMessage.postValue(new ErrorBean(errorCode, errorMsg, 1));
                } else {
                    // Rolls back only if the cursor still points at the failed page. Example:
                    // loadMore moves it to 3 and page 3 fails, so it returns to 2. If loadData has
                    // reset it to 1 meanwhile, it stays at 1.
                    if (mPageNum == pageNum) mPageNum--;
                    errorMessage.postValue(new ErrorBean(errorCode, errorMsg, 2));
                }
            }
        });
    }

    public void loadData() {
        mPageNum = 1;
        getGroupsList(mPageNum);
    }

    public void loadMore() {
        // The counter advances before the request and is rolled back if that page fails, so the
        // next call asks for the same page again.
        mPageNum++;
        getGroupsList(mPageNum);
    }

    public void loadDataMembers(String groupId, String keyword) {
        mPageNum_MEMBER = 1;
        // The keyword is passed to the server as given; the third argument is the page size, and
        // the page comes from the reset cursor.
        getMembers(groupId, keyword, mPageSize_MEMBER);
    }

    public void searchMembers(String groupId, String keyword) {
        // Always asks for page 1 with 100 rows and leaves the member cursor untouched, so a search
        // does not disturb member paging.
        mApi.getMembers(groupId, keyword, 1, 100).as(RxLife.as(this)).subscribe(new BaseObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData groupData) {
                searchMembersResult.postData(groupData);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                searchMembersResult.postError(errorCode, errorMsg);
            }
        });
    }

    public void loadMoreMembers(String groupId, String keyword) {
        // As with loadMore, a failure of this page rolls the cursor back through getMembers.
        mPageNum_MEMBER++;
        getMembers(groupId, keyword, mPageSize_MEMBER);
    }

    public void getMembers(String groupId, String keyword, int size) {
        // The callbacks use the page number captured when the request was sent, so each response
        // goes to the stream that matches its own page.
        final int pageNum = mPageNum_MEMBER;
        mApi.getMembers(groupId, keyword, pageNum, size).as(RxLife.as(this)).subscribe(new BaseObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData groupData) {
                // A first page is posted to both groupMembersResult and groupMembersRefreshResult,
                // so both kinds of observer get it.
                if (1 == pageNum) {
                    groupMembersResult.postData(groupData);
                    groupMembersRefreshResult.postData(groupData);
                } else {
                    groupMemberLoadMoresResult.postData(groupData);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (pageNum == 1) {
                    groupMembersRefreshResult.postError(errorCode, errorMsg);
                    groupMembersResult.postError(errorCode, errorMsg);
                } else {
                    // Same guarded rollback as the group list: the cursor drops by one only if no
                    // other call has moved it since this request.
                    if (mPageNum_MEMBER == pageNum) mPageNum_MEMBER--;
                    groupMemberLoadMoresResult.postError(errorCode, errorMsg);
                }
            }
        });
    }

    public void getInfo(String groupId) {
        mApi.getInfoById(groupId).as(RxLife.as(this)).subscribe(new BaseObserver<GroupBean>() {
            @Override
            public void onSuccess(GroupBean data) {
                // Posted before the null check, so observers also receive a null body; caching
                // below runs only for a non-null one.
                groupInfoResult.postData(data);
                LogUtils.e("请求数据打印",String.valueOf(data));
                if (data !=null) {
                    // Database and cache writes run on an IO thread, after observers have already
                    // received the data.
                    RxJavaUtils.doInIOThread(new RxThreadTask<Object>(null) {
                        @Override
                        public Void doInThread(Object o) {
                            GroupDao groupDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getGroupDao();
                            // A missing image gets a generated default avatar, which is then
                            // stored when the DAO is available and pushed to the IM cache.
                            if (TextUtils.isEmpty(data.getImg())){
                                String img= RongGenerate.generateDefaultAvatar(AppGlobals.INSTANCE.get(), data.getUserId(), data.getGroupName());
                                data.setImg(img);
                            }
                            if (groupDao != null) {
                                groupDao.insertGroup(data);
                            }
                            // The IM group entry uses the requested groupId, plus the name and the
                            // image that may have just been generated.
                            Group group = new Group(groupId, data.getGroupName(), Uri.parse(data.getImg()));
                            RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                            // Stores true in MMKV under the group's id as key, the same store
                            // NotificationPermissionHelper uses with user-id keys.
                            MmkvUtils.put(data.getGroupId(), true);
                            return null;
                        }
                    });
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                groupInfoResult.postError(errorCode, errorMsg);
            }
        });
    }

    private void dimssGroup() {
        Intent intent = new Intent(getApplication(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppGlobals.INSTANCE.get().startActivity(intent);

        RxJavaUtils.doInUIThread(new RxUITask<Object>(null) {
            @Override
            public void doInUIThread(Object data) {
                ToastUtils.showToast("群已解散");
            }
        });


    }

    public void getInfoAndMembers(String groupId) {
        // zip emits only after both calls succeed and pairs their results. The members part is
        // page 1 with 20 rows and an empty keyword, and it does not touch the member cursor. If
        // either call fails, the error goes only to groupInfoResult.
        Observable.zip(
                mApi.getInfoById(groupId),
                mApi.getMembers(groupId, "", 1, 20),
                (
                        bean,
                        data
                ) -> new Pair<>(bean, data)).as(RxLife.as(this)).subscribe(new BaseObserver<Pair<GroupBean, GroupData>>() {
            @Override
            public void onSuccess(Pair<GroupBean, GroupData> pair) {
                groupInfoResult.postData(pair.first);
                groupMembersResult.postData(pair.second);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                groupInfoResult.postError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The position is echoed back on success so the UI knows which row to remove; dismissGroup
     * below works the same way.
     */
    public void quitGroup(String groupId, int position) {
        mApi.quit(this, groupId).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                quitResult.postData(position);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                quitResult.postError(errorCode, errorMsg);
            }
        });
    }

    public void dismissGroup(String groupId, int position) {
        mApi.dismissGroup(this, groupId).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                dismissResult.postData(position);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissResult.postError(errorCode, errorMsg);
            }
        });
    }

    public void setGroupMute(String groupId, boolean isMute) {
        // Uses neither the cached group nor the failure details. On failure it posts the opposite
        // of the requested state, so a switch bound to isMuteResult returns to its previous
        // position.
        mApi.setGroupMute(this, groupId, isMute).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String responseBean) {
                isMuteResult.postData(isMute);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                isMuteResult.postData(!isMute);
            }
        });
    }

    public void updateName(String name) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        // Returns without posting anything when no current group is cached, so observers get no
        // error in that case.
        if (groupBean == null) return;

        GroupBean bean = new GroupBean();
        bean.setGroupId(groupBean.getGroupId());
        bean.setGroupName(name);
        // The existing introduction images are sent along with the new name, and only the id and
        // these fields are set on the request bean.
        bean.setIntroduceImgs(groupBean.getIntroduceImgs());

        mApi.updateInfo(this, bean).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                // The shared cached bean is changed only after the server accepts, so a failed
                // rename leaves it as it was.
                groupBean.setGroupName(name);
                updateInfoResult.postData(1);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                updateInfoResult.postError(errorCode, errorMsg);
            }
        });
    }

    public void updateIntroduce(String introduce, List<String> pics) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        // Sent through updateGonggao rather than updateInfo, with the id, the text and the picture
        // list; success posts 1, as updateName does.
        GroupBean bean = new GroupBean();
        bean.setGroupId(groupBean.getGroupId());
        bean.setIntroduce(introduce);
        bean.setIntroduceImgs(pics);

        mApi.updateGonggao(this, bean).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                groupBean.setIntroduce(responseBean);
                updateInfoResult.postData(1);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                updateInfoResult.postError(errorCode, errorMsg);
            }
        });
    }

    public void setGroupInviteAuth(boolean canInvite) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        // A partial update carrying only the id and the invite flag. The next two permission
        // setters follow the same pattern, each with its own field and result stream.
        GroupBean bean = new GroupBean();
        bean.setGroupId(groupBean.getGroupId());
        bean.setInvite(canInvite);

        mApi.updateInfo(this, bean).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                groupBean.setInvite(canInvite);
                inviteAuthResult.postData(canInvite);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Posting the opposite value lets the UI switch return to its previous state, but
                // the error message is dropped.
                inviteAuthResult.postData(!canInvite);
            }
        });
    }

    public void setGroupAddFridentuth(boolean canAdd) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        GroupBean bean = new GroupBean();
        bean.setGroupId(groupBean.getGroupId());
        bean.setAddFriend(canAdd);

        mApi.updateInfo(this, bean).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                groupBean.setAddFriend(canAdd);
                addFridentAuthResult.postData(canAdd);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                addFridentAuthResult.postData(!canAdd);
            }
        });
    }

    public void setGroupEditNameAuth(boolean canEdit) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        GroupBean bean = new GroupBean();
        bean.setGroupId(groupBean.getGroupId());
        bean.setEditName(canEdit);

        mApi.updateInfo(this, bean).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                groupBean.setEditName(canEdit);
                editNameAuthResult.postData(canEdit);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                editNameAuthResult.postData(!canEdit);
            }
        });
    }

    /**
     * Same partial-update pattern as the permission setters above, except that failure goes
     * through postError.
     */
    public void setOtherCanSpeak(boolean canSpeak) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        GroupBean bean = new GroupBean();
        bean.setGroupId(groupBean.getGroupId());
        bean.setHasSpeak(canSpeak);

        mApi.updateInfo(this, bean).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                groupBean.setHasSpeak(canSpeak);
                canSpeakResult.postData(canSpeak);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The error-code slot carries the requested value as 1 or 0 instead of the
                // server's code, so observers can tell which change failed.
                canSpeakResult.postError(canSpeak ? 1 : 0, errorMsg);
            }
        });
    }

    /**
     * Unlike the group and member lists, page 0 marks a refresh here, and no cursor is kept, so
     * the caller tracks the page. The shared mPageSize is used and type is passed through
     * unchanged.
     */
    public void getGroupApplyList(int pageNum, int type) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        mApi.getGroupsApplyList(this, groupBean.getGroupId(), pageNum, mPageSize, type).subscribe(new BaseObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                if (pageNum == 0) {
                    refreshApplyListResult.postData(data);
                } else {
                    moreApplyListResult.postData(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (pageNum == 0) {
                    refreshApplyListResult.postError(errorCode, errorMsg);
                } else {
                    moreApplyListResult.postError(errorCode, errorMsg);
                }
            }
        });
    }


    public void allowJoinRequest(String userId) {
        GroupBean groupBean = GroupManager.getInstance().getGroupInfo();
        if (groupBean == null) return;

        // The value 1 sent here is the reply code for accepting the request; success echoes the
        // userId so the UI can update that applicant's row.
        mApi.joinGroupRequestReply(this, groupBean.getGroupId(), userId, 1).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String s) {
                allowJoinRequestResult.postData(userId);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Runs the base observer's own failure handling before posting the error, unlike
                // the other callbacks in this class.
                super.onFailed(errorCode, errorMsg);
                allowJoinRequestResult.postError(errorCode, errorMsg);
            }
        });

    }

    public void cheack_Introduce(String groupId){
        // The result is only logged and nothing is posted to observers, so callers get no feedback
        // from this call.
        mApi.cheack_Introduce(this,groupId).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String responseBean) {
                LogUtils.e(responseBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LogUtils.e(errorMsg);
            }
        });
    }

}
