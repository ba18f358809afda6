/*
 * Collects a teen-mode password and hands it back to the screen that opened it. The prompt reads
 * as setting a password when the user's teen status is 0 and as entering one otherwise. When the
 * input view reports the entry complete, the text is posted over EventBus as event 2021 and this
 * screen closes; TeenModeActivity turns that event into the teen-mode request.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.weight.OnInputListener;
import com.dordabex.im.databinding.ActivityTeenModeSetPasswordBinding;

import livedata.LiveDataDefaultObserver;

import org.greenrobot.eventbus.EventBus;

public class TeenModeSetPasswordActivity extends BaseActivity {
    private ActivityTeenModeSetPasswordBinding binding;
    InputMethodManager imm;
    private UserBean userBean;

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, TeenModeSetPasswordActivity.class);
        activity.startActivity(starter);
    }
    @Override
    protected void initVM() {
        super.initVM();
    }

    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "青少年模式")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // Runs 500 ms later through the view's own message queue, after this method has returned
        // and the screen has started.
        binding.stvPw.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFocus(binding.stvPw);
            }
        },500);
        LoginManager.getUserInfo().observe(this, new LiveDataDefaultObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean data) {
                userBean = data;
                // Status 0 is the only value treated as teen mode not yet set; any other value
                // asks for the existing password.
                if (userBean.getTeenagerStatus() == 0){
                    binding.tvContent.setText("设置密码");
                }else{
                    binding.tvContent.setText("输入密码");
                }
            }
        });
        binding.stvPw.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String res) {
                // The raw entry is the event payload. TeenModeActivity reads it as a String and
                // shows its loading dialog, while this screen closes at once.
                EventBus.getDefault().post(new CommonMessageEvent<>(2021,res));
                finish();
            }
        });

    }
    public void requestFocus(EditText editText){
        editText.requestFocus();
        // The input manager is fetched on the first call and reused afterwards; SHOW_IMPLICIT asks
        // for the keyboard without forcing it open.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityTeenModeSetPasswordBinding.inflate(getLayoutInflater());
        return binding;
    }
}
