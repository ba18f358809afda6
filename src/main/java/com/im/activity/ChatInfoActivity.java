/*
 * Shows the profile page for one user or group, read from intent extras and from a server lookup
 * through ImVM. initView reads the extras. For entries that came from search, it fills the header
 * directly from them; otherwise initData requests user info, and the getUserInfoByIdLiveData
 * observer picks the visible rows with hideOrShowView based on whether the user is self, a friend
 * or a stranger. While the page is resumed, a main-looper handler repeats that lookup every
 * minute. Event bus events either trigger a fresh lookup or update the online status text.
 * bindEvent and initData depend on objectId, which initView sets.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.im.MainActivity;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.event.MessageEvent;
import com.im.framework.lib_common.dialog.CommonDialog;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.AppUtils;
import com.im.framework.util.RongGenerate;
import com.im.framework.util.TimeUtil;
import com.im.framework.util.ToastUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.utils.ReportUtils;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityChatInfoBinding;

import io.rong.imkit1.conversation.ConversationSettingViewModel;
import io.rong.imkit1.utils.RouteUtils;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.SubscribeInfoEvent;

import java.util.ArrayList;

import livedata.LiveDataDefaultObserver;
import livedata.LiveDataObserver;

import org.devio.hi.library.util.AppGlobals;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天资料
 */
public class ChatInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String FROM_WHERE = "from_where";
    private ActivityChatInfoBinding activityChatInfoBinding;
    private ImVM mPresenter;
    private static final String INTENT_USER_ID = "intent_user_id";
    /**
     * These extra keys are only ever written by startActivity and read by initView, so each pair
     * just has to use the same constant.
     */
    private static final String INTENT_USER_PHOTO = "inteωnt_user_photo";
    private static final String INTENT_USER_NICK = "inteωnt_user_NICK";
    private static final String INTENT_USER_NAME = "inteωnt_user_name";
    private String objectId;
    private String nick;
    private String friendName = "";
    public static final String TYPE = "type";
    public static final int PRIVATE = 1;
    public static final int GROUP = 0;
    public static final int SEARCH = 2;
    private int type;
    private int from;
    public static final int OTHER_PAGER = 3;
    private ConversationSettingViewModel conversationSettingViewModel;
    private Handler mTimehandler;
    ArrayList<String> mUserIds = new ArrayList<>();
    boolean mIsStartTimer = false;
    /**
     * 1000 * 60 = 60,000 ms, so the profile is re-fetched once a minute while the page is resumed.
     */
    private static final long INTERVAL = 1000 * 60;// 时间间隔
/**
 * Polls user info. Search entries are skipped because their header comes from the extras, not the
 * server.
 */
