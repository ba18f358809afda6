/*
 * Shows circle messages in two pages, likes at index 0 and comments at index 1, inside a
 * ViewPager2 that only the tab buttons move because swiping is turned off. The starting tab's
 * styling comes from the PARAMS_DATA_1 extra, which startActivity here does not set, so it falls
 * back to the like tab. Each tab click moves the pager and restyles the tabs through
 * chageTabStatus, whose cases use the same 0 and 1 as the page indices.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.im.fragment.SquareMessageCommentFragment;
import com.im.fragment.SquareMessagePariseFragment;
import com.im.framework.base.BaseActivity;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivitySquareMessageBinding;

/**
 * description: 圈子消息列表
 */
public class SquareMessageActivity extends BaseActivity {
    private ActivitySquareMessageBinding viewBind;
    /**
     * Tab whose styling is applied at start; it defaults to the praise tab when the extra is
     * absent.
     */
    public int mType = 0;
    /**
     * These constants double as pager page indices and as the cases in chageTabStatus.
     */
    public static final int SQUARE_MESSAGE_PRAISE = 0;//圈子消息点赞
    public static final int SQUARE_MESSAGE_COMMET = 1;//圈子消息回复
    private SquareMessagePariseFragment mSquareMessagePariseFragment;//点赞
    private SquareMessageCommentFragment mSquareMessageCommentFragment;//评论

    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llComment.setOnClickListener(this);
        viewBind.llPraise.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mType = getIntent().getIntExtra("PARAMS_DATA_1", SQUARE_MESSAGE_PRAISE);
        chageTabStatus(mType);
        // Keeps one neighbouring page alive, so with two pages both fragments stay created.
        viewBind.vg.setOffscreenPageLimit(1);
        // Swiping is off so that the page only changes through tab clicks, which also update the
        // tab styling.
        viewBind.vg.setUserInputEnabled(false);
        viewBind.vg.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Each page's fragment is cached in a field and returned again if the adapter asks
                // twice. The comment fragment gets the values 2 and 5 under PARAMS_DATA_1 and
                // PARAMS_DATA_2 when first created.
                Fragment fragment = null;
                switch (position) {
                    case 0://点赞
                        if (mSquareMessagePariseFragment == null) {
                            mSquareMessagePariseFragment = new SquareMessagePariseFragment();
                        }
                        fragment = mSquareMessagePariseFragment;
                        break;
                    case 1://评论
                        if (mSquareMessageCommentFragment == null) {
                            mSquareMessageCommentFragment = new SquareMessageCommentFragment();
                            Bundle b = new Bundle();
                            b.putInt("PARAMS_DATA_1", 2);
                            b.putInt("PARAMS_DATA_2", 5);
                            mSquareMessageCommentFragment.setArguments(b);
                        }
                        fragment = mSquareMessageCommentFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                // The page count follows the number of children in llTab, so that layout must hold
                // as many children as createFragment has cases.
                return viewBind.llTab.getChildCount();
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivitySquareMessageBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SquareMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
        // Clicks within one second of the last accepted click are ignored.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) return;
        lastClickTime = curTime;
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_praise) {//点赞
            viewBind.vg.setCurrentItem(0);
            chageTabStatus(SQUARE_MESSAGE_PRAISE);
        } else if (id == R.id.ll_comment) {//评论
            viewBind.vg.setCurrentItem(1);
            chageTabStatus(SQUARE_MESSAGE_COMMET);
        }
    }

    /**
     * The active tab gets dark text and a visible underline, and the other gets grey text and an
     * invisible underline that still keeps its space; any value other than the two constants
     * changes nothing.
     */
    private void chageTabStatus(int postion) {
        switch (postion) {
            case SQUARE_MESSAGE_PRAISE:
                viewBind.vPraise.setVisibility(View.VISIBLE);
                viewBind.vComment.setVisibility(View.INVISIBLE);
                viewBind.tvPraise.setTextColor(Color.parseColor("#292A2D"));
                viewBind.tvComment.setTextColor(Color.parseColor("#86888C"));
                break;
            case SQUARE_MESSAGE_COMMET:
                viewBind.vPraise.setVisibility(View.INVISIBLE);
                viewBind.vComment.setVisibility(View.VISIBLE);
                viewBind.tvPraise.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvComment.setTextColor(Color.parseColor("#292A2D"));
                break;
        }
    }

    @Override
    public void setStatusBarBackground(int color) {
        // The passed colour is ignored, and white is always used.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }
}
