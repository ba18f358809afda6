/*
 * Changes the user's mobile number in two steps: requesting an SMS code for the new number, then
 * submitting that code with the number. Tapping send validates the number with FormatUtil and
 * passes it to Gee4Utils.startVerify. When the GeeListener reports success,
 * UserLoginVM.sendAuthCode is called, and a 60-second CountDownTimer swaps the send button for a
 * seconds counter until it finishes or the send fails. Confirm packs the new number, a fixed area
 * code and the code into a map for MeVM.modifyMoblile. The observed updateSelfInformationResult,
 * on success, posts a CommonMessageEvent with code 2002 carrying mNewPone and closes the screen.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.gee.Gee4Utils;
import com.im.framework.util.AppUtils;
import com.im.framework.util.FormatUtil;
import com.im.framework.util.NetWorkUtils;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.vm.MeVM;
import com.im.vm.UserLoginVM;
import com.dordabex.im.databinding.ActivityModifyPhoneBinding;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity implements Scope {

    private ActivityModifyPhoneBinding viewBind;
    private UserLoginVM mUserLoginVM;
    private Gee4Utils geeUtils;
    /**
     * Created once in initData; both send paths start it, while the send-failure observer and
     * onDestroy cancel it.
     */
    private CountDownTimer mCountDownTimer;
    private MeVM mMeVM;

    /**
     * Seconds shown on the counter; reset to 59 before each send tap, on timer finish and on send
     * failure.
     */
    private int mDownCount = 59;
    public String mPhone;
    /**
     * Used for validation and startVerify, while the listener's sendAuthCode and the confirm
     * request pass the literal "86".
     */
    public String areaNo = "86";
    /**
     * Number read when send or confirm was last tapped; the GeeListener sends the code to this
     * value.
     */
    private String mNewPone;

    @Override
    protected void initView() {
        mMeVM = getViewModel(MeVM.class);
        mUserLoginVM = getViewModel(UserLoginVM.class);


    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llComfirm.setOnClickListener(this);
        viewBind.tvSendCode.setOnClickListener( this);


        mMeVM.updateSelfInformationResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                ToastUtils.showCenter(ModifyPhoneActivity.this,"修改成功");
                //发送广播更新手机号
                EventBus.getDefault().post(new CommonMessageEvent<String>(2002,mNewPone));
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(ModifyPhoneActivity.this,errMsg);
            }
        });

        mUserLoginVM.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
               ToastUtils.showCenter(ModifyPhoneActivity.this,"验证码发送成功！");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Stops the countdown and restores the send button so the user can retry; this
                // relies on initData having created the timer.
                mCountDownTimer.cancel();
                mDownCount = 59;
                viewBind.tvSendCode.setVisibility(View.VISIBLE);
                viewBind.tvCount.setVisibility(View.GONE);
                // An empty server message is replaced with a generic network notice.
                if (TextUtils.isEmpty(errMsg))errMsg="网络开了小差,连接失败~";
                ToastUtils.showCenter(ModifyPhoneActivity.this,errMsg);
            }
        });
    }

    public String maskPhoneNumber(String phoneNumber) {
        // Only 11-character strings are masked; null or any other length is returned unchanged.
        // Example: "12345678901" keeps the first 3 and last 4 characters and becomes
        // "123****8901".
        if (phoneNumber == null || phoneNumber.length() != 11) {
            return phoneNumber; // 如果手机号为空或长度不等于11，无法隐藏中间的四位
        }
        return String.format("%s****%s", phoneNumber.substring(0, 3), phoneNumber.substring(7));
    }

    @Override
    protected void initData() {
        mPhone = getIntent().getStringExtra("PARAMS_DATA_1");
        if (!TextUtils.isEmpty(mPhone)){
            viewBind.tvNowPhone.setText(maskPhoneNumber(mPhone));
        }

        // Only length is limited here: 11 characters for the number and 6 for the code.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(11)
        };
        viewBind.etPhone.setFilters(filters);
        InputFilter[] filters2 = new InputFilter[]{
                new InputFilter.LengthFilter(6)
        };
        viewBind.etCode.setFilters(filters2);
        if (geeUtils==null){
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    // The counter appears and the timer starts right after the request is issued,
                    // without waiting for its result.
                    mUserLoginVM.sendAuthCode(mNewPone,"86",3);
                    viewBind.tvCount.setVisibility(View.VISIBLE);
                    viewBind.tvSendCode.setVisibility(View.GONE);
                    mCountDownTimer.start();
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }

        if (mCountDownTimer==null){
            // Runs 60000 ms with 1000 ms ticks; each tick shows mDownCount and then decrements it,
            // so the label reads 59s, 58s and so on.
            mCountDownTimer = new CountDownTimer(60 * 1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    viewBind.tvCount.setText(StringUtil.format("%ds",mDownCount));
                    mDownCount--;
                }

                @Override
                public void onFinish() {
                    // Brings back the send button so a new code can be requested.
                    mDownCount = 59;
                    viewBind.tvCount.setVisibility(View.GONE);
                    viewBind.tvSendCode.setVisibility(View.VISIBLE);
                }
            };
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityModifyPhoneBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    public static void startActivity(Context mContext, String phone){
        Intent intent = new Intent(mContext, ModifyPhoneActivity.class);
        intent.putExtra("PARAMS_DATA_1", phone);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from updating views after the activity is destroyed.
        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void processClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;
        int id = v.getId();
        if (id == com.dordabex.im.R.id.ll_back) {
            finish();
        } else if (id == com.dordabex.im.R.id.tv_send_code) {//发送验证码
            mDownCount = 59;
            if (!NetWorkUtils.isNetConnected()){
                ToastUtils.showCenter(this, AppUtils.getString(com.dordabex.im.R.string.user_no_net));
            }else {
                mNewPone  = viewBind.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mNewPone)){
                    ToastUtils.showCenter(this,"手机号不能为空");
                    return;
                }
                // The number is checked against areaNo; an empty number is caught earlier with its
                // own message.
                boolean isRight = FormatUtil.checkPhoneNum(areaNo, mNewPone);
                if (isRight){
                    if (geeUtils!=null){
                        geeUtils.startVerify(mNewPone,areaNo);
                    }else {
                        mUserLoginVM.sendAuthCode(mNewPone,areaNo,3);
                        mCountDownTimer.start();
                    }
                }else {
                    ToastUtils.showCenter(this,"手机号码错误");
                }
            }
        } else if (id == com.dordabex.im.R.id.ll_comfirm) {//确定
            // The number is re-read from the field after the code check, so a number edited after
            // the code was sent is the one submitted.
            String authCode = viewBind.etCode.getText().toString().trim();
            if (TextUtils.isEmpty(authCode)){
                ToastUtils.showCenter(this,"验证码不能为空");
                return;
            }
            mNewPone = viewBind.etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mNewPone)){
                ToastUtils.showCenter(this,"手机号不能为空");
                return;
            }

            HashMap<String,Object> params = new HashMap<>();
            params.put("newAreaCode","86");
            params.put("newMobile",mNewPone);
            params.put("code",authCode);

            mMeVM.modifyMoblile(params);
        }
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    @Override
    public void onScopeStart(Disposable d) {

    }

    @Override
    public void onScopeEnd() {

    }
}
