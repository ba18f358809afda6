/*
 * Lets the user pick members of one group to @-mention, in a bottom-anchored window. Pages of
 * members come from GroupsVM, lose the excluded ids in getMembers, are sorted and shown under a
 * header in one list, and a side bar jumps to and tracks letter groups. Typing a keyword asks
 * GroupsVM for a search and shows the hits in a second list. In single mode a tap mentions that
 * member and closes; after the choose-more button, taps toggle members in checkList, which both
 * lists share, and the confirm button mentions every checked member. Check flags are rebuilt from
 * checkList by friend id each time a page arrives.
 */
package com.im.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.HeaderAdapter;
import com.im.adater.SearchGroupMemberAdapter;
import com.im.adater.SortGropMentionAdapter;
import com.im.bean.ErrorBean;
import com.im.bean.GroupData;
import com.im.bean.SortGroupMemberComparator;
import com.im.framework.base.BaseActivity;
import com.im.framework.util.ListUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.GroupsVM;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentMultiChoose2Binding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.rong.imkit1.base.adapter.MultiItemTypeAdapter;
import io.rong.imkit1.feature.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import livedata.LiveDataObserver;

public class GroupMentionMultiChooseActivity extends BaseActivity implements TextWatcher {

    /**
     * Intent extra key for the group id; the id is passed to every members load and search
     * request.
     */
    public static final String KEY_GRUOP_ID = "key_group_id";
    /**
     * Intent extra key for a list of friend ids that getMembers removes from every page and every
     * search result.
     */
    public static final String EXCLUDELIST = "excludeList";
    /**
     * First part of the ConcatAdapter, so its item count is the offset between a list position and
     * an index in mList.
     */
    private HeaderAdapter headerAdapter;

    SortGropMentionAdapter mSortAdaper;

    SearchGroupMemberAdapter mSearchGroupMemberAdapter;
    private FragmentMultiChoose2Binding viewBind;

    /**
     * Last scroll state the list reported, or -1 when none has been reported since the list last
     * went idle; onScrolled only updates the side bar while it is not -1.
     */
    private int mScrollState = -1;
    private GroupsVM groupsVM;

    private String group_id;//群id
    /**
     * Sorted members behind the main list and the side bar lookups; replaced on refresh and added
     * to on load more.
     */
    List<GroupData.Member> mList;

    /**
     * Members picked in multi mode, in tap order; the search adapter is given this same list when
     * it is built, and the confirm button mentions them in this order.
     */
    private final List<GroupData.Member> checkList = new ArrayList<>();
    /**
     * Replaced in initView by the intent extra, which may be null, so getMembers checks for null
     * before using it.
     */
    private ArrayList<String> stringArrayListExtra = new ArrayList<>();
    /**
     * False means a tap mentions one member and closes; only the choose-more button sets it, and
     * only to true.
     */
    private boolean isMore = false;

    /**
     * Set in afterTextChanged to true while a keyword is typed in single mode; read only there.
     */
    private boolean isSingleModeSeleting = false;

    private ImVM mPresenter;

    @Override
    protected ViewBinding initViewBing() {
        // Kept in viewBind, through which every view in this class is reached.
        viewBind = FragmentMultiChoose2Binding.inflate(getLayoutInflater());
        return viewBind;

    }


