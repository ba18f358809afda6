/*
 * Wraps the IM SDK as a lazily created singleton behind ImInterface, and initCloud wires
 * everything up in a fixed order. That order covers push handling, conversation UI settings, SDK
 * init, a send interceptor, custom message providers, group/friend/subscription listeners,
 * incoming-message handling and an automatic reconnect. Incoming messages are first published on a
 * LiveData, then filtered: some are consumed quietly (key updates, locally deleted messages,
 * account commands), and the rest may raise an in-app banner. Outgoing text passes an api check
 * that can stop the send. Shared state is the application context captured during SDK init, the
 * open chat id and the pager flag. Helper methods keep the local database and the SDK's user and
 * group caches in step.
 */
package com.im.imfunction;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.im.MainActivity;
import com.im.SplashActivity;
import com.im.activity.ChatInfoActivity;
import com.im.activity.ChatNewActivity;
import com.im.activity.DeleteAccount2Activity;
import com.im.activity.GroupMentionMultiChooseActivity;
import com.im.activity.NewFriendActivity;
import com.im.activity.UserLoginActivity;
import com.im.api.GroupsApi;
import com.im.api.ImApi;
import com.im.bean.FengkongBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.bean.GroupBean;
import com.im.framework.bean.UserBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.GroupDao;
import com.im.framework.db.dao.UserDao;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.manager.LoginManager;
import com.im.framework.manager.ServiceSettingManager;
import com.im.framework.proxy.ImInterface;
import com.im.framework.util.ActivityHelper;
import com.im.framework.util.AppUtils;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.RongGenerate;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.imfunction.imkt_config.MyExtensionConfig;
import com.im.imfunction.provider.IMInfoProvider;
import com.im.plugin.MentionAllModule;
import com.im.provider.GroupMessageProvider;
import com.im.provider.GroupNoticeMessageProvider;
import com.im.provider.MYCallEndMessageItemProvider;
import com.im.provider.MYTextMessageItemProvider;
import com.im.provider.MhyGrouConversationProvider;
import com.im.provider.MixedMediaMessageProvider;
import com.im.provider.MyInformationNotificationMessageItemProvider;
import com.im.provider.MyReferenceMessageItemProvider;
import com.im.provider.MyVoiceMessageProvider;
import com.im.provider.VoiceDMessageProvider;
import com.im.tydomain.provider.utils.LogUtils;

import io.rong.callkit.CallEndMessageItemProvider;
import io.rong.calllib.message.CallAcceptMessage;
import io.rong.calllib.message.CallInviteMessage;
import io.rong.calllib.message.CallSummaryMessage;
import io.rong.common.RLog;
import io.rong.imkit1.GlideKitImageEngine;
import io.rong.imkit1.IMCenter;
import io.rong.imkit1.MessageInterceptor;
import io.rong.imkit1.RongIM;
import io.rong.imkit1.config.ConversationClickListener;
import io.rong.imkit1.config.DataProcessor;
import io.rong.imkit1.config.RongConfigCenter;
import io.rong.imkit1.conversation.extension.RongExtensionManager;
import io.rong.imkit1.conversation.messgelist.provider.HQVoiceMessageItemProvider;
import io.rong.imkit1.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit1.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit1.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit1.feature.forward.GeeKeyChange;
import io.rong.imkit1.feature.forward.GroupMessage;
import io.rong.imkit1.feature.forward.GroupNoticeMessage;
import io.rong.imkit1.feature.forward.MixedMediaMessage;
import io.rong.imkit1.feature.forward.VoiceDMessage;
import io.rong.imkit1.feature.mention.IExtensionEventWatcher;
import io.rong.imkit1.feature.mention.IMentionedInputListener;
import io.rong.imkit1.feature.mention.RongMentionManager;
import io.rong.imkit1.feature.reference.ReferenceMessageItemProvider;
import io.rong.imkit1.feature.resend.ResendManager;
import io.rong.imkit1.manager.UnReadMessageManager;
import io.rong.imkit1.notification.DefaultInterceptor;
import io.rong.imkit1.notification.RongNotificationManager;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imkit1.userinfo.model.GroupUserInfo;
import io.rong.imkit1.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.FriendEventListener;
import io.rong.imlib.listener.GroupEventListener;
import io.rong.imlib.listener.OnSubscribeEventListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.DirectionType;
import io.rong.imlib.model.FriendApplicationStatus;
import io.rong.imlib.model.FriendApplicationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupApplicationInfo;
import io.rong.imlib.model.GroupInfo;
import io.rong.imlib.model.GroupInfoKeys;
import io.rong.imlib.model.GroupMemberInfo;
import io.rong.imlib.model.GroupOperation;
import io.rong.imlib.model.GroupOperationType;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageConfig;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SubscribeEvent;
import io.rong.imlib.model.SubscribeInfoEvent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.push.PushEventListener;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.RongPushPlugin;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.devio.hi.library.util.AppGlobals;
import org.greenrobot.eventbus.EventBus;

public class NewRongYunClient implements ImInterface {
    private final String TAG = "NewRongYunClient";
    /**
     * Receives every incoming message through postValue, which may be called from any thread.
     * LiveData keeps only the latest pending value, so observers can see just the last of several
     * messages posted before a dispatch.
     */
    private final MutableLiveData<Message> messageRouter = new MutableLiveData<>();
    private final MutableLiveData<Boolean> kickedOffline = new MutableLiveData<>();
    private final MutableLiveData<Boolean> userIsAbandon = new MutableLiveData<>();
    private final MutableLiveData<Boolean> userIsBlocked = new MutableLiveData<>();
    /**
     * Result of cacheConnectIM. It is true when already connected or when connect succeeds, and
     * false when nobody is logged in, the stored token is empty or connect fails. It is written
     * with setValue, which LiveData only allows on the main thread.
     */
    public MutableLiveData<Boolean> autoLoginResult = new MutableLiveData<>();
    /**
     * Used by the send interceptor to run FENGKONG_PRIVATE or FENGKONG_GROUP on outgoing text
     * before it leaves.
     */
    public ImApi api = new ImApi();
    /**
     * Used by the portrait click handler to fetch a GroupBean before deciding whether a group
     * member's details may be opened.
     */
    public GroupsApi api_group = new GroupsApi();
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static NewRongYunClient instance = null;
    /**
     * Application context, assigned only in initRongIM. The mention listener,
     * buildConversationContent and the init steps after initRongIM all read it, so it is null
     * until initRongIM has run.
     */
    private Context context;
    /**
     * Id of the chat currently open, set through setTargetId. Incoming messages whose target
     * equals it never raise the in-app banner.
     */
    private String mTargetId;
    private IMInfoProvider imInfoProvider;
    /**
     * When true, the in-app banner is suppressed for private, group and system messages. It starts
     * true, so no banner appears until setMessagePager(false) is called.
     */
    private boolean isMessagePager = true;
    List<Integer> systemMsgIds = new ArrayList<>();


