/*
 * Comment input restyled for dark image-browsing screens: the input bar gets an opaque dark
 * background and the text turns white. Otherwise it behaves like CommentInputDialog.
 */
package com.im.framework.dialog;

import android.content.Context;

/**
 * 看大图页的评论输入框，深色底。
 */
public class SquareImageBrowsingInputDialog extends CommentInputDialog {

    public SquareImageBrowsingInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        findViewById(com.dordabex.im.R.id.ll_input).setBackgroundColor(0xFF2C2A29);
        mEditText.setTextColor(0xFFFFFFFF);
    }
}
