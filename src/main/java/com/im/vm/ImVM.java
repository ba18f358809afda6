/*
 * Bridges the contact and chat screens to two backends: REST calls through ImApi for users,
 * friends and groups, and the Rong IM clients for chat-record search. Each public method starts
 * one asynchronous request and, in its callback, writes either the result or an error code and
 * message into the LiveData field paired with it, so callers observe a field rather than reading a
 * return value. The friend list is paged through mPageNum and mPageSize, and loadData is meant to
 * run before loadMore. Looking up a user by id also stores the result in the local user table and
 * the Rong user-info cache.
 */
package com.im.vm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.im.api.ImApi;
import com.im.bean.AddFriendBean;
import com.im.bean.ChatRecordDetailBean;
import com.im.bean.ChatRecordTotalSearchBean;
import com.im.bean.ErrorBean;
import com.im.bean.FridentListBean;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.bean.SeachMYFriendAndGroupBeanBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.bean.UserBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.UserDao;
import com.im.framework.event.EventManager;
import com.im.framework.rxjava.RxJavaUtils;
import com.im.framework.rxjava.task.RxThreadTask;
import com.im.framework.util.AppUtils;
import com.im.framework.util.RongGenerate;
import com.im.imfunction.NewRongYunClient;

import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataWrap;

import org.devio.hi.library.util.AppGlobals;

/**
 * 处理和数据相关的逻辑
 */
public class ImVM extends BaseViewModel {
    /**
     * One ImApi per ViewModel; every REST request in this class goes through this instance.
     */
    private ImApi imApi =new ImApi();
    /**
     * Each LiveDataWrap field here is written by a single method of this class. Except for
     * isMuteResult, success goes through setData and failure through setError(code, message).
     */
    public LiveDataWrap<UserBean> getUserInfoLiveData =new LiveDataWrap<>();
    public LiveDataWrap<UserBean> getUserInfoByIdLiveData =new LiveDataWrap<>();
    public LiveDataWrap<FridentListBean.RecordsBean> getUserInfoByNickLiveData =new LiveDataWrap<>();
    public LiveDataWrap<AddFriendBean> toSearchFridentsByIdLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> setUserMarkLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> removeFridentsByIdLiveData =new LiveDataWrap<>();
    public LiveDataWrap<SeachFriendAndGroupBeanBean> toSearchFridentAndGroupByIdLiveData =new LiveDataWrap<>();
    public LiveDataWrap<SeachMYFriendAndGroupBeanBean> toSearchMyridentAndMYGroupByIdLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> addToFridentLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> appLyToGouupLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> createGroupLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> setGroupManagersLiveData =new LiveDataWrap<>();
    public LiveDataWrap<String> getSetGroupMastersLiveDada =new LiveDataWrap<>();
    public LiveDataWrap<String> addToGroupLiveData =new LiveDataWrap<>();
    /**
     * Carries only a Boolean and never an error, because setUserMute posts a flag in both
     * callbacks.
     */
    public LiveDataWrap<Boolean> isMuteResult =new LiveDataWrap<>();
    public LiveDataWrap<String> removeGroupLiveData =new LiveDataWrap<>();
    /**
     * Only friend-list paging reports errors here, through postValue on a plain MutableLiveData
     * rather than a LiveDataWrap.
     */
    public MutableLiveData<ErrorBean> errorMessage = new MutableLiveData<>();
    /**
     * Receives the records whenever the requested page number is 1; moreContactsList receives the
     * records of every other page number.
     */
    public MutableLiveData<List<FridentListBean.RecordsBean>> refreshContactsList=new MutableLiveData<>();
    public MutableLiveData<List<FridentListBean.RecordsBean>> moreContactsList=new MutableLiveData<>();
    public LiveDataWrap<List<ChatRecordTotalSearchBean>> chatRecordTotalSearchBeanList=new LiveDataWrap<>();
    public LiveDataWrap<List<ChatRecordDetailBean>> chatRecordDetailBeanList=new LiveDataWrap<>();
    /**
     * Page size sent with every friend-list request; it is public, so a caller can change it
     * before loading.
     */
    public int mPageSize=20;
    /**
     * Last friend-list page asked for through loadData or loadMore: 0 until loadData sets it to 1,
     * then moved forward by loadMore and stepped back by one when a later page fails.
     */
    private int mPageNum=0;

