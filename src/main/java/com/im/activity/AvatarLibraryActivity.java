/*
 * Shows a three-column grid of default avatars fetched through MeVM, lets the user pick one, and
 * submits it as the profile image. initData requests the list, and the avatarBeanList observer
 * preselects the entry whose full path equals the URL passed in PARAMS_DATA_1. mCurrentPostion
 * holds the one selected cell and is shared by the item click handler, the agree button and the
 * update observer. mNewImgUrl records the last pick, so leaving by the back button or key shows
 * HeadImageConfirmReturnDialog when it differs from the starting URL. After a successful update,
 * the chosen full path is posted on EventBus with code 2003 and the activity finishes.
 */
package com.im.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.AvatarListAdapter;
import com.im.bean.AvatarBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.HeadImageConfirmReturnDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.MeVM;
import com.dordabex.im.databinding.ActivityAvatarLibraryBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.HashMap;
import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 头像库
 */
public class AvatarLibraryActivity extends BaseActivity {

    private ActivityAvatarLibraryBinding viewBind;
    private MeVM mMeVM;

    private AvatarListAdapter mAdapter;
    /**
     * Starting avatar URL from the intent; it is compared with each item's full path to preselect
     * one, and with mNewImgUrl when leaving.
     */
    private String mImgUrl;
    /**
     * Full path of the most recently selected cell; deselecting that cell does not clear it, so it
     * holds the last pick rather than the current selection.
     */
    private String mNewImgUrl;
    /**
     * Index into mAdapter's data of the selected item, or -1 when nothing is selected.
     */
    private int mCurrentPostion = -1;
    /**
     * Built by whichever of processClick or onKeyDown needs it first, then reused; its button
     * dismisses it and finishes the activity.
     */
    HeadImageConfirmReturnDialog mInputDialog;

