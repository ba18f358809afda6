/*
 * Shows whether teen mode is on for the logged-in user and lets them switch it through the
 * password screen, once the privacy agreement is ticked. That screen posts event 2021 with the
 * entered password. onCommonMessageEvent then sends the password and the target status to
 * TeenModelVM. On success the app is relaunched from its launch intent in a cleared task and the
 * process exits. userBean, cached by the user-info observer, decides both the labels and the
 * status sent.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.framework.webView.activity.BrowserActivity;
import com.im.vm.TeenModelVM;
import com.dordabex.im.databinding.ActivityTeenModeBinding;

import livedata.LiveDataDefaultObserver;
import livedata.LiveDataObserver;

public class TeenModeActivity extends BaseActivity {
    private ActivityTeenModeBinding binding;
    /**
     * Set in initVM and observed in bindEvent, which relies on it being non-null by then.
     */
    private TeenModelVM mTeenModelVM;
    private UserBean userBean;
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, TeenModeActivity.class);
        activity.startActivity(starter);
    }
    @Override
    protected void initVM() {
        mTeenModelVM = getViewModel(TeenModelVM.class);
    }
    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "青少年模式")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();

        LoginManager.getUserInfo().observe(this, new LiveDataDefaultObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean data) {
                userBean = data;
                // Status 1 is shown as on; any other value is shown as off.
                if (userBean.getTeenagerStatus() == 1){
                    binding.tvStatus.setText("青少年模式开启中");
                    binding.openTeenMode.setText("关闭青少年模式");
                }else{
                    binding.tvStatus.setText("青少年模式");
                    binding.openTeenMode.setText("开启青少年模式");
                }
            }
        });

    }

    @Override
    protected void bindEvent() {
        binding.tvPaper.setOnClickListener(v->{
            BrowserActivity.start(this,getString(com.im.def.R.string.teenAgreement),"青少年隐私保护协议");
        });
        binding.openTeenMode.setOnClickListener(v->{
            // The agreement checkbox gates switching in both directions; without it only a toast
            // appears.
            if (!binding.rbRead.isChecked()){
                ToastUtils.showToast("请勾选青少年隐私保护协议");
                return;
            }
            TeenModeSetPasswordActivity.start(this);
        });

        mTeenModelVM.teenModelSettingResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // The app restarts from its launcher entry in a new, cleared task, and the process
                // exits so in-memory state is rebuilt. If no launch intent is found, only the
                // loading dialog closes and the user stays here.
                Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    Runtime.getRuntime().exit(0);
                }
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(TeenModeActivity.this,errorMsg);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityTeenModeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent commonMessageEvent) {
        if (commonMessageEvent.getmType() == 2021){
            // The payload is the password string posted by the password screen; the cast fails for
            // any other payload type.
            String result = (String) commonMessageEvent.getmData();
            // Sends 1 to switch teen mode on when it is currently off, and 2 to switch it off when
            // the status is 1. Without user info the screen shows it off, so 1 is sent.
            int status = 1;
            if (userBean != null && userBean.getTeenagerStatus() == 1){
                status = 2;
            }
            showDialogLoading();
            mTeenModelVM.setTeenagerInfo(result,status);
        }
    }
}