private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(objectId)) {
                if (from != SEARCH)
                    mPresenter.getUserfInfoById(objectId);
            }

            // The runnable reposts itself, so it keeps firing every INTERVAL until stopTimer
            // removes it. It reschedules even when objectId is empty or from is SEARCH.
            mTimehandler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Single entry point that packs every extra initView reads. type is PRIVATE or GROUP, and from
     * is SEARCH or another origin such as OTHER_PAGER.
     */
    public static void startActivity(Context context, String objectId, String objectPhoto,
    String objectNick, String objectName, int type, int from) {
        Intent intent = new Intent(context, ChatInfoActivity.class);
        intent.putExtra(INTENT_USER_ID, objectId);
        intent.putExtra(INTENT_USER_PHOTO, objectPhoto);
        intent.putExtra(INTENT_USER_NAME, objectName);
        intent.putExtra(INTENT_USER_NICK, objectNick);
        intent.putExtra(TYPE, type);
        intent.putExtra(FROM_WHERE, from);
        context.startActivity(intent);
    }

    @Override
    protected void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    public void initView() {
        new DefaultNavigationBar.Builder(this, activityChatInfoBinding.getRoot())
                .setOnClickListener(R.id.back, view -> {
                    finish();
                }).create();
        objectId = getIntent().getStringExtra(INTENT_USER_ID);
        // mUserIds is the filter for online-status events in onCommonMessageEvent, so it holds the
        // id the page was opened with.
        mUserIds.add(objectId);
        String objectPhoto = getIntent().getStringExtra(INTENT_USER_PHOTO);
        String objectName = getIntent().getStringExtra(INTENT_USER_NAME);
        nick = getIntent().getStringExtra(INTENT_USER_NICK);
        // Without extras the defaults are a private chat from SEARCH, which means initData makes
        // no server lookup.
        type = getIntent().getIntExtra(TYPE, PRIVATE);
        from = getIntent().getIntExtra(FROM_WHERE, SEARCH);
        // The settings view model is keyed by a private conversation built from objectId, so it
        // must be created after objectId is read above.
        conversationSettingViewModel = getViewModel(ConversationSettingViewModel.class,
                new ConversationSettingViewModel.Factory(getApplication(), initConversationIdentifier()));
        // Only search entries fill the header here; all others wait for the server result in
        // bindEvent's observer.
        if (from == SEARCH) {
            if (type == PRIVATE) {
                activityChatInfoBinding.ivAvatar.setPlaceholder(R.drawable.ic_user_default);
                String[] a = new String[]{objectPhoto};
                activityChatInfoBinding.ivAvatar.setImages(a);
                activityChatInfoBinding.tvName.setText(nick);
                activityChatInfoBinding.tvToNic.setText(String.format("昵称：%s", nick));
                // Of the ten flags only the sixth (add button) is true, so a searched user sees
                // just the add-to-contacts button.
                hideOrShowView(false, false, false,
                        false, false,
                        true, false, false, false, false);
            } else {
                hideOrShowView(false, true, false,
                        false, false,
                        true, false, false, false, false);
                if (!TextUtils.isEmpty(objectPhoto)) {
                    // For groups, objectPhoto is a comma-separated list. For example,
                    // "a.png,b.png" gives two avatar images.
                    String[] a = objectPhoto.split(",");
                    activityChatInfoBinding.ivAvatar.setImages(a);
                }
                // The same add button is relabelled so that, for a group, it opens the join
                // request instead.
                activityChatInfoBinding.btToAddAdressBook.setText("申请加入");
                activityChatInfoBinding.tvName.setText(objectName);
                activityChatInfoBinding.tvToNic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindEvent() {
        // The mute switch starts checked only when the stored level for this private conversation
        // is BLOCKED; any other level leaves it unchecked. Errors leave the switch as it was.
        ChannelClient.getInstance().getConversationNotificationLevel(Conversation.ConversationType.PRIVATE,
                objectId,
                new IRongCoreCallback.ResultCallback<IRongCoreEnum.PushNotificationLevel>() {
                    @Override
                    public void onSuccess(IRongCoreEnum.PushNotificationLevel pushNotificationLevel) {
                        if (pushNotificationLevel == IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED) {
                            activityChatInfoBinding.sbNotice.setChecked(true);
                        } else {
                            activityChatInfoBinding.sbNotice.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode e) {

                    }
                });

        // Checking the switch writes BLOCKED and unchecking writes ALL_MESSAGE. Both callbacks are
        // empty, so a failed write leaves the switch showing the user's choice.
        activityChatInfoBinding.sbNotice.setOnCheckedChangeListener((view, isChecked) ->
                ChannelClient.getInstance().setConversationNotificationLevel(Conversation.ConversationType.PRIVATE,
                        objectId, isChecked ? IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED :
                                IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_ALL_MESSAGE,
                        new IRongCoreCallback.OperationCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                            }
                        }));
        // A mute result only closes the loading dialog; the value itself is not shown.
        mPresenter.isMuteResult.observe(this, new LiveDataDefaultObserver<Boolean>(this) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                hideDialogLoading();
            }

        });
        // After the server removes the friend, the local conversation and its messages are
        // cleared. MainActivity is then relaunched with a cleared task, which removes this page
        // and anything stacked behind it.
        mPresenter.removeFridentsByIdLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("删除好友成功");
                NewRongYunClient.getInstance().clearConversationAndMessage(objectId, Conversation.ConversationType.PRIVATE);
                Intent intent = new Intent(ChatInfoActivity.this, MainActivity.class);
                // The start goes through the application context from AppGlobals, which is not an
                // Activity, so FLAG_ACTIVITY_NEW_TASK is required for the launch to work.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppGlobals.INSTANCE.get().startActivity(intent);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastUtils.showToast(msg);
            }
        });

        activityChatInfoBinding.tvToChakanliaotianjilv.setOnClickListener(v -> {
            ShowChatHistoryActivity.startActivity(this, objectId);
        });

        activityChatInfoBinding.btToAddAdressBook.setOnClickListener(v -> {
            SendToAddFridentActivity.startActivity(this, objectId, nick, type);
        });

        activityChatInfoBinding.tvToJubao.setOnClickListener(v -> {
            ReportUtils.show(this);
        });
        activityChatInfoBinding.tvToBeizhu.setOnClickListener(v -> {
            AddRemarktActivity.startActivity(this, objectId, friendName);
        });
        activityChatInfoBinding.btToSendMes.setOnClickListener(v -> {
            RouteUtils.routeToConversationActivity(this, ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, objectId, ""));
        });
        // Deletion is confirmed in a bottom sheet. Only the confirm button calls removeFriend,
        // whose result arrives at the removeFridentsByIdLiveData observer above.
        activityChatInfoBinding.btDeleteF.setOnClickListener(v -> {
            CommonDialog build = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_delete_f)
                    .fromBottom(true)
                    .setCancelable(true)
                    .fullWidth()
                    .create();
            // The dialog's title text includes the current nick, which the server result may
            // already have replaced.
            TextView tvTitle = (TextView) build.findViewById(R.id.tv_tilte);
            tvTitle.setText(String.format("将联系人(%s)删除，同事删除与该联系人的聊天记录.", nick));
            build.setOnclickListener(R.id.tv_delete_f, view -> {
                mPresenter.removeFriend(objectId);
                build.dismiss();
            });
            build.setOnclickListener(io.rong.sight.R.id.tv_cancel, view -> {
                build.dismiss();
            });
            build.show();
        });

        // Central renderer for the server profile. It picks one of three layouts: the current
        // account, a friend (getHasFriend() == 1), or anyone else.
        mPresenter.getUserInfoByIdLiveData.observe(this, new LiveDataObserver<UserBean>() {

            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean == null)
                    return;
                try {
                    String[] a = new String[]{userBean.getImg()};
                    activityChatInfoBinding.ivAvatar.setImages(a);
                    nick = userBean.getNick();
                    // objectId is replaced by the id the server returns, so later clicks use it.
                    // If that id is empty, rendering stops after the avatar.
                    objectId = userBean.getUserId();
                    if (TextUtils.isEmpty(objectId))
                        return;
                    // Viewing your own profile shows only the status line, with no chat, delete or
                    // add actions.
                    if (NewRongYunClient.getInstance().getCurrentId().equals(objectId)) {//不能给自己发消息
                        hideOrShowView(false, false, false,
                                false, false,
                                false, false, false, false, true);
                    } else if (userBean.getHasFriend() == 1) {//有好友
                        // Friends get every row except the add button.
                        hideOrShowView(true, true, true,
                                true, true,
                                false, true, true, true, true);
                    } else {//非好友
                        hideOrShowView(false, false, false,
                                false, false,
                                true, false, false, false, false);
                    }

                    // When a remark name exists it becomes the title and the nick moves to the
                    // secondary line. Otherwise the nick is the title and the secondary line is
                    // hidden.
                    if (!TextUtils.isEmpty(userBean.getFriendName())) {
                        activityChatInfoBinding.tvName.setText(userBean.getFriendName());
                        activityChatInfoBinding.tvToNic.setText(String.format("昵称：%s", userBean.getNick()));
                        activityChatInfoBinding.tvToNic.setVisibility(View.VISIBLE);
                    } else {
                        activityChatInfoBinding.tvName.setText(userBean.getNick());
                        activityChatInfoBinding.tvToNic.setVisibility(View.GONE);
                    }
                    // friendName is kept so the remark editor opens with the current remark.
                    friendName = userBean.getFriendName();
                    activityChatInfoBinding.tvToBeizhuMark.setText(userBean.getFriendName());
                    activityChatInfoBinding.tvNic.setText(userBean.getNick());
                    // In this payload an onlineStatus of 0 is treated as online. The event handler
                    // below instead treats an eventValue of 1 as online.
                    if (userBean.getOnlineStatus() == 0) {
                        activityChatInfoBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_177D37));
                        activityChatInfoBinding.tvStatus.setText("在线");
                    } else {
                        activityChatInfoBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
                        activityChatInfoBinding.tvStatus.setText(TimeUtil.formatUnOnlineTime(userBean.getOnlineTime()));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    // The observer can fire while the page is closing, so views are left alone in
                    // that case.
                    if (isFinishing()) {
                        return;
                    }

                    activityChatInfoBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
                    activityChatInfoBinding.tvStatus.setText("连接中");


                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);

                if (isFinishing()) {
                    return;
                }
                //账户已注销 100500
                if (100500 == code) {
                    hideOrShowView(false, false, false,
                            false, false,
                            true, false, false, false, false);
                    activityChatInfoBinding.tvName.setText("已注销用户");
                    activityChatInfoBinding.btToAddAdressBook.setVisibility(View.GONE);
                    activityChatInfoBinding.ivAvatar.setVisibility(View.VISIBLE);
                    activityChatInfoBinding.ivAvatar.setPlaceholder(io.rong.callkit.R.drawable.img_chat_de_single);
                    activityChatInfoBinding.ivAvatar.setImages(new String[]{"flag"});
                    return;
                }

                // Any other failure leaves the profile as it was and only changes the status text
                // to the connecting message.
                activityChatInfoBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
                activityChatInfoBinding.tvStatus.setText("连接中");
            }

        });

    }

    @Override
    protected void initData() {
        // The handler runs on the main looper, so every timed run of mTimerRunnable happens on the
        // UI thread.
        mTimehandler = new Handler(Looper.getMainLooper());
        if (!TextUtils.isEmpty(objectId)) {
            // The assistant account, identified by AppUtils.getAsentID(), gets a fixed layout with
            // only the send-message button and a generated avatar, and no server lookup is made.
            if (!TextUtils.isEmpty(objectId) && objectId.equals(AppUtils.getAsentID())) {
                hideOrShowView(false, false, false,
                        false, false,
                        false, true, false, false, false);
                activityChatInfoBinding.tvName.setText("小助手");
                activityChatInfoBinding.tvToNic.setVisibility(View.GONE);
                String[] a = new String[]{RongGenerate.generateDefaultAvatar(AppGlobals.INSTANCE.get(), objectId, "小助手")};
                activityChatInfoBinding.ivAvatar.setImages(a);

            } else {
                // Non-search entries start with a server lookup. Its result reaches the
                // getUserInfoByIdLiveData observer.
                if (from != SEARCH) {
                    mPresenter.getUserfInfoById(objectId);
                }
            }
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        // The assignment and return happen in one step, so the binding field is set for every
        // later method.
        return activityChatInfoBinding = ActivityChatInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * 显示隐藏
     */
    private void hideOrShowView(boolean beizhu, boolean nicheng, boolean chakanliaotianjilv,
                                boolean xiaoximiandarao, boolean jubao, boolean xinzengzhitonxulv,
                                boolean fasongxiaoxi, boolean shanchuhaoyou, boolean item_nick, boolean isShowStatus) {
        // Each flag maps to exactly one view as VISIBLE or GONE. The ten parameters are
        // positional, so a reordered call silently shows the wrong rows. item_nick drives rlNic,
        // while nicheng drives tvToNic.
        activityChatInfoBinding.tvToBeizhu.setVisibility(beizhu ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.rlNic.setVisibility(item_nick ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.tvToNic.setVisibility(nicheng ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.tvToChakanliaotianjilv.setVisibility(chakanliaotianjilv ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.profileSivMessageNotice.setVisibility(xiaoximiandarao ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.tvToJubao.setVisibility(jubao ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.btToAddAdressBook.setVisibility(xinzengzhitonxulv ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.btToSendMes.setVisibility(fasongxiaoxi ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.btDeleteF.setVisibility(shanchuhaoyou ? View.VISIBLE : View.GONE);
        activityChatInfoBinding.tvStatus.setVisibility(isShowStatus ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Event type 1012 triggers a full re-fetch of the current objectId, which re-renders the
        // page through the same observer.
        if (event.getType() == 1012 && !TextUtils.isEmpty(objectId)) {
            mPresenter.getUserfInfoById(objectId);
        }
    }

    /**
     * 会话标识，用于获取会话所需的数据模型。
     *
     * @return ConversationIdentifier
     */
    public ConversationIdentifier initConversationIdentifier() {
        // This reads objectId at call time, so it must run after initView has read the extra;
        // otherwise the identifier carries a null id.
        return ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, objectId, "");
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Case 2022 carries a SubscribeInfoEvent with online-status changes; all other types are
        // ignored.
        switch (event.getmType()) {
            // 在线状态变化
            case 2022:
                SubscribeInfoEvent data = (SubscribeInfoEvent) event.getmData();
                if (data == null || data.getUserId() == null) {
                    return;
                }
                // Events for any user not in mUserIds are dropped, so only the profile on screen
                // is updated.
                if (!mUserIds.contains(data.getUserId())) {
                    return;
                }
                if (data.getDetails() == null || data.getDetails().isEmpty()) {
                    return;
                }

                // Only the first detail is used. Its eventValue picks online (1) or offline, and
                // its change time is formatted for the offline text.
                SubscribeInfoEvent.SubscribeEventDetail detail = data.getDetails().get(0);
                SubscribeInfoEvent.SubscribeEventDetail subscribeEventDetail = data.getDetails().get(0);
                if (subscribeEventDetail.getEventValue() == 1) {//在线
                    activityChatInfoBinding.tvStatus.setText("在线");
                    activityChatInfoBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_177D37));
                } else {
                    activityChatInfoBinding.tvStatus.setText(TimeUtil.formatUnOnlineTime(detail.getChangeTime()));
                    activityChatInfoBinding.tvStatus.setTextColor(getResources().getColor(R.color.color_86888C));
                }

                break;
            default:
                break;

        }


    }

    /**
     * 开始
     */
    private void startTimer() {

        // The flag stops a second onResume from queuing the runnable twice, which would double the
        // polling rate.
        if (mIsStartTimer) {
            return;
        }
        mIsStartTimer = true;

        // If the handler does not exist yet, nothing is posted, but the flag is still set.
        if (mTimehandler != null) {
            mTimehandler.postDelayed(mTimerRunnable, INTERVAL);
        }
    }

    /**
     * 停止
     */
    private void stopTimer() {
        if (mTimehandler == null) {
            return;
        }
        // Removing the callback cancels any pending run, and resetting the flag lets the next
        // onResume start polling again.
        mTimehandler.removeCallbacks(mTimerRunnable);
        mIsStartTimer = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the page is in the foreground; onPause stops it.
        startTimer();

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

}
