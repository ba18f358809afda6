/*
 * Displays the cached group's introduction text and its time under a fixed title, with no requests
 * or events of its own. If GroupManager has no group cached, the title bar is still built and both
 * text views keep their layout content.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.manager.GroupManager;
import com.dordabex.im.databinding.ActivityGroupIntroBinding;

public class GroupIntroActivity extends BaseActivity {
    private ActivityGroupIntroBinding binding;

    /**
     * No group id is passed. The content comes from whichever group GroupManager holds when
     * initView runs.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupIntroActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "群介绍")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
        GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
        if (groupInfo == null) {
            return;
        }
        binding.tvDate.setText(groupInfo.getIntroduceTime());
        binding.tvContent.setText(groupInfo.getIntroduce());
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityGroupIntroBinding.inflate(getLayoutInflater());
        return binding;
    }
}
