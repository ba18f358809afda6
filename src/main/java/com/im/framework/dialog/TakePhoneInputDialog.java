/*
 * Comment input that closes itself before reporting the sent text.
 */
package com.im.framework.dialog;

import android.content.Context;

/**
 * 拍照/录像后随手发布的文字输入框；发送后自行关闭。
 */
public class TakePhoneInputDialog extends CommentInputDialog {

    public TakePhoneInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnButtonListener(OnButtonListener listener) {
        // Wraps the caller's listener so each send dismisses the dialog first; the listener must
        // be non-null, or a send click throws.
        super.setOnButtonListener((view, data) -> {
            dismiss();
            listener.onClick(view, data);
        });
    }
}