    @Override
    protected void initView() {
        mMeVM = getViewModel(MeVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.tvAgree.setOnClickListener(this);
        mMeVM.avatarBeanList.observe(this, new LiveDataObserver<List<AvatarBean>>() {
            @Override
            public void onSuccess(List<AvatarBean> result) {
                // The first load and pull-to-refresh both end here, so the refresh indicator and
                // the loading dialog are both closed.
                viewBind.refreshLayout.finishRefresh();
                hideDialogLoading();
                // Each load replaces the list, so the old index is dropped and found again; if
                // mImgUrl equals the full path of the third item, that item is marked selected and
                // mCurrentPostion becomes 2, and with no match it stays -1.
                mCurrentPostion=-1;
                if(!TextUtils.isEmpty(mImgUrl)){
                    for (int i = 0; i < result.size(); i++) {
                        AvatarBean avatarBean=result.get(i);
                        if(mImgUrl.equals(avatarBean.getFullPath())){
                            avatarBean.setSelected(true);
                            mCurrentPostion=i;
                            break;
                        }
                    }
                }

                mAdapter.setDatas(result);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                viewBind.refreshLayout.finishRefresh();
                hideDialogLoading();
                ToastUtils.showCenter(AvatarLibraryActivity.this, errMsg);
            }
        });
        mMeVM.updateSelfInformationResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String result) {
                hideDialogLoading();
                ToastUtils.showCenter(AvatarLibraryActivity.this, "修改成功");
                // processClick sends the update only when mCurrentPostion is not -1, so this reads
                // the item that was selected when agree was pressed.
                AvatarBean avatarBean=mAdapter.getDatas().get(mCurrentPostion);
                // Subscribers to event code 2003 receive the chosen avatar's full path, not the
                // avatar value that was sent to the server.
                EventBus.getDefault().post(new CommonMessageEvent(2003,avatarBean.getFullPath()));
                finish();
            }

            @Override
            public void onFailed(int code, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(AvatarLibraryActivity.this, errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        viewBind.rv.setLayoutManager(new GridLayoutManager(this, 3));
        mImgUrl = getIntent().getStringExtra("PARAMS_DATA_1");
        mAdapter = new AvatarListAdapter(this);
        viewBind.rv.setAdapter(mAdapter);
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh requests the list again, and the result comes back through the
        // avatarBeanList observer.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mMeVM.getDefaultProfilePicture();
        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
        // The whole list arrives in one request, so load-more is switched off and its listener has
        // nothing to do.
        viewBind.refreshLayout.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener( (position, view) -> {
            // Taps within 1000 ms of the last accepted click are ignored; lastClickTime is the
            // same field processClick checks, so a button press also blocks taps for a second.
            long nowTime = System.currentTimeMillis();
            if ((nowTime - lastClickTime) < 1000L) {
                return;
            }
            lastClickTime = nowTime;
            // First flips and redraws the previously selected cell, which normally deselects it;
            // the bounds check skips this when the index is -1 or past the end of the list.
            if(mCurrentPostion>-1 && mCurrentPostion<mAdapter.getDatas().size()){
                AvatarBean avatarBean=mAdapter.getDatas().get(mCurrentPostion);
                avatarBean.setSelected(!avatarBean.isSelected());
                mAdapter.notifyItemChanged(mCurrentPostion);
            }

            // Tapping the already-selected cell only toggles it above, clears
            // mCurrentPostion and returns.
            if(mCurrentPostion==position){
                mCurrentPostion=-1;
                return;
            }
            // Tracing a tap: with cell 1 selected, tapping cell 4 deselects 1, selects 4, sets
            // mCurrentPostion to 4 and sets mNewImgUrl to cell 4's full path.
            AvatarBean avatarBean=mAdapter.getDatas().get(position);
            mNewImgUrl=avatarBean.getFullPath();
            avatarBean.setSelected(!avatarBean.isSelected());
            mAdapter.notifyItemChanged(position);
            mCurrentPostion=position;

        });
        // The observer hides this dialog on both success and failure.
        showDialogLoading();
        mMeVM.getDefaultProfilePicture();
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityAvatarLibraryBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void processClick(View v) {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) < 1000L) {
            return;
        }
        lastClickTime = nowTime;
        int id=v.getId();
        if(id==com.dordabex.im.R.id.ll_back){
            if(mInputDialog==null){
                mInputDialog=new HeadImageConfirmReturnDialog(this,io.rong.callkit.R.style.TransparentDialog);
                mInputDialog.setOnButtonListener(view -> {
                    mInputDialog.dismiss();
                    finish();
                });
            }
            // Leaves at once when there is no starting URL, no new pick, or the pick equals the
            // start; otherwise it asks for confirmation first.
            if(TextUtils.isEmpty(mImgUrl)||TextUtils.isEmpty( mNewImgUrl)||mImgUrl.equals(mNewImgUrl)){
                finish();
            }else {
                mInputDialog.show();
            }

        }else if(id==com.dordabex.im.R.id.tv_agree){
            // Nothing is selected, which also happens after the selected cell is tapped a second
            // time.
            if(mCurrentPostion==-1){
                ToastUtils.showCenter(this,"请选择头像");
                return;
            }
            //确认修改
            AvatarBean avatarBean=mAdapter.getDatas().get(mCurrentPostion);
            // Items with no avatar value cannot be submitted; the server gets the avatar value
            // under the key img.
            if(TextUtils.isEmpty(avatarBean.getAvatar())){
                ToastUtils.showCenter(this,"当前图片不可选，请重新选择");
                return;
            }
            showDialogLoading();
            HashMap maps = new HashMap<>();
            maps.put("img", avatarBean.getAvatar());
            mMeVM.updateSelfInformation(maps);
        }
    }

    /**
     * Applies the same exit rule as the back button but without the 1000 ms throttle, and returns
     * true so the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mInputDialog==null){
                mInputDialog=new HeadImageConfirmReturnDialog(this,io.rong.callkit.R.style.TransparentDialog);
                mInputDialog.setOnButtonListener(view -> {
                    mInputDialog.dismiss();
                    finish();
                });
            }
            if(TextUtils.isEmpty(mImgUrl)||TextUtils.isEmpty(mNewImgUrl)||mImgUrl.equals(mNewImgUrl)){
                finish();
            }else {
                mInputDialog.show();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setStatusBarBackground(int color) {
        // Ignores the requested colour and always uses white.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }
}