    public ImVM(Application application) {
        super(application);
    }
        /**
         * Fetches a UserBean with no arguments and only publishes it; unlike getUserfInfoById,
         * nothing is written to the database or the Rong cache.
         */
        public void getGetSelfInfo() {
        imApi.getGetSelfInfo(new BaseObserver<UserBean>(this) {


            @Override
            public void onSuccess(UserBean data) {
                getUserInfoLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getUserInfoLiveData.setError(errCode,errMsg);
            }
        });

    }

    /**
     * 根据用户Id 查找用户信息
     * @param userid
     */
    public void getUserfInfoById(String userid) {
        // The request is skipped, with no LiveData update at all, when userid is non-empty and
        // equal to AppUtils.getAsentID(). A null or empty id still goes to the server.
        if (TextUtils.isEmpty(userid)||!userid.equals(AppUtils.getAsentID())){
            imApi.getUserfInfoById(userid,new BaseObserver<UserBean>(this) {


                @Override
                public void onSuccess(final UserBean data) {
                    // Observers get the bean before the database write starts, so they receive it
                    // even if persisting later fails.
                    getUserInfoByIdLiveData.setData(data);
                    // A null bean is still published above, but nothing is persisted or cached for
                    // it.
                    if (data!=null){
                        //插入数据库
                        RxJavaUtils.doInIOThread(new RxThreadTask<Object>(null) {
                            @Override
                            public Void doInThread(Object o) {
                                UserDao userDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getUserDao();
                                // When no UserDao is available, the row write is skipped but the
                                // Rong cache update below still runs.
                                if (userDao != null) {
                                    String img = data.getImg();
                                    // A user without an image gets a generated default avatar, set
                                    // on the same bean so that both the database row and the Rong
                                    // cache receive that image.
                                    if (TextUtils.isEmpty(img)) {
                                        img = RongGenerate.generateDefaultAvatar(AppGlobals.INSTANCE.get(), data.getUserId(), data.getNick());
                                        data.setImg(img);
                                    }
                                    int updateResult = 0;
                                    // The update is tried first. An exception is only logged and
                                    // leaves updateResult at 0, which leads to the insert below.
                                    try {
                                        updateResult = userDao.updateNameAndPortrait(data.getUserId(), data.getNick(), img);
                                    }catch (Exception e){
                                        Log.e("xxxxxxxx",e.getMessage());
                                    }
                                    // Zero updated rows is taken to mean the user is not stored
                                    // yet. For example, the first lookup of a user inserts a row
                                    // and a repeat lookup updates its nick and image.
                                    if (updateResult == 0) {
                                        userDao.insertUser(data);
                                    }
                                }
                                // The Rong cache gets the friend remark name when one is set and
                                // the nick otherwise. A user with the remark "Boss" and the nick
                                // "Tom" is cached as "Boss".
                                NewRongYunClient.getInstance().updateUserInfoCache(data.getUserId(), TextUtils.isEmpty(data.getFriendName())?data.getNick():data.getFriendName(), data.getImg());
                                return null;
                            }
                        });

                    }



                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    getUserInfoByIdLiveData.setError(errCode,errMsg);
                }
            });
        }

    }

