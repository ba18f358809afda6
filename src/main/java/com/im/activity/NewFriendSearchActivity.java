/*
 * Lets the user search for a new friend by the text typed into a search box and shows the matching
 * users in a refreshable list. Typing only shows a tappable row echoing the trimmed text. The
 * search runs through NewFriendVM when that row is tapped or the keyboard's search key is pressed.
 * Two LiveData streams come back from the view model: refreshContactsList replaces the list or
 * shows an empty state, and moreContactsList appends a further page. Pull-to-refresh and load-more
 * re-read the current box text and call the same view model. Load-more stays off until a first
 * page comes back exactly full.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.NewFriendListAdapter;
import com.im.bean.NewFriendBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.NewFriendVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityNewFriendSearchBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.List;

import livedata.LiveDataObserver;

/**
 * Depends on initVM running before bindEvent, because bindEvent observes mNewFriendVM's LiveData.
 * It also depends on initViewBing running before bindEvent and initData, which all use viewBind.
 */
public class NewFriendSearchActivity extends BaseActivity {
    private NewFriendListAdapter mAdapter;
    private NewFriendVM mNewFriendVM;
    private ActivityNewFriendSearchBinding viewBind;
    @Override
    protected void initVM() {
        mNewFriendVM = getViewModel(NewFriendVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);
        viewBind.tvCancle.setOnClickListener(this);
        viewBind.llShowId.setOnClickListener(this);
        // Each edit resets the screen to its pre-search state. The result list is hidden and the
        // echo row holds the latest text, so older results never sit beside newer input.
        viewBind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides both the echo row and the results. Input made only of spaces
                // has a nonzero length but trims to empty, so neither branch changes anything and
                // the previous visibility stays.
                if(viewBind.etSearch.length()==0){
                    viewBind.llShowId.setVisibility(View.GONE);
                    viewBind.refreshLayout.setVisibility(View.GONE);
                    viewBind.placeholder.hideLoading();
                }else{
                    String inputStr = viewBind.etSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(inputStr)){
                        viewBind.llShowId.setVisibility(View.VISIBLE);
                        viewBind.refreshLayout.setVisibility(View.GONE);
                        viewBind.placeholder.hideLoading();
                        viewBind.tvSerchId.setText(inputStr);
                    }
                }
            }
        });
        // Only the IME search action is consumed. Returning false for any other action leaves it
        // to the default handling.
        viewBind.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {  // 监听键盘的搜索按钮
                searchKeyWord();
                return true;
            }
            return false;
        });

        mNewFriendVM.refreshContactsList.observe(this, new LiveDataObserver<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> groupProductBeans) {
                // A result can arrive while the activity is closing, so views are left untouched
                // then.
                if(isFinishing()){
                    return;
                }
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                // A page exactly as long as mPageSize may have more behind it, so load-more turns
                // on. For example, with a page size of 20, getting 20 rows enables it and getting
                // 7 disables it. A null list also disables it.
                viewBind.refreshLayout.setEnableLoadMore(groupProductBeans!=null&&groupProductBeans.size()==mNewFriendVM.mPageSize);
                if(groupProductBeans!=null&&!groupProductBeans.isEmpty()){
                    viewBind.refreshLayout.setVisibility(View.VISIBLE);
                    viewBind.placeholder.hideLoading();
                    mAdapter.setDatas(groupProductBeans);
                }else{
                    viewBind.refreshLayout.setVisibility(View.GONE);
                    viewBind.placeholder.showEmpty("此用户不存在");
                    viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.setEmptyTvTextPadding(0,UIUtils.dip2px(NewFriendSearchActivity.this,12),0,0);
                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                }
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                // The loading dialog and the refresh spinner are stopped first so the screen does
                // not stay busy after an error. The server message is then shown in a toast.
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                Toast.makeText(NewFriendSearchActivity.this,errMsg,Toast.LENGTH_LONG).show();
                viewBind.refreshLayout.setVisibility(View.GONE);
                viewBind.placeholder.showEmpty("此用户不存在");
                viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0,UIUtils.dip2px(NewFriendSearchActivity.this,12),0,0);
                viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
            }
        });

        mNewFriendVM.moreContactsList.observe(this, new LiveDataObserver<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> groupProductBeans) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                // A short page means the last page was reached, so load-more is switched off. A
                // null list leaves it as it was and is still passed to updateDatas.
                if(groupProductBeans!=null&&groupProductBeans.size()<mNewFriendVM.mPageSize){
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                mAdapter.updateDatas(groupProductBeans);
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                Toast.makeText(NewFriendSearchActivity.this,errMsg,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the trimmed box text, warns with a toast if it is empty, and otherwise shows the
     * loading dialog and starts a fresh search. The answer comes back on refreshContactsList.
     */
    private boolean searchKeyWord() {
        try {
            String phoneStr = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(phoneStr)) {
                Toast.makeText(NewFriendSearchActivity.this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
                return true;
            }
            showDialogLoading();
            mNewFriendVM.loadData(phoneStr);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void processClick(View v) {
        long curTime = System.currentTimeMillis();
        // Taps closer together than 1000 ms are dropped, with lastClickTime shared through the
        // base class. For example, taps at 1000 and 1800 ms fire only once, but a third tap at
        // 2100 ms is accepted.
        if (curTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = curTime;
        switch (v.getId()) {
            case R.id.ll_delete:
                // Clearing the text triggers afterTextChanged, which hides the echo row and the
                // results.
                viewBind.etSearch.setText("");
                break;
            case R.id.ll_show_id:
                searchKeyWord();
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Pads the content down by the status-bar height, because setStatusBarBackground makes the
        // window full screen under a transparent bar.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(),0,0);
        viewBind.rvFriend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewFriendListAdapter(this);
        viewBind.rvFriend.setAdapter(mAdapter);
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Refreshing repeats the search with whatever text is in the box now. With no text the
        // spinner is closed at once, because no request would ever finish it.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            String phoneStr = viewBind.etSearch.getText().toString().trim();
            if(!TextUtils.isEmpty(phoneStr)){
                mNewFriendVM.loadData(phoneStr);
            }else{
                refreshLayout.finishRefresh();
            }
        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            String phoneStr = viewBind.etSearch.getText().toString().trim();
            if(!TextUtils.isEmpty(phoneStr)){
                mNewFriendVM.loadMore(phoneStr);
            }else{
                refreshlayout.finishLoadMore();
            }
        });
        // Load-more starts disabled, and only a full first page in refreshContactsList can enable
        // it.
        viewBind.refreshLayout.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new NewFriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes the adapter's current data list. Only a tap on the tv_agree
                // view opens the operation screen for that user; taps on other views are ignored.
                NewFriendBean newFriendBean = mAdapter.getDatas().get(postion);
                if(view.getId()==R.id.tv_agree){
                    NewFriendOperateActivity.startActivity(NewFriendSearchActivity.this,newFriendBean);
                }
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityNewFriendSearchBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {

    }

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext,NewFriendSearchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Draws the layout under a transparent status bar with dark icons, which is why initData
        // adds top padding.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }
}
