/*
 * Confirmation shown before leaving an avatar screen with an unsaved new image: a fixed title and
 * question with a 返回 button.
 */
package com.im.framework.dialog;

import android.content.Context;
import android.view.View;

/**
 * 换头像页返回前的确认：新选的头像还没保存。
 */
public class HeadImageConfirmReturnDialog extends ConfirmOrCancelDialog {

    public HeadImageConfirmReturnDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTexts("头像还未保存", "确定要返回吗？");
        mBtnConfirm.setText("返回");
    }

    /**
     * The listener replaces confirm handling entirely and must dismiss the dialog itself if
     * needed.
     */
    public void setOnButtonListener(View.OnClickListener listener) {
        mBtnConfirm.setOnClickListener(listener);
    }
}
