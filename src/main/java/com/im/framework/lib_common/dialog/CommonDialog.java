/*
 * Dialog assembled by its Builder. create inflates the given layout into a dialog styled
 * TransparentDialog and applies the cancelable flag. It then sets the stored texts and click
 * listeners by view id, skipping any id the layout lacks. Finally it sizes the window and, if
 * requested, pins it to the bottom. Click listeners receive the dialog itself, so they can dismiss
 * it.
 */
package com.im.framework.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dordabex.im.R;

/**
 * 通用对话框：内容布局由调用方给出，Builder 按 id 设置文字和点击（布局里没有的 id 跳过）。
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    /**
     * Works only after setContentView; an id that is not found is silently ignored.
     */
    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Texts and listeners are held in SparseArrays keyed by view id, so setting the same id twice
     * keeps only the last value.
     */
    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * Both dimensions default to WRAP_CONTENT; fullWidth changes only the width.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFromBottom;
        private boolean mCancelable = true;
        private final SparseArray<String> mTexts = new SparseArray<>();
        private final SparseArray<OnDialogClickListener> mListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, String text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, OnDialogClickListener listener) {
            mListeners.put(viewId, listener);
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 贴底部显示。
         */
        public Builder fromBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setContentView(mLayoutId);
            dialog.setCancelable(mCancelable);
            for (int i = 0; i < mTexts.size(); i++) {
                // The view under each text id must be a TextView, or this assignment throws.
                TextView view = dialog.findViewById(mTexts.keyAt(i));
                if (view != null) {
                    view.setText(mTexts.valueAt(i));
                }
            }
            for (int i = 0; i < mListeners.size(); i++) {
                OnDialogClickListener listener = mListeners.valueAt(i);
                // The lambda captures the dialog, so each listener gets the same instance that
                // create returns.
                dialog.setOnclickListener(mListeners.keyAt(i), v -> listener.onClick(dialog));
            }
            Window window = dialog.getWindow();
            // Runs after setContentView, so the chosen size applies to the created window.
            window.setLayout(mWidth, mHeight);
            if (mFromBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        /**
         * Shortcut for create followed by show; it returns the shown dialog.
         */
        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
