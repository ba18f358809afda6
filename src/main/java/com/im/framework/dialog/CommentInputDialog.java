/*
 * Full-width text input dialog anchored to the bottom of the screen. A text watcher keeps the send
 * button enabled only while the trimmed text is non-empty. A send click reads the trimmed text,
 * clears the field, then passes the text to the listener. The soft keyboard opens with the window,
 * and show moves focus to the field.
 */
package com.im.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dordabex.im.R;
import com.im.framework.weight.SimpleTextWatcher;

/**
 * 底部评论输入框。输入不为空时“发送”才可点，点击把去掉首尾空白的文字交给监听并清空输入。
 */
public class CommentInputDialog extends Dialog {
    protected final EditText mEditText;
    protected final TextView mTvSend;
    private OnButtonListener mListener;

    public CommentInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_comment_input);
        mEditText = findViewById(R.id.editText);
        mTvSend = findViewById(R.id.tv_chat_send);
        // Starts disabled because the field is empty; afterTextChanged keeps it in step from then
        // on. For example, "  " trims to length 0 and leaves send disabled.
        mTvSend.setEnabled(false);
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mTvSend.setEnabled(s.toString().trim().length() > 0);
            }
        });
        mTvSend.setOnClickListener(v -> {
            String text = mEditText.getText().toString().trim();
            // Clearing the field fires the watcher, which disables send again until new text is
            // typed.
            mEditText.setText("");
            // If no listener is set, the text is discarded.
            if (mListener != null) {
                mListener.onClick(v, text);
            }
        });
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input stays visible
        // above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void show() {
        super.show();
        mEditText.requestFocus();
    }

    public void setOnButtonListener(OnButtonListener listener) {
        mListener = listener;
    }

    public interface OnButtonListener {
        /**
         * @param data 输入的文字（String）
         */
        void onClick(View view, Object data);
    }
}
