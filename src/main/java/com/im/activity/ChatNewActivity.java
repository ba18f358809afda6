package com.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.im.framework.bean.GroupBean;
import com.im.framework.bean.UserBean;
import com.im.framework.dialog.RequestPermissionsDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.event.EventManager;
import com.im.framework.lib_common.titlebar.NavigationBar;
import com.im.framework.util.ActivityHelper;
import com.im.framework.util.AppUtils;
import com.im.framework.util.StringUtil;
import com.im.framework.util.TimeUtil;
import com.im.framework.util.ToastUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.GroupsVM;
import com.im.vm.ImVM;
import com.dordabex.im.R;

import io.rong.callkit.RongCallCustomerHandlerListener;
import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit1.IMCenter;
import io.rong.imkit1.RongIM;
import io.rong.imkit1.activity.RongBaseActivity;
import io.rong.imkit1.conversation.ConversationFragment;
import io.rong.imkit1.feature.forward.ClearMessagesUnreadMessage;
import io.rong.imkit1.feature.forward.VoiceDMessage;
import io.rong.imkit1.feature.resend.ResendManager;
import io.rong.imkit1.manager.UnReadMessageManager;
import io.rong.imkit1.utils.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SendMessageOption;
import io.rong.imlib.model.SubscribeInfoEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import livedata.LiveDataObserver;

