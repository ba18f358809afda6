/*
 * Searches and lists the members of one group, with a letter side bar for jumping through the
 * list. The caller passes a mode, a group id and ids to hide through start; initView reads them,
 * picks the mode's strategy and requests the first page with an empty keyword. The observers set
 * up in bindEvent then fill mList: a refresh replaces it and a load-more appends to it. Both paths
 * drop excluded ids, sort the list and move admins and then the owner to the front. Typing sends a
 * new server query, and the remove, set-owner and set-manager results each close the screen on
 * success.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.SortGropMemberAdapter;
import com.im.adater.SortSearchMemberAdapter;
import com.im.bean.GroupData;
import com.im.bean.SortGroupMemberComparator;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.event.EventManager;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.GroupsVM;
import com.im.vm.ImVM;
import com.dordabex.im.databinding.FragmentSearchGroupBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.rong.imkit1.base.adapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import livedata.LiveDataObserver;

/**
 * 群成员搜索
 */
public class SearchGroupActivity extends BaseActivity implements TextWatcher {

    /**
     * Default mode, and the only type that initView maps to a strategy.
     */
    public static final int SEARCH_MEMBER =1;   //移除成员
    /**
     * Extra keys for the Intent, written by start and read back in initView.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_GRUOP_ID = "key_group_id";
    public static final String EXCLUDELIST = "excludeList";


    /**
     * -1 means no scroll state change has been reported. A side bar jump reports none, so it does
     * not rewrite the side bar letter, while a finger scroll sets a state and does.
     */
    private int mScrollState = -1;
    /**
     * Rows bound to mSortAdaper; the side bar and scroll listeners look up words by index in this
     * same list.
     */
    List<GroupData.Member> mList;
    private final List<GroupData.Member> checkList = new ArrayList<>();
    SortSearchMemberAdapter mSortAdaper;
    private int type = SEARCH_MEMBER;
    /**
     * Friend ids to hide from results; this is null when the caller passed no list, which
     * getMembers checks for.
     */
    private ArrayList<String> stringArrayListExtra = new ArrayList<>();
    private String group_id;
    /**
     * Search text sent with every first-page and load-more request; it stays empty until the user
     * types.
     */
    private String keyWord = "";
    private FragmentSearchGroupBinding viewBind;
    private GroupsVM groupsVM;
    private ImVM mPresenter;
    private ITypeStrategy currentType;


    @Override
    protected ViewBinding initViewBing() {
        // The binding is kept in a field because initView, bindEvent and connectData all reach
        // views through it.
        return viewBind = FragmentSearchGroupBinding.inflate(getLayoutInflater());
    }

