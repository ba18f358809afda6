/*
 * Explanation shown before requesting a permission: a fixed title, content set by the caller, and
 * 暂不 and 去授权 buttons. Outside touches do not close it, so the user must pick a button or press
 * back.
 */
package com.im.framework.dialog;

import android.content.Context;

/**
 * 申请系统权限前的说明。两个按钮都先关闭对话框再回调。
 */
public class RequestPermissionsDialog extends ConfirmOrCancelDialog {
    private OnButtonListener mListener;

    public RequestPermissionsDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTexts("权限申请", null);
        mBtnCancel.setText("暂不");
        mBtnConfirm.setText("去授权");
        setCanceledOnTouchOutside(false);
        // Both handlers replace the base class's dismiss-only behaviour, so the callback runs
        // after the dialog has closed.
        mBtnCancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancle();
            }
        });
        mBtnConfirm.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onOk();
            }
        });
    }

    public void setContent(String content) {
        // Keeps the current title and sets only the content; null or empty content hides the
        // content line.
        setTexts(mTvTitle.getText().toString(), content);
    }

    public void setOnButtonListener(OnButtonListener listener) {
        mListener = listener;
    }

    public interface OnButtonListener {
        void onCancle();

        void onOk();
    }
}