    /**
     * Clears the translucent status bar flag and gives the bar a transparent colour. It then pins
     * the window to the bottom at full width and content height, and lets a touch outside close
     * the activity.
     */
    public void windowColor() {
        Window window = getWindow();

        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.transparent, null));
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);


        setFinishOnTouchOutside(true);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // groupsVM serves member pages and searches; mPresenter only feeds the three group-change
        // observers in bindEvent.
        groupsVM = getViewModel(GroupsVM.class);
        mPresenter=getViewModel(ImVM.class);
    }


    @Override
    protected void initView() {
        windowColor();
        // Read before the first load so that getMembers can filter the page when it arrives.
        stringArrayListExtra = getIntent().getStringArrayListExtra(EXCLUDELIST);
        //获取参数群id
        group_id = getIntent().getStringExtra(KEY_GRUOP_ID);

        viewBind.tvTitleName.setText("选择@好友");

        mList = new ArrayList<>();

        // Requests the first page; the result reaches the groupMembersRefreshResult observer set
        // up in bindEvent.
        groupsVM.loadDataMembers(group_id, "");

        // Built with isMore still false, so the list starts in single mode until the choose-more
        // button switches it.
        mSortAdaper = new SortGropMentionAdapter(this, R.layout.itemview_sort, isMore);
        viewBind.recyclerView.setLayoutManager(new LinearLayoutManager(this));


        //搜索群成员结果
        mSearchGroupMemberAdapter = new SearchGroupMemberAdapter(checkList);
        viewBind.searchRv.setLayoutManager(new LinearLayoutManager(this));
        viewBind.searchRv.setAdapter(mSearchGroupMemberAdapter);

        //设置头部视图
        headerAdapter = new HeaderAdapter(this, group_id);
        // Header rows come first, so a member at index i in mList sits at list position i +
        // headerAdapter.getItemCount().
        ConcatAdapter adapter = new ConcatAdapter(headerAdapter, mSortAdaper);
        viewBind.recyclerView.setAdapter(adapter);
        viewBind.recyclerView.setNestedScrollingEnabled(false);
        //设置刷新
        //刷新layout
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);


        mSortAdaper.setData(mList);
        // Positions here come from the sort adapter itself. Single mode mentions the tapped member
        // and closes. Multi mode flips the member's check flag, redraws that row and adds or
        // removes the same member in checkList with contains/remove, which rely on Member.equals.
        mSortAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<GroupData.Member>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, GroupData.Member sortBean, int postion) {
                if (!isMore) {
                    UserInfo userInfo = new UserInfo(sortBean.getFriendId(), sortBean.getNick(), null);
                    RongMentionManager.getInstance().mentionMember(userInfo);//@好友
                    //关闭界面
                    finish();
                } else {
                    //多选操作

                    sortBean.setCheck(!sortBean.isCheck());
                    mSortAdaper.notifyItemChanged(postion);
                    if (checkList.contains(sortBean)) {
                        checkList.remove(sortBean);
                    } else {
                        checkList.add(sortBean);
                    }

                    // Shows the pick count on the confirm button, e.g. after picking two members
                    // it reads 确定(2).
                    viewBind.tvSure.setText(StringUtil.format("确定(%d)",checkList.size()));

                    // The confirm button is enabled and styled as active only while at least one
                    // member is picked, so it never mentions an empty selection.
                    if(!checkList.isEmpty()){
                        viewBind.tvSure.setEnabled(true);
                        viewBind.tvSure.setClickable(true);
                        viewBind.tvSure.setBackgroundResource(R.drawable.shape_command_button);
                    }else{
                        viewBind.tvSure.setEnabled(false);
                        viewBind.tvSure.setClickable(false);
                        viewBind.tvSure.setBackgroundResource(R.drawable.shape_command_button_cant_click);
                    }
                    
                    LogUtils.d("选中", checkList.toString());
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, GroupData.Member sortBean, int postion) {
                return false;
            }
        });
        //连接数据，实现联动
        connectData();

        // Pull-to-refresh is turned off here after its header was set; loading more is switched on
        // or off later by the page results.
        viewBind.refreshLayout.setEnableRefresh(false);
        //搜索结果列表
        mSearchGroupMemberAdapter.setMore(isMore);
        // Tap on a search hit: single mode mentions it and closes, multi mode toggles it in
        // checkList and updates the confirm button like a tap in the main list.
        mSearchGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<GroupData.Member>(){
            @Override
            public void onClick(@NonNull BaseQuickAdapter<GroupData.Member, ?> baseQuickAdapter, @NonNull View view, int postion) {
                // The tapped entry is read from the adapter's current items, so the position must
                // match the list last given to submitList.
                GroupData.Member member = baseQuickAdapter.getItems().get(postion);
                if(isMore){
                    //在checkList中切换该搜索结果的选中状态
                    GroupData.Member element2=baseQuickAdapter.getItems().get(postion);
                    boolean found=false;
                    int cur=-1;

                    // Matches by friend id rather than by object, so a member first picked in the
                    // main list is found even if the search hit is another instance with the same
                    // id.
                    for(int i=0;i<checkList.size();i++){
                        GroupData.Member element1=checkList.get(i);
                        if(element1.getFriendId().equals(element2.getFriendId())){
                            found=true;
                            cur=i;
                            break;
                        }
                    }

                    if(found){
                        //元素已存在于checkList集合
                        checkList.remove(cur);
                        member.setCheck(false);
                    }else{
                        // The search hit instance itself is stored, so a later tap in the main
                        // list decides by Member.equals whether it is the same member.
                        checkList.add(baseQuickAdapter.getItems().get(postion));
                        member.setCheck(true);
                    }


                    viewBind.tvSure.setText(StringUtil.format("确定(%d)",checkList.size()));

                    if(!checkList.isEmpty()){
                        viewBind.tvSure.setEnabled(true);
                        viewBind.tvSure.setClickable(true);
                        viewBind.tvSure.setBackgroundResource(R.drawable.shape_command_button);
                    }else{
                        viewBind.tvSure.setEnabled(false);
                        viewBind.tvSure.setClickable(false);
                        viewBind.tvSure.setBackgroundResource(R.drawable.shape_command_button_cant_click);
                    }

                    // Only the tapped row is redrawn; main list rows are re-flagged when the
                    // search box is cleared.
                    mSearchGroupMemberAdapter.notifyItemChanged(postion);
                } else {
                    //@操作
                    UserInfo userInfo = new UserInfo(member.getFriendId(), member.getNick(), null);

                    RongMentionManager.getInstance().mentionMember(userInfo);//@好友
                    //关闭界面
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

        //为关键字搜索输入框添加监听器，输入关键字时搜索群成员
        viewBind.edtSearch.addTextChangedListener(this);

        viewBind.tvClose.setOnClickListener((view) -> {
            finish();
        });

        // One-way switch to multi mode: both adapters are told, the header is hidden and the
        // choose-more button gives way to the confirm button.
        viewBind.tvChooseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMore = true;
                mSortAdaper.setMore(isMore);
                headerAdapter.setVisible(false);
                viewBind.tvChooseMore.setVisibility(View.GONE);
                viewBind.tvSure.setVisibility(View.VISIBLE);
                mSearchGroupMemberAdapter.setMore(isMore);
            }
        });


        // Mentions each picked member in the order it was picked, then closes; with nothing picked
        // the button is disabled, so this is not reached.
        viewBind.tvSure.setOnClickListener((view) -> {
            for (GroupData.Member mb : checkList) {
                UserInfo userInfo = new UserInfo(mb.getFriendId(), mb.getNick(), null);
                String userId = userInfo.getUserId();
                RongMentionManager.getInstance().mentionMember(userInfo);//@好友
            }
            finish();
        });

        //主列表的下拉刷新与加载功能
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新事件
            //刷新分页数据
            groupsVM.loadDataMembers(group_id, "");
        });
        // Asks for the next page; the result reaches the groupMemberLoadMoresResult observer
        // below.
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //上拉加载更多事件
            groupsVM.loadMoreMembers(group_id, "");
        });

        // First-page result. It stops the refresh animation and decides whether more pages may
        // follow, then either shows the empty placeholder or rebuilds mList.
        groupsVM.groupMembersRefreshResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                viewBind.refreshLayout.finishRefresh(true);
                //是否满页
                viewBind.refreshLayout.setEnableLoadMore(data!=null&&data.getRecords().size() == groupsVM.mPageSize_MEMBER);
                if (data == null) return;

                // On an empty page mList is left as it was and only the placeholder changes.
                if (data.getRecords().isEmpty()) {
                    //空页面
                    viewBind.placeholder.showEmpty("暂无数据");
                } else {
                    viewBind.placeholder.hideLoading();
                    //列表更新数据集合
                    mList = getMembers(data);

                    // Sorting keeps members of one letter together, which the side bar lookup in
                    // connectData depends on.
                    mList.sort(new SortGroupMemberComparator());
                    //恢复已选中成员的选中状态
                    for (GroupData.Member mb1 : mList) {
                        for (GroupData.Member mb2 : checkList) {
                            if (mb1.getFriendId().equals(mb2.getFriendId())) {
                                mb1.setCheck(true);
                                break;
                            }
                        }
                    }
                    mSortAdaper.setData(mList);
                }


            }
        });

        // Next-page result: it stops the load-more animation, turns loading off after a short page
        // and merges the members into mList.
        groupsVM.groupMemberLoadMoresResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                viewBind.refreshLayout.finishLoadMore(true);

                //不满一页，没有更多
                if (data != null && data.getRecords().size() < groupsVM.mPageSize_MEMBER) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                if (data == null) return;


               List<GroupData.Member> temp = getMembers(data);
               mList.addAll(temp);

                 // The whole list is sorted again so that newly loaded members join their letter
                 // groups instead of sitting at the end.
                 mList.sort(new SortGroupMemberComparator());



                //恢复已选中成员的选中状态
                for (GroupData.Member mb1 : mList) {
                    for (GroupData.Member mb2 : checkList) {
                        if (mb1.getFriendId().equals(mb2.getFriendId())) {
                            mb1.setCheck(true);
                            break;
                        }
                    }
                }
                mSortAdaper.setData(mList);
            }
        });

        // Error type 1 is a failed first load and shows the empty placeholder; type 2 is a failed
        // load-more; types 0 and 3 add nothing. The error text is shown as a toast in every case.
        groupsVM.errorMessage.observe(this, (ErrorBean bean) -> {
            //加载群成员失败
            switch (bean.getType()) {
                case 0:

                    break;
                case 1:
                    //首次刷新
                    viewBind.placeholder.showEmpty("暂无数据");
                    viewBind.refreshLayout.finishRefresh(true);
                    break;
                case 2:
                    //加载更多
                    viewBind.refreshLayout.finishLoadMore(true);
                    break;
                case 3:
                    break;
            }
            Toast.makeText(this, bean.getErrorMsg(), Toast.LENGTH_LONG).show();
        });


        //监听群成员删除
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

        //监听修改群主
        mPresenter.getSetGroupMastersLiveDada.observe(this, new LiveDataObserver<String>() {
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
        mPresenter.setGroupManagersLiveData.observe(this, new LiveDataObserver<String>() {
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

        // Search result: it hides the loading dialog and then shows either the hits or a not-found
        // line with the keyword highlighted.
        groupsVM.searchMembersResult.observe(this, new LiveDataObserver<GroupData>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(GroupData data) {
                hideDialogLoading();
                String key = viewBind.edtSearch.getText().toString().trim();
                // The box is read again on arrival; if it has been cleared meanwhile the result is
                // dropped, so it cannot cover the restored main list.
                if (key.isEmpty()) return;
                if (data == null || data.getRecords().isEmpty()) {

                    viewBind.searchRv.setVisibility(View.GONE);
                    viewBind.recyclerView.setVisibility(View.GONE);
                    viewBind.tvPlaceholder.setVisibility(View.VISIBLE);
                    viewBind.sidebar.setVisibility(View.INVISIBLE);
                    viewBind.sidebar.setEnabled(false);
                    //设置特殊颜色，提示用户未找到相关成员资料
                    String text = String.format("没有找到“%s”相关成员", key);
                    //需要设置转换索引位置
                    //设置字体指定字体颜色
                    int start = text.indexOf(key);
                    int end = start + key.length();

                    SpannableString spannableString = new SpannableString(text);
                    ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#86888C"));
                    ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#478FFF"));
                    // If the key also occurs at the very start of the fixed wording, start is 0
                    // and there is no leading span to colour, so only the key and the tail are
                    // coloured.
                    if (start == 0) {
                        spannableString.setSpan(s2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        spannableString.setSpan(s1, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(s2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#86888C")), end, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewBind.tvPlaceholder.setText(spannableString);
                } else {
                    // The keyword is set before the list is submitted, so the rows are drawn with
                    // it.
                    mSearchGroupMemberAdapter.setKeyWord(key);
                    viewBind.searchRv.setVisibility(View.VISIBLE);
                    viewBind.sidebar.setVisibility(View.INVISIBLE);
                    viewBind.sidebar.setEnabled(false);
                    viewBind.recyclerView.setVisibility(View.GONE);
                    viewBind.tvPlaceholder.setVisibility(View.GONE);
                    mSearchGroupMemberAdapter.submitList(getMembers(data));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                String key = viewBind.edtSearch.getText().toString().trim();
                if (key.isEmpty()) return;
                viewBind.searchRv.setVisibility(View.GONE);
                viewBind.recyclerView.setVisibility(View.GONE);
                viewBind.tvPlaceholder.setVisibility(View.VISIBLE);
                viewBind.sidebar.setVisibility(View.INVISIBLE);
                viewBind.sidebar.setEnabled(false);
                //设置特殊颜色，提示用户未找到相关成员资料
                String text = String.format("没有找到“%s”相关成员", key);
                //需要设置转换索引位置
                //设置字体指定字体颜色
                int start = text.indexOf(key);
                int end = start + key.length();

                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#86888C"));
                ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#478FFF"));
                if (start == 0) {
                    spannableString.setSpan(s2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    spannableString.setSpan(s1, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(s2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#86888C")), end, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewBind.tvPlaceholder.setText(spannableString);
            }
        });
    }

    /**
     * Works on the record list taken from data in place and returns that same list. For excluded
     * id 7 and records with ids 3, 7 and 9, the records with ids 3 and 9 are returned.
     */
    private List<GroupData.Member> getMembers(GroupData data) {
        List<GroupData.Member> list = data.getRecords();
        if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
            //移除需要排除的成员
            for (String id : stringArrayListExtra) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFriendId().equals(id)) {
                        list.remove(i);
                    }
                }

            }

        }
        return list;
    }

    private void connectData() {
        //设置右方SideBar触摸监听
        viewBind.sidebar.setSideBarLayout(s -> {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getWord().equals(s)) {
                    //获得recyclerview的LayoutManager
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) viewBind.recyclerView.getLayoutManager();
                    if (mLayoutManager != null) {
                        //滚动到选定分组
                        mLayoutManager.scrollToPositionWithOffset(i + headerAdapter.getItemCount(), 0);
                    }
                    return;
                }
            }

        });

        //指定RecyclerView滚动监听
        //在 SideBar 中显示第一个可见项
        viewBind.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any reported state, dragging, settling or idle, turns on side-bar updates in
                // onScrolled.
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = 0;
                //从 mScrollState 变量中获取当前 RecyclerView 的滚动状态
                if (mScrollState != -1) {
                    //如果 RecyclerView 不是静止状态 则更新 SideBar 中第一个可见项的内容
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }

                    // The first visible adapter position, less the header's items, is used as an index into mList.
                    int memberIndex = firstVisibleItemPosition - headerAdapter.getItemCount();
                    if (memberIndex >= 0 && memberIndex < mList.size()) {
                        viewBind.sidebar.onItemScrollUpdateSideBarText(mList.get(memberIndex).getWord());
                    }
                    //将 mScrollState 变量重置为 -1
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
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

    /**
     * Does nothing until the first page has given mList members, so typing early neither searches
     * nor changes the buttons.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //所有操作只有当基础数据已经加载才执行
        if (mList != null && !mList.isEmpty()) {
            viewBind.tvChooseMore.setVisibility(isMore ? View.GONE : View.VISIBLE);
            viewBind.tvSure.setVisibility(isMore ? View.VISIBLE : View.GONE);
            String key = s.toString().trim();
            // A keyword starts a server search. In single mode both buttons are hidden while
            // results are shown, since a tap there mentions and closes at once.
            if (!TextUtils.isEmpty(key)) {
                //单选模式下搜索
                isSingleModeSeleting = !isMore;
                if (isSingleModeSeleting) {
                    //隐藏多选 按钮
                    viewBind.tvChooseMore.setVisibility(View.GONE);
                    viewBind.tvSure.setVisibility(View.GONE);
                }
                //用户需要查询内容
                groupsVM.searchMembers(group_id, key);
            } else {
                //搜索结果列表
                viewBind.searchRv.setVisibility(View.GONE);
                //sidebar
                viewBind.sidebar.setVisibility(View.VISIBLE);
                //主列表rv
                viewBind.recyclerView.setVisibility(View.VISIBLE);
                viewBind.tvPlaceholder.setVisibility(View.GONE);

                //输入为空，恢复主列表及选中状态
                isSingleModeSeleting = false;

                if (mList != null && !mList.isEmpty()) {

                    // Flags follow checkList as judged by contains, so members picked while
                    // searching show as checked in the main list only if Member.equals matches
                    // them. An empty checkList clears every flag.
                    if (!ListUtil.isEmpty(checkList)) {
                        for (GroupData.Member mb1 : mList) {
                            if (checkList.contains(mb1)) {
                                //如果发现checkList中已经存在与主列表相同的项，那么我们标记对应的元素为被选中状态
                                mb1.setCheck(true);
                            } else {
                                mb1.setCheck(false);
                            }

                        }
                    } else {
                        for (GroupData.Member mb1 : mList) {
                            mb1.setCheck(false);

                        }
                    }
                    mSortAdaper.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Local filter that returns, in input order, the members whose group word, pinyin, jianpin or
     * nick contains the key, ignoring case. The key is quoted, so a key of a.b matches only the
     * literal text a.b. For key zs, a member whose jianpin is ZS is kept. The input list is not
     * changed.
     */
    public List<GroupData.Member> matcherSearch(@NonNull String key, List<GroupData.Member> data) {
        List<GroupData.Member> mDatas = new ArrayList<>();
        //关键字按字面匹配，不区分大小写
        Pattern p;
        p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < data.size(); i++) {
            Matcher m = p.matcher(data.get(i).getWord());
            Matcher m2 = p.matcher(data.get(i).getPinyin());
            Matcher m4 = p.matcher(data.get(i).getJianpin());
            Matcher m3 = p.matcher(data.get(i).getNick());
            if (m.find() || m2.find() || m3.find()||m4.find()) {
                mDatas.add(data.get(i));
                continue;
            }
        }
        return mDatas;
    }

    @Override
    public void setStatusBarBackground(int colorResId) {
        // Uses ImmersionBar to draw the activity full screen under a transparent status bar with
        // dark status icons; the colorResId argument is not used.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }
}
