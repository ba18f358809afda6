/*
 * Is a horizontal row built in code from two TextViews whose texts come from XML attributes. The
 * left one wraps its text. The right one takes the remaining width and aligns its text to the end.
 */
package com.im.framework.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordabex.im.R;

/**
 * 一行两段文字：左边标题（app:ttv_left_text），右边说明（app:ttv_right_text，灰色，靠右）。
 */
public class TwoTextView extends LinearLayout {

    public TwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The attributes are read once here and recycled before the views are added.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoTextView);
        TextView left = new TextView(context);
        left.setText(a.getString(R.styleable.TwoTextView_ttv_left_text));
        left.setTextColor(0xFF2C2A29);
        left.setTextSize(15);
        TextView right = new TextView(context);
        right.setText(a.getString(R.styleable.TwoTextView_ttv_right_text));
        right.setTextColor(0xFF86888C);
        right.setTextSize(14);
        right.setGravity(Gravity.END);
        a.recycle();
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the right text all the leftover width, and its END gravity
        // pushes the text to the right edge.
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