import org.devio.hi.library.util.AppGlobals;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatNewActivity extends RongBaseActivity implements UnReadMessageManager.IUnReadMessageObserver {
    private NavigationBar navigationBar;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    String mMessageUid;

    private String title;
    private LinearLayout root;
    private TextView tv_notice_content;
    private CardView ll_group_noice_display;

    private ConversationFragment fragment;

    private GroupBean groupInfo;

    private GroupsVM imVM;
    private ImVM mPresent;

    private RequestPermissionsDialog mRequestPermissionsDialog;

    public String getmTargetId() {
        return mTargetId;
    }

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    public static void start(Activity activity, String title, String type, String targetId) {
        // Delegates with disableSystemEmoji false and no UID.
        start(activity, title, type, targetId, false);
    }

    public static void start(Activity activity, String title, String type, String targetId, String UID) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        Intent intent = new Intent(activity, ChatNewActivity.class);
        intent.putExtra("ConversationType", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("disableSystemEmoji", false);
        intent.putExtra("UID", UID);
        // Adding the bundle makes title readable through getExtras() in initView.
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    public static void start(Activity activity, String title, String type, String targetId, boolean disableSystemEmoji) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        Intent intent = new Intent(activity, ChatNewActivity.class);
        intent.putExtra("ConversationType", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("disableSystemEmoji", disableSystemEmoji);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, otherwise
        // Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity_conversation);
        if (getIntent() == null) {
            finish();
            return;
        }
        mTitleBar.setVisibility(View.GONE);
        initVM();
        initView();
        initData();
        bindEvent();

        ActivityHelper.add(this);
        // The handler is created here, and onResume always runs after onCreate, so startTimer
        // always finds it set.
        mTimehandler = new Handler(Looper.getMainLooper());
    }

    private static final long INTERVAL = 60 * 1000L;
    private Handler mTimehandler;
    boolean mIsStartTimer = false;

    private void startTimer() {
        // The flag keeps repeated onResume calls from queuing a second runnable. Without it, each
        // resume would add another one-minute refresh chain.
        if (mIsStartTimer) {
            return;
        }
        mIsStartTimer = true;
        mTimehandler.postDelayed(mTimerRunnable, INTERVAL);
    }

    private void stopTimer() {
        // Removing the pending callback also ends the self-rescheduling chain. The flag is cleared
        // so the next onResume can start it again.
        mTimehandler.removeCallbacks(mTimerRunnable);
        mIsStartTimer = false;
    }

    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                imVM.getInfo(mTargetId);
            } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                mPresent.getUserfInfoById(mTargetId);
            }
            // The runnable reschedules itself, so the refresh repeats every INTERVAL (60 * 1000 ms
            // = one minute) until stopTimer removes it.
            mTimehandler.postDelayed(this, INTERVAL);
        }
    };

    private void initVM() {
        imVM = new GroupsVM(AppGlobals.INSTANCE.get());
        mPresent = new ImVM(AppGlobals.INSTANCE.get());
        EventManager.register(this);
    }

    protected void initView() {
        UnReadMessageManager.getInstance().addObserver(null, this);
        mTargetId = getIntent().getStringExtra("targetId");
        mMessageUid = getIntent().getStringExtra("UID");
        // The extra must be present (requireNonNull throws otherwise) and must name a
        // ConversationType constant, or valueOf throws. Locale.US keeps uppercasing independent of
        // the device locale, so "group" always becomes GROUP.
        mConversationType = Conversation.ConversationType.valueOf(Objects.requireNonNull(getIntent().getStringExtra("ConversationType")).toUpperCase(Locale.US));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
        }
        root = findViewById(R.id.root);
        tv_notice_content = findViewById(io.rong.sight.R.id.tv_notice_content);
        ll_group_noice_display = findViewById(R.id.ll_group_noice_display);
        initTitleBar();
        initConversationFragment();
    }

    private void initTitleBar() {
        navigationBar = new NavigationBar.Builder(this, R.layout.layout_titlebar_for_chat, root)
                .setText(com.rxhttp.R.id.title, title)
                .setOnClickListener(R.id.back, view -> {
                    // Finishing happens only when the fragment does not consume back itself. A
                    // null fragment makes back do nothing.
                    if (null != fragment && !fragment.onBackPressed())
                        finish();
                })
                .create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Same rule as the title-bar back button: the fragment gets first chance to handle
            // back.
            if (null != fragment && !fragment.onBackPressed()) {
                finish();
            }
            return false;
        }
        return false;
    }

    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());
        // A fragment restored under this tag is reused instead of added again, which would stack a
        // second ConversationFragment in rong_content. A reused fragment keeps its original UID
        // argument.
        if (fragmentByTag != null) {
            fragment = (ConversationFragment) fragmentByTag;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        } else {
            fragment = new ConversationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("UID", mMessageUid);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.rong_content, fragment, ConversationFragment.class.getCanonicalName());
            transaction.commitAllowingStateLoss();
        }
    }

    protected void bindEvent() {
        ll_group_noice_display.setOnClickListener(view -> {
            if (groupInfo != null) {
                imVM.cheack_Introduce(groupInfo.getGroupId());
                ll_group_noice_display.setVisibility(View.GONE);
                GroupNoChangeActivity.startGroupNoChangeActivity(this, mTargetId);
            }
        });

        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultimediaPhotoAlbumIDialog.startActivity(ChatNewActivity.this, 0, mTargetId, mConversationType);
            }
        });
        initvoip();
        RongIM.addOnReceiveMessageListener(messageWrapperListener);
        imVM.groupInfoResult.observe(this, new LiveDataObserver<GroupBean>() {
            @Override
            public void onSuccess(GroupBean data) {
                // A null result means the group no longer exists, so the chat closes.
                if (data == null) {
                    runOnUiThread(() -> ToastUtils.showToast("此群已解散"));
                    finish();
                    return;
                }
                // A group without a role for the current user means the user has left or been
                // removed.
                if (data.getRole() == null) {
                    runOnUiThread(() -> ToastUtils.showToast("您已不在此群组"));
                    finish();
                    return;
                }
                groupInfo = data;

                // Any exception in this block is swallowed. The remaining steps, including
                // updateTitle, are then skipped for this result.
                try {
                    // Non-admins in a group whose getHasSpeak() is true see the can't-speak tip.
                    // Everyone else has it hidden.
                    if (!groupInfo.isAdmin() && groupInfo.getHasSpeak()) {//如果不是管理员且群受限制
                        //是否可以发言
                        if (fragment != null && fragment instanceof ConversationFragment) {
                            fragment.showCanSpeakTips(true);
                        }
                    } else {
                        if (fragment != null && fragment instanceof ConversationFragment) {
                            fragment.showCanSpeakTips(false);
                        }
                    }
                    String introduce = groupInfo.getIntroduce();
                    if (introduce.contains("%NOTICEIMG%")) {
                        introduce = introduce.replace("%NOTICEIMG%", "[图片]");
                    }
                    tv_notice_content.setText(introduce);
                    // Seen flag 1 or an empty introduction hides the notice card, and 0 shows it.
                    // Any other value leaves the card as it was.
                    if (TextUtils.isEmpty(groupInfo.getIntroduce()) || groupInfo.getHasSeenIntroduce() == 1) {
                        ll_group_noice_display.setVisibility(View.GONE);
                    } else if (groupInfo.getHasSeenIntroduce() == 0) {
                        ll_group_noice_display.setVisibility(View.VISIBLE);
                    }
                    updateTitle();
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // A failure arriving while the activity is closing is ignored. Otherwise the
                // status line shows a connecting state.
                if (isFinishing()) {
                    return;
                }
                TextView tvStatus = navigationBar.findViewById(R.id.tv_status);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("连接中");
                tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
            }
        });

        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            navigationBar.findViewById(R.id.iv_more).setOnClickListener(view ->
                    GroupSettingActivity.start(ChatNewActivity.this, mTargetId));
        } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            navigationBar.findViewById(R.id.iv_more).setOnClickListener(view ->
                    ChatInfoActivity.startActivity(ChatNewActivity.this, mTargetId, "", "", "", 1, 3));
        }
        mPresent.getUserInfoByIdLiveData.observe(this, new LiveDataObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                if (data == null) {
                    return;
                }
                // A non-friend peer, other than the assistant account, has its local conversation
                // removed before the activity closes. The lines below still run on the finishing
                // activity.
                if (data.getHasFriend() == 0 && !mTargetId.equals(AppUtils.getAsentID())) {
                    runOnUiThread(() -> ToastUtils.showToast("非好友关系，不能执行此操作"));
                    RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId, null);
                    finish();
                }
                ((TextView) navigationBar.findViewById(com.rxhttp.R.id.title)).setText(!TextUtils.isEmpty(mTargetId) && mTargetId.equals(AppUtils.getAsentID()) ? "小助手" : TextUtils.isEmpty(data.getFriendName()) ? data.getNick() : data.getFriendName());
                TextView view = navigationBar.findViewById(R.id.tv_status);
                view.setVisibility(View.VISIBLE);
                // Status 0 shows online, and 1 or 2 show the time since last online. Any other
                // value hides the status line.
                if (data.getOnlineStatus() == 0) {
                    view.setText("在线");
                    view.setTextColor(getResources().getColor(R.color.color_177D37));
                } else if (data.getOnlineStatus() == 1 || data.getOnlineStatus() == 2) {
                    view.setText(TimeUtil.formatUnOnlineTime(data.getOnlineTime()));
                    view.setTextColor(getResources().getColor(R.color.color_86888C));
                } else {
                    view.setVisibility(View.GONE);
                }
                // mUserIds holds at most the single peer id. It filters the presence events
                // handled in onCommonMessageEvent.
                if (!TextUtils.isEmpty(data.getUserId()) && !AppUtils.getAsentID().equals(data.getUserId())) {
                    mUserIds.clear();
                    mUserIds.add(data.getUserId());

                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Same handling as the group failure: skip when finishing, otherwise show the
                // connecting status.
                if (isFinishing()) {
                    return;
                }
                TextView tvStatus = navigationBar.findViewById(R.id.tv_status);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("连接中");
                tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
            }
        });
        PermissionCheckUtil.setRequestPermissionListListener((context, permissions, callback) -> {
            mRequestPermissionsDialog = new RequestPermissionsDialog(this, io.rong.callkit.R.style.TransparentDialog);
            mRequestPermissionsDialog.setOnButtonListener(new RequestPermissionsDialog.OnButtonListener() {
                @Override
                public void onCancle() {
                    mRequestPermissionsDialog.dismiss();
                    callback.cancelled();
                }

                @Override
                public void onOk() {
                    mRequestPermissionsDialog.dismiss();
                    callback.confirmed();
                }
            });
            // The dialog is shown before its content is set, and the content is only set when one
            // of the listed permissions matches.
            mRequestPermissionsDialog.show();
            // The checks run in a fixed order, so a request with several permissions shows the
            // text for the first match. Storage wins over camera, which wins over microphone.
            if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                mRequestPermissionsDialog.setContent(getString(com.im.def.R.string.permission_storage));
            } else if (permissions.contains(Manifest.permission.CAMERA)) {
                mRequestPermissionsDialog.setContent(getString(com.im.def.R.string.permission_camera));
            } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                mRequestPermissionsDialog.setContent(getString(com.im.def.R.string.permission_microphone));
            } else if (permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ||
                    permissions.contains(Manifest.permission.READ_MEDIA_VIDEO) ||
                    permissions.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                mRequestPermissionsDialog.setContent(getString(com.im.def.R.string.permission_storage));
            }
        });
    }


    private void updateTitle() {
        TextView tvTitle = navigationBar.findViewById(com.rxhttp.R.id.title);
        TextView tvStatus = navigationBar.findViewById(R.id.tv_status);

        // groupInfo must be non-null here. The cached member count is synced to the latest total
        // before both numbers are shown.
        groupInfo.setGroupMemberCount(groupInfo.getTotal());
        tvTitle.setText(groupInfo.getGroupName());
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(StringUtil.format("%s位成员，%s位在线", groupInfo.getTotal(), groupInfo.getOnlineTotal()));
        tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            imVM.getInfo(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // Opening a private chat notifies the peer with a clear-unread message on every
            // resume.
            ClearMessagesUnreadMessage message = ClearMessagesUnreadMessage.obtain(mTargetId);
            IMCenter.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, message, null, null, null);
            // The assistant conversation gets a fixed title and no status. The early return also
            // skips setTargetId and startTimer, so no periodic refresh runs for it.
            if (mTargetId.equals(AppUtils.getAsentID())) {
                ((TextView) navigationBar.findViewById(com.rxhttp.R.id.title)).setText("小助手");
                navigationBar.findViewById(R.id.tv_status).setVisibility(View.GONE);
                return;
            }
            mPresent.getUserfInfoById(mTargetId);
        }

        // This registers the open conversation with the client. onPause clears it with an empty
        // id.
        NewRongYunClient.getInstance().setTargetId(mTargetId);

        startTimer();
    }

    private boolean isUpdateCount = true;

    @Override
    public void onCountChanged(int count) {
        if (!isUpdateCount) {
            return;
        }
        TextView view = navigationBar.findViewById(R.id.tv_un_read);
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            // Counts of 100 or more use the count_99 string resource, so 150 shows that label
            // instead of "150".
            if (count < 100) {
                view.setText(String.valueOf(count));
            } else {
                view.setText(R.string.count_99);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    ArrayList<String> mUserIds = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(android.os.Message event) {
        switch (event.what) {
            case 1010: {
                // Closes only when the event's group id matches this conversation.
                if (event.obj instanceof GroupBean && TextUtils.equals(((GroupBean) event.obj).getGroupId(), mTargetId)) {
                    finish();
                }
            }
            break;
            case 1011: {
                // arg1 is the member delta and obj the group id. The event is skipped until
                // groupInfo is loaded, or when it is another group's. For example, a
                // total of 10 with arg1 = 3 becomes 7 before the title is redrawn.
                if (groupInfo == null || !mTargetId.equals(event.obj)) {
                    break;
                }
                groupInfo.setTotal(groupInfo.getTotal() - event.arg1);
                updateTitle();
            }
            break;
            case 1015: {
                // Members joined: a total of 10 with arg1 = 2 becomes 12.
                if (groupInfo == null || !mTargetId.equals(event.obj)) {
                    break;
                }
                groupInfo.setTotal(groupInfo.getTotal() + event.arg1);
                updateTitle();
            }
            break;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        NewRongYunClient.getInstance().setTargetId("");

        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.remove(this);
        EventManager.unregister(this);
        UnReadMessageManager.getInstance().removeObserver(this);
        RongIM.removeOnReceiveMessageListener(messageWrapperListener);
        // The permission listener is cleared here so no later request opens a dialog tied to this
        // destroyed activity.
        PermissionCheckUtil.setRequestPermissionListListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonMessageEvent event) {
        if (event.getmType() == 2022) {
            SubscribeInfoEvent data = (SubscribeInfoEvent) event.getmData();
            if (data == null) {
                return;
            }
            // Only presence changes for the current peer update the status line, and only the
            // first detail entry is read. An event value of 1 means online.
            if (data.getUserId() != null && mUserIds.contains(data.getUserId())) {
                TextView view = navigationBar.findViewById(R.id.tv_status);
                view.setVisibility(View.VISIBLE);
                if (data.getDetails() != null && !data.getDetails().isEmpty()) {
                    SubscribeInfoEvent.SubscribeEventDetail detail = data.getDetails().get(0);
                    if (data.getDetails().get(0).getEventValue() == 1) {
                        view.setText("在线");
                        view.setTextColor(getResources().getColor(R.color.color_177D37));
                    } else {
                        view.setText(TimeUtil.formatUnOnlineTime(detail.getChangeTime()));
                        view.setTextColor(getResources().getColor(R.color.color_86888C));
                    }
                }
            }
        } else if (event.getmType() == 2023) {
            // A refresh happens only when the event carries this conversation's id as a String.
            if (event.getmData() instanceof String && TextUtils.equals((String) event.getmData(), mTargetId)) {
                imVM.getInfo(mTargetId);
            }
        } else if (event.getmType() == 2025) {
            // The event data is cast to Message without a type check. Only messages for this
            // conversation trigger a group refresh.
            if (!((Message) event.getmData()).getTargetId().equals(mTargetId)) {
                return;
            }
            imVM.getInfo(mTargetId);
        }
    }

    private final RongIMClient.OnReceiveMessageWrapperListener messageWrapperListener = new RongIMClient.OnReceiveMessageWrapperListener() {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left, boolean hasPackage, boolean offline) {
            // The most recent incoming message decides this flag. While it belongs to the open
            // conversation, onCountChanged ignores count updates.
            isUpdateCount = !TextUtils.equals(mTargetId, message.getTargetId());
            return false;
        }
    };

    protected void initData() {
    }

    private void initvoip() {
        RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
            @Override
            public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {

            }

            @Override
            public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                // Only the side that placed the call sends the call-record message, so a call
                // produces one record rather than one per participant.
                if (!rongCallSession.getCallerUserId().equals(NewRongYunClient.getInstance().getCurrentId())) {
                    return;
                }
                try {
                    VoiceDMessage voiceDMessages = VoiceDMessage.obtain(rongCallSession.getStartTime(), rongCallSession.getActiveTime(), callDisconnectedReason.getValue());
                    SendMessageOption options = new SendMessageOption();
                    IMCenter.getInstance().sendMessage(rongCallSession.getConversationType(), rongCallSession.getTargetId(), voiceDMessages, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onProgress(Message message, int progress) {

                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            // After a successful send, the record is deleted locally after 1200
                            // ms. It is dropped from the resend queue only when the delete reports
                            // true.
                            mHandler.postDelayed(() -> {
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

                            }, 1200);

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e("融云", e.getMessage());
                }
            }

            @Override
            public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType callMediaType) {
            }

            @Override
            public List<String> handleActivityResult(int requestCode, int resultCode, Intent data) {
                return Collections.emptyList();
            }

            @Override
            public void addMember(Context context, ArrayList<String> arrayList) {

            }

            @Override
            public void onCallMissed(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {

            }
        });
    }

    public void startOnTimeRefershOnlineStatus() {
    }
}
