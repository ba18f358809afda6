/*
 * Shows a group's member list, paged from GroupsVM, and lets the user pick members for one of four
 * actions chosen by the intent's KEY_TYPE: removing members, setting admins, or transferring
 * ownership (types 3 and 4 both). The activity owns the shared mList and checkList and hands every
 * row click and the confirm button to an ITypeStrategy, which edits checkList and then fires an
 * ImVM request. The ImVM result observers hide the loading dialog, send a group-operation notice
 * built from the strategy's getContent text, and finish. Search text and paging reload members
 * through GroupsVM, and handleManagerData re-applies the check marks after each load.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.SortGropMemberAdapter;
import com.im.bean.GroupData;
import com.im.bean.SortGroupMemberComparator;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.event.EventManager;
import com.im.framework.lib_common.dialog.CommonDialog;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ActivityHelper;
import com.im.framework.util.ClickDebounceHelper;
import com.im.framework.util.ListUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.imfunction.NewRongYunClient;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.GroupsVM;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentMultiChooseBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.rong.imkit1.base.adapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import livedata.LiveDataObserver;

public class GroupApplyMultiChooseActivity extends BaseActivity implements TextWatcher {
    public static final String KEY_GRUOP_ID = "key_group_id";
    public static final String EXCLUDELIST = "excludeList";
    private FragmentMultiChooseBinding viewBind;
    /**
     * -1 means no scroll state has been reported yet. The scroll listener ignores onScrolled until
     * a state change arrives and goes back to -1 once the list is idle.
     */
    private int mScrollState = -1;
    SortGropMemberAdapter mSortAdaper;
    /**
     * The rows the adapter shows and the list every strategy indexes by click position. A refresh
     * replaces it, load-more appends to it, and both sort it in place, so positions stay in step
     * with the adapter only because setData is called after each change.
     */
    List<GroupData.Member> mList;
    /**
     * The selection shared by all strategies, kept across refreshes and searches. Membership is
     * tested with contains, so it relies on GroupData.Member equality.
     */
    private final List<GroupData.Member> checkList = new ArrayList<>();
    // 1=移除成员;2=选择管理员;3=选择群主;4=同样使用选择群主的处理
    public static final int REMOVE_FRIDENT = 1;
    public static final int CHOOSE_MANAGER = 2;
    public static final int CHOSSE_MASTER = 3;
    public static final int SEACH_MASTER = 4;
    public static final String KEY_TYPE = "key_type";
    /**
     * Defaults to remove mode, matching the fallback used when the intent carries no KEY_TYPE.
     */
    private int type = 1;
    private ITypeStrategy currentType;
    private String group_id;
    private ImVM mPresenter;
    private GroupsVM groupsVM;
    /**
     * Friend ids to hide from the list. It may become null when the intent has no EXCLUDELIST
     * extra, which getMembers checks for.
     */
    private ArrayList<String> stringArrayListExtra = new ArrayList<>();
    private String keyWord = "";
    /**
     * Makes the pre-checking of existing admins run only on the first member load in manager mode.
     * Later pages and searches leave the user's unchecks alone.
     */
    private boolean isLoaded=false;


    /**
     * Launch helper. The exclude list travels as a string-array extra and may be null.
     */
    public static void start(Activity context, int type, String group_id, ArrayList<String> excludeList) {
        Intent intent = new Intent(context, GroupApplyMultiChooseActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GRUOP_ID, group_id);
        intent.putStringArrayListExtra(EXCLUDELIST, excludeList);
        context.startActivity(intent);
    }


    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentMultiChooseBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initVM() {
        super.initVM();
        groupsVM = getViewModel(GroupsVM.class);
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void initView() {
        // The strategy has to be picked before getTitle below and before any click handler runs.
        // Types 3 and 4 share ChooseMasterType.
        type = getIntent().getIntExtra(KEY_TYPE, REMOVE_FRIDENT);
        stringArrayListExtra = getIntent().getStringArrayListExtra(EXCLUDELIST);
        group_id = getIntent().getStringExtra(KEY_GRUOP_ID);
        if (type == REMOVE_FRIDENT) {
            currentType = new RemoveFridentType();
        } else if (type == CHOOSE_MANAGER) {
            currentType = new ChooseManagerType();
        } else if (type == CHOSSE_MASTER) {
            currentType = new ChooseMasterType();
        } else if (type == SEACH_MASTER) {
            currentType = new ChooseMasterType();
        }

        viewBind.tvTitleName.setText(currentType.getTitle());

        mList = new ArrayList<>();
        // The first member load starts here. Its result arrives through the observers registered
        // in bindEvent, which fill mList and hide the placeholder.
        viewBind.placeholder.showLoading();
        groupsVM.loadDataMembers(group_id, keyWord);
        mSortAdaper = new SortGropMemberAdapter(this, R.layout.itemview_sort);
        viewBind.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBind.recyclerView.setAdapter(mSortAdaper);
        viewBind.recyclerView.setNestedScrollingEnabled(false);

        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        // Binds the still-empty list so the adapter has data before the first page arrives.
        mSortAdaper.setData(mList);
        // Pull-to-refresh is switched off, so the refresh listener in bindEvent only matters if
        // this is enabled again. Searches reload through loadDataMembers directly.
        viewBind.refreshLayout.setEnableRefresh(false);
        mSortAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<GroupData.Member>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, GroupData.Member sortBean, int position) {
                CheckBox checkBox = holder.itemView.findViewById(R.id.item_checkBox);
                // The row's CheckBox is looked up so the strategy can toggle it directly, without
                // a full adapter refresh.
                currentType.handleData(mSortAdaper, mList, checkList, position, checkBox, viewBind.tvSure);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, GroupData.Member sortBean, int position) {
                return false;
            }
        });
        connectData();

    }

    @Override
    protected void bindEvent() {
        viewBind.edtSearch.addTextChangedListener(this);
        viewBind.tvClose.setOnClickListener(v -> finish());
        viewBind.tvSure.setOnClickListener(v -> {
            // Repeated taps on the confirm button within the debounce window are dropped, so a
            // request is not sent twice.
            if (ClickDebounceHelper.isFastClick(v.getId())) {
                return;
            }
            // The loading dialog is hidden only by the result observers below. In remove mode it
            // is shown once the user confirms the dialog.
            if (type != REMOVE_FRIDENT) {
                showDialogLoading();
            }
            // checkList and group_id are passed to the strategy, and it picks which ImVM request
            // to send. The matching observer below handles the result.
            currentType.handleOnclick(this, mPresenter, checkList, group_id);
        });
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            groupsVM.loadDataMembers(group_id,keyWord);

        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> groupsVM.loadMoreMembers(group_id,keyWord));
        groupsVM.groupMembersRefreshResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                viewBind.placeholder.hideLoading();
                viewBind.refreshLayout.finishRefresh(true);
                // Load-more is on only when this page came back full. For example, with a page
                // size of 20, a page of 20 records leaves it on and a page of 13 turns it off. The
                // null check comes first so getRecords is never called on null.
                viewBind.refreshLayout.setEnableLoadMore(data!=null&&data.getRecords().size()==groupsVM.mPageSize_MEMBER);
                if (data==null) return;
                try {
                    if (data.getRecords().isEmpty()) {
                        viewBind.placeholder.showEmpty("暂无数据");
                    } else {
                        viewBind.placeholder.hideLoading();
                        // The fresh page replaces mList completely. Excluded friend ids are
                        // removed first by getMembers.
                        mList = getMembers(data);
                        // Check marks and the confirm label are re-applied after every reload,
                        // because the new Member objects arrive unchecked while checkList keeps
                        // the user's picks.
                        handleManagerData(mList);
                        List<GroupData.Member> resultList = mList;
                        // resultList is the same object as mList, so this sorts mList in place
                        // before handing it to the adapter.
                        resultList.sort(new SortGroupMemberComparator());
                        mSortAdaper.setData(mList);
                    }

                } catch (Exception e) {
                    viewBind.placeholder.showEmpty("暂无数据");
                }

            }
        });
        groupsVM.groupMemberLoadMoresResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {

                viewBind.refreshLayout.finishLoadMore(true);
                // A short page means the last page has been reached, so load-more is switched off.
                // A null result only finishes the loading indicator.
                if (data!=null&&data.getRecords().size() < groupsVM.mPageSize_MEMBER) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                if (data==null) return;

                try {
                    List<GroupData.Member> members = getMembers(data);
                    // New records are appended and the whole list is re-sorted, so earlier rows
                    // can shift position after a load-more.
                    mList.addAll(members);
                    // Only the new page is passed, but handleManagerData also walks the whole
                    // mList to re-mark checked members.
                    handleManagerData(members);
                    List<GroupData.Member> resultList = mList;
                    resultList.sort(new SortGroupMemberComparator());
                    mSortAdaper.setData(mList);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }
        });
        groupsVM.errorMessage.observe(this, errorBean -> {
            // Error type 1 ends the refresh path and shows the empty state. Type 2 only ends the
            // load-more indicator. Either way the message is shown as a toast.
            switch (errorBean.getType()) {
                case 1:
                    viewBind.placeholder.showEmpty("暂无数据");
                    viewBind.refreshLayout.finishRefresh(true);
                    break;
                case 2:
                    viewBind.refreshLayout.finishLoadMore(true);
                    break;
            }
            Toast.makeText(this, errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
        });
        mPresenter.removeGroupLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // getContent returns the notice text the strategy built in handleOnclick. It is
                // sent to the group before the screen closes.
                NewRongYunClient.getInstance().sendGroup0peration(group_id, "", currentType.getContent(), null);
                ToastUtils.showToast(data);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
            }
        });
        mPresenter.getSetGroupMastersLiveDada.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                NewRongYunClient.getInstance().sendGroup0peration(group_id, "", currentType.getContent(), null);
                ToastUtils.showToast(data);
                // Posts a bus message with what = 1013 so other screens can react to the ownership
                // change. The manager path below uses 1014.
                Message message = new Message();
                message.what = 1013;
                EventManager.post(message);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
            }
        });
        mPresenter.setGroupManagersLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                NewRongYunClient.getInstance().sendGroup0peration(group_id, "", currentType.getContent(), null);
                ToastUtils.showToast(data);
                Message message = new Message();
                message.what = 1014;
                EventManager.post(message);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Turns the confirm button on and gives it the active background when checkList has at least
     * one member, and turns it off with the disabled background when the list is empty.
     */
    private static void showLight(List<GroupData.Member> checkList, TextView tvSure) {
        if (!checkList.isEmpty()) {
            tvSure.setEnabled(true);
            tvSure.setClickable(true);
            tvSure.setBackgroundResource(R.drawable.shape_command_button);
        } else {
            tvSure.setEnabled(false);
            tvSure.setClickable(false);
            tvSure.setBackgroundResource(R.drawable.shape_command_button_cant_click);
        }
    }

    /**
     * One strategy per selection mode. handleData reacts to a row click, handleOnclick sends the
     * request, and getContent hands the resulting notice text to the result observers.
     */
    public interface ITypeStrategy {
        void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView textView);

        void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id);

        String getTitle();

        String getContent();
    }

    /**
     * Multi-select removal. Each click toggles one member in or out of checkList.
     */
    public static class RemoveFridentType implements ITypeStrategy {
        private String mContent;

        @Override
        public String getContent() {
            return mContent;
        }

        @Override
        public void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView textView) {
            // The box is flipped first, and its new state decides the member's check flag.
            // Membership in checkList then toggles based on contains, so a second tap on the same
            // row removes it again.
            checkBox.setChecked(!checkBox.isChecked());
            GroupData.Member bean = mList.get(position);
            bean.setCheck(checkBox.isChecked());
            if (checkList.contains(mList.get(position))) {
                checkList.remove(bean);
            } else {
                checkList.add(bean);
            }
            textView.setText(String.format("确定(%d)", checkList.size()));
            showLight(checkList, textView);

        }

        @Override
        public void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id) {
            // Builds a display list of quoted, bracketed nicks joined by the separator, with none
            // after the last one. For nicks A and B this gives "[A]"、"[B]" in quotes.
            String name = "";
            ArrayList<String> ids = new ArrayList<String>();
            for (int i = 0; i < checkList.size(); i++) {
                ids.add(checkList.get(i).getFriendId());
                name = name + "\"[" + checkList.get(i).getNick() + "]\"";
                if (i != checkList.size() - 1) {
                    name = name + "、";//最后一个结尾无需添加
                }
            }
            String finalName = name;
            // Nothing is sent until the user confirms. The loading dialog is shown here instead of
            // in the confirm-button handler, so cancelling the dialog leaves no spinner behind.
            ConfirmOrCancelDialog.show(context, "确定删除？", "", dialog -> {
                if (context instanceof GroupApplyMultiChooseActivity) {
                    ((GroupApplyMultiChooseActivity) context).showDialogLoading();
                }
                mPresenter.removeToGroup(group_id, ids);
                // mContent is set in the same confirm callback that sends the request. The
                // removeGroupLiveData observer reads it through getContent when the result
                // arrives.
                mContent = "\"[" + LoginManager.currentUserInfo.getNick() + "]\"把" + finalName + "移除了群聊";
                dialog.dismiss();
            });


        }

        @Override
        public String getTitle() {
            return "移除成员";
        }
    }

    /**
     * Multi-select admin picking with a cap of 50. Existing admins start out checked through
     * handleManagerData, so unchecking one removes that admin.
     */
    public static class ChooseManagerType implements ITypeStrategy {
        private String mContent;

        @Override
        public String getContent() {
            return mContent;
        }

        /**
         * The list most recently passed to handleData. handleOnclick overwrites it from the
         * activity, so the admin diff always uses the screen's current rows.
         */
        private List<GroupData.Member> mList;

        /**
         * Converts dp to pixels with rounding: 271 dp at a density of 2.0 gives 542.5, which the
         * caller's int cast turns into 542. A null context returns the dp value unchanged.
         */
        public static float dp2px(Context ctx, float dpValue) {
            if (ctx == null) {
                return dpValue;
            }
            final float scale = ctx.getResources().getDisplayMetrics().density;
            return dpValue * scale + 0.5f;
        }

        @Override
        public void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView textView) {
            this.mList = mList;

            //已选满50个管理员时，再勾选新成员则弹窗提示并返回
            if (checkList.size() == 50 && !checkBox.isChecked()) {
                new CommonDialog.Builder(ActivityHelper.getTopActivity())
                        .setContentView(R.layout.dialog_confirm_one_buttton)
                        .setWidthAndHeight((int) dp2px(ActivityHelper.getTopActivity(), 271), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setText(R.id.tvTitle, "最多可以添加50个管理员")
                        .setOnClickListener(R.id.btnCancel, vv -> {
                            vv.dismiss();
                        })
                        .setOnClickListener(R.id.btnConfirm, vv -> {
                            vv.dismiss();
                        })
                        .show();

                return;
            }
            checkBox.setChecked(!checkBox.isChecked());
            GroupData.Member bean = mList.get(position);
            bean.setCheck(checkBox.isChecked());
            if (checkList.contains(bean)) {
                checkList.remove(bean);
            } else {
                checkList.add(bean);

            }
            // At exactly 50, every unchecked member gets setUnAvalable(false). Any other count
            // sets true on all members, so dropping from 50 to 49 resets the rows that were
            // marked.
            if (checkList.size() == 50) {
                for (int i = 0; i < mList.size(); i++) {
                    if (!checkList.contains(mList.get(i))) {
                        mList.get(i).setUnAvalable(false);
                    }
                }

                mSortAdaper.notifyDataSetChanged();
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setUnAvalable(true);
                }
                mSortAdaper.notifyDataSetChanged();
            }

            // The count label is updated on every toggle. The button is only switched on here and
            // is not switched off when the count reaches zero.
            textView.setText(String.format("确定(%d)", checkList.size()));

            if (!checkList.isEmpty()) {
                textView.setEnabled(true);
                textView.setClickable(true);
                textView.setBackgroundResource(R.drawable.shape_command_button);
            }
        }

        @Override
        public void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id) {
            ArrayList<String> ids = new ArrayList<String>();
            String name1 = "";

            List<GroupData.Member> manager_ySlActivity = new ArrayList<>();
            List<GroupData.Member> manager_ySlActivityList = new ArrayList<>();
            List<GroupData.Member> manager_nSlActivityList = new ArrayList<>();


            // mList is taken from the screen's current list, so current admins are known even
            // when no row has been clicked.
            if (context instanceof GroupApplyMultiChooseActivity) {
                mList = ((GroupApplyMultiChooseActivity) context).mList;
            }
            // Collects the members currently flagged as admins. These are the baseline that the
            // selection is compared against.
            if (!ListUtil.isEmpty(mList)) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isAdmin()) {
                        manager_ySlActivity.add(mList.get(i));
                    }
                }
            }


            // Checked members who are not current admins are the newly added ones. ids gets every
            // checked member, so the request carries the complete new admin set, not just the
            // changes.
            for (int i = 0; i < checkList.size(); i++) {
                if (!manager_ySlActivity.contains(checkList.get(i))) {
                    manager_nSlActivityList.add(checkList.get(i));
                }
                ids.add(checkList.get(i).getFriendId());
            }

            // Current admins missing from checkList are the ones being removed. For example, with
            // admins A and B and a selection of B and C, the removed list is [A], the added list
            // is [C], and ids is [B, C].
            for (int i = 0; i < manager_ySlActivity.size(); i++) {
                if (!checkList.contains(manager_ySlActivity.get(i))) {
                    manager_ySlActivityList.add(manager_ySlActivity.get(i));//已移除成员--list
                }
            }


            if (!ListUtil.isEmpty(manager_ySlActivityList)) {
                for (int i = 0; i < manager_ySlActivityList.size(); i++) {
                    name1 = name1 + "\"[" + manager_ySlActivityList.get(i).getNick() + "]\"";
                    if (i != manager_ySlActivityList.size() - 1) {
                        name1 = name1 + "、";//最后一个结尾无需添加
                    }
                }
                // If admins were both removed and added, the added text below overwrites this one,
                // so mContent describes only the additions in that case.
                mContent = "群主把" + name1 + "移除了管理员";
            }


            String name2 = "";
            if (!ListUtil.isEmpty(manager_nSlActivityList)) {
                for (int i = 0; i < manager_nSlActivityList.size(); i++) {
                    name2 = name2 + "\"[" + manager_nSlActivityList.get(i).getNick() + "]\"";
                    if (i != manager_nSlActivityList.size() - 1) {
                        name2 = name2 + "、";//最后一个结尾无需添加
                    }
                }
                mContent = "群主把" + name2 + "设为了管理员";
            }


            mPresenter.setGrupManagers(group_id, ids);
        }

        @Override
        public String getTitle() {
            return "选择管理员";
        }
    }

    /**
     * Single-select owner transfer, also used for type 4. A click clears every other check, so
     * checkList never holds more than one member.
     */
    public static class ChooseMasterType implements ITypeStrategy {

        private String mContent;

        @Override
        public String getContent() {
            return mContent;
        }

        @Override
        public void handleData(SortGropMemberAdapter mSortAdaper, List<GroupData.Member> mList, List<GroupData.Member> checkList, int position, CheckBox checkBox, TextView textView) {
            for (GroupData.Member bean : mList) {
                bean.setCheck(false);
            }
            checkList.clear();
            GroupData.Member bean = mList.get(position);
            bean.setCheck(true);
            checkList.add(mList.get(position));
            // A full refresh is needed because the previously checked row, which can be anywhere
            // in the list, has to be redrawn unchecked.
            mSortAdaper.notifyDataSetChanged();
            textView.setText(String.format("确定(%d)", checkList.size()));
            showLight(checkList, textView);
        }

        @Override
        public void handleOnclick(Activity context, ImVM mPresenter, List<GroupData.Member> checkList, String group_id) {
            ArrayList<String> ids = new ArrayList<String>();
            for (GroupData.Member member : checkList) {
                ids.add(member.getFriendId());
            }
            // Expects exactly one entry in checkList. The confirm button is enabled only after a
            // row has been picked, which fills it.
            mPresenter.setGrupMaster(group_id, ids.get(0));
            String name = "\"" + "[" + checkList.get(0).getNick() + "]" + "\"";
            mContent = "\"[" + LoginManager.currentUserInfo.getNick() + "]\"把群主转让给了" + name;
        }

        @Override
        public String getTitle() {
            return "选择群主";

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before any member has loaded, or when the current list is empty, typing does not start a
        // search. Once a result comes back empty, later edits do not reload either.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // The trimmed text becomes the keyword for this reload and for later load-more calls, so
        // paging stays inside the current search.
        keyWord=s.toString().trim();
        viewBind.placeholder.showLoading();
        groupsVM.loadDataMembers(group_id,keyWord);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Case-insensitive literal search: Pattern.quote keeps characters such as '.' or '+' in the
     * key from acting as regex syntax. A member matches if any of its four fields contains the
     * key, so key "zh" matches a pinyin of "zhang". Input order is kept.
     */
    public List<GroupData.Member> matcherSearch(String key, List<GroupData.Member> datas) {
        List<GroupData.Member> mSortList = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        for (int i = 0; i < datas.size(); i++) {
            Matcher matcher = pattern.matcher(datas.get(i).getWord());
            Matcher matcher1 = pattern.matcher(datas.get(i).getPinyin());
            Matcher matcher2 = pattern.matcher(datas.get(i).getJianpin());
            Matcher matcher3 = pattern.matcher(datas.get(i).getNick());
            if (matcher.find() || matcher1.find() || matcher3.find() || matcher2.find()) {
                mSortList.add(datas.get(i));
            }
        }

        return mSortList;

    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Makes the layout full screen behind a transparent status bar with dark icons. The color
        // passed in is not used.
        ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    /**
     * 处理勾选状态：选择管理员时默认勾选已有管理员，并刷新确定按钮
     */
    private void handleManagerData(List<GroupData.Member> list) {
        //选择管理员那就把已有的管理员默认勾选
        if (type == CHOOSE_MANAGER) {
            // Only the first load in manager mode adds existing admins to checkList. Later loads
            // skip this, so an admin the user unchecked stays unchecked.
            if(!isLoaded){
                for (GroupData.Member member : list) {
                    if (member.isAdmin()) {
                        if (!checkList.contains(member)){
                            checkList.add(member);
                        }
                    }
                }
            }
            isLoaded = true;
        }

        if (!ListUtil.isEmpty(checkList)) {
            // Walks all of mList, not just the new page, and copies checkList membership onto each
            // row's check flag. Rows are only ever set to checked here, never cleared.
            for (GroupData.Member member : mList) {
                if (checkList.contains(member)) {
                    member.setCheck(true);
                }
            }
            //50个人后 所有点击 全部不可勾选
            if (checkList.size() == 50 && type == CHOOSE_MANAGER) {

                for (int i = 0; i < mList.size(); i++) {
                    if (!checkList.contains(mList.get(i))) {
                        mList.get(i).setUnAvalable(false);
                    }
                }
            }
        }

        // The label has no count when nothing is selected and shows the count otherwise. showLight
        // then sets the enabled state to match.
        viewBind.tvSure.setText(checkList.isEmpty() ? "确定" : StringUtil.format("确定(%d)", checkList.size()));
        showLight(checkList, viewBind.tvSure);
    }


    private List<GroupData.Member> getMembers(GroupData data) {
        // Works directly on the list returned by getRecords, so removals here change the data
        // object's own list.
        List<GroupData.Member> members = data.getRecords();
        //排除传入的成员
        if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
            // Each excluded friend id is checked against every member, and rows whose friend id
            // matches are removed.
            for (String s : stringArrayListExtra) {
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).getFriendId().equals(s)) {
                        members.remove(i);
                    }
                }
            }
        }
        return members;
    }

    private void connectData() {
        viewBind.sidebar.setSideBarLayout(selectStr -> {
            // Linear scan for the first member whose getWord equals the tapped sidebar letter. If
            // no member matches, nothing scrolls.
            int i = 0;
            while (i < mList.size()) {
                String word = mList.get(i).getWord();
                if (!word.equals(selectStr)) {
                    i++;
                    continue;

                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) viewBind.recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // Offset 0 puts the matching row flush with the top of the list, not just
                    // somewhere on screen.
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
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
                // The sidebar label is updated only after a real scroll state change has been
                // seen. This skips the onScrolled calls that come from layout passes when data
                // changes.
                if (mScrollState != -1) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //获取列表第一项item position
                    int first = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    // 依据位置设置相应label文本
                    viewBind.sidebar.onItemScrollUpdateSideBarText(mList.get(first).getWord());
                    //滚动停止后重置滚动状态
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Going back to -1 after idle means the next layout-driven onScrolled is
                        // ignored until the user scrolls again.
                        mScrollState = -1;
                    }
                }
            }
        });
    }
}
