// Stand-in for the index library's side letter bar (com.dv.indexlib, a module not in this project; no registry
// serves it): shows A-Z and # down the side of a list; touching a letter shows it in the hint TextView and
// scrolls the list to the first row of that group. It can sort the rows by their letter first.
package com.dv.indexlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dv.indexlib.suspension.ISuspensionInterface;
import com.dv.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {

    private static final String ALL_INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private static final int COLOR_TEXT = 0xFF86888C;
    private static final int COLOR_PRESSED = 0xFF478FFF;

    private final List<String> mIndexDatas = new ArrayList<>();
    private List<? extends ISuspensionInterface> mSourceDatas;
    private boolean mNeedRealIndex;
    private boolean mSourceDatasAlreadySorted;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mCellHeight;
    private int mPressedIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mCellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        fillIndex();
    }

    /** The TextView that shows the touched letter. */
    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true: show only the letters the rows have; false: always A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        fillIndex();
        return this;
    }

    /** false: setmSourceDatas sorts the rows by letter (# last; the order within a letter stays). */
    public IndexBar setSourceDatasAlreadySorted(boolean alreadySorted) {
        mSourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends ISuspensionInterface> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (!mSourceDatasAlreadySorted) {
            sortByTag(sourceDatas);
        }
        fillIndex();
        requestLayout();
        return this;
    }

    private static <T extends ISuspensionInterface> void sortByTag(List<T> datas) {
        datas.sort(Comparator.comparingInt(item -> ALL_INDEX.indexOf(SuspensionDecoration.tagOf(item))));
    }

    private void fillIndex() {
        mIndexDatas.clear();
        for (int i = 0; i < ALL_INDEX.length(); i++) {
            String letter = String.valueOf(ALL_INDEX.charAt(i));
            if (!mNeedRealIndex || firstPosition(letter) >= 0) {
                mIndexDatas.add(letter);
            }
        }
    }

    private int firstPosition(String letter) {
        if (mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (letter.equals(SuspensionDecoration.tagOf(mSourceDatas.get(i)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(mCellHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mCellHeight * mIndexDatas.size() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float cellHeight() {
        int count = Math.max(1, mIndexDatas.size());
        return Math.min(mCellHeight, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count);
    }

    private float firstTop() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellHeight() * mIndexDatas.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float top = firstTop();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            mPaint.setColor(i == mPressedIndex ? COLOR_PRESSED : COLOR_TEXT);
            float baseline = top + cell * i + (cell - metrics.bottom - metrics.top) / 2;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - firstTop()) / cellHeight());
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    String letter = mIndexDatas.get(index);
                    if (mPressedShowTextView != null) {
                        mPressedShowTextView.setVisibility(VISIBLE);
                        mPressedShowTextView.setText(letter);
                    }
                    int position = firstPosition(letter);
                    if (position >= 0 && mLayoutManager != null) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    invalidate();
                }
                return true;
            default:
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }
}
