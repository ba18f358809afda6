/*
 * Full-screen preview of one picked image file, passed in as a FileBean extra. Closing just
 * finishes the screen. "Next" also posts two EventBus events, code 2005 carrying the file and code
 * 2006 carrying 0, so that subscribers elsewhere can react before the screen finishes.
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
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityPhotoVideoResultBinding;

import org.greenrobot.eventbus.EventBus;

public class PhotosdVideoResultActivity extends BaseActivity {
    private ActivityPhotoVideoResultBinding viewBind;
    private FileBean mFileBean;
    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {
        viewBind.llClose.setOnClickListener(this);
        viewBind.tvNext.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        long curTime = System.currentTimeMillis();
        // Taps within 1000 ms of the previous accepted tap are ignored, so both events cannot be
        // posted twice by a double tap.
        if (curTime - lastClickTime < 1000) return;
        lastClickTime = curTime;
        switch (v.getId()) {
            case R.id.tv_next:
                // The events go out only when a file was received, but the screen finishes either
                // way.
                if(mFileBean!=null){
                    EventBus.getDefault().post(new CommonMessageEvent(2005,mFileBean));
                    EventBus.getDefault().post(new CommonMessageEvent(2006,0));
                }
                finish();
                break;
            case R.id.ll_close:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Raises the content above the navigation bar, because the window is drawn full screen.
        // The cast expects the parent layout to give margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)viewBind.contentView.getLayoutParams();
        params.bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
        viewBind.contentView.setLayoutParams(params);

        // Same extra key as startActivity uses. Without it the image view stays empty and
        // mFileBean stays null.
        FileBean fileBean = getIntent().getParcelableExtra("PARAMS_DATA_1");
        if(fileBean!=null){
            mFileBean = fileBean;
            ImgLoadUtil.loadOrigin(mContext,fileBean.getFilePath(),viewBind.ivImg);
        }
    }

    public static void startActivity(Context mContext, FileBean mFileBean) {
        Intent intent = new Intent(mContext, PhotosdVideoResultActivity.class);
        intent.putExtra("PARAMS_DATA_1",mFileBean);
        mContext.startActivity(intent);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityPhotoVideoResultBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Full screen with a transparent status bar and light icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }
}
