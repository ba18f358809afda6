/*
 * Lets the user search square posts, keeping a history of up to 15 recent keywords that is stored
 * as JSON in MMKV and shown as chips while the search box is empty. A search from the keyboard, a
 * history chip, pull-to-refresh or load-more calls SquareVM, and the LiveData observers fill,
 * extend or patch SquareSearchListAdapter. Praise, delete and the report popup depend on
 * mCurrentItem, which is set to the tapped row before the request or popup, and on the popup
 * binding that the first successful search inflates. Clicks on the action bar and on praise share
 * one 1-second throttle through lastClickTime.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.SquareHistoryListAdapter;
import com.im.adater.SquareSearchListAdapter;
import com.im.bean.SquareBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.presenter.AutoPlayPresenter;
import com.im.utils.ReportUtils;
import com.im.vm.SquareVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivitySearchSquareBinding;
import com.dordabex.im.databinding.PopWindowReportBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

public class SearchSquareActivity extends BaseActivity {

    private ActivitySearchSquareBinding viewBind;
    private SquareHistoryListAdapter mSquareHistoryListAdapter;
    private SquareSearchListAdapter mAdapter;
    /**
     * Recent keywords, newest first, at most 15 entries, mirrored under
     * "SP_COMMON_SQUARE_SEARCH_HISTORY". It stays null until getSquareHistory parses stored JSON
     * or afterTextChanged first sees non-empty text.
     */
    List<String> mSquareHistoryDatas = null;
    private Gson mGson;
    private SquareVM mSquareVM;
    /**
     * Adapter position of the row last praised or opened from the "more" menu, or -1 for none; the
     * praise observer and the delete dialog read it back.
     */
    private int mCurrentItem = -1;
    PopWindowReportBinding mPopWindowReportBinding;
    private PopupWindow mPopupWindow;
    /**
     * Initial guess in pixels, replaced by the measured height after the popup root's first
     * layout; showReportDialog uses half of it to centre the popup vertically on the tapped view.
     */
    int mPopHeight = 390;
    /**
     * Two-slot buffer for getLocationOnScreen, allocated together with the popup binding.
     */
    int[] mLocation;
    private AutoPlayPresenter mPlayPresenter;

    @Override
    protected void initView() {
        mSquareVM = getViewModel(SquareVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.tvCancle.setOnClickListener(this);
        viewBind.llDelete.setOnClickListener(this);
        viewBind.llDeleteHistory.setOnClickListener(this);
        // On gaining focus the history panel shows only when the box is empty; losing focus
        // changes nothing.
        viewBind.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (viewBind.etSearch.length() == 0) {
                    viewBind.llHistory.setVisibility(View.VISIBLE);
                    viewBind.placeholder.hideLoading();
                } else {
                    viewBind.llHistory.setVisibility(View.GONE);
                }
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
                // Clearing the text brings history back, empties results and redraws the chips
                // from the in-memory list so recent changes appear. Any non-empty text creates the
                // list if needed, so the search action below can add to it.
                if (viewBind.etSearch.length() == 0) {
                    viewBind.llHistory.setVisibility(View.VISIBLE);
                    viewBind.placeholder.hideLoading();
                    mAdapter.clear();
                    if (null != mSquareHistoryDatas) {
                        mSquareHistoryListAdapter.setDatas(mSquareHistoryDatas);
                    }
                    viewBind.llDelete.setVisibility(View.GONE);
                } else {
                    viewBind.llDelete.setVisibility(View.VISIBLE);
                    viewBind.llHistory.setVisibility(View.GONE);
                    if (mSquareHistoryDatas == null) {
                        mSquareHistoryDatas = new ArrayList<>();
                    }
                }
            }
        });
        viewBind.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean flag = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                try{
                    String keyword = viewBind.etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // A new keyword evicts the oldest entry when 15 are held, and a repeated
                        // keyword is moved rather than duplicated. Example: with 15 entries and a
                        // new word, index 14 goes, the word goes to index 0, and the size stays
                        // 15.
                        if (!mSquareHistoryDatas.contains(keyword)) {
                            // 最多只显示最近的15条数据
                            if (mSquareHistoryDatas.size() == 15) {
                                mSquareHistoryDatas.remove(14);
                            }
                        } else {
                            mSquareHistoryDatas.remove(keyword);
                        }
                        mSquareHistoryDatas.add(0, keyword);
                        // The whole list is saved after each change, so the next launch restores
                        // the same order.
                        MmkvUtils.put("SP_COMMON_SQUARE_SEARCH_HISTORY", mGson.toJson(mSquareHistoryDatas));
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        showDialogLoading();
                        mSquareVM.loadData(keyword);
                    }
                }catch (Exception e){}
                // Returning true marks the search key as consumed; other editor actions return
                // false and keep their default handling.
                flag =  true;
            }
            return flag;
        });
        mSquareVM.refreshContactsList.observe(this, new LiveDataObserver<List<SquareBean>>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                Toast.makeText(SearchSquareActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(List<SquareBean> result) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                // The popup binding is inflated only once, on the first successful search. Its
                // one-shot layout listener records the real height and then removes itself.
                if (null == mPopWindowReportBinding) {
                    mPopWindowReportBinding = PopWindowReportBinding.inflate(getLayoutInflater());
                    mPopWindowReportBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mPopHeight = mPopWindowReportBinding.getRoot().getHeight();
                            mPopWindowReportBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                    mLocation = new int[2];
                }
                viewBind.refreshLayout.finishRefresh(true);
                // A full page means more may exist. Example: with mPageSize 20, 20 results enable
                // load-more, while 12 or null disable it.
                viewBind.refreshLayout.setEnableLoadMore(null != result && result.size() == mSquareVM.mPageSize);
                if (null == result || result.isEmpty()) {
                    viewBind.placeholder.showEmpty("暂无数据");
                } else {
                    viewBind.placeholder.hideLoading();
                    mAdapter.setDatas(result);
                }
            }
        });
        mSquareVM.moreContactsList.observe(this, new LiveDataObserver<List<SquareBean>>() {

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                Toast.makeText(SearchSquareActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(List<SquareBean> result) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                // A short page turns load-more off; a full page leaves it on for the next call.
                if (null != result && result.size() < mSquareVM.mPageSize) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                mAdapter.updateDatas(result);
            }
        });
        mSquareVM.praiseResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(SearchSquareActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String result) {
                hideDialogLoading();
                // The tapped row is flipped locally after success. Example: likeStatus 1 with 10
                // likes becomes status 0 with 9 likes, and the reverse adds one.
                if (mCurrentItem > -1) {
                    SquareBean bean = mAdapter.getDatas().get(mCurrentItem);
                    if (bean.getLikeStatus() == 1) {
                        bean.setTotleLike(bean.getTotleLike() - 1);
                        bean.setLikeStatus(0);
                    } else {
                        bean.setLikeStatus(1);
                        bean.setTotleLike(bean.getTotleLike() + 1);
                    }
                    mAdapter.notifyItemChanged(mCurrentItem);
                }
            }
        });
        mSquareVM.deletePostResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(SearchSquareActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Integer postId) {
                hideDialogLoading();
                // The deleted post's row is removed locally instead of searching again.
                for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                    if (mAdapter.getDatas().get(i).getPostId() == postId) {
                        mAdapter.getDatas().remove(i);
                        mAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Because the bar is full-screen and transparent, the content is pushed down by the status
        // bar height.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        mGson = new Gson();
        viewBind.rvSquare.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SquareSearchListAdapter(this, 0);
        viewBind.rvSquare.setAdapter(mAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        viewBind.rvHistory.setLayoutManager(layoutManager);
        mSquareHistoryListAdapter = new SquareHistoryListAdapter(this);
        viewBind.rvHistory.setAdapter(mSquareHistoryListAdapter);
        // The result is null when nothing was stored or parsing failed; the chips then stay empty.
        List<String> squareHistory = getSquareHistory();
        if (squareHistory != null) {
            mSquareHistoryListAdapter.setDatas(squareHistory);
        }
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        // Pull-to-refresh reloads the first page for the current trimmed text; an empty box sends
        // no request.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            String keyword = viewBind.etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                mSquareVM.loadData(keyword);
            }
        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            String keyword = viewBind.etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                mSquareVM.loadMore(keyword);
            }
        });
        // Load-more starts disabled and is enabled only by the first-page observer.
        viewBind.refreshLayout.setEnableLoadMore(false);
        // The presenter takes over video playback in rvSquare; onDestroy releases its view.
        mPlayPresenter = new AutoPlayPresenter(new SquareBean());
        mPlayPresenter.init(this, viewBind.rvSquare);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A position outside the data throws, is swallowed and leaves item null, so the click
            // is ignored.
            SquareBean item = null;
            try {
                item = adapter.getDatas().get(position);
            } catch (Exception ignored) {

            }
            if (null == item) {
                return;
            }
            switch (view.getId()) {
                // Any other child view opens the detail screen. Its type comes from examineStatus:
                // 0 or 1 gives 3, 2 gives 5, and anything else gives 4.
                default:
                    int type = 4;
                    switch (item.getExamineStatus()) {
                        case 0:
                        case 1:
                            type = 3;
                            break;
                        case 2:
                            type = 5;
                            break;
                    }
                    SquareDetailActivity.startActivity(this, item.getPostId(), type);
                    break;
                case R.id.ll_praise:
                    // Shares lastClickTime with processClick, so a praise tap within 1 second of
                    // any throttled click is dropped.
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = now;
                    showDialogLoading();
                    // Recorded before the request so the praiseResult observer knows which row to
                    // update; likeStatus 0 sends praise, and any other value cancels it.
                    this.mCurrentItem = position;
                    if (item.getLikeStatus() == 0) {
                        mSquareVM.clickPraise(item.getPostId());
                    } else {
                        mSquareVM.canclePraise(item.getPostId());
                    }
                    break;
                case R.id.ll_comment:
                    // The comment button maps only examineStatus 1 to 3 and 2 to 5; 0 and other
                    // values fall through to 4.
                    int type2 = 4;
                    switch (item.getExamineStatus()) {
                        case 1:
                            type2 = 3;
                            break;
                        case 2:
                            type2 = 5;
                            break;
                    }
                    SquareDetailActivity.startActivity(this, item.getPostId(), type2);
                    break;
                case R.id.iv_more:
                    // Remembered so the delete confirmation acts on this row.
                    this.mCurrentItem = position;
                    showReportDialog(view, item);
                    break;
                case R.id.player_container:
                    if (mPlayPresenter != null) {
                        mPlayPresenter.startPlay(position);
                    }
                    break;
            }
        });
        // A chip tap moves its keyword to the front, saves the list and searches it. setText fires
        // afterTextChanged, which hides the history panel.
        mSquareHistoryListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String content = mSquareHistoryListAdapter.getDatas().get(position);
            mSquareHistoryDatas.remove(content);
            mSquareHistoryDatas.add(0, content);
            MmkvUtils.put("SP_COMMON_SQUARE_SEARCH_HISTORY", mGson.toJson(mSquareHistoryDatas));
            viewBind.etSearch.setText(content);
            viewBind.etSearch.setSelection(content.length());
            if (!TextUtils.isEmpty(content)) {
                showDialogLoading();
                mSquareVM.loadData(content);
            }
        });
        // Focusing the box fires the focus listener, which shows history because the box is empty.
        viewBind.etSearch.requestFocus();
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivitySearchSquareBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchSquareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void processClick(View v) {
        // Clicks within 1 second of the last throttled click are ignored.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        switch (v.getId()) {
            case R.id.ll_delete_history:
                clearHistory();
                break;
            case R.id.ll_delete:
                viewBind.etSearch.setText("");
                break;
            case io.rong.callkit.R.id.tv_cancle:
                finish();
                break;
        }
    }

    public List<String> getSquareHistory() {
        // Each successful parse replaces mSquareHistoryDatas, and the same field is returned; on
        // an empty value or a parse error the previous field value is returned unchanged.
        String history = MmkvUtils.getString("SP_COMMON_SQUARE_SEARCH_HISTORY", "");
        try {
            if (!TextUtils.isEmpty(history)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                mSquareHistoryDatas = (List<String>) gson.fromJson(history, type);
            }
        }catch (Exception e){}
        return mSquareHistoryDatas;
    }

    /**
     * Stores an empty string, so getSquareHistory skips parsing afterwards, and the in-memory list
     * is emptied in place rather than set to null.
     */
    public void clearHistory() {
        mSquareHistoryListAdapter.clear();
        MmkvUtils.put("SP_COMMON_SQUARE_SEARCH_HISTORY", "");
        if (null != mSquareHistoryDatas) {
            mSquareHistoryDatas.clear();
        }
    }

    private void showReportDialog(View v, SquareBean item) {
        // The window and its click listener are created once. The listener reads the item from the
        // view's tag, so it always acts on the item shown most recently.
        if (null == mPopupWindow) {
            mPopupWindow = new PopupWindow(mPopWindowReportBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindowReportBinding.tvReport.setOnClickListener(v1 -> {
                SquareBean bean = (SquareBean) v1.getTag();
                if (TextUtils.equals(bean.getUserId(), LoginManager.getUserId())) {
                    showDeleteDialog();
                } else {
                    ReportUtils.show(this);
                }
                mPopupWindow.dismiss();
            });
        }
        // The popup is placed 10 px right of the view and centred on its lower edge. Example: a
        // 48x48 view at (600, 1000) with mPopHeight 390 gives x = 658 and y = 1000 - 195 + 48 =
        // 853.
        v.getLocationOnScreen(mLocation);
        int x = mLocation[0] + v.getWidth()+10;
        int y = mLocation[1] - mPopHeight / 2 + v.getHeight();
        mPopWindowReportBinding.tvReport.setTag(item);
        Drawable drawable;
        // The current user's own post offers delete; anyone else's post offers report. The icon
        // gets its intrinsic bounds because setCompoundDrawables needs bounds set.
        if (TextUtils.equals(item.getUserId(), LoginManager.getUserId())) {
            mPopWindowReportBinding.tvReport.setText("删除");
            drawable = getDrawable(R.mipmap.ic_square_delete);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        } else {
            mPopWindowReportBinding.tvReport.setText("举报");
            drawable = getDrawable(R.mipmap.ic_square_report_tips);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        if (drawable != null) {
            mPopWindowReportBinding.tvReport.setCompoundDrawables(drawable, null, null, null);
        }
        mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, x, y);
    }

    private void showDeleteDialog() {
        // On confirm it deletes the row at mCurrentItem, which was set when the menu opened; the
        // dialog closes either way.
        ConfirmOrCancelDialog.showNotContent(this, "确定要删除帖子吗？", (dialog) -> {
            if (mCurrentItem > -1) {
                SquareBean bean = mAdapter.getDatas().get(mCurrentItem);
                showDialogLoading();
                mSquareVM.deletePost(bean.getPostId());
            }
            dialog.dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayPresenter != null) {
            mPlayPresenter.releaseVideoView();
        }
    }
}
