/*
 * Lets the user replace their account ID. The current value arrives as an intent extra and is
 * shown in a field that accepts at most 11 letters or digits. When confirm is tapped with at least
 * 6 characters, the value is sent through MeVM.updateSelfInformation under the key showId. The
 * result comes back through the updateSelfInformationResult LiveData observed in bindEvent. On
 * success a CommonMessageEvent with code 2017 and the new text is posted on the default EventBus
 * and the screen closes; on failure the loading dialog is hidden and the server message is shown.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.vm.MeVM;
import com.dordabex.im.databinding.ActivityModifyAccountBinding;

import java.util.HashMap;

import kotlin.text.Regex;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改账号
 */
public class ModifyAccountActivity extends BaseActivity {

    /**
     * Created in initViewBing; the other callbacks assume it is already set when they touch views.
     */
    private ActivityModifyAccountBinding viewBind;
    private MeVM mMeVM;
    /**
     * Holds the trimmed text of the last confirm attempt, including attempts rejected as too
     * short.
     */
    public String mAccount;

    private Regex mRegex;

    @Override
    protected void initView() {
        mMeVM = getViewModel(MeVM.class);       
       
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llDelete.setOnClickListener(this);
        viewBind.llComfirm.setOnClickListener(this);
       
        mMeVM.updateSelfInformationResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                ToastUtils.showCenter(ModifyAccountActivity.this,"修改成功");
                 //发送广播更新名称
                EventBus.getDefault().post(new CommonMessageEvent<String>(2017,viewBind.etName.getText().toString().trim()));
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(ModifyAccountActivity.this,errMsg);
            }
        });
        viewBind.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (viewBind.etName.getText()==null){
                    return;
                }
                // The confirm button keeps white text in both cases; only its background changes,
                // depending on whether the trimmed text is non-empty, so "  " counts as empty.
                if (!TextUtils.isEmpty(viewBind.etName.getText().toString().trim())){
                    viewBind.llComfirm.setTextColor(getColor(com.dv.indexlib.R.color.white));
                    viewBind.llComfirm.setBackgroundResource(io.rong.imkit1.R.drawable.shape_478fff_48);
                }else{
                    viewBind.llComfirm.setTextColor(getColor(com.dv.indexlib.R.color.white));
                    viewBind.llComfirm.setBackgroundResource(com.im.framework.R.drawable.shape_a3c7ff_48);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which is shown as an empty field.
        String account = getIntent().getStringExtra("PARAMS_DATA_1");
        viewBind.etName.setText(TextUtils.isEmpty(account)?"":account);
        mRegex = new Regex("^[a-zA-Z0-9]*$"); //只能输入数字和字母
        // Filters are installed after setText, so the initial value is not checked against them.
        // The lambda rejects a whole insertion unless every character is a letter or digit,
        // because the anchored pattern must match all of source. Pasting "ab_c" inserts nothing,
        // while "abc" is kept as typed.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(11),
                (source, start, end, dest, dstart, dend) -> {
                    boolean matches = mRegex.containsMatchIn(source);
                    return !matches ? "":source;
                }
        };
        viewBind.etName.setFilters(filters);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityModifyAccountBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    public static void startActivity(Context mContext, String account){
        Intent intent = new Intent(mContext, ModifyAccountActivity.class);
        intent.putExtra("PARAMS_DATA_1", account);
        mContext.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted click are dropped without updating
        // lastClickTime: accepted at 0, ignored at 600, accepted at 1200.
        if (currentTimeMillis - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;
        int id = v.getId();
        if (id == com.dordabex.im.R.id.ll_back) {
            finish();
        } else if (id == com.dordabex.im.R.id.ll_comfirm) {//确定
            this.mAccount = viewBind.etName.getText().toString().trim();
            // The length filter caps input at 11, so this check completes the 6 to 11 character
            // rule; "abc12" (5 characters) only shows the hint.
            if (TextUtils.isEmpty(mAccount) || mAccount.length()<6){
                ToastUtils.showCenter(this,"请输入6-11个字符，支持大小写字母、数字，不支持特殊符号，账号且只能修改一次。");
                return;
            }

            // The dialog is hidden again in both observer callbacks.
            showDialogLoading();
            HashMap<String,Object> params = new HashMap<>();
            params.put("showId",mAccount);

            mMeVM.updateSelfInformation(params);
        }  else if (id == com.dordabex.im.R.id.ll_delete) {
            // Clearing the field fires afterTextChanged, which switches the button to the
            // empty-state background.
            viewBind.etName.setText("");
        }
    }
}