    public boolean isMessagePager() {
        return isMessagePager;
    }

    public void setMessagePager(boolean messagePager) {
        isMessagePager = messagePager;
    }

    /**
     * Registers the @-mention listener once, when the singleton is first built. Typing @ opens
     * GroupMentionMultiChooseActivity for the target, with the current user in the excludeList
     * extra. The activity is started from the context field, so FLAG_ACTIVITY_NEW_TASK is needed.
     * The field must already be set by initRongIM when a user types @.
     */
    private NewRongYunClient() {
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                // 打开群成员选择页面，返回 true 表示已自行处理 @ 输入
                Intent intent = new Intent(getContext(), GroupMentionMultiChooseActivity.class);
                intent.putExtra("key_group_id", targetId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ArrayList<String> excludeUserIds = new ArrayList<>();
                excludeUserIds.add(RongIMClient.getInstance().getCurrentUserId());
                intent.putStringArrayListExtra("excludeList", excludeUserIds);
                context.startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Double-checked locking: the outer null check keeps later calls lock-free. The inner check,
     * under the class lock, stops two threads that both saw null from each building an instance.
     */
    public static NewRongYunClient getInstance() {
        if (instance == null) {
            synchronized (NewRongYunClient.class) {
                if (instance == null) {
                    instance = new NewRongYunClient();
                }
            }
        }
        return instance;
    }

    public void init(Application application) { }



    public Context getContext() {
        return context;
    }
    private void initPreConfig(){
        new HashMap<>();
    }

    /**
     * Installs a Glide-based image engine for avatars and switches voice recording to high
     * quality. High-quality voice is the type whose item provider initMessageAndTemplate replaces
     * with MyVoiceMessageProvider. initCloud calls this as its very last step.
     */
    private void initOhterConfig() {
        RongConfigCenter.featureConfig().setKitImageEngine(new GlideKitImageEngine() {
            @Override
            public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation model) {
                // Conversation list avatars: GROUP and CHATROOM use the group drawable, and every
                // other type keeps the single-user one. Example: a PRIVATE conversation with an
                // empty url shows img_chat_de_single, circle-cropped.
                int defaultId = io.rong.callkit.R.drawable.img_chat_de_single;
                switch (model.getConversationType()) {
                    case GROUP:
                    case CHATROOM:
                        defaultId = io.rong.callkit.R.drawable.img_chat_de_group;
                        break;
                    case PRIVATE:
                    case SYSTEM:
                    default:
                        break;
                }
                // The default drawable serves as both placeholder and error image, so a missing or
                // failing url still shows the type's default avatar in a circle.
                Glide.with(imageView)
                        .load(url)
                        .placeholder(defaultId)
                        .error(defaultId)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imageView);
            }

            @Override
            public void loadConversationPortrait(Context context, String url, ImageView imageView, Message model) {
                // Avatars inside a chat start from the group drawable. The switch below does not
                // reassign defaultId, so every conversation type gets that placeholder.
                int defaultId = io.rong.callkit.R.drawable.img_chat_de_group;
                switch (model.getConversationType()) {
                    case CUSTOMER_SERVICE:
                        model.getMessageDirection();
                        break;
                    default:
                        break;
                }

                Glide.with(imageView)
                        .load(url)
                        .placeholder(defaultId)
                        .error(defaultId)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imageView);
            }
        });

