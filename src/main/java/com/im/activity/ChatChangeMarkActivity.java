/*
 * Shows the group-intro layout under a white navigation bar titled 编辑群介绍, whose back item finishes
 * the activity; initData and bindEvent are empty, so it loads and observes nothing.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.dordabex.im.databinding.ActivityGroupChangeIntroBinding;

public class ChatChangeMarkActivity extends BaseActivity {

    /**
     * Starts ChatChangeMarkActivity from the given activity.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, ChatChangeMarkActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "编辑群介绍")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, view -> finish())
                .create();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityGroupChangeIntroBinding.inflate(getLayoutInflater());
        return binding;
    }

    private ActivityGroupChangeIntroBinding binding;
}
