/*
 * Builds and sends a join request, to a friend or to a group, for the object id passed in by
 * startActivity. The type extra picks the title, hint and API: type 1 shows friend wording, and
 * type 0 sends applyToGroup. The message field is pre-filled from the logged-in user's nick, and a
 * successful result from either LiveData shows a toast and closes the screen.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.vm.ImVM;
import com.dordabex.im.databinding.ActivitySendToFridentBinding;

import livedata.LiveDataObserver;

public class SendToAddFridentActivity extends BaseActivity implements View.OnClickListener {
    private ActivitySendToFridentBinding activitySendToFridentBinding;
    /**
     * Extra keys read back in initView; the type extra uses the literal key "type".
     */
    private static final String INTENT_USER_ID = "intent_user_id";
    private static final String INTENT_USER_NICK = "intent_user_nick";
    private String objectId;
    private String nick;

    private int type;

    /**
     * objectId is a user id or group id depending on type; type 0 sends a group request when the
     * user taps send.
     */
    public static void startActivity(Context context, String objectId, String nick, int type) {
        Intent intent = new Intent(context, SendToAddFridentActivity.class);
        intent.putExtra(INTENT_USER_ID, objectId);
        intent.putExtra(INTENT_USER_NICK, nick);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        final DefaultNavigationBar bar = new DefaultNavigationBar.Builder(this, activitySendToFridentBinding.getRoot())
                .setText(com.rxhttp.R.id.title, "新增好友")
                .setOnClickListener(com.dordabex.im.R.id.back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create();
        objectId = getIntent().getStringExtra(INTENT_USER_ID);
        nick = getIntent().getStringExtra(INTENT_USER_NICK);
        // Type defaults to 1, friend wording, when the extra is missing.
        type = getIntent().getIntExtra("type",1);
        if(type==1){
            ((TextView) bar.findViewById(com.rxhttp.R.id.title)).setText("新增朋友");
            activitySendToFridentBinding.tvToBeizhu.setText("发送新增朋友申请");
        }else{
            ((TextView) bar.findViewById(com.rxhttp.R.id.title)).setText("新增群组");
            activitySendToFridentBinding.tvToBeizhu.setText("发送新群组申请");
        }
        // Any exception from missing user info is swallowed, leaving the message field empty.
        try {
            if (LoginManager.getUserInfo() != null) {
                if(!StringUtil.isEmpty(LoginManager.getUserInfo().getData().getNick())){
                    activitySendToFridentBinding.etToInputMessage.
                            setText(String.format("我是%s", LoginManager.getUserInfo().getData().getNick()));
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void bindEvent() {
        activitySendToFridentBinding.btToSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Text is trimmed first, so whitespace-only input counts as empty and shows the prompt
            // instead of sending.
            String input = activitySendToFridentBinding.etToInputMessage.getText().toString().trim();
            if(TextUtils.isEmpty(input)) {
                ToastUtils.showToast("请输入内容");
            }else if(type==0){
                mPresenter.applyToGroup(objectId,input);
            }else{
                mPresenter.addToFriend(objectId,input);
            }
            }
        });
        // Both observers close the screen on success and, on failure, stay open with the server
        // message so the user can retry.
        mPresenter.addToFridentLiveData.observe(this, new LiveDataObserver<String>() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast("添加好友申请已提交，等待对方通过");
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtils.showToast(errMsg);
            }
        });
        mPresenter.appLyToGouupLiveData.observe(this, new LiveDataObserver<String>() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast("添加群组申请已提交，等待对方通过");
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtils.showToast(errMsg);
            }
        });

    }

    @Override
    protected void initVM() {
        super.initVM();
        // mPresenter is only assigned here, and bindEvent dereferences it, so bindEvent depends on
        // initVM having run first.
        mPresenter = getViewModel(ImVM.class);
    }

    private ImVM mPresenter;

    @Override
    protected void initData() {

    }



    @Override
    protected ViewBinding initViewBing() {
        activitySendToFridentBinding = ActivitySendToFridentBinding.inflate(getLayoutInflater());
        return activitySendToFridentBinding;
    }

}