    /**
     * 根据昵称查找用户
     * @param nick
     */
    public void getUserfInfoByNick(String nick) {
        // Publishes a single RecordsBean, the same record type as the friend-list entries, rather
        // than a UserBean.
        imApi.getUserfInfoByNick(nick,new BaseObserver<FridentListBean.RecordsBean>(this) {


            @Override
            public void onSuccess(FridentListBean.RecordsBean data) {
                getUserInfoByNickLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getUserInfoByNickLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 根据用户信息查找好友！
     * @param phoneNumber
     */
    public void searchFriend(String phoneNumber) {
        // The argument is forwarded as given, and the AddFriendBean reply goes to
        // toSearchFridentsByIdLiveData.
        imApi.searchFriend(phoneNumber,new BaseObserver<AddFriendBean>(this) {


            @Override
            public void onSuccess(AddFriendBean data) {
                toSearchFridentsByIdLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                toSearchFridentsByIdLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 给好友设置备注
     * @param friendId
     * @param mark
     */
    public void setFridentMark(String friendId,String mark) {
        imApi.setFridentMark(friendId,mark,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String data) {
                setUserMarkLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setUserMarkLiveData.setError(errCode,errMsg);
            }
        });
    }


    /**
     * 删除好友
     * @param user_id
     */
    public void removeFriend(String user_id) {
        // Only the server call is made; the local user table and the Rong cache are not touched
        // here.
        imApi.reMoveFriend(user_id,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String data) {
                removeFridentsByIdLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                removeFridentsByIdLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 查找好友和群聊
     * @param str
     */
    public void searchFriendAndGruop(String str) {
        // searchMyGroupAndMYFriend sends the same kind of string to a different ImApi endpoint and
        // publishes to its own field, so the results of the two searches never mix.
        imApi.searchGroupAndFriend(str,new BaseObserver<SeachFriendAndGroupBeanBean>(this) {


            @Override
            public void onSuccess(SeachFriendAndGroupBeanBean data) {
                toSearchFridentAndGroupByIdLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                toSearchFridentAndGroupByIdLiveData.setError(errCode,errMsg);
            }
        });
    }
    /**
     * 搜索我加入的群聊和好友
     * @param str
     */
    public void searchMyGroupAndMYFriend(String str) {
        imApi.searchMyGroupAndMYFriend(str,new BaseObserver<SeachMYFriendAndGroupBeanBean>(this) {


            @Override
            public void onSuccess(SeachMYFriendAndGroupBeanBean data) {
                toSearchMyridentAndMYGroupByIdLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                toSearchMyridentAndMYGroupByIdLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 搜索聊天记录，这里目前只支持文本消息
     * @param content
     */
    public void searchChatRecord(String content){
        // Only private and group conversations are searched.
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP };
        // The single object name limits the search to one message type.
        String[] objectNames = new String[]{"RC:TxtMsg"};
        RongIMClient.getInstance().searchConversations(content, conversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                    List<ChatRecordTotalSearchBean> chatRecordTotalSearchBeans=new ArrayList<>();
                    // If the client returns no conversations, an empty list is still published.
                    for (SearchConversationResult searchConversationResult:searchConversationResults){
                        ChatRecordTotalSearchBean chatRecordTotalSearchBean=new ChatRecordTotalSearchBean();
                        Conversation conversation = searchConversationResult.getConversation();
                        if (conversation.getConversationType()==Conversation.ConversationType.GROUP){
                            // The group name and portrait come from RongUserInfoManager. When it
                            // returns null, the conversation is dropped, so the list can hold
                            // fewer entries than the search matched.
                            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                            if (groupInfo==null){
                                    continue;
                            }
                            chatRecordTotalSearchBean.setTargetId(groupInfo.getId());
                            chatRecordTotalSearchBean.setName(groupInfo.getName());
                            // A missing portrait becomes an empty string, never null; the private
                            // branch below does the same.
                            chatRecordTotalSearchBean.setImg(groupInfo.getPortraitUri()==null?"":groupInfo.getPortraitUri().toString());
                            // Type 1 marks a group entry and type 2 any other conversation;
                            // searchMessages uses the same codes.
                            chatRecordTotalSearchBean.setType(1);
                            chatRecordTotalSearchBean.setChannelId(conversation.getChannelId());
                            // getMatchCount, the number of matching messages in this conversation,
                            // is stored as the entry's total count.
                            chatRecordTotalSearchBean.setTotalCount(searchConversationResult.getMatchCount());
                            chatRecordTotalSearchBeans.add(chatRecordTotalSearchBean);
                        }else {
                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                            if (userInfo==null){
                                continue;
                            }
                            chatRecordTotalSearchBean.setTargetId(userInfo.getUserId());
                            chatRecordTotalSearchBean.setName(userInfo.getName());
                            chatRecordTotalSearchBean.setImg(userInfo.getPortraitUri()==null?"":userInfo.getPortraitUri().toString());
                            chatRecordTotalSearchBean.setType(2);
                            chatRecordTotalSearchBean.setChannelId(conversation.getChannelId());
                            chatRecordTotalSearchBean.setTotalCount(searchConversationResult.getMatchCount());
                            chatRecordTotalSearchBeans.add(chatRecordTotalSearchBean);

                        }
                    }
                chatRecordTotalSearchBeanList.setData( chatRecordTotalSearchBeans);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                chatRecordTotalSearchBeanList.setError(errorCode.getValue(),errorCode.getMessage());
            }
        });
    }

    /**
     * 搜索某个具体会话消息
     * @param conversationType
     * @param targetId
     * @param content
     */
    public void searchMessages(Conversation.ConversationType conversationType, String targetId, String content){
        // Searches only the conversation given by type and target id, asking for at most 100
        // matching messages with a begin time of 0.
        RongCoreClient.getInstance().searchMessages(conversationType, targetId, content, 100,0, new IRongCoreCallback.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> searchMessages) {
                List<ChatRecordDetailBean> chatRecordDetailBeans=new ArrayList<>();
                for (Message message:searchMessages){
                    ChatRecordDetailBean chatRecordDetailBean=new ChatRecordDetailBean();
                    // A group result needs two lookups: the group for the target id, and the
                    // sender for the name and portrait. A miss in either one skips the message.
                    if (conversationType== Conversation.ConversationType.GROUP){
                        Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                        if (groupInfo==null){
                            continue;
                        }
                        chatRecordDetailBean.setTargetId(groupInfo.getId());
                        chatRecordDetailBean.setType(1);
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                        if (userInfo==null){
                            continue;
                        }
                        chatRecordDetailBean.setName(userInfo.getName());
                        chatRecordDetailBean.setImg(userInfo==null?"":userInfo.getPortraitUri()==null?"":userInfo.getPortraitUri().toString());

                    }else {
                        // In a non-group conversation, the name and portrait are those of the
                        // target user, whoever sent the message, so messages sent by either party
                        // carry the same label.
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
                        if (userInfo==null){
                            continue;
                        }

                        chatRecordDetailBean.setName(userInfo.getName());
                        chatRecordDetailBean.setImg(userInfo.getPortraitUri()==null?"":userInfo.getPortraitUri().toString());
                        chatRecordDetailBean.setTargetId(userInfo.getUserId());
                        chatRecordDetailBean.setType(2);

                    }
                    chatRecordDetailBean.setUid(message.getUId());
                    chatRecordDetailBean.setTime(message.getSentTime());
                    // Only messages holding TextMessage content are listed; any other content type
                    // is skipped.
                    if (!(message.getContent() instanceof TextMessage)){
                        continue;
                    }
                    chatRecordDetailBean.setMessage(((TextMessage)message.getContent()).getContent());
                    chatRecordDetailBeans.add(chatRecordDetailBean);
                }
                // The published list keeps the order the client returned, minus the skipped
                // messages; an empty result publishes an empty list.
                chatRecordDetailBeanList.setData(chatRecordDetailBeans);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                chatRecordDetailBeanList.setError(e.getValue(),e.getMessage());
            }
        });
    }

    /**
     * 添加好友
     * @param friend_id
     * @param contextMessage
     */
    public void addToFriend(String friend_id,String contextMessage) {
        // contextMessage is sent with the request as given, and the server's reply string is
        // published unchanged.
        imApi.addToFriend(friend_id,contextMessage,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String data) {
                addToFridentLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                addToFridentLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 申请加入群聊
     * @param group_id
     * @param contextMessage
     */
    public void applyToGroup(String group_id,String contextMessage) {
        imApi.applyToGroup(group_id,contextMessage,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String data) {
                appLyToGouupLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                appLyToGouupLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 创建群组
     * @param name
     * @param userIds
     */
    public void createGroup(String name,List<String> userIds) {
        // The user id list is handed to ImApi unchanged, and the server's reply string is what
        // observers receive.
        imApi.createGroup(name,userIds,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String data) {
                createGroupLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                createGroupLiveData.setError(errCode,errMsg);
            }
        });
    }


    /**
     * 用户禁言解禁
     * @param userId
     * @param isMute    true禁言  false取消禁言
     */
    public void setUserMute(String userId,boolean isMute) {
        // Unlike most requests here, ImApi returns an observable that takes this ViewModel and is
        // subscribed directly, with a BaseObserver built without arguments.
        imApi.setUsetMute(this,userId,isMute).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String responseBean) {
                // The posted flag is the requested mute state itself, not the server reply.
                isMuteResult.postData(isMute);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure the opposite flag is posted. For example, a failed mute request
                // (isMute true) posts false, and no error code or message reaches observers.
                isMuteResult.postData(!isMute);
            }

        });
    }

    /**
     * 邀请好友加入群聊
     * @param group_id
     * @param user_ids
     */
    public void addToGroup(String group_id,List<String> user_ids) {
        imApi.addToGroup(group_id,user_ids,new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // A new android.os.Message carries the event code in what, the invited count in
                // arg1 and the group id in obj. It is posted through EventManager before the
                // LiveData is updated.
                android.os.Message message = new android.os.Message();
                // 群成员添加成功事件
                message.what = 1015;
                // arg1 is the size of the request list, for example 3 when three user ids were
                // sent.
                message.arg1 = user_ids.size();
                message.obj = group_id;
                EventManager.post(message);
                addToGroupLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                addToGroupLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 移除群聊
     * @param group_id
     * @param user_ids
     */
    public void removeToGroup(String group_id,List<String> user_ids) {
        // Posts the same event shape as addToGroup, with a different code in what.
        imApi.removeToGroup(group_id,user_ids,new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                android.os.Message message = new android.os.Message();
                // 群成员移除成功事件
                message.what = 1011;
                message.arg1 = user_ids.size();
                message.obj = group_id;
                EventManager.post(message);
                // Observers receive this fixed text instead of the server reply.
                removeGroupLiveData.setData("移除成功");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                removeGroupLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 设置管理员
     * @param group_id
     */
    public void setGrupManagers(String group_id,List<String> user_ids) {
        // The id list is forwarded as given, and the reply string goes to
        // setGroupManagersLiveData.
        imApi.setGrupManagers(group_id,user_ids,new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                setGroupManagersLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setGroupManagersLiveData.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 转让群主
     * @param group_id
     * @param frend_id
     */
    public void setGrupMaster(String group_id,String frend_id) {
        // Takes one user id, not a list, and publishes the reply to getSetGroupMastersLiveDada.
        imApi.setGroupMaster(group_id,frend_id,new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                getSetGroupMastersLiveDada.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getSetGroupMastersLiveDada.setError(errCode,errMsg);
            }
        });
    }

    /**
     * 获取个人好友列表
     */
    public void getMyFridentList(int pageNum){
        // Requests one page of mPageSize records. The page comes from the argument, so a direct
        // call does not move mPageNum when it succeeds.
        imApi.getMyFridentList(pageNum,mPageSize,new BaseObserver<FridentListBean>(this) {
            @Override
            public void onSuccess(FridentListBean data) {
                // postValue can be called from any thread; the list receives whatever getRecords
                // returned for the page.
                if (pageNum==1){
                    refreshContactsList.postValue(data.getRecords());
                }else {
                    moreContactsList.postValue(data.getRecords());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error kind follows the pageNum argument: 1 for refresh, 2 for load-more.
                if (pageNum==1){
                    errorMessage.postValue(new ErrorBean(errCode, errMsg,1));
                }else {
                    // The rollback happens only if no later loadMore has moved mPageNum on. For
                    // example, pages 2 and 3 requested in a row leave mPageNum at 3, so a failure
                    // of page 2 keeps it at 3, while a lone failed page 2 drops it back to 1.
                    if (mPageNum==pageNum){
                        mPageNum=pageNum-1;
                    }
                    errorMessage.postValue(new ErrorBean(errCode, errMsg,2));
                }

            }
        });

    }

    /**
     * 调用首次请求数据/刷新
     */
    public void loadData(){
        // If loadMore runs before this, mPageNum goes from 0 to 1 and that result arrives in
        // refreshContactsList as page 1.
        mPageNum=1;
        getMyFridentList(mPageNum);
    }

    /**
     * 调用首次请求加载更多数据
     */
    public void loadMore(){
        // The page number is advanced before the request and stepped back if it fails, so the
        // next loadMore asks for the same page again.
        mPageNum+=1;
        getMyFridentList(mPageNum);
    }


}
