/*
 * Shows the home screen with a bottom bar of four tab views built in code, one per MainTab entry.
 * selectTab creates each tab's fragment on its first visit and afterwards hides and shows it
 * instead of removing it. It then redraws every tab's icon, label colour and unread badge from its
 * MainTab. An unread-count observer registered in bindEvent updates the message tab and is removed
 * in onDestroy. setMessagePager is told whether the message tab is on screen: true on resume only
 * while tab 0 is current, and false on pause.
 */
package com.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.im.bean.MainTab;
import com.im.fragment.AddressBookFragment;
import com.im.fragment.MeFragment;
import com.im.fragment.MessageFragment;
import com.im.fragment.SquareFragment;
import com.im.framework.base.BaseActivity;
import com.im.framework.update.UpdateHelper;
import com.im.imfunction.NewRongYunClient;
import com.im.utils.NotificationPermissionHelper;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityMainBinding;

import io.rong.imkit1.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;

/**
 * 首页：底部四个 tab（消息、通讯录、广场、我的，见 MainTab），消息 tab 显示 IM 未读数。
 */
public class MainActivity extends BaseActivity {
    /**
     * Fragment tags are this prefix plus the tab index, for example "main_tab_2" for the third
     * tab, which lets selectTab find fragments that were already added.
     */
    private static final String TAG_TAB = "main_tab_";
    private final MainTab[] mTabs = {MainTab.message, MainTab.address_book, MainTab.square, MainTab.me};
    /**
     * The index matches mTabs, so mTabViews[i] is the view for mTabs[i].
     */
    private final View[] mTabViews = new View[mTabs.length];
    private ActivityMainBinding viewBind;
    /**
     * -1 means no tab is selected yet, so the first selectTab(0) does not return early.
     */
    private int mCurrentIndex = -1;
    /**
     * Only the message tab at index 0 carries an unread count, so only that tab is redrawn here.
     */
    private final UnReadMessageManager.IUnReadMessageObserver mUnReadObserver = count -> {
        MainTab.message.setUnRead(count);
        refreshTab(0);
    };

    public static void startAndCleanTask(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Clearing the task leaves the home screen as the only activity, so back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityMainBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < mTabs.length; i++) {
            View tabView = getLayoutInflater().inflate(R.layout.item_main_tab, viewBind.llTab, false);
            // The tag is the tab index that processClick reads back. Tabs are added in mTabs
            // order, so the tag, the mTabViews slot and the fragment tag suffix all agree.
            tabView.setTag(i);
            tabView.setOnClickListener(this);
            viewBind.llTab.addView(tabView);
            mTabViews[i] = tabView;
        }
    }

    @Override
    protected void bindEvent() {
        // The count covers private and group conversations only.
        NewRongYunClient.getInstance().addUnReadMessageCountChangedObserver(mUnReadObserver,
                new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP});
    }

    @Override
    protected void initData() {
        // The call selects tab 0 and builds its fragment.
        selectTab(0);
        NotificationPermissionHelper.request(this, () -> {
        });
        UpdateHelper.getInstance().update(this, UpdateHelper.FROM_HOME);
    }

    @Override
    protected void processClick(View v) {
        selectTab((Integer) v.getTag());
    }

    private void selectTab(int index) {
        // Tapping the current tab again changes nothing.
        if (index == mCurrentIndex) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_TAB + i);
            if (i == index) {
                if (fragment == null) {
                    // The fragment is created only on the first visit; later visits show the same
                    // instance with its state.
                    transaction.add(R.id.fl_content, createFragment(i), TAG_TAB + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                // Other tabs are hidden, not removed, so they keep their views and state.
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change synchronously, so the next selectTab can already find this
        // fragment by its tag.
        transaction.commitNow();
        mCurrentIndex = index;
        // All tabs are redrawn because the previously selected tab must lose its highlight too.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            refreshTab(i);
        }
        NewRongYunClient.getInstance().setMessagePager(index == 0);
    }

    private Fragment createFragment(int index) {
        // default covers index 3 and any other value.
        switch (index) {
            case 0:
                return new MessageFragment();
            case 1:
                return new AddressBookFragment();
            case 2:
                return new SquareFragment();
            default:
                return new MeFragment();
        }
    }

    private void refreshTab(int index) {
        MainTab tab = mTabs[index];
        View tabView = mTabViews[index];
        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(tab.isSelected() ? tab.getSelectImageRes() : tab.getNormalImageRes());
        TextView tvName = tabView.findViewById(R.id.tv_tab_name);
        tvName.setText(tab.getName());
        tvName.setTextColor(getColor(tab.isSelected() ? R.color.color_theme : R.color.color_86888C));
        TextView tvUnread = tabView.findViewById(R.id.tv_tab_unread);
        tvUnread.setVisibility(tab.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        // A count of 0 hides the badge. For example, 5 shows "5", and 150 shows the count_99
        // string.
        tvUnread.setText(tab.getUnRead() > 99 ? getString(R.string.count_99) : String.valueOf(tab.getUnRead()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 横幅通知只在不在消息页时弹出
        NewRongYunClient.getInstance().setMessagePager(mCurrentIndex == 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused the message list is not visible, whichever tab is current.
        NewRongYunClient.getInstance().setMessagePager(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the lambda, which refers to this activity, so it stops redrawing tabs after
        // destroy.
        UnReadMessageManager.getInstance().removeObserver(mUnReadObserver);
    }
}
