/*
 * Lets the user type a new password twice and submit it through UserLoginVM. When mFrom is 1 it
 * uses the logged-in change-password call; any other value resets the password for the phone
 * number passed to startActivity. initData reads the launch extras, and two text watchers enable
 * the confirm button only while both fields hold non-blank text. processClick validates the input,
 * shows the loading dialog and sends the request. The observers registered in bindEvent hide that
 * dialog and close the screen on success, first reopening MainActivity with a cleared task when
 * mFrom is 1.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.MainActivity;
import com.im.framework.base.BaseActivity;
import com.im.framework.util.InputFilterUtils;
import com.im.framework.util.Md5Utils;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.UserLoginVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityResetNewPasswordBinding;

import java.util.HashMap;

import livedata.LiveDataObserver;

public class ResetNewPasswordActivity extends BaseActivity {
  /**
   * Assigned in initViewBing and used by every other callback of this screen.
   */
  private ActivityResetNewPasswordBinding viewBind;
  /**
   * Visibility flags for the two password fields: false means the text is masked. Each click on a
   * field's eye row flips its flag.
   */
  private boolean mIsShowNewPw = false;
  private boolean mIsshowConfirmPw = false;
  private UserLoginVM mUserLoginVM;
  /**
   * 1 selects the logged-in change-password flow; any other value, including the default 0,
   * selects the reset-by-phone flow.
   */
  private int mFrom = 0;
  /**
   * Read from the launch extras and sent only in the reset request.
   */
  private String mPhone;

  @Override
  protected void initView() {
    mUserLoginVM = getViewModel(UserLoginVM.class);
  }

  @Override
  protected void bindEvent() {
    viewBind.llBack.setOnClickListener(this);
    viewBind.tvConfirm.setOnClickListener(this);
    viewBind.llPwConfirm.setOnClickListener(this);
    viewBind.llPwNew.setOnClickListener(this);

    // Both fields use the same input filter, so a confirmation can only contain characters the
    // new-password field also accepts.
    viewBind.etNewPw.setFilters(InputFilterUtils.password);
    viewBind.etConfirmPw.setFilters(InputFilterUtils.password);


    viewBind.etNewPw.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The button is enabled only when both trimmed fields are non-empty, so a confirm field
        // holding just "  " keeps it disabled.
        viewBind.tvConfirm.setEnabled(!viewBind.etNewPw.getText().toString().trim().isEmpty() && !viewBind.etConfirmPw.getText().toString().trim().isEmpty());
      }
    });


    viewBind.etConfirmPw.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Repeats the other watcher's rule so that editing either field re-evaluates the button.
        viewBind.tvConfirm.setEnabled(!viewBind.etNewPw.getText().toString().trim().isEmpty() && !viewBind.etConfirmPw.getText().toString().trim().isEmpty());

      }
    });
    // 验证码 设置新密命结果
    mUserLoginVM.backResult.observe(
      ResetNewPasswordActivity.this,
      new LiveDataObserver<String>() {

        @Override
        public void onSuccess(String data) {
          // Result of the reset-by-phone request. It hides the loading dialog shown in
          // processClick before leaving the screen.
          hideDialogLoading();
          ToastUtils.showToast("修改成功");
          finish();

        }

        @Override
        public void onFailed(int errCode, String errMsg) {
          hideDialogLoading();
          // On failure the screen stays open and shows the server message in a long toast, so the
          // user can retry.
          Toast.makeText(ResetNewPasswordActivity.this, errMsg, Toast.LENGTH_LONG).show();

        }
      }
    );

    // 已登录修改密码 设置新密码结果
    mUserLoginVM.changePwdResult.observe(
      this,
      new LiveDataObserver<String>() {

        @Override
        public void onSuccess(String data) {
          hideDialogLoading();
          ToastUtils.showCenter(ResetNewPasswordActivity.this, "设置成功");
          // In the logged-in flow, success returns to a fresh MainActivity task before this screen
          // finishes.
          if (mFrom == 1) {
            MainActivity.startAndCleanTask(ResetNewPasswordActivity.this);
          }
          finish();

        }

        @Override
        public void onFailed(int errCode, String errMsg) {
          hideDialogLoading();
          ToastUtils.showCenter(ResetNewPasswordActivity.this, errMsg);

        }
      }
    );
  }

  @Override
  protected void initData() {
    // These keys must match the ones written by startActivity.
    mPhone = getIntent().getStringExtra("PARAMS_DATA_1");
    mFrom = getIntent().getIntExtra("PARAMS_DATA_2", 0);
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewBind.llBack.getLayoutParams();
    // The status bar is drawn full screen in setStatusBarBackground, so the back row is pushed
    // down by the status bar height.
    layoutParams.topMargin = StatusBarUtil.getStatusHeight2();
    viewBind.llBack.setLayoutParams(layoutParams);

    ViewGroup.MarginLayoutParams layoutParams2 =
      (ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams();
    // Keeps the content above the navigation bar.
    layoutParams2.bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
    viewBind.contentView.setLayoutParams(layoutParams2);
    if (mFrom == 1) {
      viewBind.tvTitle.setText("设置新密码");
    } else {
      viewBind.tvTitle.setText("重置新密码");
    }

  }

  @Override
  protected ViewBinding initViewBing() {
    return viewBind = ActivityResetNewPasswordBinding.inflate(getLayoutInflater());
  }

  /**
   * Launcher that packs the phone and flow flag into the extras that initData reads.
   */
  public static void startActivity(Context context, String phone, int mFrom) {
    Intent intent = new Intent();
    intent.setClass(context, ResetNewPasswordActivity.class);
    intent.putExtra("PARAMS_DATA_1", phone);
    intent.putExtra("PARAMS_DATA_2", mFrom);
    context.startActivity(intent);
  }


  @Override
  public void setStatusBarBackground(int statusBarBackgroundColor) {
    // Ignores the passed colour and always applies a transparent status bar with dark icons.
    ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
  }

  @Override
  protected void processClick(View v) {
    switch (v.getId()) {
      case R.id.ll_back: {
        // Backing out of the logged-in flow also lands on a fresh MainActivity task, the same as a
        // successful change.
        if (mFrom == 1) {
          MainActivity.startAndCleanTask(ResetNewPasswordActivity.this);
        }
        finish();
        break;
      }
      case io.rong.sight.R.id.tv_confirm: {
        String mNewPassword = viewBind.etNewPw.getText().toString().trim();
        // Length is checked on the trimmed text, so "abc12" (5 characters) or " 12345 " is
        // rejected.
        if (mNewPassword.length() < 6 ) {
          ToastUtils.showToast("密码最小长度6位");
          return;
        }

        if (TextUtils.isEmpty(mNewPassword)) {
          ToastUtils.showToast("新密码" + "不能空");
          return;
        }
        String mConfirmPassword = viewBind.etConfirmPw.getText().toString().trim();
        if (TextUtils.isEmpty(mConfirmPassword)) {
          ToastUtils.showToast("确认密码" + "不能为空");
          return;
        }

        // Both values are trimmed before comparing, so spaces at either end don't cause a
        // mismatch.
        if (!mNewPassword.equals(mConfirmPassword)) {
          ToastUtils.showToast("两次输入密码不一致，请重新输入");
          return;
        }

        showDialogLoading();
        if (mFrom ==1){
          // 设置新密码
          mUserLoginVM.changePwd(mNewPassword, "", 0);

        }else{
          // Reset request body: fixed area code "86", the phone from the extras, and the password
          // hashed with md5WithSalt instead of sent as typed.
          HashMap<String, Object> params = new HashMap<>();
          params.put("areaCode", "86");
          params.put("mobile", mPhone);
          params.put("newPassword", Md5Utils.md5WithSalt(mNewPassword, "YOUR_PASSWORD_SALT"));
          // 设置新密码
          mUserLoginVM.resetPassword(params);


        }
        break;
      }

      case R.id.ll_pw_new: {
        if (mIsShowNewPw) {
          viewBind.etNewPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
          viewBind.ivPwNew.setBackgroundResource(R.mipmap.ic_password_close);
        } else {
          viewBind.etNewPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          viewBind.ivPwNew.setBackgroundResource(R.mipmap.ic_password_open);
        }
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        viewBind.etNewPw.setSelection(viewBind.etNewPw.length());
        // The flag is flipped after the new state has been applied, so it records what is now
        // shown.
        mIsShowNewPw = !mIsShowNewPw;
        break;
      }
      case R.id.ll_pw_confirm: {
        if (mIsshowConfirmPw) {
          viewBind.etConfirmPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
          viewBind.ivPwConfirm.setBackgroundResource(R.mipmap.ic_password_close);
        } else {
          viewBind.etConfirmPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          viewBind.ivPwConfirm.setBackgroundResource(R.mipmap.ic_password_open);
        }
        viewBind.etConfirmPw.setSelection(viewBind.etConfirmPw.length());
        mIsshowConfirmPw = !mIsshowConfirmPw;
        break;
      }
      default:
        break;

    }
  }


}
