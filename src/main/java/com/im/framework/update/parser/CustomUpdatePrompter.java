package com.im.framework.update.parser;

import android.content.Context;
import android.view.View;

import com.im.framework.R;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.update.UpdateHelper;
import com.im.framework.util.ToastUtils;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现新版本时的升级弹框。强制更新不能取消；首页自动检查时，用户取消过两次以上的版本 3 天内只弹一次
 * （UpdateHelper.enableTPopDialog / recordCancelCount）。
 */
public class CustomUpdatePrompter implements IUpdatePrompter {
    private final Context mContext;
    private final int mFrom;

    public CustomUpdatePrompter(Context context, int from) {
        mContext = context;
        mFrom = from;
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, UpdateManager updateManager) {
        //有新版本，显示"我的"里的红点
        EventBus.getDefault().post(new CommonMessageEvent<>(2018, true));
        if (mFrom == UpdateHelper.FROM_HOME && !updateEntity.isForce()
                && !UpdateHelper.getInstance().enableTPopDialog(updateEntity)) {
            return;
        }
        new UpdateDialog(mContext, updateEntity, updateManager).show();
    }

    private static class UpdateDialog extends ConfirmOrCancelDialog {

        UpdateDialog(Context context, UpdateEntity updateEntity, UpdateManager updateManager) {
            super(context, R.style.TransparentDialog);
            setTexts(String.format("发现新版本 V%s", updateEntity.getVersionName()), updateEntity.getUpdateContent());
            mBtnConfirm.setText("立即更新");
            mBtnConfirm.setOnClickListener(v -> {
                dismiss();
                ToastUtils.showCenter(context, "正在下载新版本");
                updateManager.startDownload(updateEntity, null);
            });
            if (updateEntity.isForce()) {
                //强制更新：不能取消
                setCancelable(false);
                mBtnCancel.setVisibility(View.GONE);
            } else {
                mBtnCancel.setText("以后再说");
                mBtnCancel.setOnClickListener(v -> {
                    UpdateHelper.getInstance().recordCancelCount(updateEntity);
                    dismiss();
                });
            }
        }
    }
}
