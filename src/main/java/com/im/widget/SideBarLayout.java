/*
 * Draws a vertical strip of 27 one-letter TextViews, A to Z and then "#", and turns touches on it
 * into letters. A touch or drag picks the row under the finger, highlights it through select and
 * reports its letter to the listener. onItemScrollUpdateSideBarText highlights a letter on the
 * list's behalf without reporting it back. Both paths share mSelected, the index of the one
 * highlighted child, which is -1 until the first pick.
 */
package com.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordabex.im.R;

/**
 * 选人列表右侧的字母索引条（A-Z、#）。手指按下或滑过某个字母时把它交给监听，
 * 列表滚动时由 onItemScrollUpdateSideBarText 把当前分组的字母标亮。
 */
public class SideBarLayout extends LinearLayout {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }

    private OnSideBarLayoutListener mListener;
    private int mSelected = -1;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Row height of 16dp converted to pixels; at density 3.0 this is 48px, so the whole strip
        // is 27 × 48 = 1296px tall.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        for (String letter : LETTERS) {
            TextView tv = new TextView(context);
            tv.setText(letter);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(getResources().getColor(R.color.color_86888C, null));
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        mListener = listener;
    }

    /**
     * 列表滚到某个分组时标亮它的字母；不在索引里的字符不改变当前标亮。
     */
    public void onItemScrollUpdateSideBarText(String word) {
        // Linear search over the 27 letters; a null or unknown word matches none and leaves the
        // highlight as it is.
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(word)) {
                select(i);
                return;
            }
        }
    }

    /**
     * Restores the previous child's gray text and empty background, then highlights the new one.
     * Child index equals letter index only because the constructor adds the letters as the only
     * children, in order.
     */
    private void select(int index) {
        if (index == mSelected) {
            return;
        }
        if (mSelected >= 0) {
            TextView old = (TextView) getChildAt(mSelected);
            old.setTextColor(getResources().getColor(R.color.color_86888C, null));
            old.setBackground(null);
        }
        TextView tv = (TextView) getChildAt(index);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.shape_478fff_100);
        mSelected = index;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the letter TextViews, so onTouchEvent alone
        // maps positions to letters.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int childHeight = getChildAt(0).getHeight();
            // Before layout the rows have no height; the event is still consumed, but nothing is
            // picked.
            if (childHeight <= 0) {
                return true;
            }
            // Example: with 48px rows and the first row at top 0, y = 100 gives 100 / 48 = 2,
            // which is "C". A drag below the strip clamps to 26 ("#"), and a drag above it clamps
            // to 0 ("A").
            int index = (int) ((event.getY() - getChildAt(0).getTop()) / childHeight);
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            // The listener fires only when the row changes, so a drag inside one row reports its
            // letter once; lifting the finger keeps the highlight.
            if (index != mSelected) {
                select(index);
                if (mListener != null) {
                    mListener.onSideBarScrollUpdateItem(LETTERS[index]);
                }
            }
        }
        return true;
    }
}
