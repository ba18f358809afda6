/*
 * Shows one square post's detail screen: the header with author, text, view count, review status
 * and a video or picture grid, plus tabbed lists of who liked the post and its comments. The post
 * id and a display type arrive as intent extras; the type picks the behaviour of the
 * SquareDetailVM, which this screen asks whether to show tabs, which tab is active and how to
 * label them. Each network result comes back through a LiveData observer registered in bindEvent,
 * so initVM must have created every view model before bindEvent runs. Those observers update the
 * views and the shared paging and empty flags. Click handlers then read the flags when switching
 * tabs. Liking, commenting and deleting send a request, and the matching observer refreshes or
 * patches the shown data once the request succeeds.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dv.videoplayer.controller.NewsVideoController;
import com.dv.videoplayer.player.DKVideoView;
import com.dv.videoplayer.player.DKVideoViewManager;
import com.dv.videoplayer.view.CompleteView;
import com.dv.videoplayer.view.NewsGestureView;
import com.dv.videoplayer.view.NewsVodControlView;
import com.dv.videoplayer.view.SquarePrepareView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.im.adater.ItemOptionListAdapter;
import com.im.adater.SquarePostCommentListAdapter;
import com.im.adater.SquarePostPraiseListAdapter;
import com.im.bean.SquareBean;
import com.im.bean.SquarePostCommentBean;
import com.im.bean.SquarePostCommentResponseBean;
import com.im.bean.SquarePostPraiseBean;
import com.im.bean.SquarePostPraiseResponseBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.CommentInputDialog;
import com.im.framework.dialog.ConfirmOrCancelDialog;
import com.im.framework.dialog.DeleteCommentDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ClipboardUtils;
import com.im.framework.util.ImageHelper;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.TimeUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.framework.weight.multiview.ImageInfo;
import com.im.framework.weight.multiview.NineGridViewClickAdapter;
import com.im.utils.ReportUtils;
import com.im.vm.SquareDetailVM;
import com.im.vm.SquarePostCommenVM;
import com.im.vm.SquarePostPraiseVM;
import com.im.vm.SquareVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivitySquareDetailBinding;
import com.dordabex.im.databinding.PopWindowReportTopBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for one post, driven by four view models. The flags below record, per tab, whether
 * paging and the empty placeholder apply, so a tab switch can restore them without reloading.
 */
public class SquareDetailActivity extends BaseActivity {

    /**
     * Binding inflated in initViewBing; every other method reaches views through it.
     */
    private ActivitySquareDetailBinding viewBind;
    /**
     * Handles post-level actions, here liking the post and deleting it.
     */
    private SquareVM mSquareVM;
    /**
     * Loads the post detail and comment actions; it also answers the mode queries isComment,
     * isRecommend and isShowMeRecommedPassPart.
     */
    private SquareDetailVM mVM;
    /**
     * Pages through the post's comments; its page size decides whether load-more is offered.
     */
    private SquarePostCommenVM mSquarePostCommenVM;
    /**
     * Pages through the post's likes, mirroring the comment view model.
     */
    private SquarePostPraiseVM mSquarePostPraiseVM;
    /**
     * Post id from the intent; -1 means no id was passed, and then no detail request is made and
     * liking the post is ignored.
     */
    private int mPostId = -1;

    /**
     * Adapter whose data list is indexed by mPraiseOption and mOptionItemPosition, so those
     * indices are bounds-checked against it before use.
     */
    SquarePostCommentListAdapter mSquarePostCommentListAdapter;
    /**
     * True after a full first page of likes, meaning more may exist; restored into the refresh
     * layout when the like tab is chosen.
     */
    boolean isShowLoadMorePraise = false;
    /**
     * Same as the like flag but for comments; cleared again when a load-more page comes back
     * short.
     */
    boolean isShowLoadMoreComment = false;
    /**
     * Set when the like list loaded empty or failed, so switching to the like tab shows the empty
     * placeholder.
     */
    boolean isShowEmptyPraise = false;
    /**
     * Set when the comment list loaded empty or failed, so switching to the comment tab shows the
     * empty placeholder.
     */
    boolean isShowEmptyComment = false;
    /**
     * Adapter position of the comment last long-pressed, read by the option sheet; -1 before any
     * long press.
     */
    private int mOptionItemPosition = -1;

    /**
     * Bottom sheet built once on first use and reused; its entries are adjusted on every show.
     */
    BottomSheetDialog mItemOptionDialog;
    ItemOptionListAdapter mItemOptionListAdapter;
    /**
     * Starting labels for the comment option sheet, filled at the end of initData.
     */
    private ArrayList<String> mItemOptionList;

    /**
     * Confirmation dialog for deleting a comment; kept so the delete-success observer can dismiss
     * it.
     */
    DeleteCommentDialog mDeleteCommentDialog;

    /**
     * Binding for the post's more-menu popup, inflated on the first successful detail load
     * together with mLocation.
     */
    PopWindowReportTopBinding mPopWindowReportTopBinding;
    private PopupWindow mPopupWindow;
    /**
     * Two-element buffer for the more-button's screen position, reused by every popup show.
     */
    int[] mLocation;
    SquarePostPraiseListAdapter mSquarePostPraiseListAdapter;

