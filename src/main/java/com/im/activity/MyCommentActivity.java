/*
 * Hosts four SquareMessageCommentFragment pages in a ViewPager2. Each page is built with a
 * different "PARAMS_DATA_1" value (1 to 4) and the same "PARAMS_DATA_2" value, 6. Swiping is
 * turned off, so the page changes only through the four tab headers: processClick moves the pager,
 * and then chageTabStatus marks the matching header. initData installs the adapter and selects tab
 * 0 to match the pager's starting page. Each fragment is kept in a field once created, so a
 * position asked for again gets the same instance.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.im.fragment.SquareMessageCommentFragment;
import com.im.framework.base.BaseActivity;
import com.dordabex.im.databinding.ActivityMyPostsBinding;

import java.util.ArrayList;

public class MyCommentActivity extends BaseActivity {
    private ActivityMyPostsBinding viewBind;
    private ArrayList<String> mTitles;
    /**
     * Each of these four fields is created lazily in createFragment, one per tab position, and
     * reused on later calls for that position.
     */
    private SquareMessageCommentFragment mAllFragment;
    private SquareMessageCommentFragment mPassFragment;
    private SquareMessageCommentFragment mWaitFragment;
    private SquareMessageCommentFragment mRejectFragment;

    @Override
    protected void initView() {
        viewBind.tvTitle.setText("我的评论");
    }

    @Override
    protected void bindEvent() {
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
        // Keeps one page on each side of the current page created, in addition to the visible one.
        viewBind.vg.setOffscreenPageLimit(1);
        // With user swipes disabled, the header indicator cannot drift out of sync, because every
        // page change goes through processClick, which updates the pager and the header together.
        viewBind.vg.setUserInputEnabled(false);
        viewBind.vg.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // The page count follows the number of child views in the layout's tab row, not
                // the size of mTitles or the four cases below.
                return viewBind.llTab.getChildCount();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment;
                switch (position) {
                    // Each case builds its fragment only on first use. The bundles differ only in
                    // the "PARAMS_DATA_1" value, so position p gets p + 1; for example, position 2
                    // gets 3.
                    case 0:
                        if (mAllFragment == null) {
                            mAllFragment = new SquareMessageCommentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("PARAMS_DATA_1", 1);
                            bundle.putInt("PARAMS_DATA_2", 6);
                            mAllFragment.setArguments(bundle);
                        }
                        fragment = mAllFragment;
                        break;
                    case 1:
                        if (mPassFragment == null) {
                            mPassFragment = new SquareMessageCommentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("PARAMS_DATA_1", 2);
                            bundle.putInt("PARAMS_DATA_2", 6);
                            mPassFragment.setArguments(bundle);
                        }
                        fragment = mPassFragment;
                        break;
                    case 2:
                        if (mWaitFragment == null) {
                            mWaitFragment = new SquareMessageCommentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("PARAMS_DATA_1", 3);
                            bundle.putInt("PARAMS_DATA_2", 6);
                            mWaitFragment.setArguments(bundle);
                        }
                        fragment = mWaitFragment;
                        break;
                    case 3:
                    // Position 3 and any higher position share this branch, and all of them get
                    // mRejectFragment with "PARAMS_DATA_1" set to 4.
                    default:
                        if (mRejectFragment == null) {
                            mRejectFragment = new SquareMessageCommentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("PARAMS_DATA_1", 4);
                            bundle.putInt("PARAMS_DATA_2", 6);
                            mRejectFragment.setArguments(bundle);
                        }
                        fragment = mRejectFragment;
                        break;
                }
                return fragment;
            }
        });
        // ViewPager2 starts on page 0, so the headers are styled to match it before any click.
        chageTabStatus(0);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityMyPostsBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // A tap within 1000 ms of the last accepted one is dropped, and the dropped tap does not
        // restart the window.
        if (currentClickTime - lastClickTime < 1000)
            return;
        lastClickTime = currentClickTime;
        int id = view.getId();
        if (id == com.dordabex.im.R.id.ll_back) {
            finish();
        } else if (id == com.dordabex.im.R.id.ll_all) {
            // Moving the pager and restyling the header are separate calls. Each branch makes both
            // with the same index so the two stay aligned.
            viewBind.vg.setCurrentItem(0);
            chageTabStatus(0);
        } else if (id == com.dordabex.im.R.id.ll_pass) {
            viewBind.vg.setCurrentItem(1);
            chageTabStatus(1);
        } else if (id == com.dordabex.im.R.id.ll_wait) {
            viewBind.vg.setCurrentItem(2);
            chageTabStatus(2);
        } else if (id == com.dordabex.im.R.id.ll_reject) {
            viewBind.vg.setCurrentItem(3);
            chageTabStatus(3);
        }
    }

    /**
     * Shows the underline view of the chosen tab and sets the other three to INVISIBLE rather than
     * GONE, so they keep their space and the header row does not shift. The chosen label gets
     * #292A2D and the others get #86888C. Any index outside 0 to 3 matches no case and leaves the
     * headers unchanged.
     */
    private void chageTabStatus(int postion) {
        switch (postion) {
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

    @Override
    public void setStatusBarBackground(int colorId) {
        // The requested colorId is ignored, and white is always passed to the base implementation.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }
}
