/*
 * Lists the group results of a keyword search, following the same flow as the friend search
 * screen. The keyword arrives in the launching intent; initData sends the first request and sets
 * up the adapter. bindEvent observes the shared ImVM LiveData, so every later search, whether from
 * typing or from the keyboard search key, updates the same list. Only the group part of each
 * response is used, and every returned group is shown with no cap. A tap opens either the group
 * chat or the group info page.
 */
package com.im.activity;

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
import com.im.adater.GroupsSearchListAdapter;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.bean.SeachMYFriendAndGroupBeanBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityMoreGroupSearchBinding;

import io.rong.imlib.model.Conversation;

import livedata.LiveDataObserver;

public class MoreGroupSearchActivity extends BaseActivity {
    private ActivityMoreGroupSearchBinding viewBind;
    private ImVM mPresenter;
    /**
     * Created only in initData, so it is null until then, yet searchKeyWord and the result handler
     * both use it.
     */
    private GroupsSearchListAdapter mGroupsSearchListAdapter;
    private String mSearchTxt;


    @Override
    protected void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void processClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Debounce: clicks within 1000 ms of the last accepted one are dropped, e.g. accepted at
        // 2000, ignored at 2400, accepted at 3100.
        if ((currentTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = currentTime;
        int id = v.getId();

        if (id == R.id.ll_delete) {
            // Emptying the field starts no search, because afterTextChanged ignores length 0, so
            // the previous groups stay visible.
            viewBind.etSearch.setText("");
        } else if(id == io.rong.callkit.R.id.tv_cancle){
            finish();

        }

    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);

        viewBind.tvCancle.setOnClickListener(this);
        // Answers both the initial search and every later one, so the newest response overwrites
        // the list.
        mPresenter.toSearchMyridentAndMYGroupByIdLiveData.observe(MoreGroupSearchActivity.this, new LiveDataObserver<SeachMYFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachMYFriendAndGroupBeanBean value) {
                // Skips all view updates once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();

                if (value == null) {
                    return;
                }

                // Every returned group is marked as joined (selfIn 1), so a tap goes straight into
                // the group chat.
                if (value.getGroupInfo()!=null && !value.getGroupInfo().isEmpty()) {
                    for (SeachFriendAndGroupBeanBean.GroupInfoBean bean : value.getGroupInfo()) {
                        bean.setSelfIn(1);
                    }
                    // The highlight text comes from the field as it is now, not from the keyword
                    // that started the request.
                    mGroupsSearchListAdapter.setSearchTxt(viewBind.etSearch.getText().toString().trim());

                    mGroupsSearchListAdapter.setDatas(value.getGroupInfo());

                }

                // A missing or empty group list hides the RecyclerView and shows the placeholder's
                // empty state: grey text, 12 dp of top padding and the search-empty image.
                if (value.getGroupInfo() == null || value.getGroupInfo().isEmpty() ) {
                    viewBind.placeholder.showEmpty("\u7fa4\u4e0d\u5b58\u5728");
                    viewBind.rvGroup.setVisibility(View.GONE);
                    viewBind.placeholder.setBgColor(getColor(R.color.transparent));    //this adds a background to the overlay view
                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(MoreGroupSearchActivity.this, 12), 0, 0);

                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                } else {
                    // Clears the placeholder state before the list is shown again.
                    viewBind.placeholder.hideLoading();
                    //显示群列表
                    viewBind.rvGroup.setVisibility(View.VISIBLE);


                }
            }

            @Override
            public void onFailed(int code, String error) {
                // A failure ends the loading dialog, toasts the returned message and shows the
                // same empty state used for a result with no groups.
                hideDialogLoading();
                ToastUtils.showToast(MoreGroupSearchActivity.this, error);

                viewBind.rvGroup.setVisibility(View.GONE);

                viewBind.placeholder.showEmpty("\u7fa4\u4e0d\u5b58\u5728");
                viewBind.placeholder.setBgColor(getColor(R.color.transparent));    //this adds a background to the overlay view

                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(MoreGroupSearchActivity.this, 12), 0, 0);

                viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
            }
        });
        viewBind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank edit sends a new request immediately; an empty field sends none.
                if (viewBind.etSearch.length() == 0) {


                } else {
                    if (!TextUtils.isEmpty(viewBind.etSearch.getText().toString().trim())) {
                        searchKeyWord();
                    }
                }
            }
        });
        viewBind.etSearch.setOnEditorActionListener((v, keyCode, event) -> {
            // Only the keyboard search action is consumed; any other action returns false and
            // keeps its default behaviour.
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord();

                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Trims the field; blank text produces a toast and returns true with no request. Otherwise it
     * shows loading, updates the highlight text and asks ImVM to search, and the reply reaches the
     * observer set in bindEvent. An exception in these steps is caught, and the method then
     * returns false.
     */
    private boolean searchKeyWord() {
        try {
            String strSearch = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(strSearch)) {
                Toast.makeText(MoreGroupSearchActivity.this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();

                return  true;
            }
            showDialogLoading();
            mGroupsSearchListAdapter.setSearchTxt(strSearch);

            mPresenter.searchMyGroupAndMYFriend(strSearch);

        } catch (Exception e) {
        }


        return false;
    }

    @Override
    protected void initData() {

        // Offsets the content by the status bar height and the navigation bar height because the
        // window is drawn full screen.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        ((ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);

        // Without a non-empty keyword extra the screen closes at once and sends no request.
        mSearchTxt = getIntent().getStringExtra("PARAMS_DATA_1");
        if (TextUtils.isEmpty(mSearchTxt)) {
            finish();
            return;
        }
        showDialogLoading();
        // Sends the initial search and shows the keyword in the field for further editing.
        mPresenter.searchMyGroupAndMYFriend(mSearchTxt);
        viewBind.etSearch.setText(mSearchTxt);

        viewBind.rvGroup.setLayoutManager(new LinearLayoutManager(this));
        mGroupsSearchListAdapter = new GroupsSearchListAdapter(this);
        mGroupsSearchListAdapter.setSearchTxt(mSearchTxt);
        viewBind.rvGroup.setAdapter(mGroupsSearchListAdapter);
        mGroupsSearchListAdapter.setOnItemClickListener((V, i) -> {
            // Position i indexes the adapter's current group list.
            SeachFriendAndGroupBeanBean.GroupInfoBean item = mGroupsSearchListAdapter.getDatas().get(i);
            // Groups marked by onSuccess open the group chat titled with the group name; any other
            // group opens the info page with an empty friend name and the flags 0 and 2.
            if (item.getSelfIn()==1) {
                //跳转进聊天中去
                ChatNewActivity.start(this, item.getGroupName(), Conversation.ConversationType.GROUP.getName().toLowerCase(), item.getGroupId());              //进入该群
            } else {
                ChatInfoActivity.startActivity(this, item.getGroupId(), item.getImg(), item.getGroupName(), "", 0, 2);

            }
        });

    }

    @Override
    protected ViewBinding initViewBing() {
        // viewBind is assigned here and must exist before bindEvent and initData touch it.
        viewBind = ActivityMoreGroupSearchBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setStatusBarBackground(int statusBarBackground) {
        // Ignores the requested colour and always applies full screen, a transparent status bar
        // and dark status-bar icons.
        ImmersionBar.with(this)
                .fullScreen(true).statusBarColor( R.color.transparent).statusBarDarkFont(true)
                .init();

    }
}
