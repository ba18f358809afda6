/*
 * Lets the user pick one of three gender values and submit it. The starting value comes from the
 * intent, defaulting to 0, the undefined value. Each option tap goes through changeGenderStatus,
 * which records the value in mType and shows only the matching check icon. Confirm sends mType as
 * sex through MeVM.updateSelfInformation. The observed result either posts a CommonMessageEvent
 * with code 2001 carrying mType and closes the screen, or shows the error in a long toast.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.vm.MeVM;
import com.dordabex.im.databinding.ActivityModifyGenderBinding;

import java.util.HashMap;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改性别
 */
public class ModifyGenderActivity extends BaseActivity {

    /**
     * These values are stored in mType, sent as the sex parameter and used as the switch cases in
     * changeGenderStatus.
     */
    public static final int GENDER_UNDEFINE = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private ActivityModifyGenderBinding viewBind;

    /**
     * Last value passed to changeGenderStatus; it is what confirm submits and what the success
     * event carries.
     */
    private int mType;

    private MeVM mMeVM;

    @Override
    protected void initView() {
        mMeVM = getViewModel(MeVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llComfirm.setOnClickListener(this);
        viewBind.llFemale.setOnClickListener(this);
        viewBind.llMale.setOnClickListener(this);
        viewBind.llUndefine.setOnClickListener(this);
        mMeVM.updateSelfInformationResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                ToastUtils.showToast("修改成功");
                //发送广播更新性别
                EventBus.getDefault().post(new CommonMessageEvent<Integer>(2001,mType));
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(ModifyGenderActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initData() {
        // An absent extra yields 0, so the undefined option is preselected.
        int gender = getIntent().getIntExtra("PARAMS_DATA_1", 0);

        changeGenderStatus(gender);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityModifyGenderBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    public static void startActivity(Context mContext, int gender){
        Intent intent = new Intent(mContext, ModifyGenderActivity.class);
        intent.putExtra("PARAMS_DATA_1", gender);
        mContext.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps closer than 1000 ms to the last accepted tap are ignored, option taps included, and
        // do not move lastClickTime.
        if (currentTimeMillis - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;
        int id = v.getId();
        if (id == com.dordabex.im.R.id.ll_back) {
            finish();
        }else if (id == com.dordabex.im.R.id.ll_undefine) {//保密
            changeGenderStatus(GENDER_UNDEFINE);
        }else if (id == com.dordabex.im.R.id.ll_male) {//男
            changeGenderStatus(GENDER_MALE);
        }else if (id == com.dordabex.im.R.id.ll_female) {//女
            changeGenderStatus(GENDER_FEMALE);
        }else if (id == com.dordabex.im.R.id.ll_comfirm) {//确定
            // No client-side check is made here; whatever mType holds is sent.
            showDialogLoading();
            HashMap<String,Object> params = new HashMap<>();
            params.put("sex",mType);
            mMeVM.updateSelfInformation(params);
        }
    }

    /**
     * 更改性别状态
     */
    private void changeGenderStatus(int gender){
        // mType is set before the switch, so a value outside 0 to 2 is still stored and submitted
        // while the icons stay as they were.
        this.mType = gender;
        switch (gender){
            case GENDER_MALE:
                viewBind.ivFemale.setVisibility(View.GONE);
                viewBind.ivMale.setVisibility(View.VISIBLE);
                viewBind.ivUndefine.setVisibility(View.GONE);
                break;
            case GENDER_FEMALE:
                viewBind.ivFemale.setVisibility(View.VISIBLE);
                viewBind.ivMale.setVisibility(View.GONE);
                viewBind.ivUndefine.setVisibility(View.GONE);
                break;
            case GENDER_UNDEFINE:
                viewBind.ivFemale.setVisibility(View.GONE);
                viewBind.ivMale.setVisibility(View.GONE);
                viewBind.ivUndefine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
