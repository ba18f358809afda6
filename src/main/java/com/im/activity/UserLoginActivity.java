/*
 * Handles login with two modes switched by changeLoginMode; mIsCodeLogin decides whether login
 * reads the password or the code. To send a code, checkPhone stores mPhone, then Gee4Utils
 * verification runs, and only its success sends the code and starts the countdown on tvSendCode. A
 * failed send stops the countdown and restores the button text. The loginResult observer stores
 * the session, updates the saved account list, starts the IM connection and routes onward.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.im.MainActivity;
import com.im.framework.Constants;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.LoginBean;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.FormatUtil;
import com.im.framework.util.JsonUtil;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.UserLoginUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.vm.UserLoginVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityUserLoginBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import livedata.LiveDataObserver;

/**
 * 登录页：手机号 + 密码，或手机号 + 短信验证码（未注册的手机号验证后自动创建账号）。
 * 登录成功后保存登录信息和本机账号列表、连接 IM，进入首页；还没有设置过密码的账号先去设置密码。
 */
public class UserLoginActivity extends BaseActivity {
    /**
     * The fixed country code goes with every phone request and is used for phone format checks.
     */
    private final String areaNo = "86";
    private ActivityUserLoginBinding viewBind;
    private UserLoginVM mUserLoginVM;
    private UserLoginUtils userLoginUtils;
    private Gee4Utils geeUtils;
    //true 验证码登录，false 密码登录
    private boolean mIsCodeLogin = false;
    /**
     * Set by checkPhone; the code send after verification uses the value from the last check.
     */
    private String mPhone;

    public static void startAndCleanTask(Activity activity) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityUserLoginBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        mUserLoginVM = getViewModel(UserLoginVM.class);
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                // The code is sent only here, after verification passes.
                mUserLoginVM.sendAuthCode(mPhone, areaNo, UserLoginVM.CODE_TYPE_LOGIN);
                userLoginUtils.start(viewBind.tvSendCode, getResources());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    protected void bindEvent() {
        viewBind.tvTabPassword.setOnClickListener(this);
        viewBind.tvTabCode.setOnClickListener(this);
        viewBind.tvSendCode.setOnClickListener(this);
        viewBind.tvLogin.setOnClickListener(this);
        viewBind.tvForgetPassword.setOnClickListener(this);

        mUserLoginVM.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("验证码发送成功！");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Stops the countdown so the user can request a code again.
                userLoginUtils.removeRunable();
                viewBind.tvSendCode.setText(getString(R.string.user_get_auth_code));
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
            }
        });
        mUserLoginVM.loginResult.observe(this, new LiveDataObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                hideDialogLoading();
                LoginManager.setUserInfo(data);
                saveLoginUser(data);
                NewRongYunClient.getInstance().cacheConnectIM();
                // A firstLogin of 1 goes to password setup; any other value goes to the home
                // screen.
                if (data.getFirstLogin() == 1) {
                    // 验证码登录刚创建的账号还没有密码，先设置密码，设置完成（或返回）后进入首页
                    ResetNewPasswordActivity.startActivity(UserLoginActivity.this, mPhone, 1);
                } else {
                    MainActivity.startAndCleanTask(UserLoginActivity.this);
                }
                // This screen finishes on both routes.
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        // The screen starts in password mode.
        changeLoginMode(false);
    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_password) {
            changeLoginMode(false);
        } else if (id == R.id.tv_tab_code) {
            changeLoginMode(true);
        } else if (id == R.id.tv_send_code) {
            if (checkPhone()) {
                geeUtils.startVerify(mPhone, areaNo);
            }
        } else if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.tv_forget_password) {
            // Passes whatever phone is typed, trimmed and unchecked, which can be empty.
            ForgetPasswordActivity.startActivity(this, viewBind.etPhone.getText().toString().trim());
        }
    }

    private void changeLoginMode(boolean isCodeLogin) {
        mIsCodeLogin = isCodeLogin;
        // Password mode shows the password field and forgot link and hides the code row; code mode
        // does the reverse. The active tab gets the theme colour and bold text.
        viewBind.etPassword.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        viewBind.tvForgetPassword.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        viewBind.llCode.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
        viewBind.tvTabCode.setTextColor(getColor(isCodeLogin ? R.color.color_theme : R.color.color_86888C));
        viewBind.tvTabPassword.setTextColor(getColor(isCodeLogin ? R.color.color_86888C : R.color.color_theme));
        viewBind.tvTabCode.setTypeface(isCodeLogin ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        viewBind.tvTabPassword.setTypeface(isCodeLogin ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }

    /**
     * 读出手机号存到 mPhone，不合格时提示并返回 false
     */
    private boolean checkPhone() {
        // mPhone is updated even when the number then fails a check.
        mPhone = viewBind.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showToast("手机号不能为空");
            return false;
        }
        if (!FormatUtil.checkPhoneNum(areaNo, mPhone)) {
            ToastUtils.showToast("手机号码错误");
            return false;
        }
        return true;
    }

    private void login() {
        // The phone is read again here, so login uses the number typed now, not necessarily the
        // one the code was sent to.
        if (!checkPhone()) {
            return;
        }
        if (mIsCodeLogin) {
            String code = viewBind.etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(R.string.user_verify_code_not_null));
                return;
            }
            // The loading dialog appears only after validation, and the loginResult observer hides
            // it on both outcomes.
            showDialogLoading();
            mUserLoginVM.loginByCode(mPhone, areaNo, code);
        } else {
            String password = viewBind.etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast("请输入密码");
                return;
            }
            showDialogLoading();
            mUserLoginVM.loginByPassword(mPhone, areaNo, password);
        }
    }

    /**
     * 把本次登录的账号放到本机账号列表的第一个（同一账号只留一条）
     */
    private void saveLoginUser(LoginBean loginBean) {
        List<LoginBean> userList = LoginManager.getUserBeanList();
        if (userList == null) {
            // getUserBeanList can return null, and that case starts an empty list.
            userList = new ArrayList<>();
        }
        Iterator<LoginBean> iterator = userList.iterator();
        while (iterator.hasNext()) {
            // Removes every entry with the same user id, so duplicates collapse into one.
            if (TextUtils.equals(iterator.next().getUserId(), loginBean.getUserId())) {
                iterator.remove();
            }
        }
        // For example, [B, A, C] becomes [A, B, C] when A logs in.
        userList.add(0, loginBean);
        MmkvUtils.put(Constants.SP_COMMON_USER_INFO_LIST, JsonUtil.toStr(userList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown so it does not touch the view after destroy.
        userLoginUtils.removeRunable();
    }
}
