/*
 * Searches chat records across conversations for a keyword and lists one row per matching
 * conversation. The first keyword arrives as the "PARAMS_DATA_1" intent extra. `initData` starts a
 * search with it, and later edits in the search box run `searchKeyWord`, which asks
 * `ImVM.searchChatRecord` again. Results come back through the observer on
 * `chatRecordTotalSearchBeanList`, which fills the adapter or shows the empty placeholder. Tapping
 * a row opens `ChatRecordSearchDetailActivity` with that row's bean and the current trimmed
 * keyword.
 */
package com.im.activity;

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
import com.im.adater.ChatRecordSearchListAdapter;
import com.im.bean.ChatRecordTotalSearchBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityChatRecordListSearchBinding;

import java.util.List;

import livedata.LiveDataObserver;

/**
 * Screen with a search box, a cancel button, a clear button, a result list and a placeholder view
 * for the empty state.
 */
public class ChatRecordListSearchActivity extends BaseActivity {


    private ActivityChatRecordListSearchBinding viewBind;
    private ImVM mPresenter;
    /**
     * Keyword from the launching intent; it is read only in `initData`, while later searches read
     * the text box directly.
     */
    private String mSearchTxt;
    /**
     * Created in `initData`; `searchKeyWord` and the row click handler both dereference it.
     */
    private ChatRecordSearchListAdapter mChatRecordSearchListAdapter;

    @Override
    protected void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void processClick(View v) {
        // Debounce shared by both buttons through the inherited `lastClickTime`: a click at 10 500
        // ms after one at 10 000 ms is dropped, while one at 11 000 ms is handled.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (currentTimeMillis - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = currentTimeMillis;
        int id = v.getId();
        if (id == R.id.ll_delete) {
            // Clearing leaves length 0, so the text watcher below does not start a search for the
            // empty box.
            viewBind.etSearch.setText("");
        } else if (id == io.rong.callkit.R.id.tv_cancle) {
            finish();

        }

    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);
        viewBind.tvCancle.setOnClickListener(this);

        // Search results from the view model drive both list visibility and the placeholder;
        // loading is hidden on every outcome.
        mPresenter.chatRecordTotalSearchBeanList.observe(this, new LiveDataObserver<List<ChatRecordTotalSearchBean>>() {
            @Override
            public void onSuccess(List<ChatRecordTotalSearchBean> result) {
                hideDialogLoading();
                // A null list and an empty list are handled the same way as a failed request.
                if (result != null && !result.isEmpty()) {
                    viewBind.placeholder.hideLoading();
                    viewBind.rvChatRecord.setVisibility(View.VISIBLE);
                    mChatRecordSearchListAdapter.setDatas(result);
                } else {
                    viewBind.rvChatRecord.setVisibility(View.GONE);
                    viewBind.placeholder.showEmpty("聊天记录不存在");
                    viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(ChatRecordListSearchActivity.this, 12), 0, 0);
                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                hideDialogLoading();
                viewBind.rvChatRecord.setVisibility(View.GONE);
                viewBind.placeholder.showEmpty("聊天记录不存在");
                viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(ChatRecordListSearchActivity.this, 12), 0, 0);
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
                // Searches on every edit once the trimmed text is non-empty; for example "  " does
                // not search, while " a" searches for "a".
                if (viewBind.etSearch.length() != 0 && !TextUtils.isEmpty(viewBind.etSearch.getText().toString().trim())) {
                    searchKeyWord();
                }
            }
        });

        // Returning true consumes the keyboard's search action; other actions fall through to
        // default handling.
        viewBind.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord();
                return true;
            }
            return false;
        });
    }

    /**
     * Returns true only when the box is blank after trimming (a toast is shown and nothing is
     * requested); otherwise it returns false, including when an exception is swallowed.
     */
    private boolean searchKeyWord() {
        try {
            String trim = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                Toast.makeText(ChatRecordListSearchActivity.this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
                return true;
            }
            showDialogLoading();
            // Sets the adapter's keyword before the request, so the list and the query use the
            // same trimmed term.
            mChatRecordSearchListAdapter.setSearchTxt(trim);
            mPresenter.searchChatRecord(trim);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void initData() {
        // Pushes content below the status bar and lifts it above the navigation bar; the cast
        // requires the parent layout to give this view margin layout params.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        ((ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);

        mSearchTxt = getIntent().getStringExtra("PARAMS_DATA_1");
        // A missing or empty keyword leaves nothing to search, so the screen closes at once.
        if (TextUtils.isEmpty(mSearchTxt)) {
            finish();
            return;
        }
        showDialogLoading();
        // The request starts before the adapter is created; results arrive later through the
        // observer set up in `bindEvent`.
        mPresenter.searchChatRecord(mSearchTxt);

        viewBind.etSearch.setText(mSearchTxt);

        viewBind.rvChatRecord.setLayoutManager(new LinearLayoutManager(this));
        mChatRecordSearchListAdapter = new ChatRecordSearchListAdapter(this);
        mChatRecordSearchListAdapter.setSearchTxt(mSearchTxt);
        viewBind.rvChatRecord.setAdapter(mChatRecordSearchListAdapter);
        mChatRecordSearchListAdapter.setOnItemClickListener((View v, int position) -> {
            // The row's bean is looked up by adapter position, and the trimmed text now in the
            // box, not the original extra, is copied onto it so the detail screen starts with the
            // term the user sees.
            ChatRecordTotalSearchBean chatRecordTotalSearchBean = mChatRecordSearchListAdapter.getDatas().get(position);
            chatRecordTotalSearchBean.setSearchTxt(viewBind.etSearch.getText().toString().trim());
            Intent intent = new Intent(this, ChatRecordSearchDetailActivity.class);
            intent.putExtra("PARAMS_DATA_1", chatRecordTotalSearchBean);
            startActivity(intent);
        });

    }

    @Override
    public void setStatusBarBackground(int color) {

        // Full-screen layout with a transparent status bar and dark status icons; the `color`
        // argument is not used.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewBinding initViewBing() {
        // Inflates the layout binding that every other method reaches through `viewBind`.
        viewBind = ActivityChatRecordListSearchBinding.inflate(getLayoutInflater());
        return viewBind;
    }
}
