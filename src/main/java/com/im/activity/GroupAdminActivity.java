/*
 * Lets a group's managing user change group permissions, open member-choice and join-request
 * screens, and disband the group. initView loads the switches from the group cached by
 * GroupManager before it attaches their listeners, so filling them in sends no request. After
 * that, each checkbox tap detaches that checkbox's listener, disables the box and calls a GroupsVM
 * setter. The matching LiveData observer in bindEvent writes the result back, re-attaches the
 * listener and re-enables the box. Dismiss and quit results post a message with what 1010 through
 * EventManager and then finish. Incoming mute notices for this group also move the speak switch.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.event.EventManager;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.ToastUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.manager.GroupManager;
import com.im.vm.GroupsVM;
import com.dordabex.im.databinding.ActivityGroupAdminBinding;
import com.suke.widget.SwitchButton;

import io.rong.imkit1.IMCenter;
import io.rong.imkit1.feature.forward.GroupMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import livedata.LiveDataDefaultObserver;

public class GroupAdminActivity extends BaseActivity {
    /**
     * The same key is written by start and read back in initView.
     */
    private static final String KEY_GROUP_ID = "groupId";
    private ActivityGroupAdminBinding binding;
    private GroupsVM vm;
    /**
     * Starts as an empty string until initView replaces it with the intent extra, which is null
     * when start was not given one.
     */
    private String groupId = "";

    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupAdminActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Every use of binding here depends on initViewBing having already set it.
        vm = getViewModel(GroupsVM.class);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "群管理")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
        // The list holds only the current user's id, and both chooser launches, with modes 2 and
        // 3, share this one list.
        ArrayList<String> groupAdmins = new ArrayList<>();
        groupAdmins.add(RongIMClient.getInstance().getCurrentUserId());
        binding.flAdmins.setOnClickListener(v -> GroupApplyMultiChooseActivity.start(GroupAdminActivity.this, 2, groupId, groupAdmins));
        binding.flOwnerChange.setOnClickListener(v -> GroupApplyMultiChooseActivity.start(GroupAdminActivity.this, 3, groupId, groupAdmins));
        // These setChecked calls run before the listeners are attached further down, so loading
        // the cached state fires no request. When no group is cached, every switch keeps its
        // layout default.
        GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
        if (groupInfo != null) {
            binding.cbInviteAuth.setChecked(groupInfo.isInvite());
            binding.cbChangeNameAuth.setChecked(groupInfo.isEditName());
            binding.cbCanSpeak.setChecked(groupInfo.getHasSpeak());
            // With invite on, only the invite entry shows; otherwise only the apply entry shows.
            // The invite observer repeats this rule after each change.
            binding.flInvite.setVisibility(groupInfo.isInvite() ? View.VISIBLE : View.GONE);
            binding.flApply.setVisibility(groupInfo.isInvite() ? View.GONE : View.VISIBLE);
            // The switch shows the negation of isAddFrident, and the value sent on change is the
            // switch state, not the flag.
            binding.sbIsAdd.setChecked(!groupInfo.isAddFrident());
        }
        binding.cbInviteAuth.setOnCheckedChangeListener(cbInviteAuthChangeListener);
        binding.cbChangeNameAuth.setOnCheckedChangeListener(cbChangeNameAuthChangeListener);
        binding.cbCanSpeak.setOnCheckedChangeListener(cbCanSpeakChangeListener);
        // Unlike the checkboxes, this switch is neither detached nor disabled while its request
        // runs. Its observer overrides only onSuccess and never writes a value back to the switch.
        binding.sbIsAdd.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                showDialogLoading();
                vm.setGroupAddFridentuth(isChecked);
            }
        });
        binding.btnDisband.setOnClickListener(v -> {
            showDialogLoading();
            // The outcome arrives through dismissResult, which hides the loading dialog shown
            // here.
            vm.dismissGroup(groupId, 0);
        });
        // Only one of these two rows is visible at a time, so a tap opens join requests with
        // either 1 or 0, depending on the invite setting.
        binding.flInvite.setOnClickListener(v -> {
            GroupJoinRequestsActivity.start(this, groupId, 1);
        });
        binding.flApply.setOnClickListener(v -> {
            GroupJoinRequestsActivity.start(this, groupId, 0);
        });
    }

    @Override
    protected void bindEvent() {
        // The result value itself is unused. Any emission clears this group's local conversation
        // and messages, toasts, posts what 1010 with the cached group and closes the screen.
        vm.dismissResult.observe(this, result -> {
            hideDialogLoading();
            NewRongYunClient.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
            showToastMsgLong("解散成功");
            Message message = new Message();
            message.what = 1010;
            message.obj = GroupManager.getInstance().getGroupInfo();
            EventManager.post(message);
            finish();

        });
        // The request listener already detached itself, so setChecked here cannot send a second
        // request. Example: the user ticks invite on, setGroupInviteAuth(true) succeeds, data is
        // true, the box stays on, the invite row shows and the apply row hides.
        vm.inviteAuthResult.observe(this, new LiveDataDefaultObserver<Boolean>(this) {
            @Override
            public void onSuccess(Boolean data) {
                binding.cbInviteAuth.setChecked(data);
                binding.cbInviteAuth.setOnCheckedChangeListener(cbInviteAuthChangeListener);
                binding.cbInviteAuth.setEnabled(true);
                hideDialogLoading();
                binding.flInvite.setVisibility(data ? View.VISIBLE : View.GONE);
                binding.flApply.setVisibility(data ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On failure the box is flipped back to its state before the tap while it is still
                // detached, so the revert sends nothing. The listener is then re-attached and
                // super.onFailed takes over.
                binding.cbInviteAuth.setChecked(!binding.cbInviteAuth.isChecked());
                binding.cbInviteAuth.setOnCheckedChangeListener(cbInviteAuthChangeListener);
                binding.cbInviteAuth.setEnabled(true);
                super.onFailed(errCode, errMsg);
            }
        });
        vm.addFridentAuthResult.observe(this, new LiveDataDefaultObserver<Boolean>(GroupAdminActivity.this) {
            @Override
            public void onSuccess(Boolean data) {
                hideDialogLoading();
            }
        });
        vm.editNameAuthResult.observe(this, new LiveDataDefaultObserver<Boolean>(GroupAdminActivity.this) {
            @Override
            public void onSuccess(Boolean data) {
                // The new value is also stored in the cached group, so later reads of GroupManager
                // agree with the box.
                GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
                if (groupInfo != null) {
                    groupInfo.setEditName(data);
                }
                binding.cbChangeNameAuth.setChecked(data);
                binding.cbChangeNameAuth.setOnCheckedChangeListener(cbChangeNameAuthChangeListener);
                binding.cbChangeNameAuth.setEnabled(true);
                hideDialogLoading();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                binding.cbChangeNameAuth.setChecked(!binding.cbChangeNameAuth.isChecked());
                binding.cbChangeNameAuth.setOnCheckedChangeListener(cbChangeNameAuthChangeListener);
                binding.cbChangeNameAuth.setEnabled(true);
                super.onFailed(errCode, errMsg);
            }
        });
        // Handled like a dismiss result, except that the local conversation is not cleared first.
        vm.quitResult.observe(this, result -> {
            hideDialogLoading();
            showToastMsgLong("退出成功");
            Message message = new Message();
            message.what = 1010;
            message.obj = GroupManager.getInstance().getGroupInfo();
            EventManager.post(message);
            finish();
        });
        // This override never calls super.onFailed. On failure, errCode 1 is taken as on and any
        // other code as off, and that value goes to both the cache and the box.
        vm.canSpeakResult.observe(this, new LiveDataDefaultObserver<Boolean>(GroupAdminActivity.this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                boolean has = errCode == 1;
                GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
                if (groupInfo != null) {
                    groupInfo.setHasSpeak(has);
                }
                binding.cbCanSpeak.setChecked(has);
                binding.cbCanSpeak.setOnCheckedChangeListener(cbCanSpeakChangeListener);
                binding.cbCanSpeak.setEnabled(true);
                hideDialogLoading();
            }

            // On success the cache and box take the returned value, a centred toast confirms it,
            // and a "muted" GroupMessage goes to the group.
            @Override
            public void onSuccess(Boolean data) {
                GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
                if (groupInfo != null) {
                    groupInfo.setHasSpeak(data);
                }
                binding.cbCanSpeak.setChecked(data);
                binding.cbCanSpeak.setOnCheckedChangeListener(cbCanSpeakChangeListener);
                binding.cbCanSpeak.setEnabled(true);
                hideDialogLoading();
                ToastUtils.showCenter(GroupAdminActivity.this, data ? "已开启" : "已关闭");
                //发送一条通知
                GroupMessage message = GroupMessage.obtain(
                        data ? "群主开启了群禁言模式" : "群主关闭了群禁言模式",
                        "muted"
                );
                // onCommonMessageEvent on receiving devices turns the switch on only for the exact
                // enable text built above. Changing that wording here without changing it there
                // would make receivers read every notice as off.
                IMCenter.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupId, message, "你收到一条消息", null, null);
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        // This must run before initView and bindEvent, since both dereference binding.
        binding = ActivityGroupAdminBinding.inflate(getLayoutInflater());
        return binding;
    }


    /**
     * The same pattern appears in all three checkbox listeners. Detaching before the request keeps
     * the observer's later setChecked from looping into another request, and disabling blocks
     * further taps until the result arrives.
     */
    private final CompoundButton.OnCheckedChangeListener cbInviteAuthChangeListener =
            (buttonView, isChecked) -> {
                binding.cbInviteAuth.setOnCheckedChangeListener(null);
                binding.cbInviteAuth.setEnabled(false);
                showDialogLoading();
                vm.setGroupInviteAuth(isChecked);
            };

    private final CompoundButton.OnCheckedChangeListener cbChangeNameAuthChangeListener =
            (buttonView, isChecked) -> {
                binding.cbChangeNameAuth.setOnCheckedChangeListener(null);
                binding.cbChangeNameAuth.setEnabled(false);
                showDialogLoading();
                vm.setGroupEditNameAuth(isChecked);
            };

    private final CompoundButton.OnCheckedChangeListener cbCanSpeakChangeListener =
            (buttonView, isChecked) -> {
                binding.cbCanSpeak.setOnCheckedChangeListener(null);
                binding.cbCanSpeak.setEnabled(false);
                showDialogLoading();
                vm.setOtherCanSpeak(isChecked);
            };


    @Override

    public void onCommonMessageEvent(CommonMessageEvent event) {
        // A 2025 event must carry an imlib Message whose content is a GroupMessage. Any other
        // content makes these casts throw a ClassCastException.
        if (event.getmType() == 2025) {
            // 根据群通知消息同步禁言开关
            io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) event.getmData();
            GroupMessage content = (GroupMessage) message.getContent();
            String targetId = message.getTargetId();
            String message1 = content.getMessage();
            String type = content.getType();
            // Only a "muted" notice in this group changes the switch.
            if (!targetId.equals(groupId) || !"muted".equals(type)) {
                return;
            }
            GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
            // The switch is turned on only for the exact enable text. Any other mute notice turns
            // it off.
            if (!TextUtils.isEmpty(message1) && message1.equals("群主开启了群禁言模式")) {
                binding.cbCanSpeak.setChecked(true);
                if (groupInfo != null) {
                    groupInfo.setHasSpeak(true);
                }
            } else {
                binding.cbCanSpeak.setChecked(false);
                if (groupInfo != null) {
                    groupInfo.setHasSpeak(false);
                }
            }

        }
    }
}
