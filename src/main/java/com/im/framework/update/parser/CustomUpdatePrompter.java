/*
 * Shows the update dialog for the update library and drives the download from its confirm button.
 * showPrompt posts the new-version event and may return early for optional updates checked from
 * the home page. Otherwise it relabels the buttons of a confirm dialog. download disables the
 * confirm button and turns it into a progress label until the download ends.
 */
package com.im.framework.update.parser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dordabex.im.R;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.update.UpdateHelper;
import com.im.framework.util.ToastUtils;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 新版本弹框。强制更新（CustomUpdateParser 设的 force）只有“立即更新”且不能关掉；可选更新可以“以后再说”，
 * 从首页检查时取消过两次后三天内只弹一次（见 UpdateHelper.enableTPopDialog）。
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
        // 有新版本：“检查更新”处显示红点
        EventBus.getDefault().post(new CommonMessageEvent<>(2018, true));
        boolean force = updateEntity.isForce();
        // The event above is posted even when the dialog is skipped. A forced update always shows,
        // and mFrom only matters for optional updates.
        if (!force && mFrom == UpdateHelper.FROM_HOME && !UpdateHelper.getInstance().enableTPopDialog(updateEntity)) {
            return;
        }
        ConfirmOrCancelDialog dialog = ConfirmOrCancelDialog.show(mContext, "发现新版本 V" + updateEntity.getVersionName(),
                updateEntity.getUpdateContent(), d -> download(d, updateEntity, updateManager));
        TextView btnConfirm = dialog.findViewById(R.id.btnConfirm);
        btnConfirm.setText("立即更新");
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setText("以后再说");
        // Replaces the dialog's own cancel handling so that each "later" tap is counted before the
        // dialog closes.
        btnCancel.setOnClickListener(v -> {
            UpdateHelper.getInstance().recordCancelCount(updateEntity);
            dialog.dismiss();
        });
        if (force) {
            // Hiding cancel also skips recordCancelCount, so a forced update never counts toward
            // the cancel limit.
            btnCancel.setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
    }

    private void download(ConfirmOrCancelDialog dialog, UpdateEntity updateEntity, UpdateManager updateManager) {
        TextView btnConfirm = dialog.findViewById(R.id.btnConfirm);
        // Disabled so a second tap cannot start another download; only onError enables it again.
        btnConfirm.setEnabled(false);
        updateManager.startDownload(updateEntity, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                btnConfirm.setText("正在下载…");
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is a fraction from 0 to 1, truncated to a whole percent: 0.375 shows
                // 正在下载 37%.
                btnConfirm.setText(String.format("正在下载 %d%%", (int) (progress * 100)));
            }

            @Override
            public void onSuccess(File file) {
                btnConfirm.setText("下载完成");
                ToastUtils.showCenter(mContext, "新版本已下载：" + file.getName());
                // A forced dialog stays open showing 下载完成, with the button still disabled.
                if (!updateEntity.isForce()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Restoring the label and enabled state lets the user tap again to retry.
                btnConfirm.setEnabled(true);
                btnConfirm.setText("立即更新");
                ToastUtils.showCenter(mContext, "下载失败，请重试");
            }
        });
    }
}
