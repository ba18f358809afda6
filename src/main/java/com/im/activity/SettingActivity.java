/*
 * Settings screen that opens the change-password and notice screens and runs two flows through
 * MeVM: account deletion and logout. Deletion happens in stages. Tapping delete fetches the user's
 * info, the observer stores it in user and shows a confirm dialog, confirming starts verification
 * with the stored mobile, and success there opens DeleteAccount2Activity with that mobile. Logout
 * asks for confirmation and calls meVM.loginOut. When that succeeds, it clears the local login and
 * IM sessions and relaunches the app in a fresh task. initView needs binding from initViewBing,
 * and bindEvent needs meVM from initVM, so the base class must call those first.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.vm.MeVM;
import com.dordabex.im.databinding.ActivitySettingBinding;

import io.rong.imlib.RongIMClient;

import livedata.LiveDataObserver;

public class SettingActivity extends BaseActivity {
    private MeVM meVM;
    private Gee4Utils geeUtils;
    private ActivitySettingBinding binding;
    /**
     * Null until the user-info observer succeeds; both the deletion dialog and the verification
     * success callback read it.
     */
    private UserBean user;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void initVM() {
        super.initVM();
        meVM = getViewModel(MeVM.class);
    }

    @Override
    protected void initView() {
        new DefaultNavigationBar
                .Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "设置")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                // Reaching here requires the confirm dialog, which is only shown after user was
                // set, so user.getMobile() has a value to read.
                DeleteAccount2Activity.start(SettingActivity.this, user.getMobile());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        binding.tvChangePwd.setOnClickListener(view -> {
            ChangePwdActivity.start(SettingActivity.this);
        });
        binding.tvDeleteAccount.setOnClickListener(view -> {
            // The loading dialog stays up until the userBeanMutableLiveData observer hides it, on
            // success or failure.
            showDialogLoading();
            meVM.getUserInfo();
        });
        binding.tvLoginout.setOnClickListener(view -> {
            ConfirmOrCancelDialog.showNotContent(
                    SettingActivity.this,
                    "是否确认退出登录",
                    confirmDialog -> {
                        confirmDialog.dismiss();
                        showDialogLoading();
                        // The result comes back through loginOutResult, whose observer hides the
                        // loading dialog in both branches.
                        meVM.loginOut();
                    });
        });

        binding.tvNotice.setOnClickListener(view -> {
            openActivity(NoticeActivity.class);
        });
        meVM.userBeanMutableLiveData.observe(this, new LiveDataObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                hideDialogLoading();
                // Stored in a field, not only used locally, because the verification callback
                // created in initView runs later and needs the mobile number.
                user = data;
                ConfirmOrCancelDialog.show(
                        SettingActivity.this,
                        "账号注销",
                        String.format("【%s】账号注销后，不可修复，是否确定注销。", user.getNick()),
                        dialog -> {
                            geeUtils.startVerify(user.getMobile(), "86");
                            dialog.dismiss();
                        }
                );
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(SettingActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });

        meVM.loginOutResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // Clears local login state first and then logs the IM client out, before the app
                // is relaunched.
                LoginManager.logout();
                RongIMClient.getInstance().logout();
                // getLaunchIntentForPackage can return null; in that case the sessions are already
                // cleared, but no relaunch or exit happens and this screen stays open.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    // NEW_TASK with CLEAR_TASK starts the launch activity as the root of a new
                    // task and drops the current back stack; the process then exits.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Runtime.getRuntime().exit(0);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(SettingActivity.this, errMsg);
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        // The binding is kept in a field so initView and bindEvent can reach the views.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding;
    }
}
