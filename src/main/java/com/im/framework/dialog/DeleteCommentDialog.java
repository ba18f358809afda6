/*
 * Confirmation for deleting a comment, built on ConfirmOrCancelDialog with a fixed title, a 删除
 * button and no content line.
 */
package com.im.framework.dialog;

import android.content.Context;
import android.view.View;

/**
 * 删除评论确认。确定只回调，对话框由调用方在删除成功后关闭。
 */
public class DeleteCommentDialog extends ConfirmOrCancelDialog {

    public DeleteCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTexts("确定删除这条评论吗？", null);
        mBtnConfirm.setText("删除");
    }

    /**
     * Replaces the confirm click handler; it does not dismiss, so the caller must.
     */
    public void setOnButtonListener(View.OnClickListener listener) {
        mBtnConfirm.setOnClickListener(listener);
    }
}
