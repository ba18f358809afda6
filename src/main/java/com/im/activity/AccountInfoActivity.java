/*
 * Displays a user's profile (avatar, nick, account id, masked phone, sex) from a UserBean passed
 * in the intent, and opens a separate editor activity when a row is tapped. Changes arrive later
 * as CommonMessageEvent instances. Each event's type code picks which field of the held UserBean
 * and which view to update. An avatar change is also pushed to NewRongYunClient. mUserBean is the
 * shared state: initData sets it, and both the click handling and the event handling read and
 * change it.
 */
package com.im.activity;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.ImgLoadUtil;
import com.im.imfunction.NewRongYunClient;
import com.dordabex.im.databinding.ActivityAccountInfoBinding;

/*
 * 个人资料 - 账号信息
 * */

public class AccountInfoActivity extends BaseActivity {

    private ActivityAccountInfoBinding viewBind;
    /**
     * Profile copy kept in step with each edit event, so the next editor opens with the current
     * value rather than the one first passed in.
     */
    private UserBean mUserBean;

    @Override
    protected void bindEvent() {
        // 设置标题栏
        new DefaultNavigationBar.Builder(this, viewBind.getRoot())
                .setText(com.rxhttp.R.id.title, "个人资料")
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();

        // Each row uses the activity as its listener, and processClick tells the rows apart by
        // view id.
        viewBind.llHead.setOnClickListener(this);
        viewBind.llName.setOnClickListener(this);
        viewBind.llAccount.setOnClickListener(this);
        viewBind.llSex.setOnClickListener(this);
        viewBind.llPhone.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Debounce. A click within 1000 ms of the last accepted one is ignored. For example, taps
        // at 0 ms and 600 ms open only one editor, while a tap at 1000 ms passes.
        if (currentTime - lastClickTime < 1000) return;
        lastClickTime = currentTime;
        switch (v.getId()) {
            case com.dordabex.im.R.id.ll_account:
                ModifyAccountActivity.startActivity(this, mUserBean.getShowId());
                break;
            case com.dordabex.im.R.id.ll_head:
                ProfilePictureActivity.startActivity(this, mUserBean.getImg());
                break;
            case com.dordabex.im.R.id.ll_name:
                AccountSetNameActivity.startActivity(this, mUserBean.getNick());
                break;
            case com.dordabex.im.R.id.ll_phone:
                ModifyPhoneActivity.startActivity(this, mUserBean.getMobile());
                break;
            case com.dordabex.im.R.id.ll_sex:
                ModifyGenderActivity.startActivity(this, mUserBean.getSexForInt());
                break;
        }
    }

    // 隐藏手机号中间四位数字
    public String maskPhoneNumber(String phoneNumber) {
        // Only an 11-character string is masked. For example, "13812345678" keeps its first 3 and
        // last 4 characters, giving "138****5678". Null or any other length is returned unchanged.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            return String.format("%s****%s", phoneNumber.substring(0, 3), phoneNumber.substring(7));
        }
        return phoneNumber;
    }

    @Override
    protected void initData() {
        // The views are filled only when a bean was passed under "PARAMS_DATA_1". mUserBean is
        // assigned even when the bean is null.
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("PARAMS_DATA_1");
        mUserBean = userBean;
        if (userBean != null) {
            ImgLoadUtil.loadWrap(this, mUserBean.getImg(), viewBind.ivHead, com.dordabex.im.R.drawable.ic_user_default);
            viewBind.tvName.setText(mUserBean.getNick());
            viewBind.tvAccount.setText(mUserBean.getShowId());
            viewBind.tvPhone.setText(maskPhoneNumber(mUserBean.getMobile()));
            viewBind.tvSex.setText(mUserBean.getSex_ex());
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityAccountInfoBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int resid) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent messageEvent) {
        // Events that arrive while the activity is finishing are dropped, so no views are touched
        // after it starts closing.
        if (isFinishing()) return;
        switch (messageEvent.getmType()) {
            // 修改手机号
            case 2002: {
                String mobile = (String) messageEvent.getmData();
                mUserBean.setMobile(mobile);
                viewBind.tvPhone.setText(maskPhoneNumber(mobile));
            }
            break;
            // 修改账号
            case 2017: {
                String accountId = (String) messageEvent.getmData();
                mUserBean.setShowId(accountId);
                viewBind.tvAccount.setText(accountId);
            }
            break;
            // 修改性别
            case 2001: {
                // The payload is unboxed from Integer. 0 shows 保密 (secret), 1 shows 男 (male), and
                // any other value shows 女 (female).
                int gender = (Integer) messageEvent.getmData();
                mUserBean.setSex(gender);
                if (gender == 0) viewBind.tvSex.setText("保密");
                else if (gender == 1) viewBind.tvSex.setText("男");
                else viewBind.tvSex.setText("女");
            }
            break;
            // 修改名字
            case 2000: {
                String name = (String) messageEvent.getmData();
                mUserBean.setNick(name);
                viewBind.tvName.setText(name);
            }
            break;
            // 修改头像
            case 2003: {
                String avatarUrl = (String) messageEvent.getmData();
                mUserBean.setImg(avatarUrl);
                ImgLoadUtil.loadWrap(this, mUserBean.getImg(), viewBind.ivHead, com.dordabex.im.R.drawable.ic_user_default);
                // Besides updating the local view, the new avatar URL is handed to
                // NewRongYunClient for the current id, with null passed as the name argument.
                NewRongYunClient.getInstance().saveAndSyncUserInfo(NewRongYunClient.getInstance().getCurrentId(), null, avatarUrl);
            }
            break;
        }
    }
}