    /**
     * Launches the screen with the mode, group id and excluded ids read back in initView.
     */
    public static void start(Activity context, int type,String group_id , ArrayList<String> excludeList) {
        Intent intent = new Intent(context, SearchGroupActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GRUOP_ID, group_id);
        intent.putStringArrayListExtra(EXCLUDELIST, excludeList);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initVM() {
        super.initVM();
        groupsVM = getViewModel(GroupsVM.class);
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void initView() {
        // A missing type extra falls back to SEARCH_MEMBER.
        type = getIntent().getIntExtra(KEY_TYPE,SEARCH_MEMBER);
        stringArrayListExtra = getIntent().getStringArrayListExtra(EXCLUDELIST);
        group_id = getIntent().getStringExtra(KEY_GRUOP_ID);
        //根据类型选择处理策略
        if(type ==SEARCH_MEMBER){
             currentType= new SEARCH_MEMBER();
        }
        // Starts empty, so afterTextChanged ignores typing until the first page has arrived.
        mList = new ArrayList<>();
        viewBind.placeholder.showLoading();
        // Requests the first page with the still-empty keyword; the reply lands in the
        // groupMembersRefreshResult observer set in bindEvent.
        groupsVM.loadDataMembers(group_id, keyWord);
        mSortAdaper = new SortSearchMemberAdapter(this, com.dordabex.im.R.layout.itemview_search_sort);
        viewBind.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBind.recyclerView.setAdapter(mSortAdaper);
        viewBind.recyclerView.setNestedScrollingEnabled(false);
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBind.refreshLayout.setPrimaryColorsId(com.dordabex.im.R.color.transparent, com.dv.indexlib.R.color.black);
        mSortAdaper.setData(mList);
        // Pull-to-refresh is off; load-more is switched on or off per response by the page-size
        // check in the observers.
        viewBind.refreshLayout.setEnableRefresh(false);

        mSortAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<GroupData.Member>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, GroupData.Member data, int position) {
                // The detail screen opens only for a logged-in super admin; for anyone else a tap
                // does nothing.
                if(LoginManager.getCurrentLogin()!=null&&LoginManager.getCurrentLogin().isSuperAdmin()){
                    //跳转到详情
                    ChatInfoActivity.startActivity(SearchGroupActivity.this,data.getFriendId(),"","","",1,3);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, GroupData.Member data, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        connectData();
    }

    @Override
    protected void bindEvent() {
        viewBind.edtSearch.addTextChangedListener(this);
        viewBind.tvClose.setOnClickListener(v -> finish());
        // Reloads page one with the current keyword.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            groupsVM.loadDataMembers(group_id, keyWord);
        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            groupsVM.loadMoreMembers(group_id, keyWord);
        });
        groupsVM.groupMembersRefreshResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                viewBind.placeholder.hideLoading();
                viewBind.refreshLayout.finishRefresh(true);
                // Load-more stays on only when a full page came back. If mPageSize_MEMBER were 20,
                // a page of 20 enables it and a page of 13 disables it.
                viewBind.refreshLayout.setEnableLoadMore(data != null && data.getRecords().size() == groupsVM.mPageSize_MEMBER);
                if (data == null) return;
                try {
                    // An empty page shows the empty state but leaves mList and the adapter as they
                    // were.
                    if (data.getRecords().isEmpty()) {
                        viewBind.placeholder.setEmptyImage(com.dordabex.im.R.mipmap.ic_search_empty);
                        viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                        viewBind.placeholder.showEmpty("此用户不存在");

                    }else {
                        viewBind.placeholder.hideLoading();
                        // getMembers strips excluded ids in place; the comparator sets the base
                        // order before the two reordering passes.
                        mList = getMembers(data);
                        mList.sort(new SortGroupMemberComparator());
                        //把管理员移到最前
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isAdmin()) {
                                GroupData.Member members = mList.get(i);
                                mList.remove(i);
                                mList.add(0,members);
                            }
                        }
                        //把群主移到最前
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isOwner()) {
                                GroupData.Member members = mList.get(i);
                                mList.remove(i);
                                mList.add(0,members);
                            }
                        }
                        mSortAdaper.setData(mList);
                    }
                } catch (Exception e) {
                    viewBind.placeholder.setEmptyImage(com.dordabex.im.R.mipmap.ic_search_empty);
                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.showEmpty("此用户不存在");
                }
            }
        });
        groupsVM.groupMemberLoadMoresResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                viewBind.refreshLayout.finishLoadMore(true);
                if(data!=null){
                    // A short page means the server has no more rows, so further load-more is
                    // turned off.
                    if(data.getRecords().size()<groupsVM.mPageSize_MEMBER){
                        viewBind.refreshLayout.setEnableLoadMore(false);
                    }
                }
                if (data == null) return;
                try {
                    List<GroupData.Member> members = getMembers(data);
                    // New rows are appended and the whole list is re-sorted and reordered, so they
                    // merge into place rather than staying at the end.
                    mList.addAll(members);
                    mList.sort(new SortGroupMemberComparator());
                    //把管理员移到最前
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isAdmin()) {
                            GroupData.Member names = mList.get(i);
                            mList.remove(i);
                            mList.add(0, names);

                        }
                    }
                    //把群主移到最前
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isOwner()) {
                            GroupData.Member names = mList.get(i);
                            mList.remove(i);
                            mList.add(0, names);
                        }
                    }
                    mSortAdaper.setData(mList);
                } catch (Exception e) {
                    // A failure here is only logged; the rows already shown stay.
                    LogUtils.e(e.getMessage());
                }
            }
        });

        // Type 1 closes a failed first-page load with an empty state, and type 2 ends a failed
        // load-more; the toast shows for every type.
        groupsVM.errorMessage.observe(this, errorBean -> {
            switch (errorBean.getType()) {
                case 1:
                    viewBind.placeholder.showEmpty("暂无数据");
                    viewBind.refreshLayout.finishRefresh(true);
                    break;
                case 2:
                    viewBind.refreshLayout.finishLoadMore(true);
                    break;
            }
            Toast toast = Toast.makeText(this, errorBean.getErrorMsg(), Toast.LENGTH_LONG);
            toast.show();
        });

        // A successful member removal shows the server text and closes the screen; a failure keeps
        // it open.
        mPresenter.removeGroupLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(data);
                finish();
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });

        // After a new owner is set, a Message with what 1013 goes out through EventManager before
        // the screen closes.
        mPresenter.getSetGroupMastersLiveDada.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(data);
                Message message = new Message();
                message.what = 1013;
                EventManager.post(message);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });

        // The same as the owner result, but the message carries what 1014.
        mPresenter.setGroupManagersLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(data);
                Message message = new Message();
                message.what = 1014;
                EventManager.post(message);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void setStatusBarBackground(int color) {
        // The color argument is ignored: the bar is always full screen and transparent, with dark
        // icons.
        ImmersionBar.with(this).fullScreen(true).statusBarColor(com.dordabex.im.R.color.transparent).statusBarDarkFont(true).init();
    }

    /**
     * Removes, straight from the list held by data, every record whose friend id equals an
     * excluded id. It returns that same list object, so the caller and data share it.
     */
    private List<GroupData.Member> getMembers(GroupData data) {
        List<GroupData.Member> records = data.getRecords();
        if(stringArrayListExtra!=null&&!stringArrayListExtra.isEmpty()){
            for (String members : stringArrayListExtra) {
                for (int i = 0; i < records.size(); i++) {
                    GroupData.Member member = records.get(i);
                    if(member.getFriendId().equals(members)){
                        records.remove(i);
                    }
                }
            }
        }
        return records;
    }

    private void connectData() {
        // A side bar tap scrolls to the first row whose word equals the tapped letter and puts it
        // at the top; if no row matches, nothing moves.
        viewBind.sidebar.setSideBarLayout(s -> {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getWord().equals(s)) {
                    LinearLayoutManager manager = (LinearLayoutManager) viewBind.recyclerView.getLayoutManager();
                    if (manager != null) {
                        manager.scrollToPositionWithOffset(i, 0);
                    }
                    break;
                }
            }
        });
        viewBind.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //说明是手动滚动
                if (mScrollState != -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstItem = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager m = (LinearLayoutManager) layoutManager;
                        firstItem = m.findFirstVisibleItemPosition(); //获取可见的第一个view
                    }
                    //更新侧边栏的字母
                    viewBind.sidebar.onItemScrollUpdateSideBarText(mList.get(firstItem).getWord());
                    //回到未滚动的状态
                    if (mScrollState == 0 ) {
                        mScrollState = -1;
                    }
                }

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Typing is ignored while no members are loaded, and the keyword is not stored in that
        // case.
        if (mList == null || mList.isEmpty()) return;
        // The trimmed text is kept in keyWord so later load-more calls page through the same
        // search.
        keyWord = s.toString().trim();
        // The search runs on the server as a new first page; matcherSearch is not used here.
        groupsVM.loadDataMembers(group_id, keyWord);
    }


    //匹配字符串
    public List<GroupData.Member> matcherSearch(String keyWord, List<GroupData.Member> data) {
        // Pattern.quote makes the keyword match as literal text, and the match ignores case. An
        // empty keyword is found in every string, so it keeps every member.
        List<GroupData.Member> filterDataList = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE);
        for (int i = 0, len = data.size(); i < len; i++) {
            Matcher firstWord = pattern.matcher(data.get(i).getWord());
            Matcher allPinYin = pattern.matcher(data.get(i).getPinyin());
            Matcher jianPin = pattern.matcher(data.get(i).getJianpin());
            Matcher nickName = pattern.matcher(data.get(i).getNick());

            // A member is kept if the keyword appears anywhere in its word, full pinyin, nickname
            // or jianpin. For example, "zh" keeps a member whose pinyin is "zhangsan".
            if (firstWord.find() || allPinYin.find() || nickName.find() || jianPin.find()) {
                filterDataList.add(data.get(i));
            }

        }
        return filterDataList;
    }

    /**
     * Per-mode behaviour: handleData reacts to a tap on a row's check box, handleOnclick sends the
     * confirmed selection, and getTitle names the screen.
     */
    public interface  ITypeStrategy {

        void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView textView);

        /**
         * The list parameter here is named mList, but the implementations read it as the checked
         * members.
         */
        void  handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> mList, String  group_id);

        String getTitle();
    }

    /**
     * Multi-select removal: taps toggle members in checkList, and confirming asks first, then
     * removes them all.
     */
    public static class SEARCH_MEMBER implements ITypeStrategy {

        @Override
        public void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView tvSure) {
            // The box is flipped before it is read, so the member's check flag matches the new
            // state.
            checkBox.setChecked(!checkBox.isChecked());
            GroupData.Member member = mList.get(position);
            member.setCheck(checkBox.isChecked());
            // Tapping a member already in checkList removes it and tapping a new one adds it. The
            // button then shows the count, so three picks read 确定(3).
            if (checkList.contains(mList.get(position))) {
                checkList.remove(member);
            } else {
                checkList.add(member);
            }
            tvSure.setText(String.format("确定(%d)", checkList.size()));

        }

        @Override
        public void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id) {
            ArrayList<String> ids = new ArrayList<>();
            for (GroupData.Member member : checkList) {
                ids.add(member.getFriendId());
            }
            // The removal request goes out only when the user confirms; the dialog is dismissed
            // after it is sent.
            ConfirmOrCancelDialog.show(context, "确定删除？", "", dialog -> {
                mPresenter.removeToGroup(group_id, ids);
                dialog.dismiss();
            });
        }

        @Override
        public String getTitle() {
            return "移除成员";
        }
    }


    /**
     * Single-select owner choice: every tap clears all check flags and checkList and then checks
     * only the tapped member.
     */
    public static class ChooseMasterType implements ITypeStrategy {


        @Override
        public void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView tvSure) {
            for (GroupData.Member member : mList) {
                member.setCheck(false);
            }
            checkList.clear();
            mList.get(position).setCheck(true);
            checkList.add(mList.get(position));
            // A full redraw is needed because other rows lost their check too, not just the tapped
            // row.
            mSortAdaper.notifyDataSetChanged();
            tvSure.setText(String.format("确定(%d)", checkList.size()));
        }

        @Override
        public void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id) {
            ArrayList<String> ids = new ArrayList<>();
            for (GroupData.Member member : checkList) {
                ids.add(member.getFriendId());
            }
            // Uses the first id only, so checkList must hold the one member handleData picked; if
            // it is empty, ids.get(0) throws.
            mPresenter.setGrupMaster(group_id, ids.get(0));
        }

        @Override
        public String getTitle() {
            return "选择群主";
        }
    }


    /**
     * Multi-select manager choice with at most five members picked.
     */
    public static class ChooseManagerType implements ITypeStrategy {


        @Override
        public void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView tvSure) {
            // With five already picked, only a tap on an unchecked box is refused. Unchecking one
            // of the five is still allowed and drops the count to 4.
            if (checkList.size() == 5 && !checkBox.isChecked()) {
                ToastUtils.showToast("最多可选5个管理员");
                return;
            }
            checkBox.setChecked(!checkBox.isChecked());

            GroupData.Member member = mList.get(position);
            member.setCheck(checkBox.isChecked());
            if (checkList.contains(member)) {
                checkList.remove(member);
            } else {
                checkList.add(member);
            }
            tvSure.setText(String.format("确定(%d)", checkList.size()));
            //选中则变色
            if(!checkList.isEmpty()){
                tvSure.setEnabled(true);
                tvSure.setClickable(true);
                tvSure.setBackgroundResource(com.dordabex.im.R.drawable.shape_command_button);
            }
        }

        @Override
        public void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id) {
            ArrayList<String> ids = new ArrayList<>();
            for (GroupData.Member member : checkList) {
                ids.add(member.getFriendId());
            }
            // Sends every picked id in one request; the reply arrives through
            // setGroupManagersLiveData.
            mPresenter.setGrupManagers(group_id, ids);
        }

        @Override
        public String getTitle() {
            return "选择管理员";
        }
    }

}
