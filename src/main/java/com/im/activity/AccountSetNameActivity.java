/*
 * Lets the user edit their nickname. The current name arrives in the intent. Input is limited to
 * 10 characters drawn from letters, digits and CJK ideographs. Confirm sends a "nick" update
 * through MeVM. The result comes back on updateSelfInformationResult. On success, the name is
 * synced through NewRongYunClient and a type-2000 CommonMessageEvent is posted on EventBus so
 * other screens can refresh, then the activity finishes. initView must create mMeVM before
 * bindEvent subscribes to it.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.UserDao;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.vm.MeVM;
import com.dordabex.im.databinding.ActivityAccountSetNameBinding;

import java.util.HashMap;

import kotlin.text.Regex;

import livedata.LiveDataObserver;

import org.devio.hi.library.util.AppGlobals;
import org.greenrobot.eventbus.EventBus;

/*
 * 设置名字
 * */

public class AccountSetNameActivity extends BaseActivity {

    private ActivityAccountSetNameBinding viewBind;
    /**
     * Trimmed name captured when confirm is pressed. The success callback syncs this value.
     */
    private String name;
    private MeVM mMeVM;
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

        // Observed with the activity as lifecycle owner. Both outcomes hide the loading dialog
        // that processClick shows before the request.
        mMeVM.updateSelfInformationResult.observe(this, new LiveDataObserver<String>() {

            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                ToastUtils.showCenter(AccountSetNameActivity.this, "修改成功");
                //刷新名字
                NewRongYunClient.getInstance().saveAndSyncUserInfo(NewRongYunClient.getInstance().getCurrentId(), name, null);
                // The event text is read again from the field, so it matches name unless the field
                // changed while the request was running.
                EventBus.getDefault().post(new CommonMessageEvent<>(2000, viewBind.etName.getText().toString().trim()));
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(AccountSetNameActivity.this, errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        String nameTmp = getIntent().getStringExtra("PARAMS_DATA_1");
        viewBind.etName.setText(TextUtils.isEmpty(nameTmp) ? "" : nameTmp);
        //空格不能设置为名字
        mRegex = new Regex("^[a-zA-Z0-9\\u4e00-\\u9fa5]*$");
        // LengthFilter caps the text at 10 characters. The second filter rejects a whole inserted
        // chunk if any character is outside the allowed set: typing "a" is kept, but pasting "ab
        // c" is discarded because of the space. Deletions pass, because an empty source matches.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(10), (source, start, end, dest, dstart, dend) -> {
            if (!mRegex.containsMatchIn(source)) {
                return "";
            }
            return source;
        }};
        viewBind.etName.setFilters(filters);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityAccountSetNameBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int resid) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, AccountSetNameActivity.class);
        intent.putExtra("PARAMS_DATA_1", name);
        context.startActivity(intent);
    }

    /**
     * A null name or portrait is replaced by the value stored in UserDao, or by "" when no user is
     * stored. The row and the NewRongYunClient cache are then updated together. For example, (id,
     * "Tom", null) keeps the old portrait. Nothing happens when the DAO is null.
     */
    public void saveAndSyncUserInfo(String userId, String name, String portraitUri) {

        UserDao mUserDao = DBManager.getInstance(AppGlobals.INSTANCE.get()).getUserDao();
        if (mUserDao != null) {
            UserBean oldUserInfo = mUserDao.getUserByIdSync(userId);
            //刷新名称
            if (name == null) {
                name = oldUserInfo == null ? "" : oldUserInfo.getNick();
            }
            //刷新头像
            if (portraitUri == null) {
                portraitUri = oldUserInfo == null ? "" : oldUserInfo.getImg();
            }
            mUserDao.updateNameAndPortrait(userId, name, portraitUri);
            //刷新用户缓存数据
            NewRongYunClient.getInstance().updateUserInfoCache(userId, name, portraitUri);
        }
    }

    @Override
    protected void processClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) return;
        lastClickTime = currentTime;
        int id = v.getId();
        if (id == com.dordabex.im.R.id.ll_back) {
            finish();
        } else if (id == com.dordabex.im.R.id.ll_comfirm) {
            name = viewBind.etName.getText().toString().trim();
            // An empty name only shows a toast, and no request is sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showCenter(this, "用户名不能为空");
                return;
            }
            showDialogLoading();
            HashMap params = new HashMap<>();
            params.put("nick", name);
            mMeVM.updateSelfInformation(params);
        } else if (id == com.dordabex.im.R.id.ll_delete) {
            // The delete button clears the field. The input filters still apply to later typing.
            viewBind.etName.setText("");
        }
    }
}
