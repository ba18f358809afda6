/*
 * Shows the first file passed in the intent at full size and lets the user attach text to it
 * before handing it on. startActivity stores the file list under "PARAMS_DATA_1", and initData
 * reads that key back, keeping only element 0 in mFileBean. Tapping the comment area opens an
 * input dialog. Its confirmed text is stored on mFileBean and posted through EventBus, and then
 * the screen closes. Every click first passes a one-second guard kept in the inherited
 * lastClickTime.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.bean.FileBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.TakePhoneInputDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.dordabex.im.databinding.ActivityMultimediaPublishingBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MultimediaPublishingActivity extends BaseActivity {
    private ActivityMultimediaPublishingBinding viewBind;
    /**
     * Set only when the intent list has at least one element. If it stays null, the image is never
     * loaded, and a confirmed comment neither posts events nor closes the screen.
     */
    FileBean mFileBean;

    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {
        viewBind.llClose.setOnClickListener(this);
        viewBind.llComment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);

        ArrayList<FileBean> data = getIntent().getParcelableArrayListExtra("PARAMS_DATA_1");
        if(data!=null&&!data.isEmpty()){
            mFileBean = data.get(0);
            ImgLoadUtil.loadOriginAdd(mContext, mFileBean.getFilePath(), viewBind.ivImg);
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityMultimediaPublishingBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int colorId) {
        // colorId is ignored: the status bar is always transparent over the full-screen content,
        // with light icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(com.dordabex.im.R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    public static void startActivity(Context context, ArrayList<FileBean> fileBeans) {
        Intent intent = new Intent(context, MultimediaPublishingActivity.class);
        intent.putParcelableArrayListExtra("PARAMS_DATA_1", fileBeans);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // A click under 1000 ms after the last accepted one is dropped without updating
        // lastClickTime. For example, if a tap is accepted at 5000 ms, a tap at 5600 is ignored,
        // and the next tap counts only from 6000.
        if (currentClickTime - lastClickTime < 1000) return;
        lastClickTime = currentClickTime;

        int id = view.getId();
        if (id == com.im.framework.R.id.ll_close) {
            finish();
        } else if (id == com.dordabex.im.R.id.ll_comment) {
            TakePhoneInputDialog takePhoneInputDialog = new TakePhoneInputDialog(this, io.rong.callkit.R.style.TransparentDialog);
            takePhoneInputDialog.setOnButtonListener((view1, object) -> {
                String conent = (String) object;
                if (mFileBean != null){
                    mFileBean.setConent(conent);
                    // 2004: image selected, 2014: video selected, 2006: publishing done
                    if(mFileBean.getType() == 0){
                        EventBus.getDefault().post(new CommonMessageEvent<>(2004, mFileBean));
                    }else{
                        EventBus.getDefault().post(new CommonMessageEvent<>(2014, mFileBean));
                    }
                    // Posted after the type-specific event, so subscribers receive the selected
                    // file before the completion event, and both carry the same bean.
                    EventBus.getDefault().post(new CommonMessageEvent<>(2006, mFileBean));
                    finish();
                }
            });
            takePhoneInputDialog.show();
        } else if (id == io.rong.sight.R.id.tv_album) {
            MultimediaPhotoAlbumActivity.startActivity(this, 0);
        }
    }
}
