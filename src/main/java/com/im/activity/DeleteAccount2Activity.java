/*
 * Runs the SMS-code step of account deletion for the phone number passed in by start, then shows a
 * result screen. initView sends a code at once and starts the get-code button's countdown; later
 * resends must pass the Gee4Utils check first. The confirm button sends the entered code through
 * UserLoginVM.deleteAccount, and the observer set up in bindEvent handles the answer.
 * accountDeletedStatus is shared by the nav-bar back button, onBackPressed and that observer: back
 * is ignored while a request runs and leads to login once deletion has succeeded.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ProhibitSpecialCharFilter;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.UserLoginUtils;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.vm.UserLoginVM;
import com.dordabex.im.databinding.ActivityDeleteAccountBinding;
import com.dordabex.im.databinding.ViewDeleteAccount2Binding;
import com.dordabex.im.databinding.ViewDeleteAccount3Binding;

import livedata.LiveDataObserver;

/**
 * <pre>
 * desc   : 账号注销：账号注销
 * </pre>
 */
public class DeleteAccount2Activity extends BaseActivity {

    private static final String KEY_MOBILE = "mobile";
    private static final int STATUS_DELETING = 1;
    private static final int STATUS_DELETED = 0;
    private static final int STATUS_UNKNOW = -1;
    private ActivityDeleteAccountBinding binding;
    private Gee4Utils geeUtils;
    private String phoneNumber = "";
    private UserLoginVM vm;
    private AuthView authView;
    /**
     * Starts at STATUS_UNKNOW. Confirm sets it to deleting, and the result observer sets it to
     * deleted or resets it to unknown. Both back handlers treat unknown as a plain finish.
     */
    private int accountDeletedStatus = STATUS_UNKNOW;//0:注销成功  1：注销中
    /**
     * Seconds left before the result screen goes to login; the runnable in initResultView counts
     * it down.
     */
    private int waitTime = 3;
    private UserLoginUtils userLoginUtils;

    public static void start(Activity activity, String phoneNumber) {
        Intent intent = new Intent(activity, DeleteAccount2Activity.class);
        intent.putExtra(KEY_MOBILE, phoneNumber);
        activity.startActivity(intent);
    }


