/*
 * Shows a paged, pull-to-refresh list of square posts whose query is chosen by the type argument.
 * For each row it handles likes, video playback, opening the detail screen, and a report-or-delete
 * popup. initView reads the type and builds the view model. bindEvent registers with EventBus and
 * observes the view model's refresh, load-more, like, post-count and delete results, and initData
 * wires the list, refresh layout and row taps and starts the first load. Row taps store the tapped
 * row in mCurrentItem and mPraiseItem for the like observer and the delete dialog, and an EventBus
 * event of type 2020 reloads the list.
 */
package com.im.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.activity.SquareDetailActivity;
import com.im.adater.SquareListAdapter;
import com.im.bean.SquareBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.presenter.AutoPlayPresenter;
import com.im.utils.ReportUtils;
import com.im.vm.SquareVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentSquareIndexBinding;
import com.dordabex.im.databinding.PopWindowReportBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareIndexFragment extends BaseFragment {

    /**
     * Values of mType, read from the PARAMS_DATA_1 argument; with SQUARE_ALL, opening a row passes
     * SQUARE_PASS, SQUARE_WAIT or SQUARE_REJECT to the detail screen instead of the type itself.
     */
    public static final int SQUARE_RECOMMEND=0;
    public static final int SQUARE_ME=1;
    public static final int SQUARE_ALL=2;
    //通过
    public static final int SQUARE_PASS=3;
    //待审核
    public static final int SQUARE_WAIT=4;

    //驳回
    public static final int SQUARE_REJECT=5;

    private FragmentSquareIndexBinding viewBind;
    //首页推荐
    private int mType=0;
    private SquareVM mSquareVM;
    private SquareListAdapter mAdapter;
    /**
     * Row index of the last like or "more" tap, with -1 for none. The delete dialog acts on the
     * row at this index, so it must still be the row that was tapped.
     */
    private int mCurrentItem=-1;
    /**
     * Post whose like request is pending; the like observer looks it up again with indexOf in the
     * adapter data rather than trusting the tapped position.
     */
    private SquareBean mPraiseItem;
    private AutoPlayPresenter mPlayPresenter;

    /**
     * Screen coordinates of the tapped "more" icon, filled by getLocationOnScreen; it is allocated
     * together with the popup binding in the first successful refresh result.
     */
    int[] mLocation;
    /**
     * Popup height in pixels, used to place the popup vertically beside the icon; it stays 390
     * until the popup root's first layout replaces it with the measured height.
     */
    int mPopHeight=390;
    /**
     * Inflated once, on the first successful refresh, and reused by showReportDialog for every
     * showing.
     */
    PopWindowReportBinding mPopWindowReportBinding;
    /**
     * Created on the first showReportDialog call and reused afterwards.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentSquareIndexBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Without arguments mType stays 0, which is SQUARE_RECOMMEND.
            mType = getArguments().getInt("PARAMS_DATA_1");
        }
        // The type is passed to the view model so its queries match this tab; bindEvent and
        // initData dereference mSquareVM, so it must exist before they run.
        mSquareVM = new SquareVM(requireActivity().getApplication(),mType);
    }

    @Override
    protected void bindEvent() {
        // Balanced by the unregister in onDestroy; until then onCommonMessageEvnet receives
        // events.
        EventBus.getDefault().register(this);
        // The owner is this fragment, so the observer lives as long as the fragment does.
        mSquareVM.refreshContactsList.observe(this, new LiveDataObserver<List<SquareBean>>() {
            @Override
            public void onSuccess(List<SquareBean> squareBeans) {
                // All UI work is skipped once the host activity is finishing.
                if (requireActivity().isFinishing()){
                    return;
                }
                // The popup binding and mLocation are created here, so showReportDialog relies on
                // at least one successful refresh having arrived first.
                if (mPopWindowReportBinding==null){
                    mPopWindowReportBinding=PopWindowReportBinding.inflate(getLayoutInflater());
                    // Reads the popup root's real height after its first layout, then removes
                    // itself so the measurement happens only once.
                    mPopWindowReportBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mPopHeight=mPopWindowReportBinding.getRoot().getHeight();
                            mPopWindowReportBinding.getRoot().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);

                        }
                    });
                    mLocation = new int[2];
                }
                // The refresh animation ends and load-more is turned off first; the full-page
                // check below is the only path that turns it back on.
                viewBind.refreshLayout.finishRefresh(true);
                viewBind.refreshLayout.setEnableLoadMore(false);
                if (squareBeans != null){
                    // Only a full page, such as 20 items when mPageSize is 20, turns load-more on.
                    // Any other result leaves it off.
                    if (squareBeans.size() == mSquareVM.mPageSize){
                        viewBind.refreshLayout.setEnableLoadMore(true);
                    }
                }
                // A null or empty result clears the adapter and shows the empty placeholder;
                // otherwise the new list replaces the adapter data.
                if (squareBeans == null || squareBeans.isEmpty() ){
                    mAdapter.clear();
                    viewBind.placeholder.showEmpty("还没有评论记录哦");
                } else {
                    viewBind.placeholder.hide();
                    mAdapter.setDatas(squareBeans);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed refresh empties the list, ends the refresh animation and shows the
                // error text as a long toast.
                hideDialogLoading();
                mAdapter.clear();
                viewBind.placeholder.showEmpty("暂无数据");
                viewBind.refreshLayout.finishRefresh(true);
                Toast.makeText(getActivity(),errMsg,Toast.LENGTH_LONG).show();
            }
        });
        mSquareVM.moreContactsList.observe(this, new LiveDataObserver<List<SquareBean>>() {
            @Override
            public void onSuccess(List<SquareBean> squareBeans) {
                // A page shorter than mPageSize, for example 7 items when it is 20, means no
                // further pages and disables load-more; a full page leaves it on.
                viewBind.refreshLayout.finishLoadMore(true);
                if (squareBeans != null){
                    if (squareBeans.size() < mSquareVM.mPageSize){
                        viewBind.refreshLayout.setEnableLoadMore(false);
                    }
                }
                // The page is appended to the existing rows; a null list is handed to updateDatas
                // as it is.
                mAdapter.updateDatas(squareBeans);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failed load-more keeps the rows already shown and only ends the footer
                // animation.
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
                Toast.makeText(getActivity(),errMsg,Toast.LENGTH_LONG).show();
            }
        });

        mSquareVM.praiseResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // Gives -1 when no like was recorded or the post is no longer in the current data,
                // and then nothing is changed.
                int praiseIndex = mPraiseItem==null ? -1 : mAdapter.getDatas().indexOf(mPraiseItem);
                if (praiseIndex>-1){
                    SquareBean squareBean = mAdapter.getDatas().get(praiseIndex);
                    // The local state is flipped from what it was before the request: liked with
                    // 12 likes becomes unliked with 11, unliked with 12 becomes liked with 13.
                    if (squareBean.getLikeStatus()==1){
                        squareBean.setTotleLike(squareBean.getTotleLike()-1);
                        squareBean.setLikeStatus(0);
                    } else {
                        squareBean.setLikeStatus(1);
                        squareBean.setTotleLike(squareBean.getTotleLike()+1);

                    }
                    // Only the affected row is redrawn.
                    mAdapter.notifyItemChanged(praiseIndex);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                Toast.makeText(getActivity(),errMsg,Toast.LENGTH_LONG).show();
            }
        });

        mSquareVM.pastPostCount.observe(this, new LiveDataObserver<Integer>() {

            @Override
            public void onSuccess(Integer data) {
                // Forwards the count to EventBus subscribers as a CommonMessageEvent of type 2015.
                EventBus.getDefault().post(new CommonMessageEvent<Integer>(2015,data));
            }
        });

        mSquareVM.deletePostResult.observe(this, new LiveDataObserver<Integer>() {


            @Override
            public void onSuccess(Integer data) {
                // Success only hides the loading dialog and shows a toast; this observer does not
                // remove the row from the adapter.
                hideDialogLoading();
                ToastUtils.showCenter(requireContext(),"删除成功");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(requireContext(),errMsg);
            }
        });
    }



    @Override
    protected void initData() {
        viewBind.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new SquareListAdapter(requireContext(),mType);
        viewBind.rv.setAdapter(mAdapter);
        // The first page is requested here, and its result arrives through refreshContactsList.
        mSquareVM.loadData();
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(requireContext()));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        // Pull-to-refresh reloads the first page; load-more asks the view model for the next page.
        viewBind.refreshLayout.setOnRefreshListener(refreshlayout -> mSquareVM.loadData());
        viewBind.refreshLayout.setOnLoadMoreListener(refreshlayout -> mSquareVM.loadMore());
        // Load-more stays off until a refresh returns a full page.
        viewBind.refreshLayout.setEnableLoadMore(false);
        // The presenter is attached to the list; a player_container tap starts playback at that
        // position, and onDestroy releases its video view.
        mPlayPresenter=new AutoPlayPresenter(new SquareBean());
        mPlayPresenter.init(getActivity(),viewBind.rv);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SquareBean item = null;
            // A position outside the data, or any other exception, leaves item null, and the tap
            // is then ignored.
            try {
                item = adapter.getDatas().get(position);
            }catch (Exception e){

            }
            if (item == null){
                return;
            }

            switch (view.getId()){
                case R.id.ll_comment:
                    // In SQUARE_ALL mode the status comes from the post's review state: 1 gives
                    // SQUARE_PASS, 2 gives SQUARE_REJECT, and any other value keeps SQUARE_WAIT;
                    // other modes pass mType.
                    if (mType == SQUARE_ALL){
                        int examineStatus = item.getExamineStatus();
                        int status = SQUARE_WAIT;

                        switch(examineStatus) {
                            case 1:
                                status=SQUARE_PASS;
                                break;
                            case 2:
                                status=SQUARE_REJECT;
                                break;
                        }
                        SquareDetailActivity.startActivity(requireContext(),item.getPostId(),status);
                    } else {
                        SquareDetailActivity.startActivity(requireContext(),item.getPostId(),mType);
                    }

                    break;
                case R.id.ll_praise:
                    long currentTimeMillis = System.currentTimeMillis();
                    // A like tap within 1000 ms of the last accepted one is dropped, such as a tap
                    // at 1500 ms after one at 1000 ms; lastClickTime moves only for accepted taps.
                    if ((currentTimeMillis - lastClickTime) < 1000){
                        return;
                    }
                    lastClickTime=currentTimeMillis;
                    showDialogLoading();
                    // Position and item are stored before the request so the like observer and the
                    // delete dialog can find the row.
                    mCurrentItem=position;
                    mPraiseItem=item;
                    // likeStatus 0 sends a like and any other value cancels it; the local count
                    // changes only when praiseResult reports success.
                    if (item.getLikeStatus()==0){
                        mSquareVM.clickPraise(item.getPostId());
                    } else {
                        mSquareVM.canclePraise(item.getPostId());
                    }
                    break;
                case R.id.player_container:
                    if (mPlayPresenter!=null){
                        mPlayPresenter.startPlay(position);
                    }
                    break;
                case R.id.iv_more:
                    // Remembers the row so that a delete confirmed from the popup acts on it.
                    mCurrentItem=position;
                    showReportDialog(view,item);
                    break;
                default:
                    // Taps elsewhere on the row open the detail screen with the same status
                    // mapping as the comment button.
                    if (mType == SQUARE_ALL){
                        int examineStatus = item.getExamineStatus();
                        int status = SQUARE_WAIT;

                        switch(examineStatus) {
                            case 1:
                                status=SQUARE_PASS;
                                break;
                            case 2:
                                status=SQUARE_REJECT;
                                break;
                        }
                        SquareDetailActivity.startActivity(requireContext(),item.getPostId(),status);
                    } else {
                        SquareDetailActivity.startActivity(requireContext(),item.getPostId(),mType);
                    }
                    break;

            }
        });
    }



    /**
     * Shows a one-item popup beside the tapped icon: delete for the user's own posts in recommend
     * mode and for every post in other modes, report for other users' posts in recommend mode.
     */
    private void showReportDialog(View v,SquareBean item) {

        // The window and its click listener are built once; the listener reads the post from the
        // view tag, so every showing sets the tag to the current item.
        if(mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopWindowReportBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindowReportBinding.tvReport.setOnClickListener(v1 -> {
                SquareBean tag = (SquareBean) v1.getTag();

                if (mType == SQUARE_RECOMMEND){

                    // Repeats the ownership check used for the label, so the action matches the
                    // text that was shown.
                    if (TextUtils.equals(tag.getUserId(), LoginManager.getCurrentLogin().getId())){
                        showDeleteDialog();
                    } else {
                        ReportUtils.show(requireActivity());
                    }

                } else {
                    showDeleteDialog();
                }

                // The popup closes after either action.
                mPopupWindow.dismiss();
            });
        }
        v.getLocationOnScreen(mLocation);
        // x sits 10 px right of the icon; y aligns the popup's middle with the icon's bottom: icon
        // top 800, height 40 and mPopHeight 390 give 800 - 195 + 40 = 645.
        int x = mLocation[0]+v.getWidth()+10;
        int y = mLocation[1]-(mPopHeight/2)+v.getHeight();
        mPopWindowReportBinding.tvReport.setTag(item);
        if (mType == SQUARE_RECOMMEND){
            Drawable drawable;
            if (TextUtils.equals(item.getUserId(), LoginManager.getCurrentLogin().getId())){
                mPopWindowReportBinding.tvReport.setText("删除");
                drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_square_delete);
                if (drawable!=null){
                    // setCompoundDrawables draws nothing without bounds, so each drawable is
                    // bounded to its minimum size first.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                }
            } else {
                mPopWindowReportBinding.tvReport.setText("举报");
                drawable = requireContext().getDrawable(R.mipmap.ic_square_report_tips);
                if (drawable!=null){
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                }
            }
            if (drawable!=null){
                mPopWindowReportBinding.tvReport.setCompoundDrawables(drawable,null,null,null);
            }

        } else {
            mPopWindowReportBinding.tvReport.setText("删除");
            Drawable drawable = requireActivity().getDrawable(R.mipmap.ic_square_delete);
            if (drawable!=null){
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            }
            mPopWindowReportBinding.tvReport.setCompoundDrawables(drawable,null,null,null);
        }








        // With TOP|START gravity, x and y are offsets from the window's top-left corner.
        mPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.START, x, y);
    }

    /**
     * The row is read from the adapter only when confirm is tapped, and with -1 the dialog just
     * closes; the result arrives through deletePostResult.
     */
    private void showDeleteDialog() {
        ConfirmOrCancelDialog.showNotContent(requireActivity(),"确定要删除帖子吗？",view -> {
            if (mCurrentItem>-1){
                SquareBean squareBean = mAdapter.getDatas().get(mCurrentItem);
                showDialogLoading();
                mSquareVM.deletePost(squareBean.getPostId());
            }
            view.dismiss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayPresenter!=null){
            // Releases the presenter's video view before the fragment goes away.
            mPlayPresenter.releaseVideoView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvnet(CommonMessageEvent event) {

        // Only event type 2020 reloads the list from the first page; other types are ignored.
        if (event.getmType() == 2020){
            mSquareVM.loadData();
        }
    }

}
