/*
 * Is a 4-digit numeric password field that hides the EditText's own text and cursor and draws
 * boxes in onDraw instead. A filled box gets a dot, and the next box to fill gets a blue outline.
 * A text watcher calls OnInputListener whenever the text reaches four characters. Typing is
 * handled by the EditText itself, so the drawing always follows its current text length.
 */
package com.im.framework.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 分格的数字密码输入：4 个格子，已输入的格子画圆点；填满时回调 {@link OnInputListener}。
 */
public class SplitTextView extends AppCompatEditText {
    private static final int COUNT = 4;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnInputListener mOnInputListener;

    public SplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background is removed, the cursor hidden and the text made transparent, so only the
        // boxes drawn in onDraw are visible.
        setBackground(null);
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps input at COUNT characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        float density = getResources().getDisplayMetrics().density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(0xFFA4A6AA);
        mDotPaint.setColor(0xFF2C2A29);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The listener fires each time the length reaches 4, so deleting a digit and
                // typing another calls it again.
                if (s.length() == COUNT && mOnInputListener != null) {
                    mOnInputListener.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 12;
        // Box side is the smaller of the width share and the height minus 2. At width 300, height
        // 60 and density 3, the gap is 36, so (300 - 108) / 4 = 48 and min(48, 58) = 48.
        float size = Math.min((getWidth() - gap * (COUNT - 1)) / COUNT, getHeight() - 2);
        // This centres the row horizontally. In the example above, (300 - 192 - 108) / 2 = 0.
        float start = (getWidth() - size * COUNT - gap * (COUNT - 1)) / 2;
        float top = (getHeight() - size) / 2;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < COUNT; i++) {
            float left = start + i * (size + gap);
            mRect.set(left, top, left + size, top + size);
            // The box at index length is the next one to fill. With all 4 filled, none is blue.
            mBoxPaint.setColor(i == length ? 0xFF478FFF : 0xFFA4A6AA);
            // Corner radius and dot radius are both size / 8, which is 6 px for a 48 px box.
            canvas.drawRoundRect(mRect, size / 8, size / 8, mBoxPaint);
            if (i < length) {
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), size / 8, mDotPaint);
            }
        }
    }
}
