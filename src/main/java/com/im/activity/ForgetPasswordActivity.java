/*
 * Lets a user who forgot the password prove ownership of a phone number with an SMS code. Tapping
 * send first runs the Gee4Utils verification. Its success callback calls UserLoginVM.sendAuthCode
 * and starts a 60-second countdown that swaps the send button for a counter. Tapping next posts
 * the area code, phone and code through confirmPasswordCode, and a successful backResult opens
 * ResetNewPasswordActivity and closes this screen. The click handling, the view-model observers
 * and the timer callbacks share mPhone, mDownCount and mCountDownTimer.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.framework.base.BaseActivity;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.util.AppUtils;
import com.im.framework.util.FormatUtil;
import com.im.framework.util.NetWorkUtils;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.UserLoginVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityForgetPasswordBinding;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import livedata.LiveDataObserver;

public class ForgetPasswordActivity extends BaseActivity implements Scope {
    private ActivityForgetPasswordBinding viewBind;
    private UserLoginVM mUserLoginVM;
    private String mPhone;
    //区码
    private final String areaNo = "86";
    //验证码倒计时
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds shown on the next tick. It is reset to 59 when sending starts, when a send fails and
     * when the countdown ends.
     */
    private int mDownCount = 59;
    private Gee4Utils geeUtils;
    @Override
    protected void initView() {
        mUserLoginVM = getViewModel(UserLoginVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.tvSendCode.setOnClickListener(this);
        viewBind.tvNext.setOnClickListener(this);
        viewBind.llDelete.setOnClickListener(this);

        mUserLoginVM.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("验证码发送成功！");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed send stops the countdown early and brings back the send button with the
                // resend label, so the user can retry at once instead of waiting out the 60
                // seconds.
                mCountDownTimer.cancel();
                mDownCount = 59;
                viewBind.tvSendCode.setVisibility(View.VISIBLE);
                viewBind.tvSendCode.setText("重新发送");
                viewBind.tvCount.setVisibility(View.GONE);
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
            }
        });

        viewBind.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the phone field holds text.
                viewBind.llDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only when both the phone and the code are non-blank after
                // trimming. The code field's watcher repeats the same test, so editing either
                // field keeps the button state current.
                viewBind.tvNext.setEnabled(viewBind.etPhone.getText().toString().trim().length() > 0 && viewBind.etCode.getText().toString().trim().length() > 0);
            }
        });
        viewBind.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewBind.tvNext.setEnabled(viewBind.etPhone.getText().toString().trim().length() > 0 && viewBind.etCode.getText().toString().trim().length() > 0);
            }
        });
        mUserLoginVM.backResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // Hands over mPhone, which holds the number taken at the last send tap or from the
                // launch intent, not necessarily the field's current text.
                ResetNewPasswordActivity.startActivity(ForgetPasswordActivity.this,mPhone,0);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(ForgetPasswordActivity.this,errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initData() {
        // The status bar is set full screen and transparent, so the back row is pushed down by the
        // status bar height and the content is lifted by the navigation bar height to keep both
        // clear of the system bars.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewBind.llBack.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusHeight2();
        viewBind.llBack.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams();
        contentParams.bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
        viewBind.contentView.setLayoutParams(contentParams);

        // Prefills the number passed in through startActivity. A null or empty extra leaves the
        // field blank.
        mPhone = getIntent().getStringExtra("PARAMS_DATA_1");
        if (!TextUtils.isEmpty(mPhone)) {
            viewBind.etPhone.setText(mPhone);
        }
        //限制最大输入长度
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        viewBind.etPhone.setFilters(filters);
        InputFilter[] codes = {new InputFilter.LengthFilter(6)};
        viewBind.etCode.setFilters(codes);
        // The null checks stop a repeated initData from replacing the verifier or a timer that is
        // already running.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    // Runs only after verification passes. A failed verification starts nothing
                    // and leaves the send button visible.
                    mUserLoginVM.sendAuthCode(mPhone, areaNo, 1);
                    viewBind.tvCount.setVisibility(View.VISIBLE);
                    viewBind.tvSendCode.setVisibility(View.GONE);
                    mCountDownTimer.start();
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }
        if (mCountDownTimer == null) {
            // Ticks every second over 60 seconds. Each tick prints mDownCount and then decrements
            // it, so the label runs 59s, 58s and so on until onFinish restores the send button.
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    viewBind.tvCount.setText(String.format("%ds", mDownCount));
                    mDownCount--;
                }

                @Override
                public void onFinish() {
                    mDownCount = 59;
                    viewBind.tvCount.setVisibility(View.GONE);
                    viewBind.tvSendCode.setVisibility(View.VISIBLE);
                    viewBind.tvSendCode.setText("重新发送");
                }
            };
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send_code:
                // Reset before validation, so the next countdown starts from 59 even if an earlier
                // one was cancelled partway through.
                mDownCount = 59;
                if (!NetWorkUtils.isNetConnected()) {
                    showToastMsgLong(AppUtils.getString(R.string.user_no_net));
                    return;
                }
                mPhone = viewBind.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                }
                // The number is checked against the fixed area code 86. When no verifier exists,
                // the code is requested and the countdown started directly, skipping verification.
                if (FormatUtil.checkPhoneNum(areaNo, mPhone)) {
                    if(geeUtils != null){
                        geeUtils.startVerify(mPhone,areaNo);
                    }else{
                        mUserLoginVM.sendAuthCode(mPhone, areaNo, 1);
                        mCountDownTimer.start();
                    }
                } else {
                    ToastUtils.showToast("手机号码错误");
                }
                break;
            case R.id.tv_next:
                String codeText = viewBind.etCode.getText().toString().trim();
                // Only the code is checked here. The phone is not re-read from the field.
                if (TextUtils.isEmpty(codeText)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                showDialogLoading();
                HashMap<String, Object> params = new HashMap<>();
                params.put("areaCode", areaNo);
                // mobile is the mPhone stored when the code was sent or when the screen opened, so
                // the code is verified against that number.
                params.put("mobile", mPhone);
                params.put("authCode", codeText);
                mUserLoginVM.confirmPasswordCode(params);
                break;
            case R.id.ll_delete:
                viewBind.etPhone.setText("");
                break;
        }
    }

    /**
     * Puts the phone under the same key that initData reads back to prefill the field.
     */
    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordActivity.class);
        intent.putExtra("PARAMS_DATA_1", phone);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBarBackground(int colorID) {
        // Ignores colorID and always applies a transparent full-screen status bar with dark icons.
        ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onScopeStart(Disposable d) {

    }

    @Override
    public void onScopeEnd() {

    }
}
