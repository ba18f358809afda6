/*
 * Shows one friend request's avatar and nickname and lets the user agree to it or ignore it. The
 * request arrives as a serialized NewFriendBean under the PARAMS_DATA_1 extra. Each action shows a
 * loading dialog and calls NewFriendOperateVM with the request's friend id. On success, an
 * observer posts CommonMessageEvent type 2016 on EventBus and closes the screen. On failure it
 * shows the error and leaves the screen open.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.im.bean.NewFriendBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ImgLoadUtil;
import com.im.vm.NewFriendOperateVM;
import com.dordabex.im.databinding.ActivityNewFriendOperateBinding;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

public class NewFriendOperateActivity extends BaseActivity {

    private ActivityNewFriendOperateBinding viewBind;
    /**
     * Read from the intent in initData; both actions in processClick send its friend id.
     */
    private NewFriendBean mNewFriendBean;
    private NewFriendOperateVM mVM;

    @Override
    protected void initView() {
        mVM = getViewModel(NewFriendOperateVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.tvAgree.setOnClickListener(this);
        viewBind.tvNeglect.setOnClickListener(this);

        // On success, broadcasts type 2016 so NewFriendActivity reloads its list, then closes; on
        // failure the screen stays open for another try.
        mVM.agreeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                CommonMessageEvent<Integer> messageEvent = new CommonMessageEvent<Integer>(2016,0);
                EventBus.getDefault().post(messageEvent);

                hideDialogLoading();
                Toast toast = Toast.makeText(NewFriendOperateActivity.this, "已添加好友，快去聊天吧~~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(NewFriendOperateActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
        mVM.neglectResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Ignoring also posts 2016, so the list refreshes after either action, but no
                // toast is shown.
                CommonMessageEvent<Integer> messageEvent = new CommonMessageEvent<Integer>(2016,0);
                EventBus.getDefault().post(messageEvent);

                hideDialogLoading();
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(NewFriendOperateActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initData() {
        // Read back with getSerializableExtra under the key startActivity uses; if the extra is
        // absent, the avatar and name are left unset.
        mNewFriendBean = (NewFriendBean) getIntent().getSerializableExtra("PARAMS_DATA_1");
        if (mNewFriendBean != null) {
            ImgLoadUtil.loadWrap(this, mNewFriendBean.getImg(), viewBind.ivAvatar, com.dordabex.im.R.drawable.ic_user_default);
            viewBind.tvName.setText(mNewFriendBean.getNick());
        }
    }

    @Override
    protected void processClick(View view) {
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = now;
        switch (view.getId()) {
            case com.dordabex.im.R.id.ll_back:
                finish();
                break;
            case com.dordabex.im.R.id.tv_agree:
                // The dialog stays up until the matching observer hides it on success or failure.
                showDialogLoading();
                mVM.agreddAddFriend(mNewFriendBean.getFriendId());
                break;
            case com.dordabex.im.R.id.tv_neglect:
                showDialogLoading();
                // checkFriend is called with 2 here, and its outcome arrives through
                // neglectResult.
                mVM.checkFriend(mNewFriendBean.getFriendId(), 2);
                break;
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityNewFriendOperateBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    /**
     * The extra key must match the one initData reads.
     */
    public static void startActivity(Context mContext, NewFriendBean newFriendBean) {
        Intent intent = new Intent(mContext, NewFriendOperateActivity.class);
        intent.putExtra("PARAMS_DATA_1", newFriendBean);
        mContext.startActivity(intent);
    }
}
