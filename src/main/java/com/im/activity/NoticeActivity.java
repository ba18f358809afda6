/*
 * Settings screen for message notifications, stored per signed-in user. Each switch maps to a
 * boolean saved under the current user id plus a fixed suffix, and every value defaults to true.
 * initView reads the saved values, sets the switches and applies them to the IM SDK. bindEvent
 * saves each change and applies it again. The two "hengfu" switches are only saved here and change
 * no SDK setting on this screen.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.MmkvUtils;
import com.im.vm.GroupsVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityNoticeBinding;

import io.rong.imkit1.config.RongConfigCenter;
import io.rong.imkit1.notification.RongNotificationManager;
import io.rong.imlib.RongIMClient;

public class NoticeActivity extends BaseActivity {
    /**
     * Extra key used by start to pass the group id, which initView reads back.
     */
    private static final String KEY_GROUP_ID = "groupId";
    private GroupsVM vm;
    private String groupId = "";
    private ActivityNoticeBinding binding;


    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, NoticeActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        vm = getViewModel(GroupsVM.class);

        // Yields null when the extra is absent, which replaces the empty-string default.
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);


        new DefaultNavigationBar
                .Builder(this, binding.getRoot())
                .setText(R.id.title, "消息通知")
                .setBackgroundColor(getColor(R.color.white))
                .setOnClickListener(R.id.back, v -> {
                    finish();
                }).create();

        // Keys join the user id with a suffix, so each account keeps its own settings. If the id
        // were null, Java string joining would give keys starting with "null".
        if (MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice", true)) {
            removeNotificationQuietHours();
            binding.sbNotice.setChecked(true);
        } else {
            binding.sbNotice.setChecked(false);
            // Turning notifications off sets a quiet window that starts at 00:00:00 and spans 1439
            // minutes (24 × 60 − 1). Turning them on removes the window.
            RongNotificationManager.getInstance().setNotificationQuietHours("00:00:00", 1439, null);
        }

        if (MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_detail", true)) {
            setPushDetailContentStatus(true);
            binding.sbNoticeDetail.setChecked(true);
        } else {
            setPushDetailContentStatus(false);
            binding.sbNoticeDetail.setChecked(false);
        }

        if (MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_sound", true)) {
            binding.sbNoticeSound.setChecked(true);
            RongConfigCenter.featureConfig().setSoundInForeground(true);
        } else {
            binding.sbNoticeSound.setChecked(false);
            RongConfigCenter.featureConfig().setSoundInForeground(false);
        }

        if (MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_vibrate", true)) {
            binding.sbNoticeVibrate.setChecked(true);
            RongConfigCenter.featureConfig().setVibrateInForeground(true);
        } else {
            binding.sbNoticeVibrate.setChecked(false);
            RongConfigCenter.featureConfig().setVibrateInForeground(false);
        }

        boolean openNoticeHengfu = MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu", true);
        binding.sbNoticeHengfu.setChecked(openNoticeHengfu);
        boolean openNoticeHengfuDetail = MmkvUtils.getBoolean(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu_detail", true);
        binding.sbNoticeHengfuDetail.setChecked(openNoticeHengfuDetail);
    }

    @Override
    protected void bindEvent() {
        // Each switch listener saves the new state under the same key initView reads, so the
        // choice survives leaving and reopening the screen.
        binding.sbNotice.setOnCheckedChangeListener((view, isChecked) -> {
            binding.sbNotice.setChecked(isChecked);
            MmkvUtils.put(RongIMClient.getInstance().getCurrentUserId() + "_notice", isChecked);
            if (isChecked) {
                removeNotificationQuietHours();
            } else {
                RongNotificationManager.getInstance().setNotificationQuietHours("00:00:00", 1439, null);
            }
        });
        binding.sbNoticeDetail.setOnCheckedChangeListener((view, isChecked) -> {
            binding.sbNoticeDetail.setChecked(isChecked);
            MmkvUtils.put(RongIMClient.getInstance().getCurrentUserId() + "_notice_detail", isChecked);
            setPushDetailContentStatus(isChecked);
        });
        // Sound and vibration go to the SDK feature config as foreground settings as well as being
        // saved.
        binding.sbNoticeSound.setOnCheckedChangeListener((view, isChecked) -> {
            binding.sbNoticeSound.setChecked(isChecked);
            RongConfigCenter.featureConfig().setSoundInForeground(isChecked);
            MmkvUtils.put(RongIMClient.getInstance().getCurrentUserId() + "_notice_sound", isChecked);
        });

        binding.sbNoticeVibrate.setOnCheckedChangeListener((view, isChecked) -> {
            binding.sbNoticeVibrate.setChecked(isChecked);
            RongConfigCenter.featureConfig().setVibrateInForeground(isChecked);
            MmkvUtils.put(RongIMClient.getInstance().getCurrentUserId() + "_notice_vibrate", isChecked);
        });

        binding.sbNoticeHengfu.setOnCheckedChangeListener((view, isChecked) -> {
            binding.sbNoticeHengfu.setChecked(isChecked);
            MmkvUtils.put(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu", isChecked);
        });

        // This switch saves its value before re-applying the checked state, the reverse of the
        // other listeners; only the saved key affects later reads.
        binding.sbNoticeHengfuDetail.setOnCheckedChangeListener((view, isChecked) -> {
            MmkvUtils.put(RongIMClient.getInstance().getCurrentUserId() + "_notice_hengfu_detail", isChecked);
            binding.sbNoticeHengfuDetail.setChecked(isChecked);
        });


    }

    @Override
    protected void initData() {

    }

    /**
     * Tells the IM client whether pushed notifications show message content. The null callback
     * means the result of the call is not observed here.
     */
    public void setPushDetailContentStatus(boolean isDetail) {
        new MutableLiveData<>();
        RongIMClient.getInstance().setPushContentShowStatus(isDetail, null);

    }


    /**
     * Clears any quiet window, with a null callback, so notifications are no longer muted.
     */
    public void removeNotificationQuietHours() {
        RongNotificationManager.getInstance().removeNotificationQuietHours(null);

    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityNoticeBinding.inflate(getLayoutInflater());
        return binding;
    }


}
