/*
 * Shows the friend results of a keyword search as a full list. The search starts from the keyword
 * passed in the launching intent and re-runs as the user edits the field or presses the keyboard
 * search key. initData reads the keyword, sends the first request through ImVM and sets up the
 * adapter. bindEvent observes the single LiveData that answers every request, so the first query
 * and every later edit land in the same onSuccess or onFailed handler. Results either fill the
 * list or swap it for an empty-state placeholder, and tapping a row opens a chat or an info page.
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
import com.im.adater.FriendSearchListAdapter;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.bean.SeachMYFriendAndGroupBeanBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityMoreFriendSearchBinding;

import io.rong.imlib.model.Conversation;

import livedata.LiveDataObserver;

public class MoreFriendSearchActivity extends BaseActivity {
    private ActivityMoreFriendSearchBinding viewBind;
    private ImVM mPresenter;
    /**
     * Created only in initData, so it is null until then, yet searchKeyWord and the result handler
     * both dereference it.
     */
    private FriendSearchListAdapter mFriendSearchListAdapter;
    /**
     * Keyword taken from the launching intent; it is read only in initData.
     */
    private String mSearchTxt;


    @Override
    protected void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void processClick(View v) {
        // Debounce: a click less than 1000 ms after the last accepted one is dropped, e.g.
        // accepted at 5000, ignored at 5600, accepted at 6100, because lastClickTime only moves
        // forward on accepted clicks.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = currentTime;
        int id = v.getId();

        if (id == R.id.ll_delete) {
            // Clearing the field fires afterTextChanged with length 0, which starts no search, so
            // the current results stay on screen.
            viewBind.etSearch.setText("");

        } else if(id == io.rong.callkit.R.id.tv_cancle){
            finish();

        }

    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);

        viewBind.tvCancle.setOnClickListener(this);
        // Every search request, whether from initData or searchKeyWord, reports back through this
        // one LiveData, so the latest response decides what is shown.
        mPresenter.toSearchMyridentAndMYGroupByIdLiveData.observe(MoreFriendSearchActivity.this, new LiveDataObserver<SeachMYFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachMYFriendAndGroupBeanBean value) {
                // Skips all view updates once the activity is closing, for example after Cancel
                // was tapped.
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();

                if (value == null) {
                    return;
                }

                // Every result is treated as an existing friend: hasFriend is forced to 1, so a
                // tap opens the chat directly instead of the info page.
                if (value.getFriendInfo()!=null && !value.getFriendInfo().isEmpty()) {
                    for (SeachFriendAndGroupBeanBean.UserFriendInfoBean bean : value.getFriendInfo()) {
                        bean.setHasFriend(1);
                    }
                    // The highlight text is re-read from the field, so it matches what is typed
                    // now rather than the keyword that started the request.
                    mFriendSearchListAdapter.setSearchTxt(viewBind.etSearch.getText().toString().trim());

                    mFriendSearchListAdapter.setDatas(value.getFriendInfo());
                    //显示数据最多三个
                    if (value.getFriendInfo().size() > 3) {
                        mFriendSearchListAdapter.setDatas(value.getFriendInfo().subList(0, 3));
                    } else {
                        mFriendSearchListAdapter.setDatas(value.getFriendInfo());
                    }
                }


                // A missing or empty friend list hides the RecyclerView and shows the
                // placeholder's empty state with a grey message, 12 dp of top padding and the
                // search-empty image.
                if (value.getFriendInfo() == null || value.getFriendInfo().isEmpty() ) {
                    viewBind.placeholder.showEmpty("\u6b64\u7528\u6237\u4e0d\u5b58\u5728");
                    viewBind.rvFriend.setVisibility(View.GONE);
                    viewBind.placeholder.setBgColor(getColor(R.color.transparent));    //this adds a background to the overlay view

                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(MoreFriendSearchActivity.this, 12), 0, 0);

                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                } else {
                    viewBind.rvFriend.setVisibility(View.VISIBLE);
                    // Makes the list visible again after an earlier empty result hid it, and calls
                    // hideLoading on the placeholder.
                    viewBind.placeholder.hideLoading();


                }
            }

            @Override
            public void onFailed(int code, String error) {
                // A failure ends the loading dialog, shows the returned message as a toast, then
                // falls back to the same empty-state view used for a result with no friends.
                hideDialogLoading();
                ToastUtils.showToast(MoreFriendSearchActivity.this, error);

                viewBind.rvFriend.setVisibility(View.GONE);

                viewBind.placeholder.showEmpty("\u6b64\u7528\u6237\u4e0d\u5b58\u5728");
                viewBind.placeholder.setBgColor(getColor(R.color.transparent));    //this adds a background to the overlay view

                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(MoreFriendSearchActivity.this, 12), 0, 0);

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
                // An empty field does nothing; any non-blank edit starts a new search at once, so
                // each keystroke sends a request.
                if (viewBind.etSearch.length() == 0) {


                } else {
                    if (!TextUtils.isEmpty(viewBind.etSearch.getText().toString().trim())) {
                        searchKeyWord();
                    }
                }
            }
        });
        viewBind.etSearch.setOnEditorActionListener((v, keyCode, event) -> {
            // Consumes only the keyboard's search action; any other action returns false and keeps
            // its default handling.
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord();

                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Reads and trims the field; blank text shows a toast and returns true without sending a
     * request. Otherwise it shows the loading dialog, updates the adapter's highlight text and
     * asks ImVM for results, which arrive through the observer set in bindEvent. Any exception in
     * these steps is caught, and the method then returns false.
     */
    private boolean searchKeyWord() {
        try {
            String strSearch = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(strSearch)) {
                Toast.makeText(MoreFriendSearchActivity.this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();

                return  true;
            }
            showDialogLoading();
            mFriendSearchListAdapter.setSearchTxt(strSearch);

            mPresenter.searchMyGroupAndMYFriend(strSearch);

        } catch (Exception e) {
        }


        return false;
    }

    @Override
    protected void initData() {
        // Pushes the content below the status bar and lifts it above the navigation bar, since
        // setStatusBarBackground makes the window full screen.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        ((ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);

        // The keyword is required: a missing or empty extra closes the screen before any request
        // is made.
        mSearchTxt = getIntent().getStringExtra("PARAMS_DATA_1");
        if (TextUtils.isEmpty(mSearchTxt)) {
            finish();
            return;
        }
        showDialogLoading();

        // Starts the initial search and puts the same keyword in the field so the user can refine
        // it.
        mPresenter.searchMyGroupAndMYFriend(mSearchTxt);
        viewBind.etSearch.setText(mSearchTxt);

        viewBind.rvFriend.setLayoutManager(new LinearLayoutManager(this));
        mFriendSearchListAdapter = new FriendSearchListAdapter(this);
        mFriendSearchListAdapter.setSearchTxt(mSearchTxt);
        viewBind.rvFriend.setAdapter(mFriendSearchListAdapter);
        mFriendSearchListAdapter.setOnItemClickListener((V, i) -> {
            // Position i indexes the adapter's current data, which holds at most three rows after
            // a successful search.
            SeachFriendAndGroupBeanBean.UserFriendInfoBean item = mFriendSearchListAdapter.getDatas().get(i);
            //不能与自己聊天
            if (TextUtils.equals(item.getFriendId(), LoginManager.getUserId()) ){

                return;
            }
            // Rows loaded by onSuccess carry hasFriend 1 and open a private chat titled with the
            // nick; any other row opens the info page.
            if (item.getHasFriend()==1) {
                // The private conversation type's name is lower-cased before it is passed as the
                // chat type.
                ChatNewActivity.start(this, item.getNick(), Conversation.ConversationType.PRIVATE.getName().toLowerCase(), item.getFriendId());
            } else {
                ChatInfoActivity.startActivity(this, item.getFriendId() , item.getImg(),item.getNick(), item.getFriendName(), 1, 2);
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        // Inflates the binding returned to the base class; viewBind must be set here before
        // bindEvent and initData dereference it.
        viewBind = ActivityMoreFriendSearchBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setStatusBarBackground(int statusBarBackground) {
        // Ignores the requested colour and always sets full screen, a transparent status bar and
        // dark status-bar icons.
        ImmersionBar.with(this)
                .fullScreen(true).statusBarColor( R.color.transparent).statusBarDarkFont(true)
                .init();

    }

}
