/*
 * Shows the user's contact list with a side index bar, an item decoration and a footer that shows
 * the total count. AddressBookVM fills it through one LiveData for a fresh first page and another
 * for appended pages. Pull-to-refresh, a 60-second timer that runs only between onResume and
 * onPause, and EventBus messages all trigger reloads. A second view model supplies the new-friend
 * badge count, the user's info decides whether adding friends is offered, and online-status events
 * patch single rows in place. The observers registered in bindEvent use mAdapter, foot and
 * mDecoration, which are created in initData, so initData must run before those observers receive
 * any value.
 */
package com.im.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.dv.indexlib.suspension.SuspensionDecoration;
import com.im.activity.AddFriendActivity;
import com.im.activity.ChatNewActivity;
import com.im.activity.FriendAndGroupSearchActivity;
import com.im.activity.GroupsActivity;
import com.im.activity.NewFriendActivity;
import com.im.adater.ContactsAdapter;
import com.im.adater.FooterAdapter;
import com.im.bean.ContactsBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.bean.UserBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.AppUtils;
import com.im.framework.util.TimeUtil;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.AddressBookVM;
import com.im.vm.NewFriendVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentAddressBookBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SubscribeInfoEvent;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataDefaultObserver;
import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookFragment extends BaseFragment implements View.OnClickListener {

    private FragmentAddressBookBinding viewBind;
    private AddressBookVM mAddressBookVM;

    private ContactsAdapter mAdapter;
    private FooterAdapter foot;
    private List<ContactsBean> mDatas ;

    private SuspensionDecoration mDecoration;

    /**
     * Friend ids from the loaded rows; online-status events for any id not in this list are
     * ignored. It is rebuilt on each refresh and extended, without duplicates, on each appended
     * page.
     */
    ArrayList<String> mFinishSubscribeUserIds = new ArrayList<>();

    private NewFriendVM mVM;

    @Override
    protected ViewBinding initViewBing() {
        return viewBind = FragmentAddressBookBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-requests the new-friend count for the badge and starts the periodic
        // reload; mTimehandler is created in initData, so that must have run first.
        mVM.getNewFriendListCount();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void initView() {
        mAddressBookVM = getViewModel(AddressBookVM.class);
        mVM = getViewModel(NewFriendVM.class);

        mDatas = new ArrayList<>();

    }

    @Override
    protected void bindEvent() {
        viewBind.ivAddFriend.setOnClickListener(this);
        viewBind.contactsTop.clNewFriend.setOnClickListener(this);
        viewBind.contactsTop.llGroup.setOnClickListener(this);
        viewBind.llSearch.setOnClickListener(this);
        viewBind.ctAsent.setOnClickListener(this);
        viewBind.toTop.setOnClickListener(this);

        mAddressBookVM.mContactsCount.observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                foot.setCount(integer);
            }
        });

        mAddressBookVM.refreshContactsList.observe(requireActivity(), new Observer<List<ContactsBean>>() {
            @Override
            public void onChanged(List<ContactsBean> contactsBeans) {
                viewBind.refreshLayout.finishRefresh(true);
                // Load-more is enabled only when the first page came back exactly full: with a
                // page size of 20, 20 rows enable it, while 13 rows or a null list disable it.
                if (contactsBeans !=null && contactsBeans.size()== mAddressBookVM.mPageSize){
                    viewBind.refreshLayout.setEnableLoadMore(true);
                } else {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                // The list is rebuilt from scratch, so rows appended by earlier load-more calls
                // are dropped on every refresh.
                mDatas.clear();
                if (contactsBeans==null||contactsBeans.isEmpty()){
                    viewBind.placeholder.showEmpty("暂无好友，快去添加吧");
                    foot.setHidden(true);
                    viewBind.toTop.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }else{
                    viewBind.placeholder.hide();
                    foot.setHidden(false);
                    viewBind.toTop.setVisibility(View.VISIBLE);
                    mDatas.addAll(contactsBeans);
                    mAdapter.submitList(mDatas);
                    // The index bar is told the data is not pre-sorted and not to use real
                    // indexes, then is given the same mDatas list that the adapter and the
                    // decoration read.
                    viewBind.indexBar.setSourceDatasAlreadySorted(false);
                    viewBind.indexBar.setNeedRealIndex(false);
                    viewBind.indexBar.setmSourceDatas(mDatas)//设置原始数据
                            .invalidate();
                    mDecoration.setmDatas(mDatas);
                    mFinishSubscribeUserIds.clear();

                    for (ContactsBean bean:contactsBeans){
                        if (bean.getFriendId()!=null) mFinishSubscribeUserIds.add(bean.getFriendId());
                    }
                }
            }
        });

        mAddressBookVM.moreContactsList.observe(requireActivity(), new Observer<List<ContactsBean>>() {
            @Override
            public void onChanged(List<ContactsBean> contactsBeans) {
                viewBind.refreshLayout.finishLoadMore(true);
                // A short page, e.g. 7 rows against a page size of 20, means there is no more
                // data, so load-more is switched off; a null page leaves the setting as it was and
                // adds nothing.
                if (contactsBeans!= null && contactsBeans.size()< mAddressBookVM.mPageSize){
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                if (contactsBeans!= null) mDatas.addAll(contactsBeans);
                mAdapter.notifyDataSetChanged();
                viewBind.indexBar.setmSourceDatas(mDatas)//设置原始数据
                        .invalidate();
                if (contactsBeans!=null&&!contactsBeans.isEmpty()){
                    for (ContactsBean bean:contactsBeans){
                        if (bean.getFriendId()!=null && !mFinishSubscribeUserIds.contains(bean.getFriendId())){
                            mFinishSubscribeUserIds.add(bean.getFriendId());
                        }
                    }
                }

            }
        });
        mAddressBookVM.errorMessage.observe(requireActivity(),bean -> {
            // Type 1 is a failed refresh, which shows the empty placeholder only if nothing is
            // listed yet; type 2 is a failed load-more; every type, including any other, still
            // shows the error text.
            switch (bean.getType()){
                case 1:
                    if (mDatas.isEmpty()) viewBind.placeholder.showEmpty("暂无好友，快去添加吧");
                    viewBind.refreshLayout.finishRefresh(true);
                    break;
                case 2:
                    viewBind.refreshLayout.finishLoadMore(true);
                    break;
            }
            Toast.makeText(getActivity(), bean.getErrorMsg() , Toast.LENGTH_LONG).show();
        });

        mVM.newFriendCountResult.observe(this,new LiveDataObserver<Integer>(){
            @Override
            public void onSuccess(Integer data) {
                // Reposts the count as a type 2016 event; this fragment handles type 2016 by
                // calling loadData, so each count result also reloads the contact list.
                EventBus.getDefault().post(new CommonMessageEvent<Integer>(2016, data));
                if (data == 0) {
                    viewBind.contactsTop.tvCount.setVisibility(View.GONE);
                } else {
                    viewBind.contactsTop.tvCount.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBind.contactsTop.tvCount.getLayoutParams();
                    // Counts from 1 to 99 show the number in a fixed 16 by 16 dp box; 100 or more
                    // widen the box to wrap the text " 99+ " and keep the 16 dp height.
                    if (data <= 99) {
                        params.width = UIUtils.dip2px(requireContext(), 16);
                        params.height = UIUtils.dip2px(requireContext(), 16);
                        viewBind.contactsTop.tvCount.setLayoutParams(params);
                        viewBind.contactsTop.tvCount.setText(String.format("%d", data));
                    } else {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.height = UIUtils.dip2px(requireContext(), 16);
                        viewBind.contactsTop.tvCount.setLayoutParams(params);
                        viewBind.contactsTop.tvCount.setText(" 99+ ");
                    }
                }
            }
        });

        LoginManager.getUserInfo().observe(this, new LiveDataDefaultObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean userBean) {
                // A teenager status of 1 hides both the new-friend entry and the add-friend
                // button; any other value shows them.
                if (userBean.getTeenagerStatus() == 1){
                    viewBind.contactsTop.clNewFriend.setVisibility(View.GONE);
                    viewBind.ivAddFriend.setVisibility(View.GONE);
                } else {
                    viewBind.contactsTop.clNewFriend.setVisibility(View.VISIBLE);
                    viewBind.ivAddFriend.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(),0,0);
        viewBind.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        //没有动画
        viewBind.rv.setItemAnimator(null);
        mAdapter = new ContactsAdapter();
        mAdapter.setHasStableIds(true);
        foot = new FooterAdapter();

        // The footer adapter is appended after the contacts, so the count row always follows the
        // last contact.
        ConcatAdapter adapter = new ConcatAdapter(mAdapter, foot);
        viewBind.rv.setAdapter(adapter);

        // The decoration receives mDatas itself, the same list that is later cleared and refilled
        // in place, so it sees those later changes.
        viewBind.rv.addItemDecoration(mDecoration = new SuspensionDecoration(requireContext(), mDatas));

        viewBind.indexBar.setmPressedShowTextView(viewBind.tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置需要真实的索引
                .setmLayoutManager((LinearLayoutManager) viewBind.rv.getLayoutManager());//设置RecyclerView的LayoutManager
        // Starts the first page load before the refresh layout is configured; the result arrives
        // through refreshContactsList.
        mAddressBookVM.loadData();

        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(requireContext()));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> mAddressBookVM.loadData());
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> mAddressBookVM.loadMore());

        // Load-more stays off until a refresh result delivers a full page.
        viewBind.refreshLayout.setEnableLoadMore(false);

        mTimehandler = new Handler(Looper.getMainLooper());
    }

    private Handler mTimehandler;
    boolean mIsStartTimer = false;
    /**
     * The flag keeps a repeated resume from posting a second copy of the runnable, which would
     * double the reload rate.
     */
    private void startTimer() {
        if (mIsStartTimer) return;
        mIsStartTimer = true;
        mTimehandler.postDelayed(mTimerRunnable,INTERVAL);
    }

    /**
     * Removing the callbacks drops the pending reload, and resetting the flag lets the next
     * onResume start a fresh 60-second wait.
     */
    private void stopTimer() {
        mTimehandler.removeCallbacks(mTimerRunnable);
        mIsStartTimer = false;
    }

    private static final long INTERVAL = 60 * 1000;//毫秒
    /**
     * Reloads the first page and reposts itself, so while the fragment is resumed the list reloads
     * every 60,000 ms, the first time one full interval after onResume rather than immediately.
     */
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            mAddressBookVM.loadData();
            mTimehandler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks that arrive within 1000 ms of lastClickTime are dropped.
        if (System.currentTimeMillis() - lastClickTime < 1000){
            return ;
        }

        switch (v.getId()){
            case R.id.iv_add_friend:
                openActivity(AddFriendActivity.class);
                break;
            case R.id.cl_new_friend:
                NewFriendActivity.startActivity(mContext);
                break;
            case R.id.ll_group:
                GroupsActivity.startActivity(mContext);
                break;
            case R.id.ll_search:
                FriendAndGroupSearchActivity.startActivity(mContext);
                break;
            case R.id.ct_asent:
                // Opens a private conversation with the account id from AppUtils.getAsentID,
                // passing the conversation type's name in lower case and a fixed title.
                ChatNewActivity.start(getActivity(), "小助手", Conversation.ConversationType.PRIVATE.getName().toLowerCase(), AppUtils.getAsentID());
                break;
            case R.id.to_top:
                viewBind.rv.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it, the bus would keep delivering
        // events to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Type 2016 reloads the contact list and type 2019 re-requests the new-friend count; type
        // 2022 carries an online-status change for one user.
        if (event.getmType() == 2016){
            mAddressBookVM.loadData();
        }
        else if (event.getmType() == 2019){
            mVM.getNewFriendListCount();
        }
        else if (event.getmType() == 2022){
            SubscribeInfoEvent content = (SubscribeInfoEvent) event.getmData();
            // For type 2022 the event data must be a SubscribeInfoEvent, or the cast throws;
            // events with no user id, or for a user not among the loaded friends, are ignored.
            if (content==null||content.getUserId()==null||!mFinishSubscribeUserIds.contains(content.getUserId())) return ;

            if (content.getDetails()==null||content.getDetails().isEmpty()){
                return;
            }
            // Only the first detail is used: an event value of 1 sets the row's online status to
            // 0, and any other value sets it to 1; both cases record the change time formatted as
            // yyyy-MM-dd HH:mm:ss.
            SubscribeInfoEvent.SubscribeEventDetail eventDetail = content.getDetails().get(0);
            if (content.getDetails().get(0).getEventValue()==1){
                mDatas.stream().filter(bean->bean.getFriendId()!=null && bean.getFriendId().equals(content.getUserId())).forEach(bean -> {
                    bean.setOnlineStatus(0);
                    bean.setOnlineTime(TimeUtil.getStringByFormat(eventDetail.getChangeTime(),"yyyy-MM-dd HH:mm:ss"));
                    // Each matching row is redrawn at the position that indexOf finds for it in
                    // mDatas.
                    mAdapter.notifyItemChanged(mDatas.indexOf(bean));
                });
            }else {
                mDatas.stream().filter(bean->bean.getFriendId()!=null && bean.getFriendId().equals(content.getUserId())).forEach(bean -> {
                    bean.setOnlineStatus(1);
                    bean.setOnlineTime(TimeUtil.getStringByFormat(eventDetail.getChangeTime(),"yyyy-MM-dd HH:mm:ss"));
                    mAdapter.notifyItemChanged(mDatas.indexOf(bean));
                });

            }

        }
    }
}
