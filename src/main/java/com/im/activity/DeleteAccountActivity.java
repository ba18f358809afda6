/*
 * Runs the first step of account deletion. It loads the user's profile through MeVM behind a
 * loading dialog and shows the nickname, account id, masked phone and sex in a ConfirmView.
 * Tapping confirm opens a confirmation dialog. Accepting it starts a Gee4Utils check on the user's
 * mobile, and only a successful check opens DeleteAccount2Activity with that mobile. The user
 * field links the profile observer to the click handlers and stays null until the profile arrives.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.vm.MeVM;
import com.dordabex.im.databinding.ActivityDeleteAccountBinding;
import com.dordabex.im.databinding.ViewDeleteAccount1Binding;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.Disposable;

import livedata.LiveDataObserver;

/**
 * <pre>
 * desc   : 账号注销
 * </pre>
 */
public class DeleteAccountActivity extends BaseActivity implements Scope {
    private MeVM meVM;
    private ActivityDeleteAccountBinding binding;
    private ConfirmView confirmView;
    private Gee4Utils geeUtils;
    private UserBean user;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeleteAccountActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected ViewBinding initViewBing() {
        return binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The observer in bindEvent hides this dialog on both success and failure.
        showDialogLoading();
        meVM = new MeVM(getApplication());
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "账号注销")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> {
                    finish();
                })
                .create();

        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                // user is not null here, because the confirm handler returns early until the
                // profile has loaded.
                DeleteAccount2Activity.start(DeleteAccountActivity.this, user.getMobile());
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToastMsgShort(msg);
                }
            }
        });

        confirmView = new ConfirmView(this);
        confirmView.attachViewToParent(binding.flContent);
        confirmView.views().btnConfirmDelete.setOnClickListener(v -> {
            // Taps before getUserInfo succeeds (or after it fails) do nothing.
            if (user == null) return;
            ConfirmOrCancelDialog.show(this, "账号注销", String.format("【%s】账号注销后，不可修复，是否确定注销。", user.getNick()), confirmvailDialog -> {
                // The dialog is closed after the Gee check has been started.
                geeUtils.startVerify(user.getMobile(), "86");
                confirmvailDialog.dismiss();
            });
        });
        meVM.getUserInfo();
    }

    @Override
    public void onScopeStart(Disposable d) {

    }

    @Override
    public void onScopeEnd() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        meVM.userBeanMutableLiveData.observe(this, new LiveDataObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                hideDialogLoading();
                user = userBean;
                confirmView.views().tvNickName.setText(user.getNick());
                confirmView.views().tvAccount.setText(user.getUserId());
                confirmView.views().tvPhone.setText(maskPhoneNumber(user.getMobile()));
                confirmView.views().tvSexy.setText(user.getSex_ex());
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                // On failure the fields stay empty and user stays null, so the confirm button
                // stays inert.
                Toast.makeText(DeleteAccountActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only an 11-character number is masked, keeping the first 3 and last 4 characters. For
     * example, "12345678901" becomes "123****8901". Null or any other length is returned
     * unchanged.
     */
    public String maskPhoneNumber(String mobile) {
        if (mobile != null && mobile.length() == 11) {
            return String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7));
        }
        return mobile;
    }


    /**
     * Holds the profile-and-confirm layout. It is inflated into itself and added to the content
     * frame so that it fills the frame.
     */
    private static class ConfirmView extends ConstraintLayout {
        private final ViewDeleteAccount1Binding binding1;

        public ConfirmView(Context context) {
            this(context, null);
        }

        public ConfirmView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            binding1 = ViewDeleteAccount1Binding.inflate(layoutInflater, this, true);
        }

        public ViewDeleteAccount1Binding views() {
            return binding1;
        }

        public void attachViewToParent(ViewGroup parent) {
            ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            parent.addView(this, layoutParams);
        }
    }
}
