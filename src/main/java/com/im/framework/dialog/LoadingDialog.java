/*
 * Progress dialog shared by BaseActivity and BaseFragment. Only outside touches are turned off, so
 * Dialog's default back-key cancel still works.
 */
package com.im.framework.dialog;

import android.app.Dialog;
import android.content.Context;

import com.im.framework.R;

/**
 * 加载中对话框：居中的进度圈和“加载中...”，点外面不消失，返回键可关。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
