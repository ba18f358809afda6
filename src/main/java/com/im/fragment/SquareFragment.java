package com.im.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.im.activity.PublishedArticlesActivity;
import com.im.activity.SearchSquareActivity;
import com.im.activity.SquareMessageActivity;
import com.im.framework.base.BaseFragment;
import com.im.framework.event.CommonMessageEvent;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentSquareBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页广场 tab：推荐 / 我的 两个帖子列表（SquareIndexFragment 0 / 1），以及搜索、通知、发布入口。
 */
public class SquareFragment extends BaseFragment implements View.OnClickListener {
    private FragmentSquareBinding viewBind;

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentSquareBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        viewBind.vp.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                SquareIndexFragment fragment = new SquareIndexFragment();
                Bundle args = new Bundle();
                // 0 推荐，1 我的
                args.putInt("PARAMS_DATA_1", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
    }

    @Override
    protected void bindEvent() {
        EventBus.getDefault().register(this);
        viewBind.tvRecommend.setOnClickListener(this);
        viewBind.tvMine.setOnClickListener(this);
        viewBind.tvSearch.setOnClickListener(this);
        viewBind.tvMessage.setOnClickListener(this);
        viewBind.tvPublish.setOnClickListener(this);
        viewBind.vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                changeTabStatus(position);
            }
        });
    }

    @Override
    protected void initData() {
        changeTabStatus(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_recommend) {
            viewBind.vp.setCurrentItem(0);
        } else if (id == R.id.tv_mine) {
            viewBind.vp.setCurrentItem(1);
        } else if (id == R.id.tv_search) {
            SearchSquareActivity.startActivity(requireContext());
        } else if (id == R.id.tv_message) {
            SquareMessageActivity.startActivity(requireContext());
        } else if (id == R.id.tv_publish) {
            PublishedArticlesActivity.startActivity(requireContext());
        }
    }

    private void changeTabStatus(int position) {
        viewBind.tvRecommend.setTextColor(requireContext().getColor(position == 0 ? R.color.color_2c2a29 : R.color.color_86888C));
        viewBind.tvRecommend.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        viewBind.tvMine.setTextColor(requireContext().getColor(position == 1 ? R.color.color_2c2a29 : R.color.color_86888C));
        viewBind.tvMine.setTypeface(position == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // 2015：我的发布数量，显示在顶部“我的”上
        if (event.getmType() == 2015) {
            int count = (Integer) event.getmData();
            viewBind.tvMine.setText(count > 0 ? "我的 " + count : "我的");
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