    @Override
    protected ViewBinding initViewBing() {
        return binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "账号注销")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> {
                    // Same three-way rule as onBackPressed, so the toolbar back button and the
                    // system back key act the same way.
                    if (accountDeletedStatus == STATUS_DELETING) return;
                    if (accountDeletedStatus == STATUS_DELETED) {
                        go2Login();
                    } else finish();
                })
                .create();

        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                // Runs only after the Gee check passes on a resend tap. It repeats the first
                // send's arguments and restarts the countdown on the get-code button.
                vm.sendAuthCode(phoneNumber, "86", 2);
                userLoginUtils.start(authView.views().getAuthCode, getResources());
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToastMsgShort(msg);
                }
            }
        });
        // vm is only read inside callbacks or later in this method, so it is assigned here, after
        // the listener is built, but before the first sendAuthCode below.
        vm = getViewModel(UserLoginVM.class);
        phoneNumber = getIntent().getStringExtra(KEY_MOBILE);
        authView = new AuthView(this);
        authView.attachViewToParent(binding.flContent);
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        authView.views().tvPhoneInfo.setText(String.format("短信验证码将发送到:\n手机%s，请注意查收", StringUtil.maskPhoneNumber(phoneNumber)));
        authView.views().cetAuthCode.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});
        authView.views().cetAuthCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button is enabled only at exactly 6 characters, so 5 or 7 characters leave
                // it disabled.
                authView.views().tvConfirm.setEnabled(charSequence != null && charSequence.length() == 6);
            }
        });
        // Resending goes through geeUtils.startVerify. The code is sent from the
        // GeeListener.onSuccess callback, not here.
        authView.views().getAuthCode.setOnClickListener(v -> geeUtils.startVerify(phoneNumber, "86"));

        authView.views().tvConfirm.setOnClickListener(v -> {
            Editable editable = authView.views().cetAuthCode.getText();
            // Even with the button enabled, these checks run again on the trimmed text before any
            // request is sent.
            if (editable == null) {
                showToastMsgLong(getString(com.dordabex.im.R.string.user_verify_code_not_null));
                return;
            }

            String authCode = editable.toString().trim();
            if (TextUtils.isEmpty(authCode)) {
                showToastMsgLong(getString(com.dordabex.im.R.string.user_verify_code_not_null));
                return;
            }

            // Trimming can shorten an enabled six-character entry. For example, " 12345" becomes
            // "12345" (5 characters) and shows the error toast.
            if (authCode.length() < 6) {
                showToastMsgLong(getString(com.dordabex.im.R.string.user_verify_code_error));
                return;
            }
            // Set before the request so that back presses are ignored until the observer sets a
            // final status.
            accountDeletedStatus = STATUS_DELETING;
            showDialogLoading();
            vm.deleteAccount(authCode);
        });
        //发送短信验证码并开始倒计时
        vm.sendAuthCode(phoneNumber, "86", 2);
        // The first code goes out without the Gee check; the countdown on getAuthCode starts
        // together with it.
        userLoginUtils.start(authView.views().getAuthCode, getResources());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // While deleting, back is swallowed. After success, back logs out instead of returning to
        // the previous screen.
        if (accountDeletedStatus == STATUS_DELETING) return;
        if (accountDeletedStatus == STATUS_DELETED) {
            go2Login();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void bindEvent() {
        vm.deleteAccountResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                accountDeletedStatus = STATUS_DELETED;
                // Removes the AuthView so the result view takes the whole content frame.
                binding.flContent.removeAllViews();
                initResultView();
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                // Resetting to unknown lets the user edit the code, confirm again, or leave.
                accountDeletedStatus = STATUS_UNKNOW;
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "网络开了小差,连接失败~" : msg);
            }
        });
    }

    private void initResultView() {
        AccountDeletedView deletedView = new AccountDeletedView(this);
        deletedView.attachViewToParent(binding.flContent);
        // The first text shows 3 seconds. Each tick decrements waitTime and updates the text:
        // after 1 s it reads 2, after 2 s it reads 1, and at 3 s waitTime reaches 0 and go2Login
        // runs. Tapping the text logs out at once.
        deletedView.views().tvGo2Login.setText(String.format("%ss后页面自动跳转到账号登录页", waitTime));
        deletedView.views().tvGo2Login.setOnClickListener(v -> go2Login());

        deletedView.views().tvGo2Login.postDelayed(new Runnable() {
            @Override
            public void run() {
                waitTime--;
                if (waitTime == 0) {
                    go2Login();
                    return;
                }
                deletedView.views().tvGo2Login.setText(String.format("%ss后页面自动跳转到账号登录页", waitTime));
                deletedView.views().tvGo2Login.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Clears the login state through LoginManager.logout before opening UserLoginActivity.
     */
    private void go2Login() {
        //退出登录
        LoginManager.logout();
        UserLoginActivity.startAndCleanTask(this);
    }


    /**
     * Holds the code-entry layout. The binding inflates it with attach set to true, so its root
     * becomes a child of this LinearLayout; attachViewToParent then adds the whole view to fill
     * the parent.
     */
    private static class AuthView extends LinearLayout {
        private final ViewDeleteAccount2Binding binding2;

        public AuthView(Context context) {
            this(context, null);
        }

        public AuthView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AuthView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            binding2 = ViewDeleteAccount2Binding.inflate(layoutInflater, this, true);
        }

        public ViewDeleteAccount2Binding views() {
            return binding2;
        }

        public void attachViewToParent(ViewGroup parent) {
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(this, layoutParams);
        }
    }

    /**
     * Holds the success layout. It is attached the same way as AuthView after removeAllViews has
     * cleared the frame.
     */
    private static class AccountDeletedView extends LinearLayout {
        private final ViewDeleteAccount3Binding binding3;

        public AccountDeletedView(Context context) {
            this(context, null);
        }

        public AccountDeletedView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AccountDeletedView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            binding3 = ViewDeleteAccount3Binding.inflate(layoutInflater, this, true);
        }

        public ViewDeleteAccount3Binding views() {
            return binding3;
        }

        public void attachViewToParent(ViewGroup parent) {
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(this, layoutParams);
        }
    }
}
