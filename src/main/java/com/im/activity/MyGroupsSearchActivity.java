/*
 * Searches groups by keyword and lists the matches in a pull-to-refresh list. Typing only shows a
 * row that echoes the keyword. The search itself starts from that row or from the keyboard's
 * search action, through searchKeyWord and GroupsSearchVM.loadData. Results come back on the view
 * model's refreshList (first page) and moreList (later pages from loadMore), both observed in
 * bindEvent, which therefore needs initVM to have set mGroupsSearchVM first. Load-more stays off
 * until a first page fills a whole page, and tapping a result opens that group's chat.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.MyGroupsSearchListAdapter;
import com.im.bean.GroupResponseBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.GroupsSearchVM;
import com.dordabex.im.databinding.ActivityMyGroupsSearchBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.rong.imlib.model.Conversation;

import java.util.List;

import livedata.LiveDataObserver;

public class MyGroupsSearchActivity extends BaseActivity {
    private GroupsSearchVM mGroupsSearchVM;
    private ActivityMyGroupsSearchBinding viewBind;
    private MyGroupsSearchListAdapter mAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initVM() {
        mGroupsSearchVM = getViewModel(GroupsSearchVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);
        viewBind.tvCancle.setOnClickListener(this);
        viewBind.llShowId.setOnClickListener(this);
        viewBind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides both the keyword row and the results, while the placeholder is
                // left as it is.
                if (viewBind.etSearch.length() == 0) {
                    viewBind.llShowId.setVisibility(View.GONE);
                    viewBind.refreshLayout.setVisibility(View.GONE);
                } else {
                    String keyword = viewBind.etSearch.getText().toString().trim();
                    // Text made only of spaces has a non-zero length but trims to empty, so
                    // neither branch changes anything and the views keep their previous state.
                    if (!TextUtils.isEmpty(keyword)) {
                        viewBind.llShowId.setVisibility(View.VISIBLE);
                        viewBind.refreshLayout.setVisibility(View.GONE);
                        viewBind.placeholder.setVisibility(View.GONE);
                        // A changed keyword hides the old results until the user confirms the
                        // search from this row or from the keyboard.
                        viewBind.tvSerchId.setText(keyword);
                    }
                }
            }
        });

        viewBind.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the keyboard's search action, while any other action falls
            // through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord();
                return true;
            }
            return false;
        });
        mGroupsSearchVM.refreshList.observe(this, new LiveDataObserver<GroupResponseBean>() {
            @Override
            public void onSuccess(GroupResponseBean bean) {
                // A result that arrives while the screen is closing is dropped before any view is
                // touched.
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                if (bean == null) {
                    return;
                }
                List<GroupBean> beans = bean.getRecords();
                viewBind.refreshLayout.finishRefresh(true);
                // A full first page (size equal to mPageSize) turns load-more on. Any other first
                // page turns it off.
                viewBind.refreshLayout.setEnableLoadMore(beans != null && beans.size() == mGroupsSearchVM.mPageSize);
                // An empty or missing record list is shown the same way as a failed request: the
                // list is hidden and the placeholder shows its empty state with the search-empty
                // image.
                if (beans == null || beans.isEmpty()) {
                    viewBind.refreshLayout.setVisibility(View.GONE);
                    viewBind.placeholder.showEmpty("此群不存在");
                    viewBind.placeholder.setBgColor(getColor(com.dordabex.im.R.color.transparent));
                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(MyGroupsSearchActivity.this, 12), 0, 0);
                    viewBind.placeholder.setEmptyImage(com.dordabex.im.R.mipmap.ic_search_empty);
                    return;
                }
                viewBind.refreshLayout.setVisibility(View.VISIBLE);
                viewBind.placeholder.hideLoading();
                // First pages go through setDatas, while later pages from moreList go through
                // updateDatas.
                mAdapter.setDatas(beans);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                Toast.makeText(MyGroupsSearchActivity.this, msg, Toast.LENGTH_LONG).show();
                viewBind.refreshLayout.setVisibility(View.GONE);
                viewBind.placeholder.showEmpty("此群不存在");
                viewBind.placeholder.setBgColor(getColor(com.dordabex.im.R.color.transparent));
                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(MyGroupsSearchActivity.this, 12), 0, 0);
                viewBind.placeholder.setEmptyImage(com.dordabex.im.R.mipmap.ic_search_empty);
            }
        });
        mGroupsSearchVM.moreList.observe(this, new LiveDataObserver<List<GroupBean>>() {
            @Override
            public void onSuccess(List<GroupBean> beans) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                // A short page ends paging. With an mPageSize of 20, a page of 7 turns load-more
                // off, while a page of exactly 20 leaves it on and the next request decides.
                if (beans != null && beans.size() < mGroupsSearchVM.mPageSize) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                mAdapter.updateDatas(beans);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                // A failure only stops the footer and shows the message; load-more stays enabled,
                // so the user can pull again.
                viewBind.refreshLayout.finishLoadMore(true);
                Toast.makeText(MyGroupsSearchActivity.this, msg, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Reads the trimmed keyword. An empty keyword only shows a toast and returns true; otherwise
     * the loading dialog is shown, loadData starts, and the method returns false. Any exception in
     * these steps is caught and also yields false.
     */
    private boolean searchKeyWord() {
        try {
            String keyword = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(MyGroupsSearchActivity.this, getString(com.dordabex.im.R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
                return true;
            }
            showDialogLoading();
            mGroupsSearchVM.loadData(keyword);
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    protected void processClick(View view) {
        // One-second click guard: an ignored tap does not move lastClickTime.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 1000)
            return;
        lastClickTime = currentClickTime;
        int id = view.getId();
        if (id == com.dordabex.im.R.id.ll_delete) {
            // Clearing the text triggers afterTextChanged with length 0, which hides the keyword
            // row and the results.
            viewBind.etSearch.setText("");
        } else if (id == com.dordabex.im.R.id.ll_show_id) {
            searchKeyWord();
        } else if (id == io.rong.callkit.R.id.tv_cancle) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // The full-screen layout (see setStatusBarBackground) is drawn under the status bar. The
        // top padding therefore equals the status bar height, and the bottom margin equals the
        // navigation bar height.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        viewBind.rvFriend.setLayoutManager(new LinearLayoutManager(this));

        ((ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
        mAdapter = new MyGroupsSearchListAdapter(this);
        viewBind.rvFriend.setAdapter(mAdapter);

        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A pull with an empty keyword only closes the header. With a keyword, it reruns the
        // first-page load, whose result arrives on refreshList.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            String keyword = viewBind.etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                mGroupsSearchVM.loadData(keyword);
            } else {
                refreshLayout.finishRefresh();
            }
        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            String keyword = viewBind.etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                mGroupsSearchVM.loadMore(keyword);
            } else {
                // Without a keyword, the footer is closed and no page is requested.
                refreshLayout.finishLoadMore();
            }
        });
        // Load-more stays off until a refreshList result contains a full page.
        viewBind.refreshLayout.setEnableLoadMore(false);


        mAdapter.setOnItemClickListener((view, pos) -> {
            // The chat opens with the group name plus member count as its title, the lowercased
            // name of the GROUP conversation type, and the group id.
            GroupBean item = mAdapter.getDatas().get(pos);
            ChatNewActivity.start(this, item.getGroupNameWithMemberCount(), Conversation.ConversationType.GROUP.getName().toLowerCase(), item.getGroupId());

        });

    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityMyGroupsSearchBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyGroupsSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBarBackground(int colorId) {
        // colorId is ignored: the status bar is transparent over the full-screen layout, with dark
        // icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(com.dordabex.im.R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }
}
