/*
 * Lists incoming friend requests in a paged RecyclerView with pull-to-refresh and load-more.
 * NewFriendVM delivers the first page through refreshContactsList and later pages through
 * moreContactsList. The observers fill the adapter and decide whether more pages may be loaded.
 * Tapping an item's agree view opens NewFriendOperateActivity. A type-2016 event that screen posts
 * makes this list reload from the first page.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.NewFriendListAdapter;
import com.im.bean.NewFriendBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.NewFriendVM;
import com.dordabex.im.databinding.ActivtiyNewFriendBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.List;

import livedata.LiveDataObserver;

/**
 * 新朋友列表
 */
public class NewFriendActivity extends BaseActivity {

    private ActivtiyNewFriendBinding viewBind;
    /**
     * Obtained in initView, before bindEvent subscribes to its two LiveData streams.
     */
    private NewFriendVM mVM;
    private NewFriendListAdapter mAdapter;

    @Override
    protected void initView() {
        mVM = getViewModel(NewFriendVM.class);
    }

    @Override
    protected void bindEvent() {
        new DefaultNavigationBar.Builder(this, viewBind.getRoot())
                .setText(com.rxhttp.R.id.title, "新的朋友")
                .setOnClickListener(com.dordabex.im.R.id.back, view -> finish())
                .create();
        viewBind.llSearch.setOnClickListener(this);
        // First-page results replace the adapter's contents through setDatas and end the refresh
        // animation.
        mVM.refreshContactsList.observe(this, new LiveDataObserver<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> data) {
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                // Only a full page of mPageSize items turns load-more on; a shorter result turns it
                // off, and a null result leaves it as it was.
                if (data != null) {
                    viewBind.refreshLayout.setEnableLoadMore(data.size() == mVM.mPageSize);
                }
                mAdapter.setDatas(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                Toast.makeText(NewFriendActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });

        // Later pages go to updateDatas instead of setDatas. A short page turns load-more off and
        // a full page leaves it on: with an mPageSize of 20, 20 items keep paging on and 7 end it.
        mVM.moreContactsList.observe(this, new LiveDataObserver<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> data) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                if (data != null && data.size() < mVM.mPageSize) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                mAdapter.updateDatas(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                // A failure ends the footer animation but keeps load-more enabled, so pulling up
                // again retries the page.
                Toast.makeText(NewFriendActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initData() {
        viewBind.rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the first load starts, since both observers write into it.
        mAdapter = new NewFriendListAdapter(this);
        viewBind.rv.setAdapter(mAdapter);

        showDialogLoading();
        mVM.loadData(null);

        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pulling down reloads the first page; pulling up asks the view model for the next one.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> mVM.loadData(null));
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> mVM.loadMore(null));
        // Load-more starts off; the first-page observer turns it on only after a full page.
        viewBind.refreshLayout.setEnableLoadMore(false);

        mAdapter.setOnItemClickListener(new NewFriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // The position indexes the adapter's current list, and only clicks on the agree
                // view act.
                NewFriendBean bean = mAdapter.getDatas().get(postion);
                if (v.getId() == com.dordabex.im.R.id.tv_agree) {
                    NewFriendOperateActivity.startActivity(NewFriendActivity.this, bean);
                }
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivtiyNewFriendBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, NewFriendActivity.class));
    }

    @Override
    protected void processClick(View view) {
        // Same one-second debounce as the other screens: clicks within 1000 ms of the last
        // accepted one are ignored.
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = now;
        switch (view.getId()) {
            case com.dordabex.im.R.id.ll_back:
                finish();
                break;
            case com.dordabex.im.R.id.ll_search:
                NewFriendSearchActivity.startActivity(this);
                break;

        }
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent messageEvent) {
        // Type 2016 is posted by NewFriendOperateActivity after an agree or ignore succeeds, so
        // the list reloads from the first page.
        if (messageEvent.getmType() == 2016){
            mVM.loadData(null);
        }
    }
}
