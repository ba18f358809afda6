/*
 * Shows one group's settings screen for the group id passed in the launching intent, and lets the
 * user change the name, notice, notifications and admins, clear history or leave. initView builds
 * the title bar, the member grid and the click handlers, then asks GroupsVM for info and members.
 * bindEvent observes the results: group info is stored in the GroupManager singleton, which most
 * click handlers and the member observer read, and is then pushed to the UI, local database and
 * RongIM cache. While resumed, a main-looper Handler repeats the same request every minute, and
 * EventBus messages either close the screen or trigger that reload.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.ItemGroupMemberAdapter;
import com.im.bean.GroupData;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.GroupDao;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.event.EventManager;
import com.im.framework.lib_common.dialog.CommonDialog;
import com.im.framework.lib_common.dialog.OnDialogClickListener;
import com.im.framework.lib_common.titlebar.NavigationBar;
import com.im.framework.util.ToastUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.manager.GroupManager;
import com.im.utils.ReportUtils;
import com.im.vm.GroupsVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityGroupSettingBinding;

import io.rong.imkit1.IMCenter;
import io.rong.imkit1.conversation.ConversationSettingViewModel;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

import java.util.List;

import livedata.LiveDataDefaultObserver;
import livedata.LiveDataObserver;

import org.devio.hi.library.util.AppGlobals;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingActivity extends BaseActivity {
    private ActivityGroupSettingBinding binding;
    private static final String KEY_GROUP_ID = "groupId";

    /**
     * The id is stored under KEY_GROUP_ID, the same key initView reads it back from.
     */
    public static void start(Activity context, String groupId) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Ignores the requested colour and always uses white for the status bar.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    private NavigationBar titleBar;
    private ItemGroupMemberAdapter adapter;
    private GroupsVM vm;
    private ActivityResultLauncher<Intent> startActivityForResultLauncher;
    private GroupData membersResult;

    @Override
    protected void initView() {
        vm = getViewModel(GroupsVM.class);
        // groupId must be set before the next statement, because initConversationIdentifier builds
        // the identifier from this field.
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        //设置会话的ViewModel
        conversationSettingViewModel = getViewModel(ConversationSettingViewModel.class, new ConversationSettingViewModel.Factory(this.getApplication(), initConversationIdentifier()));
        titleBar = new NavigationBar.Builder(this, R.layout.titlebar_for_group_setting, binding.getRoot())
                .setText(R.id.tvTitle, "聊天资讯")
                .setText(R.id.tvTitle2, "ID:" + groupId)
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(R.id.back, v -> {
                    finish();
                }).create();
        // Registered here, during setup, so the name and notice editors can be launched with it.
        // On RESULT_OK it re-renders from the group held by GroupManager, not from the returned
        // intent.
        startActivityForResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            updateGroupInfoUI(GroupManager.getInstance().getGroupInfo());
                        }

                    }
                });
        // Five columns, matching the member limits of 18 or 19 plus one or two extra cells chosen
        // in the groupMembersResult observer.
        binding.rvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        binding.rvMembers.setHasFixedSize(true);
        binding.rvMembers.setNestedScrollingEnabled(false);
        adapter = new ItemGroupMemberAdapter(groupId);
        binding.rvMembers.setAdapter(adapter);
        binding.btnMoreMembers.setOnClickListener(v -> {
            // membersResult is assigned only in the groupMembersResult observer, so this passes
            // the total from the most recent member load.
            GroupAllMembersActivity.start(this, membersResult.getTotal());
        });
        binding.btnCleanHistory.setOnClickListener(v -> {
            // Local clear from time 0; clearMessages also clears the server-side history
            // separately.
            clearMessages(0, false);
        });

        binding.btnLeave.setOnClickListener(v -> {

            GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();

            if (groupInfo == null) return;
            // The loading dialog is hidden, and the screen closed, when vm.quitResult or
            // vm.errorMessage fires in bindEvent.
            showDialogLoading();
            vm.quitGroup(groupInfo.getGroupId(), 0);

        });

        binding.flName.setOnClickListener(v -> {
            GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();

            if (groupInfo == null) return;

            // With isEditName set, only admins reach the editor and a non-admin tap does nothing;
            // without it, every member can rename.
            if (groupInfo.isEditName()) {
                //是管理员才行
                if (groupInfo.isAdmin()) {
                    GroupChangeNameActivity.start(this, startActivityForResultLauncher);
                }
            } else {
                //随便改
                GroupChangeNameActivity.start(this, startActivityForResultLauncher);

            }
        });
        binding.clIntro.setOnClickListener(v -> {
            GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
            if (groupInfo == null) return;
            // Admins open the notice editor directly. Others also reach the same screen, but if
            // the notice is empty they first see a one-button dialog, and the screen opens when
            // they confirm.
            if (groupInfo.isAdmin()) {
                GroupNoChangeActivity.start(this, startActivityForResultLauncher, groupId);
            } else {
                //只读
                if (TextUtils.isEmpty(groupInfo.getIntroduce())) {
                    new CommonDialog.Builder(GroupSettingActivity.this).setContentView(R.layout.dialog_confirm_one_buttton)
                            .setWidthAndHeight((int) (getResources().getDimension(R.dimen.dp_271)), ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setText(R.id.tvTitle, "仅群主/管理员可修改群公告")
                            .setOnClickListener(R.id.btnConfirm, new OnDialogClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog) {
                                    dialog.dismiss();
                                    GroupNoChangeActivity.start(GroupSettingActivity.this, startActivityForResultLauncher, groupId);
                                }
                            }).show();
                } else {
                    GroupNoChangeActivity.start(GroupSettingActivity.this, startActivityForResultLauncher, groupId);
                }
            }
        });
        binding.flReport.setOnClickListener(v -> {
            ReportUtils.show(GroupSettingActivity.this);
        });
        binding.flAdmin.setOnClickListener(v -> {
            com.im.activity.GroupAdminActivity.start(this, groupId);
        });
        // First load. The loading dialog is hidden by the groupInfoResult or errorMessage
        // observer.
        showDialogLoading();
        vm.getInfoAndMembers(groupId);
        // Stored for clearMessages; it has the same content as the identifier passed to the
        // settings view-model factory.
        this.conversationIdentifier = this.initConversationIdentifier();

    }

    private String groupId;
    private ConversationSettingViewModel conversationSettingViewModel;
    private ConversationIdentifier conversationIdentifier;

    /**
     * Reads the groupId field, so it gives a usable identifier only after initView has assigned
     * it.
     */
    public ConversationIdentifier initConversationIdentifier() {
        return ConversationIdentifier.obtain(Conversation.ConversationType.GROUP, groupId, "");
    }

    /**
     * Asks IMCenter to clean history up to recordTime and toasts the outcome. It then also cleans
     * remote history up to the current time with no callback, whatever clearRemote says. The two
     * calls run independently, so the remote one is issued even if the first fails.
     */
    public void clearMessages(long recordTime, boolean clearRemote) {
        IMCenter.getInstance().cleanHistoryMessages(conversationIdentifier, recordTime, clearRemote, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("清除聊天记录成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast("清除聊天记录失败，请重试");

            }
        });

        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationIdentifier.getType(), conversationIdentifier.getTargetId(), System.currentTimeMillis(), null);

    }

    @Override
    protected void bindEvent() {
        // The second argument 1 and the group id are passed through to SearchGroupActivity.
        titleBar.findViewById(R.id.img_search).setOnClickListener(v -> {
            SearchGroupActivity.start(this, 1, groupId, null);
        });

        // The switch reflects the stored level: it is checked only when notifications are BLOCKED
        // and unchecked for every other level. On error, the switch keeps its layout default.
        ChannelClient.getInstance().getConversationNotificationLevel(Conversation.ConversationType.GROUP, groupId, new IRongCoreCallback.ResultCallback<IRongCoreEnum.PushNotificationLevel>() {

            @Override
            public void onSuccess(IRongCoreEnum.PushNotificationLevel pushNotificationLevel) {
                if (pushNotificationLevel == IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED) {
                    binding.profileSivMessageNotice.setChecked(true);

                } else {
                    binding.profileSivMessageNotice.setChecked(false);

                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {

            }
        });
        binding.profileSivMessageNotice.setOnCheckedChangeListener((button, isChecked) -> {
            // Checked maps to BLOCKED and unchecked to ALL_MESSAGE. Both outcomes are ignored, so
            // a failed write leaves the switch out of step with the server.
            ChannelClient.getInstance().setConversationNotificationLevel(Conversation.ConversationType.GROUP, groupId, isChecked ? IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED : IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_ALL_MESSAGE, new IRongCoreCallback.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                }
            });
        });
        // A null result only hides the loading dialog, and a group with no role closes the screen.
        // Otherwise the group is stored in GroupManager before updateGroupInfoUI and the member
        // observer read it. The admin-management row is shown only to the owner.
        vm.groupInfoResult.observe(this, new LiveDataDefaultObserver<GroupBean>(this) {
            @Override
            public void onSuccess(GroupBean data) {
                hideDialogLoading();
                if (data == null) return;
                if (data.getRole() == null) {
                    finish();
                    return;
                }
                GroupManager.getInstance().setGroupInfo(data);
                binding.flAdmin.setVisibility(data.isOwner() ? View.VISIBLE : View.GONE);
                updateGroupInfoUI(data);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                finish();
            }


        });


        vm.groupMembersResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                // Members are dropped if group info has not been stored yet, because the limit
                // depends on isAdmin.
                GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
                if (groupInfo == null) {
                    return;
                }
                membersResult = data;
                // Admins get 18 members plus two extra cells and others get 19 plus one, so the
                // grid never exceeds 20 cells (four rows of five). For example, a non-admin group
                // with 25 records shows the more button, 19 members and one extra cell.
                int limit;
                if (groupInfo.isAdmin()) {
                    limit = 18;
                } else {
                    limit = 19;
                }
                List<GroupData.Member> records = data.getRecords();
                // The adapter keeps the full list before it is trimmed for display.
                adapter.setOriginalList(records);

                binding.btnMoreMembers.setVisibility(records.size() > limit ? View.VISIBLE : View.GONE);
                if (records.size() > limit) {
                    records = records.subList(0, limit);
                }
                // When the list was trimmed, records is a subList view, so these adds also insert
                // into the list given to setOriginalList.
                records.add(new GroupData.Member(2));
                if (groupInfo.isAdmin()) {
                    records.add(new GroupData.Member(1));
                }
                adapter.submitList(records);
            }


        });

        vm.errorMessage.observe(this, errorBean -> {
            // Hides the loading dialog for the initial load or a quit, then shows the server
            // message.
            hideDialogLoading();
            ToastUtils.showToast(errorBean.getErrorMsg());
        });

        vm.quitResult.observe(this, ret -> {
            hideDialogLoading();
            // Local conversation and messages are removed before the 1010 broadcast.
            // GroupsActivity uses that broadcast to drop the row, and this activity's own handler
            // finishes when the ids match.
            NewRongYunClient.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
            showToastMsgLong("退出成功");
            Message msg = new Message();
            msg.what = 1010;
            // Read before finish(), because onDestroy clears GroupManager's group.
            msg.obj = GroupManager.getInstance().getGroupInfo();
            EventManager.post(msg);
            finish();
        });
    }

    /**
     * Replaces each %NOTICEIMG% marker with a text label, so "hi%NOTICEIMG%" displays as "hi[图片]",
     * and shows "未设置" for an empty notice. The member count is copied from total before the title
     * is set, so getGroupNameWithMemberCount uses the fresh count.
     */
    private void updateGroupInfoUI(GroupBean data) {
        String tempIntro = data.getIntroduce();
        String str;
        if (!TextUtils.isEmpty(tempIntro)) {
            if (tempIntro.contains("%NOTICEIMG%")) {
                str = tempIntro.replace("%NOTICEIMG%", "[图片]");
            } else {
                str = tempIntro;
            }
            binding.tvIntroContent.setText(str);
        } else {
            binding.tvIntroContent.setText("未设置");
        }
        binding.tvName.setText(data.getGroupName());
        data.setGroupMemberCount(data.getTotal());
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tvTitle);
        tvTitle.setText(data.getGroupNameWithMemberCount());
        refreshCahceAndDB(data);

    }

    @Override
    protected void onDestroy() {
        // Clears the shared group so screens opened later do not read this group's info from
        // GroupManager.
        GroupManager.getInstance().setGroupInfo(null);
        super.onDestroy();
    }

    @Override
    protected ViewBinding initViewBing() {
        return binding = ActivityGroupSettingBinding.inflate(getLayoutInflater());
    }

    /**
     * 将群名称刷新到本地数据库和融云群信息缓存，群头像沿用本地已保存的。
     *
     * @param groupBean 最新的群信息
     */
    private void refreshCahceAndDB(GroupBean groupBean) {
        // Callers here are the LiveData observer and the activity-result callback, so the DAO
        // calls below run on the main thread.
        Context applicationContext = AppGlobals.INSTANCE.get();
        GroupDao dao = DBManager.getInstance(applicationContext).getGroupDao();
        // Without a DAO, neither the database nor the RongIM cache is touched. Without a stored
        // row (GroupsVM.getInfo stores it on an IO thread), there is no avatar to keep yet.
        if (dao != null) {
            // The old row is read before the name update so its stored image can be reused for the
            // RongIM cache entry.
            GroupBean oldGroupBean = dao.getGroupInfoSync(groupId);
            dao.updateGroupName(groupId, groupBean.getGroupName());
            if (oldGroupBean != null) NewRongYunClient.getInstance().updateGroupInfoCache(groupId, groupBean.getGroupName(), Uri.parse(oldGroupBean.getImg()));
        }
    }

    @Override
    protected void initData() {
        // Runs on the main looper, so each timer tick issues the view-model request from the UI
        // thread.
        mTimehandler = new Handler(Looper.getMainLooper());
    }

    // 定时刷新群信息和群成员
    private static final long INTERVAL = 60 * 1000;
    private Handler mTimehandler;
    /**
     * Guards against posting the runnable twice if startTimer is called again without stopTimer in
     * between.
     */
    boolean mIsStartTimer = false;

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * The first timed refresh comes INTERVAL (60 s) after resuming, not immediately.
     */
    private void startTimer() {
        if (mIsStartTimer) {
            return;
        }
        mIsStartTimer = true;
        mTimehandler.postDelayed(mTimerRunnable, INTERVAL);
    }

    private void stopTimer() {
        // Removing the callbacks also cancels a runnable that has already rescheduled itself, so
        // polling stops while the activity is paused.
        mTimehandler.removeCallbacks(mTimerRunnable);
        mIsStartTimer = false;
    }

    /**
     * Each run requests info and members and then re-posts itself, so requests repeat every 60 s
     * until stopTimer removes it.
     */
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            vm.getInfoAndMembers(groupId);
            mTimehandler.postDelayed(this, INTERVAL);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // 1010 closes the screen only when the quit group matches this one. 1011 and 1013 to 1015
        // reload info and members, and every other code is ignored.
        switch (msg.what) {
            case 1010://退出群聊
                if (msg.obj instanceof GroupBean) {
                    GroupBean temp = (GroupBean) msg.obj;
                    if (TextUtils.equals(temp.getGroupId(), groupId)) {
                        finish();
                    }
                }
                break;

            case 1011:
            case 1013:
            case 1014:
            case 1015:
                vm.getInfoAndMembers(groupId);//重新获取群信息和成员
                break;
        }
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Type 2025 carries a RongIM Message; the screen reloads only when its target id equals
        // this group.
        if (event.getmType() == 2025) {
            io.rong.imlib.model.Message message = ((io.rong.imlib.model.Message) event.getmData());
            String targetId = message.getTargetId();
            if (targetId.equals(groupId)) {
                vm.getInfoAndMembers(groupId);//重新获取群信息和成员
            }
        }
    }


}