    /**
     * Latest post detail; the like toggle, the video setup and the ownership checks in both menus
     * read it.
     */
    protected SquareBean mSquareBean;

    private NewsVideoController mController;
    protected DKVideoView mVideoView;
    protected SquarePrepareView mNewsPrepareView;

    /**
     * Position of the comment whose like button was last tapped; the like and unlike observers
     * patch only that row.
     */
    private int mPraiseOption = -1;

    /**
     * Makes the placeholder background transparent so the content behind it shows through.
     */
    @Override
    protected void initView() {
        viewBind.placeholder.setBgColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Creates the four view models; SquareDetailVM gets a factory carrying the intent's type,
     * which defaults to 0.
     */
    @Override
    protected void initVM() {
        mSquareVM = getViewModel(SquareVM.class);
        mSquarePostCommenVM = getViewModel(SquarePostCommenVM.class);
        mSquarePostPraiseVM = getViewModel(SquarePostPraiseVM.class);
        // Any exception from reading the extra or building the factory is swallowed, which leaves
        // mVM unassigned.
        try {
            int type = getIntent().getIntExtra("PARAMS_DATA_2", 0);
            mVM = getViewModel(SquareDetailVM.class, new SquareDetailVM.Factory(getApplication(), type));
        } catch (Exception e) {

        }
    }

    /**
     * Routes the six clickable areas to processClick and registers one observer per request
     * result; none of the observers issues a request itself until it succeeds.
     */
    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llMore.setOnClickListener(this);
        viewBind.llPraise.setOnClickListener(this);
        viewBind.llCommet.setOnClickListener(this);
        viewBind.llInput.setOnClickListener(this);
        viewBind.llPraiseInput.setOnClickListener(this);
        // Detail result: fills the header, the like state, the review badge and the media area.
        mVM.squareBeans.observe(this, new LiveDataObserver<SquareBean>() {
            @Override
            public void onSuccess(SquareBean data) {
                // A result that arrives while the activity is finishing is dropped before any view
                // is touched.
                if (isFinishing()) {
                    return;
                }
                viewBind.refreshLayout.finishRefresh(true);
                // The popup binding and mLocation are created here, on the first detail result,
                // and the more button is only made visible further down, so showReportDialog
                // cannot be reached before both exist.
                if (mPopWindowReportTopBinding == null) {
                    mPopWindowReportTopBinding = PopWindowReportTopBinding.inflate(getLayoutInflater());
                    // Records the popup's real size after its first layout, replacing the 72 and
                    // 100 defaults, then removes itself so it runs once.
                    mPopWindowReportTopBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mPopHeight = mPopWindowReportTopBinding.getRoot().getHeight();
                            mPopWidth = mPopWindowReportTopBinding.getRoot().getWidth();
                            mPopWindowReportTopBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                    mLocation = new int[2];
                }
                hideDialogLoading();
                // A null detail stops here after the loading dialog is hidden, so the header keeps
                // whatever it showed before.
                if (data == null) return;
                mSquareBean = data;
                viewBind.llMore.setVisibility(View.VISIBLE);
                viewBind.tvName.setText(data.getPostUserName());
                viewBind.squareHead.tvTime.setText(TimeUtil.formatDateStr2Desc(data.getReleaseTime(), TimeUtil.dateFormat));
                viewBind.squareHead.tvPostContent.setText(data.getPostContent());
                // The view count is formatted by mVM.getWanStr rather than printed raw.
                viewBind.squareHead.tvPlayCount.setText(mVM.getWanStr(data.getTotleVisit()));
                ImageHelper.loadUrl(mContext, data.getPostUserAvatar(), viewBind.ivHead);

                if (data.getLikeStatus() == 1) {
                    viewBind.ivPraiseStatus.setBackgroundResource(R.mipmap.ic_input_heart_selected);
                } else {
                    viewBind.ivPraiseStatus.setBackgroundResource(R.mipmap.ic_input_heart);
                }

                // Badge for the review state; values other than 0, 1 and 2 match no case and leave
                // every badge view unchanged.
                int examineStatus = data.getExamineStatus();
                switch (examineStatus) {
                    case 0: // 待审核

                        viewBind.space.setVisibility(View.GONE);
                        viewBind.squareHead.tvRefuseDue.setVisibility(View.GONE);
                        viewBind.squareHead.tvRefuseTips.setVisibility(View.GONE);

                        viewBind.squareHead.tvStatus.setText("待审核");
                        viewBind.squareHead.tvStatus.setTextColor(Color.parseColor("#478FFF"));
                        viewBind.squareHead.tvStatus.setBackgroundResource(R.drawable.shape_1a478fff_5);
                        break;
                    // Unlike cases 0 and 2, this case leaves the space view's visibility as it
                    // was.
                    case 1://通过
                        viewBind.squareHead.tvRefuseDue.setVisibility(View.GONE);
                        viewBind.squareHead.tvRefuseTips.setVisibility(View.GONE);

                        viewBind.squareHead.tvStatus.setText("通过");
                        viewBind.squareHead.tvStatus.setTextColor(Color.parseColor("#4AB06A"));
                        viewBind.squareHead.tvStatus.setBackgroundResource(R.drawable.shape_66d2ebda_5);
                        break;
                    case 2: //拒绝

                        viewBind.space.setVisibility(View.GONE);
                        viewBind.squareHead.tvRefuseDue.setVisibility(View.VISIBLE);
                        viewBind.squareHead.tvRefuseTips.setVisibility(View.VISIBLE);

                        viewBind.squareHead.tvStatus.setText("拒绝");
                        viewBind.squareHead.tvStatus.setTextColor(Color.parseColor("#E43232"));
                        viewBind.squareHead.tvStatus.setBackgroundResource(R.drawable.shape_66fad6d6_5);
                        break;
                }


                // Counts are written through StringUtil.format with %d, so a total of 12 shows as
                // "12".
                viewBind.tvPraiseCount.setText(StringUtil.format("%d", data.getTotleLike()));
                viewBind.tvCommentCount.setText(StringUtil.format("%d", data.getTotleDiscuss()));

                // A non-empty video URL takes precedence: a post with both a video and pictures
                // shows only the video.
                if (!TextUtils.isEmpty(data.getVideoUrl())) {
                    viewBind.squareHead.nineGridView.setVisibility(View.GONE);
                    viewBind.squareHead.cardVideo.setVisibility(View.VISIBLE);
                    initVideoView();
                } else if (data.getPicUrlList() != null && !data.getPicUrlList().isEmpty()) {
                    List<ImageInfo> list = new ArrayList<>();
                    for (int i = 0; i < data.getPicUrlList().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.thumbnailUrl = data.getPicUrlList().get(i);
                        list.add(info);
                    }
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, list);
                    // The browser receives the whole mSquareBean plus the tapped grid position.
                    adapter.setListener(position -> SquareImageBrowsingActivity.startActivity(mContext, mSquareBean, position));
                    viewBind.squareHead.nineGridView.setAdapter(adapter);
                    viewBind.squareHead.cardVideo.setVisibility(View.GONE);
                    viewBind.squareHead.nineGridView.setVisibility(View.VISIBLE);
                } else {
                    viewBind.squareHead.cardVideo.setVisibility(View.GONE);
                    viewBind.squareHead.nineGridView.setVisibility(View.GONE);
                }
            }

            // On failure the refresh spinner is closed and the server message is shown as a long
            // toast.
            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                Toast.makeText(SquareDetailActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });


        // First page of comments, also delivered after a pull-to-refresh or after publishing or
        // deleting a comment.
        mSquarePostCommenVM.refreshList.observe(this, new LiveDataObserver<SquarePostCommentResponseBean>() {
            @Override
            public void onSuccess(SquarePostCommentResponseBean data) {
                if (isFinishing()) {
                    return;
                }
                viewBind.refreshLayout.finishRefresh(true);
                if (data == null) return;
                List<SquarePostCommentBean> records = data.getRecords();

                if (records == null) return;
                // A page exactly as long as mPageSize may have more behind it. With a page size of
                // 20, 20 records set the flag and 19 do not, and load-more is enabled on the
                // layout only while the comment tab is active.
                if (records != null && records.size() == mSquarePostCommenVM.mPageSize) {
                    if (mVM.isComment()) {
                        viewBind.refreshLayout.setEnableLoadMore(true);
                    }
                    isShowLoadMoreComment = true;
                }
                // In recommend mode the heading omits the total; otherwise a total of 37 reads
                // "全部评论37".
                if (mVM.isRecommend()) {
                    viewBind.tvComment.setText("全部评论");
                } else {
                    viewBind.tvComment.setText(StringUtil.format("全部评论%d", data.getTotal()));
                }

                // An empty page shows the placeholder and sets the flag that ll_commet consults
                // when the tab is reselected.
                if (records.isEmpty()) {
                    mVM.showEmptyData(viewBind.placeholder, "还没有人评论你的帖子哦");
                    isShowEmptyComment = true;
                } else {
                    if (mVM.isComment()) {
                        viewBind.placeholder.hideLoading();
                    }
                    mSquarePostCommentListAdapter.setDatas(records);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                isShowEmptyComment = true;
                mVM.showEmptyData(viewBind.placeholder, "还没有人评论你的帖子哦");
            }
        });

        // Next comment page. A page shorter than mPageSize turns off load-more and its flag; the
        // records are then appended.
        mSquarePostCommenVM.moreList.observe(this, new LiveDataObserver<SquarePostCommentResponseBean>() {
            @Override
            public void onSuccess(SquarePostCommentResponseBean data) {
                List<SquarePostCommentBean> records = data.getRecords();
                viewBind.refreshLayout.finishLoadMore(true);
                // A null record list skips the check and goes straight to updateDatas.
                if (records != null && records.size() < mSquarePostCommenVM.mPageSize) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                    isShowLoadMoreComment = false;
                }
                mSquarePostCommentListAdapter.updateDatas(records);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
            }
        });

        // First page of likes; it mirrors the comment refresh, but with the tab test inverted.
        mSquarePostPraiseVM.refreshList.observe(this, new LiveDataObserver<SquarePostPraiseResponseBean>() {
            @Override
            public void onSuccess(SquarePostPraiseResponseBean data) {
                if (isFinishing()) {
                    return;
                }
                viewBind.refreshLayout.finishRefresh(true);
                if (data == null) return;
                List<SquarePostPraiseBean> records = data.getRecords();
                if (records == null) return;
                // A full page enables load-more only while the like tab is active; the flag is set
                // either way for a later tab switch.
                if (records != null && records.size() == mSquarePostPraiseVM.mPageSize) {
                    if (!mVM.isComment())
                        viewBind.refreshLayout.setEnableLoadMore(true);
                    isShowLoadMorePraise = true;
                }

                // The like heading always includes the total, so 5 likes reads "赞5".
                viewBind.tvPraise.setText(StringUtil.format("赞%d", data.getTotal()));
                if (records.isEmpty()) {
                    mVM.showEmptyData(viewBind.placeholder, "还没有人点赞你的帖子哦");
                    isShowEmptyPraise = true;
                } else {
                    if (!mVM.isComment()) {
                        viewBind.placeholder.hideLoading();
                    }
                    mSquarePostPraiseListAdapter.setDatas(records);
                }

            }

            // A failed like load is treated as an empty list, so the like tab later shows the
            // empty placeholder.
            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                isShowEmptyPraise = true;
                mVM.showEmptyData(viewBind.placeholder, "还没有人点赞你的帖子哦");
                viewBind.refreshLayout.finishRefresh(true);
            }
        });

