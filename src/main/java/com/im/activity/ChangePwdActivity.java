/*
 * Lets the signed-in user set a new password after an SMS code check. bindEvent observes
 * LoginManager's user info to get the mobile number, which is shown masked. The get-code button
 * runs the Gee4Utils check for that number; when it succeeds, the view model sends the code with
 * 86 and 4, and UserLoginUtils starts on the button. The confirm button is enabled only while both
 * fields pass updateConfirmBtnUI. A successful changePwd logs the user out and calls
 * UserLoginActivity.startAndCleanTask.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.FormatUtil;
import com.im.framework.util.InputFilterUtils;
import com.im.framework.util.ProhibitSpecialCharFilter;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.UserLoginUtils;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.vm.UserLoginVM;
import com.dordabex.im.databinding.ActivityChangePwdBinding;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.Disposable;

import livedata.LiveDataDefaultObserver;
import livedata.LiveDataObserver;

public class ChangePwdActivity extends BaseActivity implements Scope {

    /**
     * Filled in by the user info observer; both the verification and the code request use this
     * value.
     */
    private String phoneNumber = "";
    /**
     * 极验二次验证SDK
     */
    private Gee4Utils geeUtils;
    private UserLoginUtils userLoginUtils;
    private UserLoginVM vm;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        vm = getViewModel(UserLoginVM.class);
        binding.etNewPwd.setFilters(InputFilterUtils.password);
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "修改密码")
                .setOnClickListener(com.dordabex.im.R.id.back, view -> finish())
                .create();

        // The success callback uses userLoginUtils, which is assigned just below and so is set
        // before any tap can start verification.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    vm.sendAuthCode(phoneNumber, "86", 4);
                    userLoginUtils.start(binding.getAuthCode, getResources());
                }

                @Override
                public void onFailed(int code, String error) {
                }
            });
        }
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        // The filter gets 6, the same minimum code length that updateConfirmBtnUI requires.
        binding.cetAuthCode.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});

        binding.getAuthCode.setOnClickListener(view -> geeUtils.startVerify(phoneNumber, "86"));
        // 输入框监听变化
        binding.cetAuthCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmBtnUI();
            }
        });

        binding.etNewPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmBtnUI();
            }
        });

        // The null checks are a fallback, since the button is normally enabled only once both
        // fields pass updateConfirmBtnUI; values are trimmed, and 1 is passed to changePwd
        // unchanged.
        binding.btnConfirm.setOnClickListener(view -> {
            Editable passwordEditable = binding.etNewPwd.getText();
            if (passwordEditable == null) {
                showToastMsgLong(getString(com.dordabex.im.R.string.user_affirm_password_format_error));
                return;
            }
            String newPassword = passwordEditable.toString().trim();
            Editable authCodeEditable = binding.cetAuthCode.getText();
            if (authCodeEditable == null) {
                showToastMsgLong(getString(com.dordabex.im.R.string.user_verify_code_not_null));
                return;
            }
            String authCode = authCodeEditable.toString().trim();
            vm.changePwd(newPassword, authCode, 1);
        });
        // The user info observer in bindEvent hides this dialog when the data arrives.
        showDialogLoading();

    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityChangePwdBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void bindEvent() {
        LoginManager.getUserInfo().observe(this, new LiveDataDefaultObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean data) {
                // 获取用户信息成功  刷新界面
                hideDialogLoading();
                phoneNumber = data.getMobile();
                // Only a masked form of the number is displayed.
                binding.tvPhoneInfo.setText(String.format("短信验证码将发送到:\n手机%s，请注意查收", StringUtil.maskPhoneNumber(phoneNumber)));
            }
        });
        vm.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("验证码发送成功！");
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // A failed send clears the entered code, resets the button text and removes the
                // UserLoginUtils runnable, so a new code can be requested.
                onGetCodeFail();
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
            }
        });
        vm.changePwdResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The session is ended first, then the login screen is opened.
                LoginManager.logout();
                UserLoginActivity.startAndCleanTask(ChangePwdActivity.this);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
            }
        });
    }

    public void onGetCodeFail() {
        binding.cetAuthCode.setText("");
        binding.getAuthCode.setText(getString(com.im.framework.R.string.user_get_auth_code));
        userLoginUtils.removeRunable();
    }

    private void updateConfirmBtnUI() {
        String newPassword = getTrimmedText(binding.etNewPwd);
        String authCode = getTrimmedText(binding.cetAuthCode);
        // Needs a trimmed password of at least 6 characters that passes FormatUtil.checkPassword
        // and a trimmed code of at least 6 characters; a valid password with code 12345 leaves the
        // button disabled, and a sixth digit enables it.
        if (!TextUtils.isEmpty(newPassword) && newPassword.length() >= 6 && FormatUtil.checkPassword(newPassword) && !TextUtils.isEmpty(authCode)
                && authCode.length() >= 6) {
            binding.btnConfirm.setEnabled(true);
        } else {
            binding.btnConfirm.setEnabled(false);
        }
    }

    private String getTrimmedText(EditText editText) {
        // Returns an empty string for a null view or null text, so callers can check lengths
        // without null checks.
        return (editText != null && editText.getText() != null) ? editText.getText().toString().trim() : "";
    }

    private ActivityChangePwdBinding binding;

    /**
     * Both Scope callbacks do nothing.
     */
    @Override
    public void onScopeStart(Disposable disposable) {

    }

    @Override
    public void onScopeEnd() {

    }
}
