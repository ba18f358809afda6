/*
 * Dialog 271 dp wide with a title, optional content and two buttons. Cancel only dismisses;
 * confirm does whatever the caller attaches to it. The static show helpers build the dialog with
 * the TransparentDialog style, fill in the texts, attach the confirm listener and show it.
 * Subclasses instead fix their texts in the constructor and expose the confirm button.
 */
package com.im.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;
import com.im.framework.lib_common.pop.UIUtils;

/**
 * 确认/取消对话框：标题、可选的内容、取消和确定两个按钮。取消只关闭，确定交给调用方（由调用方关闭）。
 */
public class ConfirmOrCancelDialog extends Dialog {
    protected final TextView mTvTitle;
    protected final TextView mTvContent;
    protected final TextView mBtnCancel;
    protected final TextView mBtnConfirm;

    public ConfirmOrCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_confirm_cancel);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvContent = findViewById(R.id.tv_content);
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnConfirm = findViewById(R.id.btnConfirm);
        mBtnCancel.setOnClickListener(v -> dismiss());
        // dip2px converts the fixed 271 dp width to pixels for the screen's density; this must run
        // after setContentView.
        getWindow().setLayout(UIUtils.dip2px(context, 271), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setTexts(String title, String content) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        // Null or empty content hides the content view entirely, which is how showNotContent
        // produces a title-only dialog.
        mTvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public static ConfirmOrCancelDialog show(Context context, String title, String content, OnConfirmListener listener) {
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(context, R.style.TransparentDialog);
        dialog.setTexts(title, content);
        // The listener receives the dialog so it can dismiss it; nothing here dismisses on
        // confirm. The listener must be non-null, or the click throws.
        dialog.mBtnConfirm.setOnClickListener(v -> listener.onConfirm(dialog));
        dialog.show();
        return dialog;
    }

    public static ConfirmOrCancelDialog showNotContent(Context context, String title, OnConfirmListener listener) {
        return show(context, title, null, listener);
    }

    public interface OnConfirmListener {
        void onConfirm(ConfirmOrCancelDialog dialog);
    }
}