        // Next like page. A short page clears the flag, but load-more is switched off only while
        // the like tab is showing.
        mSquarePostPraiseVM.moreList.observe(this, new LiveDataObserver<SquarePostPraiseResponseBean>() {
            @Override
            public void onSuccess(SquarePostPraiseResponseBean data) {
                List<SquarePostPraiseBean> records = data.getRecords();
                viewBind.refreshLayout.finishLoadMore(true);
                if (records != null && records.size() < mSquarePostPraiseVM.mPageSize) {
                    if (!mVM.isComment())
                        viewBind.refreshLayout.setEnableLoadMore(false);
                    isShowLoadMorePraise = false;
                }
                mSquarePostPraiseListAdapter.updateDatas(records);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                viewBind.refreshLayout.finishLoadMore(true);
            }
        });

        // Result of un-liking a comment: the stored row at mPraiseOption loses one from its like
        // count and its like status flips.
        mVM.canclePraise.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // The index is re-checked because the comment list may have been replaced by a
                // refresh since the tap.
                if (mPraiseOption == -1 || mPraiseOption >= mSquarePostCommentListAdapter.getDatas().size())
                    return;
                SquarePostCommentBean bean = mSquarePostCommentListAdapter.getDatas().get(mPraiseOption);
                // The count is adjusted locally instead of reloading, so only this row is redrawn
                // via notifyItemChanged.
                bean.setDiscussLikeTotel(bean.getDiscussLikeTotel() - 1);
                if (bean.getLikeStatus() == 1) {
                    bean.setLikeStatus(0);
                } else {
                    bean.setLikeStatus(1);
                }
                mSquarePostCommentListAdapter.notifyItemChanged(mPraiseOption);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                Toast.makeText(SquareDetailActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });


        // Result of liking a comment: the row at mPraiseOption gains one like and its status
        // flips, after the same bounds check.
        mVM.clickPraise.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                if (mPraiseOption == -1 || mPraiseOption >= mSquarePostCommentListAdapter.getDatas().size())
                    return;
                SquarePostCommentBean bean = mSquarePostCommentListAdapter.getDatas().get(mPraiseOption);
                // A row at 3 likes with status 0 becomes 4 likes with status 1.
                bean.setDiscussLikeTotel(bean.getDiscussLikeTotel() + 1);
                if (bean.getLikeStatus() == 1) {
                    bean.setLikeStatus(0);
                } else {
                    bean.setLikeStatus(1);
                }
                mSquarePostCommentListAdapter.notifyItemChanged(mPraiseOption);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                Toast.makeText(SquareDetailActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });


        // A published comment reloads both the post detail, which carries the comment total, and
        // the first comment page, then shows a centred toast.
        mVM.publishCommentResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                mVM.getSquareDetial(mPostId);
                mSquarePostCommenVM.loadData(mPostId);
                ToastUtils.showCenter(SquareDetailActivity.this, "评论成功，待审核");
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                ToastUtils.showCenter(SquareDetailActivity.this, msg);
            }
        });

        // Result of the post's own like toggle. Status and total are updated locally from their
        // prior values, and the heart and count are redrawn.
        mSquareVM.praiseResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // Status 1 with 10 likes becomes status 0 with 9; status 0 with 10 becomes status
                // 1 with 11.
                if (mSquareBean.getLikeStatus() == 1) {
                    mSquareBean.setTotleLike(mSquareBean.getTotleLike() - 1);
                    mSquareBean.setLikeStatus(0);
                } else {
                    mSquareBean.setLikeStatus(1);
                    mSquareBean.setTotleLike(mSquareBean.getTotleLike() + 1);
                }
                if (mSquareBean.getLikeStatus() == 1) {
                    viewBind.ivPraiseStatus.setBackgroundResource(R.mipmap.ic_input_heart_selected);
                } else {
                    viewBind.ivPraiseStatus.setBackgroundResource(R.mipmap.ic_input_heart);
                }
                viewBind.tvPraiseCount.setText(StringUtil.format("%d", mSquareBean.getTotleLike()));
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                Toast.makeText(SquareDetailActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });

        // Comment deletion succeeded: the confirmation dialog is closed, then the detail and first
        // comment page are reloaded so counts and list match the server.
        mVM.deleteCommentResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                hideDialogLoading();
                ToastUtils.showCenter(SquareDetailActivity.this, "删除成功");
                if (mDeleteCommentDialog != null) {
                    mDeleteCommentDialog.dismiss();
                }
                mVM.getSquareDetial(mPostId);
                mSquarePostCommenVM.loadData(mPostId);

            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                ToastUtils.showCenter(SquareDetailActivity.this, msg);
            }
        });

        // Post deletion result. On success an EventBus CommonMessageEvent with code 2020 and value
        // true is posted for other screens, and this screen closes.
        mSquareVM.deletePostResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                hideDialogLoading();
                ToastUtils.showCenter(SquareDetailActivity.this, "删除成功");
                EventBus.getDefault().post(new CommonMessageEvent<Boolean>(2020, true));
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                ToastUtils.showCenter(SquareDetailActivity.this, msg);
                // The failure branch also closes the screen, after showing the server message.
                finish();
            }
        });


    }

    /**
     * Reads the post id, sets up the refresh layout, both lists and the two screen modes, then
     * starts the first requests.
     */
    @Override
    protected void initData() {
        // PARAMS_DATA_1 holds the post id and defaults to -1 when missing.
        mPostId = getIntent().getIntExtra("PARAMS_DATA_1", -1);
        if (mVM.isRecommend()) {
            viewBind.vComment.setVisibility(View.GONE);
            viewBind.llPraise.setVisibility(View.GONE);
        }
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        // A pull-to-refresh clears all four tab flags first, so stale paging or empty states are
        // not restored afterwards.
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            isShowLoadMorePraise = false;
            isShowEmptyComment = false;
            isShowLoadMoreComment = false;
            isShowEmptyPraise = false;
            // In tabbed mode only the active tab's list is reloaded; in the other mode the detail
            // view model reloads.
            if (mVM.isShowMeRecommedPassPart()) {
                if (mVM.isComment()) {
                    mSquarePostCommenVM.loadData(mPostId);
                } else {
                    mSquarePostPraiseVM.loadData(mPostId);
                }
            } else {
                mVM.loadData(mPostId);
            }
        });
        // Load-more pages the list of whichever tab is active.
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mVM.isComment()) {
                mSquarePostCommenVM.loadMore(mPostId);
            } else {
                mSquarePostPraiseVM.loadMore(mPostId);
            }
        });
        // Load-more stays off until a full first page arrives on the active tab.
        viewBind.refreshLayout.setEnableLoadMore(false);
        viewBind.rvComment.setLayoutManager(new LinearLayoutManager(this));
        viewBind.rvPraise.setLayoutManager(new LinearLayoutManager(this));
        mSquarePostCommentListAdapter = new SquarePostCommentListAdapter(this);
        mSquarePostPraiseListAdapter = new SquarePostPraiseListAdapter(this);
        viewBind.rvComment.setAdapter(mSquarePostCommentListAdapter);
        viewBind.rvPraise.setAdapter(mSquarePostPraiseListAdapter);

        // Tabbed mode hides the review badge row and shows the tabs and comment input. If an id is
        // present, the detail, like list and comment list are requested together behind one
        // loading dialog.
        if (mVM.isShowMeRecommedPassPart()) {
            viewBind.squareHead.llStatus.setVisibility(View.GONE);
            viewBind.llTab.setVisibility(View.VISIBLE);
            viewBind.llInput.setVisibility(View.VISIBLE);
            viewBind.vInputUpLine.setVisibility(View.VISIBLE);
            viewBind.vTopSpace.setVisibility(View.VISIBLE);
            if (mPostId != -1) {
                showDialogLoading();
                mVM.getSquareDetial(mPostId);
                mSquarePostPraiseVM.getSquarePostPraiseList(mPostId);
                mSquarePostCommenVM.getSquarePostCommentList(mPostId);

            }
        } else {
            // Non-tabbed mode requests only the detail and hides the tabs, the input and both
            // lists, leaving the header with its review status on a white background.
            if (mPostId != -1) {
                showDialogLoading();
                mVM.getSquareDetial(mPostId);
            }
            viewBind.squareHead.llStatus.setVisibility(View.VISIBLE);
            viewBind.llTab.setVisibility(View.GONE);
            viewBind.llInput.setVisibility(View.GONE);
            viewBind.vInputUpLine.setVisibility(View.GONE);
            viewBind.placeholder.hideLoading();

            viewBind.rvComment.setVisibility(View.GONE);
            viewBind.rvPraise.setVisibility(View.GONE);
            viewBind.vLine.setVisibility(View.GONE);
            viewBind.vTopSpace.setVisibility(View.GONE);
            viewBind.contentView.setBackgroundColor(getResources().getColor(com.dv.indexlib.R.color.white));
        }

        // Per-row child clicks in the comment list: a like tap toggles that comment's like, and a
        // long press opens the option sheet.
        mSquarePostCommentListAdapter.setOnItemChildClickListener(new SquarePostCommentListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                SquarePostCommentBean bean = mSquarePostCommentListAdapter.getDatas().get(position);
                if (v.getId() == R.id.ll_praise) {
                    // The tapped position is stored before the request so the clickPraise and
                    // canclePraise observers know which row to patch.
                    mPraiseOption = position;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("likeType", 2);
                    map.put("postId", bean.getPostId());
                    map.put("discussId", bean.getDiscussId());
                    showDialogLoading();
                    // likeType 2 and the comment's discussId go with every request; isLike and the
                    // second argument are 0 to remove an existing like and 1 to add one.
                    if (bean.getLikeStatus() == 1) {
                        map.put("isLike", 0);
                        mVM.clickorCanclePraise(map, 0);
                    } else {
                        map.put("isLike", 1);
                        mVM.clickorCanclePraise(map, 1);
                    }
                }
            }

            // Stores the long-pressed position for showItemOptionsheet, which resolves it against
            // the current list.
            @Override
            public void OnItemChildLongClick(View v, int position) {
                mOptionItemPosition = position;
                showItemOptionsheet();
            }
        });

        // Labels in order; showItemOptionsheet matches the clicked label text, so the switch cases
        // there must use exactly these strings.
        mItemOptionList = new ArrayList<>();
        mItemOptionList.add("复制");
        mItemOptionList.add("举报");
        mItemOptionList.add("删除");
        mItemOptionList.add("取消");
    }

    /**
     * Inflates the layout binding and keeps it in viewBind before returning it.
     */
    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivitySquareDetailBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    /**
     * Launch helper; id goes in as PARAMS_DATA_1 and type as PARAMS_DATA_2, the keys read by
     * initData and initVM.
     */
    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, SquareDetailActivity.class);
        intent.putExtra("PARAMS_DATA_1", id);
        intent.putExtra("PARAMS_DATA_2", type);
        context.startActivity(intent);
    }

    /**
     * The passed colour is ignored and white is always used.
     */
    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    /**
     * Central click handler for the views wired in bindEvent.
     */
    @Override
    protected void processClick(View v) {
        // Clicks less than 1000 ms after the last accepted one are dropped. With an accepted click
        // at 5000 ms, one at 5600 ms is ignored and one at 6100 ms is handled.
        long time = System.currentTimeMillis();
        if(time-lastClickTime<1000){
            return;
        }
        lastClickTime=time;
        switch (v.getId()) {
            case R.id.ll_commet:// 评论
                // Selecting the comment tab when it is already active does nothing; otherwise the
                // type is set to 0 and the tab styling is swapped.
                if (mVM.isComment()) return;
                mVM.setType(0);
                viewBind.vPraise.setVisibility(View.INVISIBLE);
                viewBind.vComment.setVisibility(View.VISIBLE);
                viewBind.tvComment.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.tvPraise.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvPraise.setTextColor(getColor(R.color.color_86888C));
                viewBind.tvComment.setTextColor(getColor(R.color.color_2c2a29));
                viewBind.rvPraise.setVisibility(View.GONE);
                viewBind.rvComment.setVisibility(View.VISIBLE);
                // The comment tab's own empty state and paging flag are restored, since the
                // placeholder and refresh layout are shared by both tabs.
                if (isShowEmptyComment) {
                    viewBind.placeholder.showEmpty("还没有人评论你的帖子哦");
                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_square_empty);
                } else {
                    viewBind.placeholder.hideLoading();
                }
                viewBind.refreshLayout.setEnableLoadMore(isShowLoadMoreComment);
                break;
            case R.id.ll_more: // 更多
                showReportDialog(viewBind.llMore);
                break;
            case R.id.ll_praise: // 点赞
                // Selecting the like tab is ignored unless the comment tab is active; it sets type
                // 1 and restores the like tab's empty and paging state.
                if (!mVM.isComment()) return;
                mVM.setType(1);
                viewBind.tvComment.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvPraise.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.vComment.setVisibility(View.INVISIBLE);
                viewBind.vPraise.setVisibility(View.VISIBLE);
                viewBind.tvPraise.setTextColor(getColor(R.color.color_2c2a29));
                viewBind.tvComment.setTextColor(getColor(R.color.color_86888C));
                viewBind.rvPraise.setVisibility(View.VISIBLE);
                viewBind.rvComment.setVisibility(View.GONE);
                if (isShowEmptyPraise) {
                    viewBind.placeholder.showEmpty("还没有人点赞你的帖子哦");
                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_square_empty);
                } else {
                    viewBind.placeholder.hideLoading();
                }
                viewBind.refreshLayout.setEnableLoadMore(isShowLoadMorePraise);
                break;
            case R.id.ll_input: // 评论输入
                showInputDialog();
                break;
            case R.id.ll_back:
                finish();
                break;
            // Liking the post needs both an id and a loaded detail; the current like status picks
            // between cancel and like.
            case R.id.ll_praise_input: // 赞
                if (mPostId == -1) return;
                if (mSquareBean != null) {
                    showDialogLoading();
                    if (mSquareBean.getLikeStatus() == 1) {
                        mSquareVM.canclePraise(mPostId);
                    } else {
                        mSquareVM.clickPraise(mPostId);
                    }
                }
                break;
        }
    }

    CommentInputDialog mCommentInputDialog;

    /**
     * Comment input dialog is built once; its send button posts the typed text for mPostId, then
     * closes the dialog.
     */
    private void showInputDialog() {
        if (mCommentInputDialog == null) {
            mCommentInputDialog = new CommentInputDialog(SquareDetailActivity.this, io.rong.callkit.R.style.TransparentDialog);
            // Only the send button's id triggers publishing; other buttons routed through this
            // listener are ignored here.
            mCommentInputDialog.setOnButtonListener((v, msg) -> {
                if (v.getId() == R.id.tv_chat_send) {
                    showDialogLoading();
                    String content = (String) msg;
                    mVM.publishComment(mPostId, content);
                    mCommentInputDialog.dismiss();
                }
            });
        }
        mCommentInputDialog.show();
    }

    /**
     * Rebuilds the header video player from mSquareBean; any exception during setup is swallowed,
     * leaving the media card without a player.
     */
    private void initVideoView() {
        try {
            if (!isFinishing()) {
                // The previous player is released and detached first, so a detail reload does not
                // leave two players in the container.
                releaseVideoView();
                removeViewFormParent(mVideoView);
                mVideoView = new DKVideoView(this);
                mVideoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayStateChanged(int playState) {
                        // 0: idle
                        if (playState == 0) {
                            // When the play state returns to 0 the player detaches itself from its
                            // container.
                            removeViewFormParent(mVideoView);
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                });
                mController = new NewsVideoController(this);
                mNewsPrepareView = new SquarePrepareView(this);
                mNewsPrepareView.setClickStart();
                mController.addControlComponent(mNewsPrepareView);
                CompleteView completeView = new CompleteView(this);
                mController.addControlComponent(completeView);
                NewsVodControlView vodControlView = new NewsVodControlView(this);
                mController.addControlComponent(vodControlView);
                NewsGestureView gestureControlView = new NewsGestureView(this);
                mController.addControlComponent(gestureControlView);
                mController.setSimplePortraitMode(false);
                mController.setEnableOrientation(true);
                mVideoView.setVideoController(mController);
                releaseVideoView();
                String videoUrl = mSquareBean.getVideoUrl();
                String videoImg = mSquareBean.getVideoImg();
                // Null URLs become empty strings before being passed to the player and the image
                // loader.
                if (videoUrl == null) {
                    videoUrl = "";
                }
                if (videoImg == null) {
                    videoImg = "";
                }
                mVideoView.setUrl(videoUrl);
                mController.setEnableOrientation(true);
                removeViewFormParent(mVideoView);
                if (mNewsPrepareView != null) {
                    ImgLoadUtil.loadPlayerBgImageBlur(this, videoImg, mNewsPrepareView.getmThumb());
                }
                // Index 0 places the player beneath any other children of the container.
                viewBind.squareHead.playerContainer.addView(mVideoView, 0);
                // The player is registered under the tag "list", the same tag releaseVideoView
                // removes.
                DKVideoViewManager.instance().add(mVideoView, "list");
                mVideoView.setLooping(true);
                mVideoView.skipPositionWhenPlay(0);
                // setMute(false) is applied after looping and a start position of 0 are set.
                setMute();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Detaches a view only when its parent is a FrameLayout; a null view or any other parent type
     * is left untouched.
     */
    private void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeView(v);
        }
    }

    protected void setMute() {
        if (mVideoView != null) {
            mVideoView.setMute(false);
        }
    }

    /**
     * Turns off orientation handling, releases the player, leaves full screen if active and drops
     * the "list" entry from the manager. Exceptions are swallowed so teardown can continue.
     */
    public void releaseVideoView() {
        try {
            if (mController != null)
                mController.setEnableOrientation(false);
            if (mVideoView != null) {
                mVideoView.release();
                if (mVideoView.isFullScreen()) {
                    mVideoView.stopFullScreen();
                }
            }
            DKVideoViewManager.instance().remove("list");
        } catch (Exception e) {

        }
    }


    /**
     * The player is released after the base class's teardown, as the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideoView();
    }


    /**
     * Option sheet for a long-pressed comment. The dialog is built once; on each show the delete
     * and report entries are added or removed for the current user.
     */
    public void showItemOptionsheet() {
        if (mItemOptionDialog == null) {
            mItemOptionDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
            View mItemOptionView = View.inflate(this, R.layout.bottom_item_option_layout, null);
            RecyclerView rv = mItemOptionView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(this));
            mItemOptionListAdapter = new ItemOptionListAdapter(this);
            rv.setAdapter(mItemOptionListAdapter);
            mItemOptionListAdapter.setDatas(mItemOptionList);
            mItemOptionListAdapter.setOnItemClickListener((position, itemView) -> {
                List<SquarePostCommentBean> datas = mSquarePostCommentListAdapter.getDatas();
                SquarePostCommentBean bean = null;
                // Position -1 or a stale index leaves bean null; copy then does nothing and delete
                // gets a null bean.
                if (mOptionItemPosition != -1 && mOptionItemPosition < datas.size()) {
                    bean = datas.get(mOptionItemPosition);
                }
                String s = mItemOptionList.get(position);
                switch (s) {
                    case "举报":
                        ReportUtils.show(this);
                        mItemOptionDialog.dismiss();
                        break;
                    case "复制":
                        if (bean != null && !TextUtils.isEmpty(bean.getDiscussContent())) {
                            ClipboardUtils.copyTextToClipboard(this, bean.getDiscussContent());
                        }
                        mItemOptionDialog.dismiss();
                        break;
                    case "删除":
                        showDeleteConfirmDialog(bean);
                        break;
                    case "取消":
                        mItemOptionDialog.dismiss();
                        break;
                }
            });
            if (mItemOptionDialog.getWindow() != null) {
                mItemOptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mItemOptionDialog.setContentView(mItemOptionView);
            mItemOptionDialog.setCanceledOnTouchOutside(true);
        }
        List<SquarePostCommentBean> datas = mSquarePostCommentListAdapter.getDatas();
        SquarePostCommentBean bean = null;
        if (mOptionItemPosition != -1 && mOptionItemPosition < datas.size()) {
            bean = datas.get(mOptionItemPosition);
        }
        String id = LoginManager.getCurrentLogin().getId();
        String userId = bean != null ? bean.getDiscussUserId() : "";
        // Delete is offered to the comment's author or the post's owner and is inserted just
        // before "取消". Starting from the four labels, another user's comment on another user's
        // post gives 复制, 举报, 取消.
        if (TextUtils.equals(id, userId) || TextUtils.equals(id, mSquareBean.getUserId())) {
            if (!mItemOptionListAdapter.getDatas().contains("删除")) {
                int index = mItemOptionListAdapter.getDatas().indexOf("取消");
                mItemOptionListAdapter.getDatas().add(index, "删除");
            }
        } else {
            mItemOptionListAdapter.getDatas().remove("删除");
        }

        // Authors cannot report their own comment; for anyone else "举报" is put back at the top if
        // missing. The author of the comment therefore sees 复制, 删除, 取消.
        if (TextUtils.equals(id, userId)) {
            mItemOptionListAdapter.getDatas().remove("举报");
        } else {
            if (!mItemOptionListAdapter.getDatas().contains("举报")) {
                mItemOptionListAdapter.getDatas().add(0, "举报");
            }
        }
        mItemOptionListAdapter.notifyDataSetChanged();
        mItemOptionDialog.show();
    }

    /**
     * Shows the comment delete confirmation; the dialog object is reused across calls.
     */
    private void showDeleteConfirmDialog(SquarePostCommentBean squarePostCommentBean) {
        if (mDeleteCommentDialog == null) {
            mDeleteCommentDialog = new DeleteCommentDialog(this, io.rong.callkit.R.style.TransparentDialog);
        }
        // bind the listener to the comment selected this time
        mDeleteCommentDialog.setOnButtonListener(view -> {
            // With a null bean, confirming sends nothing. Otherwise a single-id list is sent and
            // the option sheet is closed, while the confirmation dialog waits for the delete
            // observer to close it.
            if (squarePostCommentBean != null) {
                List<Integer> discusses = new ArrayList<>();
                discusses.add(squarePostCommentBean.getDiscussId());
                showDialogLoading();
                mVM.deleteComment(discusses);
                mItemOptionDialog.dismiss();
            }
        });
        mDeleteCommentDialog.show();
    }


    /**
     * Small popup beside the more button: the post's owner gets a delete entry and everyone else
     * gets a report entry.
     */
    private void showReportDialog(View anchor) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopWindowReportTopBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            mPopWindowReportTopBinding.tvReport.setOnClickListener(v -> {
                // Ownership is checked again at tap time against the current detail and login, not
                // the state at build time.
                if (TextUtils.equals(mSquareBean.getUserId(), LoginManager.getCurrentLogin().getId())) {
                    showDeleteDialog();
                } else {
                    ReportUtils.show(this);
                }
                mPopupWindow.dismiss();
            });
        }
        // Fills the shared mLocation array with the button's screen position; the array was
        // created with the popup binding on the first detail load.
        anchor.getLocationOnScreen(mLocation);
        Drawable drawable = null;
        if (TextUtils.equals(mSquareBean.getUserId(), LoginManager.getCurrentLogin().getId())) {
            mPopWindowReportTopBinding.tvReport.setText("删除");
            drawable = ContextCompat.getDrawable(this, R.mipmap.ic_square_delete);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        } else {
            mPopWindowReportTopBinding.tvReport.setText("举报");
            drawable = ContextCompat.getDrawable(this, R.mipmap.ic_square_report_tips);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        if (drawable != null) {
            mPopWindowReportTopBinding.tvReport.setCompoundDrawables(drawable, null, null, null);
        }
        // Worked example: a button at screen position (900, 100) with height 40 gives popupX 892
        // and popupY 100 + 20 - 6 = 114, relative to the top-start corner.
        int popupX = mLocation[0] - 8;
        int popupY = mLocation[1] + anchor.getHeight() / 2 - 6;
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, popupX, popupY);
    }

    /**
     * Confirmation for deleting the whole post; confirming shows the loading dialog, sends the
     * delete for mPostId and closes the dialog, and deletePostResult handles the outcome.
     */
    private void showDeleteDialog() {

        ConfirmOrCancelDialog.showNotContent(this, "确定要删除帖子吗？", (alertDialog) -> {
            showDialogLoading();
            mSquareVM.deletePost(mPostId);
            alertDialog.dismiss();
        });
    }

    /**
     * Fallback popup size, overwritten by the measured height and width once the popup layout
     * first runs.
     */
    int mPopHeight = 72;
    int mPopWidth = 100;



}
