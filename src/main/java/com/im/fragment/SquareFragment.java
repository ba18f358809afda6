/*
 * Hosts two SquareIndexFragment pages in a ViewPager2 and keeps the two header tabs in step with
 * the page shown, whether the user taps or swipes. Publishing runs entirely through EventBus. The
 * subscriber clears the view model's accumulated image list, shows the progress strip, and chooses
 * text, single-file or multi-image upload by event code and list size. The subscription is
 * registered in bindEvent and removed in onDestroyView, so it lives only as long as the view. The
 * post-result LiveData is also tied to the view lifecycle owner.
 */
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
import com.im.bean.FileBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.vm.PublishedArticesVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentSquareBinding;

import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页广场 tab：推荐 / 我的 两个帖子列表（SquareIndexFragment 0 / 1），以及搜索、通知、发布入口。
 * 发帖页和拍摄页只发事件（2012 文字，2013 文件列表，2004 单张图片，2014 单个视频），这里收到后用
 * PublishedArticesVM 上传并发帖，进度（2011）、成功（2010）、失败（2009）显示在顶部。
 */
public class SquareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initViewBing; every other callback dereferences it directly.
     */
    private FragmentSquareBinding viewBind;
    /**
     * Shared upload view model. Its imageUrls list keeps state between uploads, which is why
     * startPublish clears it.
     */
    private PublishedArticesVM mPublishVM;

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentSquareBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initVM() {
        mPublishVM = getViewModel(PublishedArticesVM.class);
    }

    @Override
    protected void initView() {
        // FragmentStateAdapter(this) ties the pages to this fragment's lifecycle and can recreate
        // them, so the page index travels in arguments rather than a constructor.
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
                // Fixed at two pages; the tab clicks and changeTabStatus assume indexes 0 and 1.
                return 2;
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Paired with unregister in onDestroyView. EventBus throws if this object is registered
        // twice, so the pair must stay balanced with the view's lifetime.
        EventBus.getDefault().register(this);
        viewBind.tvRecommend.setOnClickListener(this);
        viewBind.tvMine.setOnClickListener(this);
        viewBind.tvSearch.setOnClickListener(this);
        viewBind.tvMessage.setOnClickListener(this);
        viewBind.tvPublish.setOnClickListener(this);
        // Both swipes and tab taps end up here: a tap only sets the current item and relies on
        // this callback to restyle the tabs.
        viewBind.vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                changeTabStatus(position);
            }
        });
        // Only shows a toast. Hiding the progress strip is left to events 2010 and 2009.
        mPublishVM.pushPostResult.observe(getViewLifecycleOwner(), new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showCenter(requireContext(), "发布成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showCenter(requireContext(), msg);
            }
        });
    }

    @Override
    protected void initData() {
        // Styles the tabs to match page 0, the pager's starting item.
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

    /**
     * The selected tab gets the dark color and bold face, and the other gets the gray regular
     * face. For example, position 1 makes tvMine bold and tvRecommend plain. Any index other than
     * 0 or 1 leaves both plain.
     */
    private void changeTabStatus(int position) {
        viewBind.tvRecommend.setTextColor(requireContext().getColor(position == 0 ? R.color.color_2c2a29 : R.color.color_86888C));
        viewBind.tvRecommend.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        viewBind.tvMine.setTextColor(requireContext().getColor(position == 1 ? R.color.color_2c2a29 : R.color.color_86888C));
        viewBind.tvMine.setTypeface(position == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Runs on the main thread so it can touch views directly. Payloads are cast without checks, so
     * a sender using the wrong type for a code makes this throw ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonMessageEvent event) {
        switch (event.getmType()) {
            case 2015:
                // 我的发布数量，显示在顶部“我的”上
                int count = (Integer) event.getmData();
                // For example, a count of 3 shows "我的 3", while 0 or below shows the plain label.
                viewBind.tvMine.setText(count > 0 ? "我的 " + count : "我的");
                break;
            case 2012:
                startPublish();
                // Text-only posts pass an empty string as the last argument.
                mPublishVM.publicbPost((String) event.getmData(), PublishedArticesVM.POST_TXT, "");
                break;
            case 2013:
                // 文字放在第一个文件上；一个视频或一张图片走单文件上传
                List<FileBean> beans = (List<FileBean>) event.getmData();
                startPublish();
                // A single file goes through the single-upload path. An empty list falls to the
                // else branch and fails at beans.get(0).
                if (beans.size() == 1) {
                    publishFile(beans.get(0));
                } else {
                    // Only the first file's text is sent with the batch.
                    mPublishVM.postMultipleImage(requireActivity(), beans, beans.get(0).getConent());
                }
                break;
            case 2004:
            // Both codes carry one FileBean and share the single-file path, which chooses video or
            // image by its type.
            case 2014:
                startPublish();
                publishFile((FileBean) event.getmData());
                break;
            case 2011:
                // 模拟进度，到 99 为止，等接口结果
                int progress = Math.min((Integer) event.getmData(), 99);
                viewBind.pbPublish.setProgress(progress);
                viewBind.tvPublishProgress.setText("发布中 " + progress + "%");
                break;
            case 2010:
                viewBind.llPublish.setVisibility(View.GONE);
                // 帖子列表重新加载
                EventBus.getDefault().post(new CommonMessageEvent<>(2020, true));
                break;
            case 2009:
                viewBind.llPublish.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * VM 的 imageUrls 会累加，每次发帖前清空，免得带上一次的图片
     */
    private void startPublish() {
        mPublishVM.imageUrls.clear();
        // Resets the bar so a new publish does not start from the previous run's value.
        viewBind.pbPublish.setProgress(0);
        viewBind.tvPublishProgress.setText("发布中");
        viewBind.llPublish.setVisibility(View.VISIBLE);
    }

    //FileBean type 1 为视频
    private void publishFile(FileBean bean) {
        // Any type other than 1 goes to image upload.
        if (bean.getType() == 1) {
            mPublishVM.postSingleVideo(requireActivity(), bean);
        } else {
            mPublishVM.postSingleImage(requireActivity(), bean);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching viewBind after its view is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
