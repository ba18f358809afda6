/*
 * Shows the user's own posts in four tabs, each backed by its own SquareIndexFragment page in a
 * ViewPager2 whose swiping is turned off. The pages only change when a tab row is clicked.
 * processClick then moves the pager and calls chageTabStatus, which repaints the tab indicators
 * and labels. initData builds the pager and marks tab 0 selected. Every click handler shares a
 * one-second debounce through lastClickTime.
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

import com.im.fragment.SquareIndexFragment;
import com.im.framework.base.BaseActivity;
import com.dordabex.im.databinding.ActivityMyPostsBinding;

import java.util.ArrayList;

/**
 * 我的已发布列表
 */
public class MyPostsActivity extends BaseActivity {

    /**
     * Set in initViewBing; bindEvent, initData and chageTabStatus all dereference it, so it must
     * exist before they run.
     */
    private ActivityMyPostsBinding viewBind;

    /**
     * Holds the latest fragment the adapter built for this tab; it is replaced whenever ViewPager2
     * asks for that position again.
     */
    private SquareIndexFragment mAllFragment;
    private SquareIndexFragment mPassFragment;
    private SquareIndexFragment mWaitFragment;
    private SquareIndexFragment mRejectFragment;

    /**
     * Labels for positions 0 to 3, in the same order as the pager pages and the tab rows.
     */
    private ArrayList<String> mTitles;

    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {
        // The activity is the listener for all five rows; processClick switches on these same ids.
        viewBind.llBack.setOnClickListener(this);
        viewBind.llAll.setOnClickListener(this);
        viewBind.llPass.setOnClickListener(this);
        viewBind.llWait.setOnClickListener(this);
        viewBind.llReject.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        mTitles = new ArrayList<>();
        mTitles.add("全部");
        mTitles.add("通过");
        mTitles.add("待审核");
        mTitles.add("拒绝");

        // Keeps one page on each side of the current one alive; with swiping off, only
        // setCurrentItem in processClick moves the pager.
        viewBind.vg.setOffscreenPageLimit(1);
        viewBind.vg.setUserInputEnabled(false);
        // Each position builds a new SquareIndexFragment on every call, with its own "PARAMS_DATA_1"
        // value, and keeps a reference to the latest instance.
        viewBind.vg.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The argument is the position plus 2: position 0 gives 2, 1 gives 3, 2 gives 4
                // and 3 gives 5.
                switch (position) {
                    case 0:
                        {
                            mAllFragment = new SquareIndexFragment();
                            Bundle args = new Bundle();
                            args.putInt("PARAMS_DATA_1", 2);
                            mAllFragment.setArguments(args);
                        }
                        return mAllFragment;
                    case 1:
                        {
                            mPassFragment = new SquareIndexFragment();
                            Bundle args = new Bundle();
                            args.putInt("PARAMS_DATA_1", 3);
                            mPassFragment.setArguments(args);
                        }
                        return mPassFragment;
                    case 2:
                        {
                            mWaitFragment = new SquareIndexFragment();
                            Bundle args = new Bundle();
                            args.putInt("PARAMS_DATA_1", 4);
                            mWaitFragment.setArguments(args);
                        }
                        return mWaitFragment;
                    // Any position other than 0, 1 or 2 builds a reject-tab fragment, so an extra
                    // child in llTab would add another page with argument 5.
                    case 3:
                    default:
                        {
                            mRejectFragment = new SquareIndexFragment();
                            Bundle args = new Bundle();
                            args.putInt("PARAMS_DATA_1", 5);
                            mRejectFragment.setArguments(args);
                        }
                        return mRejectFragment;
                }
            }

            @Override
            public int getItemCount() {
                // The page count follows the number of child views in llTab, so four children give
                // positions 0 to 3.
                return viewBind.llTab.getChildCount();
            }
        });

        // Marks the first tab as selected, matching the pager's starting page 0.
        chageTabStatus(0);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityMyPostsBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Ignores the requested color and always passes white.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyPostsActivity.class));
    }

    @Override
    protected void processClick(View view) {
        // A click less than 1000 ms after the last accepted one is dropped without updating
        // lastClickTime, e.g. one accepted at 0 ms, one dropped at 800 ms, one accepted at 1200
        // ms.
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = now;
        switch (view.getId()) {
            case com.dordabex.im.R.id.ll_back:
                finish();
                break;
            case com.dordabex.im.R.id.ll_all:
                // The page and the tab styling are set together, so the indicator stays in step
                // with the visible page.
                viewBind.vg.setCurrentItem(0);
                chageTabStatus(0);
                break;
            case com.dordabex.im.R.id.ll_pass:
                viewBind.vg.setCurrentItem(1);
                chageTabStatus(1);
                break;
            case com.dordabex.im.R.id.ll_wait:
                viewBind.vg.setCurrentItem(2);
                chageTabStatus(2);
                break;
            case com.dordabex.im.R.id.ll_reject:
                viewBind.vg.setCurrentItem(3);
                chageTabStatus(3);
                break;
        }
    }

    /**
     * Shows only the chosen tab's indicator and gives its label the dark color, while the other
     * three get the grey one. INVISIBLE keeps the hidden indicators' space, so the row does not
     * shift. Values outside 0 to 3 leave the styling unchanged.
     */
    private void chageTabStatus(int postion){
        switch (postion){
            case 0:
                viewBind.vAll.setVisibility(View.VISIBLE);
                viewBind.vPass.setVisibility(View.INVISIBLE);
                viewBind.vWait.setVisibility(View.INVISIBLE);
                viewBind.vReject.setVisibility(View.INVISIBLE);

                viewBind.tvAll.setTextColor(Color.parseColor("#292A2D"));
                viewBind.tvPass.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvWait.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvReject.setTextColor(Color.parseColor("#86888C"));
                break;
            case 1:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPass.setVisibility(View.VISIBLE);
                viewBind.vWait.setVisibility(View.INVISIBLE);
                viewBind.vReject.setVisibility(View.INVISIBLE);

                viewBind.tvAll.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvPass.setTextColor(Color.parseColor("#292A2D"));
                viewBind.tvWait.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvReject.setTextColor(Color.parseColor("#86888C"));
                break;
            case 2:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPass.setVisibility(View.INVISIBLE);
                viewBind.vWait.setVisibility(View.VISIBLE);
                viewBind.vReject.setVisibility(View.INVISIBLE);

                viewBind.tvAll.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvPass.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvWait.setTextColor(Color.parseColor("#292A2D"));
                viewBind.tvReject.setTextColor(Color.parseColor("#86888C"));
                break;
            case 3:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPass.setVisibility(View.INVISIBLE);
                viewBind.vWait.setVisibility(View.INVISIBLE);
                viewBind.vReject.setVisibility(View.VISIBLE);

                viewBind.tvAll.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvPass.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvWait.setTextColor(Color.parseColor("#86888C"));
                viewBind.tvReject.setTextColor(Color.parseColor("#292A2D"));
                break;
        }
    }
}