        // HighQuality makes recorded voice messages use the HQ voice type, whose rendering is
        // replaced in initMessageAndTemplate.
        RongIM.getInstance().setVoiceMessageType(IMCenter.VoiceMessageType.HighQuality);
    }
    /**
     * Routes the SDK's conversation screen to ChatNewActivity and installs the click listener.
     * Only portrait clicks are handled; the other click callbacks return false and so do not
     * consume their events.
     */
    private void initConversation(){
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatNewActivity.class);
        RongConfigCenter.conversationConfig().setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                //点击头像事件
                if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE){
                    return true;
                }
                if(conversationType == Conversation.ConversationType.GROUP){
                    if(LoginManager.getCurrentLogin() != null && LoginManager.getCurrentLogin().isSuperAdmin() ){
                        ChatInfoActivity.startActivity(context,user.getUserId(),"","","", 1,3);
                    }else {
                        // The lookup is asynchronous, so the click is reported as handled before
                        // the result arrives. A null GroupBean, or one without isAddFrident, opens
                        // nothing.
                        api_group.getInfoById(targetId).subscribe(new BaseObserver<GroupBean>() {
                            @Override
                            public void onSuccess(GroupBean groupBean) {
                                if (groupBean == null){
                                    return;
                                }
                                if(groupBean.isAddFrident()){
                                    ChatInfoActivity.startActivity(context,user.getUserId(),"","","", 1,3);
                                }
                            }
                        });
                    }
                }
                if(conversationType == Conversation.ConversationType.PRIVATE){
                    ChatInfoActivity.startActivity(context,user.getUserId(),"","","", 1,3);
                    return true;
                }
                return true;
            }

            //长按头像事件
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return false;
            }

            //点击消息事件
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            //点击消息内链接事件
            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            //长按消息事件
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            //点击已读回执状态
            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {

                return false;
            }
        });

    }

    /**
     * Turns on read receipts for private, group and encrypted chats and shows receiver titles. It
     * then configures the conversation list and the conversation screen, and disables destruct
     * messages. initCloud runs this before initRongIM initializes the SDK.
     */
    private void initIMConfig() {
        //设置已读回执的会话类型
        Conversation.ConversationType[] readReceiptTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.ENCRYPTED
        };
        //开启已读回执
        RongConfigCenter.featureConfig().enableReadReceipt(readReceiptTypes);
        RongConfigCenter.conversationConfig().setShowReceiverUserTitle(true);
        initConversationList();
        initConversation();
        RongConfigCenter.featureConfig().enableDestruct(false);
    }

    private void initConversationList() {
        Conversation.ConversationType[] typeArray = new Conversation.ConversationType[] {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP
        };
        // The conversation list only shows private and group conversations. SYSTEM is reported as
        // gathered, and filtered hands the list back unchanged.
        RongConfigCenter.conversationListConfig().setDataProcessor(new DataProcessor<Conversation>() {
            @Override
            public Conversation.ConversationType[] supportedTypes() {
                return typeArray;
            }

            @Override
            public boolean isGathered(Conversation.ConversationType type) {
                return type.equals(Conversation.ConversationType.SYSTEM);
            }

            @Override
            public List<Conversation> filtered(List<Conversation> conversations) {
                return conversations;
            }

        });
    }

    /**
     * Turns off the SDK duplicate-message check. It then swaps the built-in item providers for
     * text, reference, HQ voice, information notification and call-end messages with the app's
     * own, and adds the conversation list provider for private chats. VoiceDMessage and
     * MixedMediaMessage, which get providers here, are registered as message types in initRongIM,
     * which initCloud runs earlier.
     */
    public void initMessageAndTemplate(){
        RongCoreClient.getInstance().setCheckDuplicateMessage(false);
        RongConfigCenter.conversationListConfig().getProviderManager().replaceProvider(PrivateConversationProvider.class, new MhyGrouConversationProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(TextMessageItemProvider.class, new MYTextMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(ReferenceMessageItemProvider.class, new MyReferenceMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(HQVoiceMessageItemProvider.class, new MyVoiceMessageProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(InformationNotificationMessageItemProvider.class, new MyInformationNotificationMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(CallEndMessageItemProvider.class, new MYCallEndMessageItemProvider());
        // The four added providers render custom message types that have no built-in provider to
        // replace.
        RongConfigCenter.conversationConfig().addMessageProvider(new VoiceDMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupNoticeMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new MixedMediaMessageProvider());
    }

    /**
     * Registers MentionAllModule with the input extension manager.
     */
    public void initExtensionModules(Context context) {
        RongExtensionManager.getInstance().registerExtensionModule(new MentionAllModule());
    }

    /**
     * Enables reconnect kick and initializes IMCenter with push enabled, using the app key from
     * AppUtils. It then registers the custom and call message types, sets MyExtensionConfig and
     * the app version, and finally captures the application context that later init steps take as
     * an argument.
     */
    private void initRongIM(Application application) {

        RongCoreClient.getInstance().setReconnectKickEnable(true);
        //融云
        String APP_KEY = AppUtils.getRongyunAppKey();
        LogUtils.e("RONGYUN_KEY", APP_KEY);
        IMCenter.init(application, APP_KEY, new InitOption.Builder().enablePush(true).build());
        // All six registrations share one try block. An exception from one of them skips every
        // registration after it, and the exception is only logged.
        try {
            RongIMClient.registerMessageType(VoiceDMessage.class);
            RongIMClient.registerMessageType(CallInviteMessage.class);
            RongIMClient.registerMessageType(CallAcceptMessage.class);
            RongIMClient.registerMessageType(CallSummaryMessage.class);
            RongIMClient.registerMessageType(SightMessage.class);
            RongIMClient.registerMessageType(MixedMediaMessage.class);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
        RongExtensionManager.getInstance().setExtensionConfig(new MyExtensionConfig());
        //设置应用版本
        RongCoreClient.getInstance().setAppVer("5.20.0.101");

        // Stored as the application context rather than the Application passed in. Every later use
        // of the context field depends on this assignment.
        context = application.getApplicationContext();

    }
    /**
     * Builds a new IMInfoProvider on every call and initializes it with the given context. A
     * second call replaces the earlier provider in the field.
     */
    public void initInfoProvider(Context context) {
        imInfoProvider = new IMInfoProvider();
        imInfoProvider.init(context);
    }

    private void initConnectStateChangeListener() {
        IMCenter.getInstance().addConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

            }
        });
    }

    /**
     * Forces a logout after an expired or kicked session: shows a toast, clears login state and
     * restarts the task at UserLoginActivity. It does nothing while DeleteAccount2Activity is the
     * top activity.
     */
    private static void rongyunLogout() {
        Activity currentActivity = ActivityHelper.getTopActivity();
        if (currentActivity != null && currentActivity instanceof DeleteAccount2Activity) {
            return;
        }

        ToastUtils.showToast("登录过期或挤出,请重新登录");
        LoginManager.logout();
        Intent loginIntent = new Intent();
        loginIntent.setClass(AppGlobals.INSTANCE.get(), UserLoginActivity.class);
        // NEW_TASK is required because the start uses the application context. CLEAR_TASK removes
        // every screen beneath the login page, so Back cannot return into the logged-out session.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppGlobals.INSTANCE.get().startActivity(loginIntent);
    }

    // 根据会话类型和targetId清除指定会话的消息记录并删除会话
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType conversationType) {
        // Runs three SDK calls in a chain: fetch the conversation, clean its history with record
        // time 0 and the remote flag set, then remove the conversation. Each step starts only from
        // the previous onSuccess, and every onError is empty. A failure at any step therefore ends
        // the chain without notice, and the method itself returns before any step finishes.
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {
                IMCenter.getInstance().cleanHistoryMessages(ConversationIdentifier.obtain(conversationType, targetId, ""), 0L, true, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        IMCenter.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    public String getCurrentId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    @Override
    public void initCloud(Application mContext) {
        // The order matters: initRongIM assigns the context field, and the following steps receive
        // that field. Moving any of them above initRongIM would hand them null. cacheConnectIM
        // then reconnects with the stored token, and initOhterConfig runs last.
        initPreConfig();
        initIMCache();
        initPush();
        initIMConfig();
        initRongIM(mContext);
        initInterceptor();
        initMessageAndTemplate();
        initExtensionModules(context);
        initInfoProvider(context);
        initGroupEvent(context);
        initUserInfoEvent(context);
        initConnectStateChangeListener();
        initOnReceiveMessage(context);
        cacheConnectIM();
        //发送时若第一个被 @ 的是 -1，则按 @所有人 处理
        RongExtensionManager.getInstance().addExtensionEventWatcher(new IExtensionEventWatcher() {
            @Override
            public void onTextChanged(final Context context, final Conversation.ConversationType type, final String targetId, final int cursorPos, final int count, final String text) {
            }

            @Override
            public void onSendToggleClick(Message message) {
                // Only the first mentioned id is checked. Example: ids ["-1", "u7"] set the type
                // to ALL, while ["u7", "-1"] keep the original type. A null message, null content,
                // null info or an empty list changes nothing.
                if (message != null
                        && message.getContent() != null
                        && message.getContent().getMentionedInfo() != null
                        && message.getContent().getMentionedInfo().getMentionedUserIdList() != null
                        && message.getContent().getMentionedInfo().getMentionedUserIdList().size() > 0
                        && message.getContent().getMentionedInfo().getMentionedUserIdList().get(0).equals(String.valueOf(-1))
                ) {
                    message.getContent().getMentionedInfo().setType(MentionedInfo.MentionedType.ALL);
                }
            }

            @Override
            public void onDeleteClick(Conversation.ConversationType type, String targetId, EditText editText, int cursorPos) {

            }

            @Override
            public void onDestroy(Conversation.ConversationType type, String targetId) {

            }
        });
        initOhterConfig();
    }

    /**
     * If the SDK is already CONNECTED, success is reported without reconnecting. Otherwise a
     * logged-in user and a non-empty stored IM token are needed before connect is called; each
     * missing precondition reports false.
     */
    public void cacheConnectIM() {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            autoLoginResult.setValue(true);
            return;
        }
        if (!LoginManager.isLogin()) {
            autoLoginResult.setValue(false);
            return;
        }
        String imToken = LoginManager.getImToken();
        if (TextUtils.isEmpty(imToken)) {
            autoLoginResult.setValue(false);
            return;
        }
        //connect成功之后，再进行其他操作
        connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                autoLoginResult.setValue(true);
                LogUtils.e("融云", "链接成功");
                // The local database is opened with the user id returned by connect, so DBManager
                // data follows the connected account.
                DBManager.getInstance(context).openDb(s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                autoLoginResult.setValue(false);
                // The toast shows both the numeric value and the enum name of the connection
                // error.
                ToastUtils.showToast("connect error - code:" + connectionErrorCode.getValue() + "--------connectIM errorCode:" + connectionErrorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    /**
     * Only the send hook does any work. The insert, receive and sent hooks return false for every
     * message.
     */
    private void initInterceptor() {


        IMCenter.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long sentTime) {
                return false;
            }

            @Override
            public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long sentTime) {
                return false;
            }

            @Override
            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                return false;
            }

            @Override
            public boolean interceptOnSendMessage(Message message) {
                // Sets the receipt flag, blocks one object name and checks text content. Returning
                // true intercepts the send; returning false lets it proceed.
                try {
                    MessageContent messageContent = message.getContent();
                    if (messageContent == null) {
                        return false;
                    }
                    MessageTag tag = messageContent.getClass().getAnnotation(MessageTag.class);
                    // Receipts stay requested only for private and group messages that are neither
                    // tag flag 0 or 16 nor directed at specific users. Example: a group text with
                    // directedUserIds [u3] gets needReceipt false, and a chatroom message always
                    // gets false.
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE || message.getConversationType() == Conversation.ConversationType.GROUP) {
                        if (tag != null && (tag.flag() == 0 || tag.flag() == 16)) {
                            message.setNeedReceipt(false);
                        } else if (message.getDirectedUserIds() != null && !message.getDirectedUserIds().isEmpty()) {
                            message.setNeedReceipt(false);
                        }
                    } else {
                        message.setNeedReceipt(false);
                    }
                    // Any outgoing message whose object name is s:groupmessage is intercepted
                    // here, before the text check. getObjectName must not return null at this
                    // point.
                    if (message.getObjectName().equals("s:groupmessage")) {

                        Log.e("走查", "zou : ");
                        return true;
                    }
                    // For text, the private or group check is chosen by conversation type; the
                    // group check also receives the target id. get() waits for the check before
                    // this method returns. A null bean, or one with isSuccess false, stops the
                    // send and shows the bean's desc when there is one. A null Future lets the
                    // text through.
                    if (messageContent instanceof TextMessage) {
                        String str = ((TextMessage) messageContent).getContent();
                        Future<FengkongBean> fengkong;
                        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            fengkong = NewRongYunClient.getInstance().api.FENGKONG_PRIVATE(str);
                        } else {
                            fengkong = NewRongYunClient.getInstance().api.FENGKONG_GROUP(str, message.getTargetId());
                        }
                       if (fengkong != null) {
                           FengkongBean fengkongBean = fengkong.get();
                           if (fengkongBean == null || !fengkongBean.isSuccess()) {
                               if (fengkongBean != null) {
                                   ToastUtils.showToast(fengkongBean.getDesc());
                               }
                               return true;
                           }
                       }
                    }
                } catch (Exception ignored) {
                    // If anything in the hook throws, including the wait in get(), text messages
                    // are stopped and every other message type proceeds.
                    return message != null && message.getContent() instanceof TextMessage;
                }
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                return false;
            }

        });

    }

    /**
     * Registers the subscription listener and the friend event listener. Only online-status
     * events, friend deletion and friend application changes trigger app-side actions; the other
     * callbacks only log.
     */
    private void initUserInfoEvent(Context context) {
        RongCoreClient.getInstance().addSubscribeEventListener(new OnSubscribeEventListener() {
            @Override
            public void onEventChange(List<SubscribeInfoEvent> list) {
                Log.e(TAG, "onSubscriptionSyncCompleted: xxxx");
                // Each FRIEND_ONLINE_STATUS event is posted on EventBus with code 2022. It is also
                // forwarded to IMCenter's subscribe listener when one is set. Events of other
                // types are skipped.
                for(SubscribeInfoEvent event : list) {
                    if(event.getSubscribeType() == SubscribeEvent.SubscribeType.FRIEND_ONLINE_STATUS) {
                        EventBus.getDefault().post(new CommonMessageEvent<>(2022, event));
                        if(IMCenter.getInstance().getSubscribeInfoEventListener() != null) {
                            IMCenter.getInstance().getSubscribeInfoEventListener().onSubscribeInfoEvent(event);
                        }
                        LogUtils.e("在线状态变化: " + event.getSubscribeType());
                    }
                }
            }

            @Override
            public void onSubscriptionSyncCompleted(SubscribeEvent.SubscribeType subscribeType) {
                Log.e(TAG, "onSubscriptionSyncCompleted: xxxx");
            }
        });

        FriendEventListener friendEventListener = new FriendEventListener() {
            @Override
            public void onFriendAdd(DirectionType directionType, String userId, String name, String portraitUri, long timestamp) {
                Log.e("onFriendAdd", "onFriendAdd");
            }

            @Override
            public void onFriendDelete(DirectionType directionType, List<String> userIds, long timestamp) {
                LogUtils.e("onFriendAdd", "onFriendDelete");
                //删除好友时关联删除会话
                for (String uid : userIds) {
                    NewRongYunClient.getInstance().clearConversationAndMessage(uid, Conversation.ConversationType.PRIVATE);
                }


                // If the chat on top belongs to a deleted friend, a toast is shown and the chat is
                // finished. runOnUiThread keeps both on the activity's main thread, whatever
                // thread delivers this callback.
                Activity topActivity = ActivityHelper.getTopActivity();
                if (topActivity instanceof ChatNewActivity) {
                    ChatNewActivity chat = (ChatNewActivity) ActivityHelper.getTopActivity();
                    if (chat != null && !TextUtils.isEmpty(chat.getmTargetId()) && userIds.contains(chat.getmTargetId())) {
                        chat.runOnUiThread(() -> {
                            ToastUtils.showToast("好友已被删除，不能执行此操作");
                            chat.finish();
                        });

                    }
                }
            }

            @Override
            public void onFriendApplicationStatusChanged(String userId, FriendApplicationType friendApplicationType, FriendApplicationStatus friendApplicationStatus, DirectionType directionType, long timestamp, String extra) {
                Log.e("onFriendAdd", "onFriendApplicationStatusChanged");
                // Any friend application status change posts code 2019 with payload 0 on EventBus.
                // The status itself is not passed along.
                EventBus.getDefault().post(new CommonMessageEvent<>(2019, 0));
            }

            @Override
            public void onFriendInfoChangedSync(String userId, String remark, Map<String, String> extProfile, long timestamp) {
                Log.e("onFriendAdd", "onFriendInfoChangedSync");

            }

            @Override
            public void onFriendCleared(long timestamp) {
                Log.e("onFriendAdd", "onFriendCleared");

            }
        };
        RongCoreClient.getInstance().setFriendEventListener(friendEventListener);
    }

    //群组事件监听
    private void initGroupEvent(Context context) {
        // The group listener handles operations and group info changes. Member, application,
        // remark and follow callbacks only log.
        GroupEventListener groupEventListener = new GroupEventListener() {
            @Override
            public void onGroupOperation(String groupId, GroupMemberInfo operatorInfo, GroupInfo groupInfo, GroupOperation groupOperation, List<GroupMemberInfo> list, long timestamp) {
                //操作类型
                try {
                    String name = "管理员";
                    if(operatorInfo != null) {
                        name = operatorInfo.getName();
                    }
                    if (groupOperation.equals(GroupOperation.Create)) {
                        InformationNotificationMessage.obtain("\"<font color = '#478FFF'>" + name + "</font>\"创建了群聊");
                    } else if (groupOperation.equals(GroupOperation.Join)) {
                        String result = TextUtils.isEmpty(name) ? "管理员" : name + "邀请了";
                        for (GroupMemberInfo user : list) {
                            result += ("\"<font color = '#478FFF'>" + user.getName() + "</font>\"、  ");
                        }
                        InformationNotificationMessage.obtain(result + "加入了群聊");
                    } else if (groupOperation.equals(GroupOperation.Kick)) {
                        String result = "管理员把";
                        for (GroupMemberInfo user : list) {
                            result += ("\"<font color = '#478FFF'>" + user.getName() + "</font>\"、  ");
                        }
                        InformationNotificationMessage.obtain(result + "移除了群聊");
                    } else if (groupOperation.equals(GroupOperation.Quit)) {
                        String result = "";
                        for (GroupMemberInfo user : list) {
                            result += ("\"<font color = '#478FFF'>" + user.getName() + "</font>\"、  ");
                            // The group chat is cleared only when the current user is among those
                            // who quit. Other members quitting only extend the notice text.
                            if (NewRongYunClient.getInstance().getCurrentId().equals(user.getUserId())) {
                                NewRongYunClient.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                            }
                        }
                        InformationNotificationMessage.obtain(result + "退出了群聊");
                    } else if (groupOperation.equals(GroupOperation.Dismiss)) {
                        InformationNotificationMessage.obtain("群主解散了群");
                        //群主解散群聊，解除关系
                        NewRongYunClient.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                    } else if (groupOperation.equals(GroupOperation.AddManager)) {
                        String result = "群主把";
                        for (GroupMemberInfo user : list) {
                            result += ("\"<font color = '#478FFF'>" + user.getName() + "</font>\"、  ");
                        }
                        InformationNotificationMessage.obtain(result + "设为了管理员");
                    } else if (groupOperation.equals(GroupOperation.RemoveManager)) {
                        String result = "群主把";
                        for (GroupMemberInfo user : list) {
                            result += ("\"<font color = '#478FFF'>" + user.getName() + "</font>\"、  ");
                        }
                        InformationNotificationMessage.obtain(result + "移除了管理员");
                    } else if (groupOperation.equals(GroupOperation.TransferGroupOwner)) {
                        String result = "\"<font color = '#478FFF'>" + name + "</font>\"把群主转让给了";
                        for (GroupMemberInfo user : list) {
                            result += ("\"<font color = '#478FFF'>" + user.getName() + "</font>\"、  ");
                        }
                        InformationNotificationMessage.obtain(result);
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.getMessage());
                }

            }

            @Override
            public void onGroupInfoChanged(GroupMemberInfo operatorInfo, GroupInfo group, List<GroupInfoKeys> updateKeys, long timestamp) {
                if (group == null){
                    return;
                }
                GroupDao groupDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getGroupDao();
                if (groupDao == null){
                    return;
                }
                GroupBean groupInfoSync = groupDao.getGroupInfoSync(group.getGroupId());
                if (groupInfoSync == null){
                    return;
                }
                // An empty new name keeps the stored name in the database row.
                if (!TextUtils.isEmpty(group.getGroupName())){
                    groupInfoSync.setGroupName(group.getGroupName());
                }
                // The avatar falls back in three steps: the event's portrait uri, then the stored
                // img, then a default avatar generated from the group id and name. Example: an
                // empty event portrait and empty stored img save and cache the generated avatar.
                String img = group.getPortraitUri();
                if (TextUtils.isEmpty(img)){
                    img = groupInfoSync.getImg();
                }
                if (TextUtils.isEmpty(img)){
                    img = RongGenerate.generateDefaultAvatar(AppGlobals.INSTANCE.get(),groupInfoSync.getGroupId(),groupInfoSync.getGroupName());
                }
                groupInfoSync.setImg(img);
                groupDao.insertGroup(groupInfoSync);
                // updateGroupInfoCache only pushes to the SDK cache when the cached name or
                // portrait differs from these values.
                NewRongYunClient.getInstance().updateGroupInfoCache(group.getGroupId(), group.getGroupName(), Uri.parse(img));
            }

            @Override
            public void onGroupMemberInfoChanged(String groupId, GroupMemberInfo operatorInfo, GroupMemberInfo groupMemberInfo, long timestamp) {
                LogUtils.e(groupId);
            }

            @Override
            public void onGroupApplicationEvent(GroupApplicationInfo groupApplicationInfo) {
                Log.e("xxxx1", groupApplicationInfo.toString());
            }

            @Override
            public void onGroupRemarkChangedSync(String groupId, GroupOperationType groupOperationType, String groupRemark, long timestamp) {
                LogUtils.e(groupId);
            }

            @Override
            public void onGroupFollowsChangedSync(String groupId, GroupOperationType groupOperationType, List<String> userIds, long timestamp) {
                LogUtils.e(groupId);
            }

        };


        RongCoreClient.getInstance().setGroupEventListener(groupEventListener);
    }

    private void initPush() {
        // Initializes the push plugin and registers push callbacks. The last step installs
        // MyNotificationInterceptor for locally built notifications.
        RongPushPlugin.init(AppGlobals.INSTANCE.get());
        RongPushClient.setPushEventListener(new PushEventListener() {

            //接收推送回调
            @Override
            public boolean preNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
                LogUtils.e("rong_push", "preNotificationMessageArrived");
                // Every push that arrives is reported to the SDK before anything else. The method
                // then returns false.
                RongPushClient.recordPushArriveEvent(context, pushType, pushNotificationMessage);//上报推送通知到达事件
                return false;
            }

            //推送通知到达后的回调
            @Override
            public void afterNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
                LogUtils.e("rong_push", "afterNotificationMessageArrived");
            }

            //点击推送通知的回调
            @Override
            public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
                // Returns true on every path, including after a logged exception. Admin pushes
                // open nothing. The other branches choose screens by conversation type and login
                // state.
                LogUtils.e("rong_push_notice", pushType.toString() + "--" + pushNotificationMessage.toString());
                try {
                    if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
                        return true;
                    } else {
                        String targetId = pushNotificationMessage.getTargetId();
                        RongPushClient.ConversationType conversationType = pushNotificationMessage.getConversationType();
                        if (conversationType == RongPushClient.ConversationType.SYSTEM) {
                            // SYSTEM pushes whose content contains 好友申请 open MainActivity with
                            // NewFriendActivity on top when logged in, and SplashActivity
                            // otherwise. Any other SYSTEM push also goes to SplashActivity.
                            if (!StringUtil.isEmpty(pushNotificationMessage.getPushContent()) && pushNotificationMessage.getPushContent().contains("好友申请")) {
                                if (LoginManager.isLogin()) {
                                    Intent intent2 = new Intent(context, NewFriendActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    Intent intent1 = new Intent(context, MainActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // startActivities builds a two-screen back stack, so leaving
                                    // NewFriendActivity returns to MainActivity instead of closing
                                    // the app.
                                    context.startActivities(new Intent[]{intent1, intent2});
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else {
                                Intent intent1 = new Intent(context, SplashActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            }
                            return true;

                        } else if (conversationType == RongPushClient.ConversationType.PRIVATE || conversationType == RongPushClient.ConversationType.GROUP) {
                            // Private and group pushes always start SplashActivity. For a
                            // logged-in user the target is also saved in MMKV under IS_OPEN_CHAT,
                            // TARGETED and TYPE.
                            Intent intent = new Intent(context, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivities(new Intent[]{intent});
                            if (LoginManager.isLogin()) {
                                MmkvUtils.put("IS_OPEN_CHAT", true);
                                MmkvUtils.put("TARGETED", targetId);
                                MmkvUtils.put("TYPE", conversationType.getName());
                            }
                            return true;
                        } else {
                            Intent intent = new Intent(context, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                return true;
            }

            @Override
            public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
                LogUtils.e("rong_push", pushType.toString() + "---" + action + "---" + resultCode);
            }

            //获取第三方推送 token 的回调
            @Override
            public void onTokenReceived(PushType pushType, String token) {
                LogUtils.e("rong_push", "onTokenReceived");
                RLog.d(TAG, "onTokenReceived: pushType = " + pushType);

            }

            @Override
            public void onTokenReportResult(PushType reportType, int reportCode, PushType finalType, String finalToken) {
                LogUtils.e("rong_push", "onTokenReportResult");
                RLog.d(TAG, "onTokenReportResult: reportType = " + reportType + ",code = " + reportCode + ",finalType = " + finalType);
            }
        });

        // The interceptor shapes the notifications the SDK builds locally, separately from the
        // push click handling above.
        RongConfigCenter.notificationConfig().setInterceptor(new MyNotificationInterceptor());
    }



    public void addUnReadMessageCountChangedObserver(UnReadMessageManager.IUnReadMessageObserver unReadMessageObserver, Conversation.ConversationType[] conversationTypes) {
        // Registers the observer through addForeverObserver for the given conversation types, with
        // no lifecycle owner involved.
        UnReadMessageManager.getInstance().addForeverObserver(conversationTypes, unReadMessageObserver);
    }

    @Override
    public void connect(String token, RongIMClient.ConnectCallback callback) {
        // cacheConnectIM is the caller in this class. It opens the user database only after this
        // connect reports success.
        RongIM.connect(token, callback);
    }

    @Override
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIM.getInstance().getConversationList(callback);
    }

    private void initOnReceiveMessage(Context context) {
        IMCenter.getInstance().addAsyncOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean isOffline) {
                // Every message is published before any filtering, so observers also see messages
                // that this handler deletes or consumes below.
                messageRouter.postValue(message);
                LogUtils.e("融云消息接收", message.toString());
                try {
                    MessageContent messageContent = message.getContent();

                    // A GeeKeyChange carries content that is saved through setGeeTestFourId.
                    // Handling then ends with true, and no banner is shown.
                    if (message != null
                            && message.getContent() != null
                            && message.getContent() instanceof GeeKeyChange) {
                        GeeKeyChange keyChange = (GeeKeyChange) message.getContent();
                        String content = keyChange.getContent();
                        ServiceSettingManager.getInstance().setGeeTestFourId(content);
                        return true;
                    }



                    // Messages with object name s:groupmessage, and every VoiceDMessage, are
                    // deleted from local storage as soon as they arrive. A successful delete also
                    // drops the message id from ResendManager.
                    if (message.getObjectName().equals("s:groupmessage")
                            || messageContent instanceof VoiceDMessage
                    ) {
                        IMCenter.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean) {
                                    int messageId = message.getMessageId();
                                    ResendManager.getInstance().removeResendMessage(messageId);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        return true;
                    }
                    String objectName = message.getObjectName();
                    // Command notifications always end handling with true. Only the two names
                    // below have an effect; other names are ignored.
                    if (objectName.equals("RC:CmdNtf")) {

                        CommandNotificationMessage cmdMsg = (CommandNotificationMessage) message.getContent();
                        if (cmdMsg.getName().equals("IM:DeleteAccountMsg")) {
                            try {
                                // The data is JSON holding a userId. The private chat is cleared,
                                // and the user is cached as 已注销用户 with a generated avatar. Code
                                // 2020 is posted with the id. Example: {"userId":"u9"} clears and
                                // renames u9. A missing userId throws NullPointerException, which
                                // only the outer catch logs.
                                JsonObject topicObject = JsonParser.parseString(cmdMsg.getData()).getAsJsonObject();
                                String userId = topicObject.get("userId").getAsString();
                                NewRongYunClient.getInstance().clearConversationAndMessage(userId, Conversation.ConversationType.PRIVATE);
                                String defaultPortrait = RongGenerate.generateDefaultAvatar(AppGlobals.INSTANCE.get(), userId, "已注销用户");
                                UserInfo userInfo = new UserInfo(userId, "已注销用户", Uri.parse(defaultPortrait));
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                EventBus.getDefault().post(new CommonMessageEvent<>(2020, userId));
                            } catch (JsonSyntaxException ex) {
                                LogUtils.e(ex.getMessage().toString());
                            }
                            return true;
                        } else if (cmdMsg.getName().equals("IM:BackendUpdateUserMsg")) {
                            try {
                                JsonObject topicObject = JsonParser.parseString(cmdMsg.getData()).getAsJsonObject();
                                // reLogin equal to "1" forces a logout and a fresh login task. A
                                // missing field or any other value refreshes the user through
                                // LoginManager.getUserInfo.
                                JsonElement reLogin = topicObject.get("reLogin");
                                if (reLogin != null && "1".equals(reLogin.getAsString())) {
                                    ToastUtils.showToast("用户信息变更，请重新登录");
                                    LoginManager.logout();
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClass(AppGlobals.INSTANCE.get(), UserLoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    AppGlobals.INSTANCE.get().startActivity(loginIntent);
                                } else {
                                    LoginManager.getUserInfo();
                                }
                            } catch (JsonSyntaxException ex) {
                                LogUtils.e(ex.getMessage().toString());
                            }

                        }
                        return true;
                    }

                    // content is the banner preview. It starts as [图片], which RC:ImgMsg keeps
                    // because its branch assigns nothing.
                    String content = "[图片]";
                    // Preview detail is a per-user MMKV flag, keyed by the current user id plus
                    // _notice_hengfu_detail, defaulting to true. When it is off, every preview is
                    // 你收到了一条消息, and addFriend command messages go to the notification manager. No
                    // type is filtered out in that mode, so any message can reach the banner step.
                    boolean isShownDetail = MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu_detail", true);
                    if (!isShownDetail) {
                        content = "你收到了一条消息";
                        if (messageContent instanceof CommandMessage) {
                            CommandMessage cmdMessage = (CommandMessage) messageContent;
                            if (!TextUtils.isEmpty(cmdMessage.getName())) {
                                if ("addFriend".equals(cmdMessage.getName())) {
                                    RongNotificationManager.getInstance().preToNotify(message);

                                }
                            }
                        }
                    } else {
                        if (objectName.equals("RC:TxtMsg")) {
                            content = ((TextMessage) messageContent).getContent();
                        } else if (objectName.equals("RC:ImgMsg")) {
                        } else if (objectName.equals("RC:HQVCMsg")) {
                            content = "[语音]";
                        } else if (objectName.equals("RC:SightMsg")) {

                            content = "[小视频]";
                        } else if (objectName.equals("RC:FileMsg")) {

                            content = "[文件]";

                        } else if (objectName.equals("RC:CmdMsg")) {
                            // Command messages get a friend request preview. Only an addFriend
                            // name continues, after being handed to the notification manager; any
                            // other name, or an empty one, ends handling with false.
                            CommandMessage cmdMessage = (CommandMessage) messageContent;
                            content = "请求添加你为好友";
                            if (!TextUtils.isEmpty(cmdMessage.getName())) {
                                if ("addFriend".equals(cmdMessage.getName())) {
                                    RongNotificationManager.getInstance().preToNotify(message);
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else if (objectName.equals("IM:GroupNoticeMsg")) {
                            // Group notices post code 2023 and replace the %NOTICEIMG% marker with
                            // [图片] in both the preview and the message content. If the group is
                            // stored locally, its seen-notice flag is reset to 0 and the SDK group
                            // cache is refreshed from the stored name and url.
                            EventBus.getDefault().post(new CommonMessageEvent<>(2023, message.getTargetId()));
                            GroupNoticeMessage noticeMessage = (GroupNoticeMessage) messageContent;
                            content = noticeMessage.getContent();
                            if (content.contains("%NOTICEIMG%")) {
                                content = content.replace("%NOTICEIMG%", "[图片]");
                            }
                            noticeMessage.setContent(content);
                            GroupDao groupDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getGroupDao();
                            GroupBean groupInfoSync = groupDao.getGroupInfoSync(message.getTargetId());
                            if (groupInfoSync != null) {
                                groupDao.updateGroupSeeNotice(message.getTargetId(), 0);
                                Group group = new Group(message.getTargetId(), groupInfoSync.getGroupName(), Uri.parse(groupInfoSync.getUrl()));
                                RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
                            }
                        } else {
                            // Any other object name shows no banner. IM:GroupMsg carrying a
                            // GroupMessage is first posted with code 2025.
                            if (objectName.equals("IM:GroupMsg") && messageContent instanceof GroupMessage) {
                                EventBus.getDefault().post(new CommonMessageEvent<>(2025, message));
                            }
                            return false;
                        }
                    }

                    // Offline messages never raise a banner, whatever their type.
                    if (message.isOffline()) {
                        return false;
                    }
                    // A private banner appears only if the chat is not set to DO_NOT_DISTURB, the
                    // sender is in the user cache and the pager flag is false. The sender must
                    // also not be the open chat, and the per-user _notice_hengfu flag (default
                    // true) must be on.
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        String finalContent = content;
                        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        if (conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
                                            // The dialog is posted to the main looper, so it is
                                            // built on the main thread; isMessagePager and
                                            // mTargetId are read there at run time.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isMessagePager) {
                                                        if (userInfo != null && !message.getTargetId().equals(mTargetId)) {
                                                            boolean isShownTips = MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu", true);
                                                            if (isShownTips) {
                                                                ToastUtils.showMessageNoticeDialog(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                                                                        userInfo.getPortraitUri().toString(), userInfo.getName(), new SpannableString(finalContent));
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });


                    } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                        // Group banners use the same checks with the cached Group. Their preview
                        // goes through buildConversationContent, so a mention of the current user
                        // is highlighted.
                        String finalContent1 = content;
                        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, message.getTargetId(),
                                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        if (conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isMessagePager) {
                                                        if (groupInfo != null && !message.getTargetId().equals(mTargetId)) {
                                                            boolean isShownTips = MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu", true);
                                                            if (isShownTips) {
                                                                ToastUtils.showMessageNoticeDialog(Conversation.ConversationType.GROUP, message.getTargetId(),
                                                                        groupInfo.getPortraitUri().toString(), groupInfo.getName(), new SpannableString(buildConversationContent(message, finalContent1)));
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });


                    } else if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
                        // System messages skip the notification-status lookup. They still need a
                        // cached user, the pager flag off, a target other than the open chat and
                        // the per-user banner flag on.
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
                        String finalContent2 = content;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isMessagePager) {
                                    if (userInfo != null && !message.getTargetId().equals(mTargetId)) {
                                        boolean isShownTips = MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu", true);
                                        if (isShownTips) {
                                            ToastUtils.showMessageNoticeDialog(Conversation.ConversationType.SYSTEM, message.getTargetId(),
                                                    userInfo.getPortraitUri().toString(), userInfo.getName(), new SpannableString(finalContent2));
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions are logged and the method falls through to the same false result
                    // as the normal end. By then the message was already published to
                    // messageRouter.
                    LogUtils.e(e.getMessage());
                }

                return false;
            }
        });

        // The observer only logs user, group and group member updates from the SDK cache.
        RongUserInfoManager.getInstance().addUserDataObserver(new RongUserInfoManager.UserDataObserver() {
            @Override
            public void onUserUpdate(UserInfo info) {
                LogUtils.d("xxxx", info.toString());
            }

            @Override
            public void onGroupUpdate(Group group) {
                LogUtils.d("xxxx", group.toString());
            }

            @Override
            public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
                LogUtils.d("xxxx", groupUserInfo.toString());
            }
        });
    }

    private void initIMCache() {

    }

    /**
     * Refreshes the SDK user cache when no user is cached, the name differs, or the cached
     * portrait is null or not equal to imgUrl. A null or empty imgUrl is stored as an empty Uri.
     * Example: cached name A with new name B pushes UserInfo(id, B, uri).
     */
    public void updateUserInfoCache(String userId, String name, String imgUrl) {
        UserInfo originUser = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (originUser == null || !originUser.getName().equals(name) ||
                originUser.getPortraitUri() == null || !originUser.getPortraitUri().equals(imgUrl)) {
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "";
            }
            UserInfo userInfo = new UserInfo(userId, name, Uri.parse(imgUrl));
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    /**
     * A null nick or img is filled from the stored UserBean, or with an empty string when there is
     * no row. Both values are then written to the database and the SDK cache. Example: nick null,
     * img x and stored nick A write (A, x). Nothing happens if the UserDao is unavailable.
     */
    public void saveAndSyncUserInfo(String userId, String nick, String img) {
        UserDao userDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getUserDao();
        if (userDao == null){
            return;
        }
        UserBean userByIdSync = userDao.getUserByIdSync(userId);
        if (nick == null) {
            if (userByIdSync == null) {
                nick = "";
            } else {
                nick = userByIdSync.getNick();
            }
        }
        if (img == null) {
            if (userByIdSync == null) {
                img = "";
            } else {
                img = userByIdSync.getImg();
            }
        }
        userDao.updateNameAndPortrait(userId, nick, img);
        getInstance().updateUserInfoCache(userId, nick, img);
    }

    /**
     * Refreshes the SDK group cache when no group is cached, the name differs, or the cached
     * portrait is null or different from portraitUri.
     */
    public void updateGroupInfoCache(String groupId, String groupName, Uri portraitUri) {
        Group originGroup = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        if (originGroup == null || !originGroup.getName().equals(groupName) ||
                originGroup.getPortraitUri() == null || !originGroup.getPortraitUri().equals(portraitUri)) {
            Group group = new Group(groupId, groupName, portraitUri);

            RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
        }
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String name) {
        // Same pattern for a member's group nickname: the cache is refreshed when nothing is
        // cached or the stored nickname differs from name.
        GroupUserInfo originGroupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
        if (originGroupUserInfo == null || !originGroupUserInfo.getNickname().equals(name)) {
            GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, userId, name);
            RongUserInfoManager.getInstance().refreshGroupUserInfoCache(groupUserInfo);
        }
    }

    public void setTargetId(String targetId) {
       this.mTargetId = targetId;
    }

    // 发送群操作消息（不触发通知）
    public void sendGroup0peration(String groupId, String type, String content, IRongCallback.ISendMessageCallback callback) {
        // The GroupMessage gets the extra Android and is wrapped as a group message. MessageConfig
        // disables its notification, and it is sent with null push content and push data.
        GroupMessage message = GroupMessage.obtain(content, type);
        message.setExtra("Android");
        Message secretMessage = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
        secretMessage.setMessageConfig(new MessageConfig.Builder().setDisableNotification(true).build());
        RongIM.getInstance().sendMessage(secretMessage, null, null, callback);
    }

    private Spannable buildConversationContent(Message message, String content) {
        // Returns the preview as is unless the mentioned ids contain the current user. In that
        // case the SDK's mention summary string, colored with rc_warning_color, is put in front.
        // Example: ids [u1, me] give the colored summary followed by content. Resources are read
        // through the context field.
        if (message.getContent().getMentionedInfo() != null && message.getContent().getMentionedInfo().getMentionedUserIdList() != null && !message.getContent().getMentionedInfo().getMentionedUserIdList().isEmpty()) {
            for (String id : message.getContent().getMentionedInfo().getMentionedUserIdList()) {
                if (id.equals(NewRongYunClient.getInstance().getCurrentId())) {
                    String mentioned = context.getString(io.rong.sight.R.string.rc_conversation_summary_content_mentioned);
                    SpannableString result = new SpannableString(mentioned);
                    result.setSpan(new ForegroundColorSpan(context.getResources().getColor(io.rong.sight.R.color.rc_warning_color)), 0, mentioned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(result).append(content);
                    return spannableStringBuilder;
                }
            }
        }
        return new SpannableString(content);
    }

    /**
     * Local notification interceptor. Private and group notifications keep the SDK's
     * PendingIntent, and every other type is redirected to NewFriendActivity. Channels pass
     * through unchanged, no message is high priority and none is blocked.
     */
    public class MyNotificationInterceptor extends DefaultInterceptor {
        @Override
        public NotificationChannel onRegisterChannel(NotificationChannel originChannel) {
            return originChannel;
        }

        @Override
        public PendingIntent onPendingIntent(PendingIntent originIntent, Intent intent) {
            // The ConversationType extra is compared with push type names to tell private and
            // group notifications from the rest.
            String conversationType = intent.getStringExtra("ConversationType");
            intent.getStringExtra("targetId");
            intent.getIntExtra("messageId", -1);
            if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getName()) || conversationType.equals(RongPushClient.ConversationType.GROUP.getName())) {
                return originIntent;
            } else {
                Intent pushIntent = new Intent(AppGlobals.INSTANCE.get(), NewFriendActivity.class);
                // Request code 1 with FLAG_UPDATE_CURRENT makes all redirected notifications share
                // one PendingIntent, whose extras are replaced each time. FLAG_IMMUTABLE keeps
                // receivers from filling in the intent.
                originIntent = PendingIntent.getActivity(AppGlobals.INSTANCE.get(), 1, pushIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }


            return originIntent;
        }

        @Override
        public boolean isHighPriorityMessage(Message message) {
            return false;
        }

        @Override
        public boolean isNotificationIntercepted(Message message) {
            return false;
        }

    }


}
