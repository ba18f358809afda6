/*
 * Binds square posts into rows showing author, time, text, like and comment counts, an optional
 * review badge, and either a video cover or a picture grid. onCreateViewHolder creates one click
 * listener per holder and shares it across the row and its praise, comment, video and more views.
 * That listener reads the binding position at tap time and hands the tapped view to the caller,
 * which tells the targets apart by view. The adapter owns its list: setDatas replaces it,
 * updateDatas appends, clear empties it, and each one redraws every row.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.im.activity.SquareImageBrowsingActivity;
import com.im.bean.SquareBean;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.TimeUtil;
import com.im.framework.weight.multiview.ImageInfo;
import com.im.framework.weight.multiview.NineGridViewClickAdapter;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场帖子列表。mType 同 SquareIndexFragment，2 及以上（我的帖子按状态）时显示审核状态。
 * 点赞、评论、视频、更多和整行的点击都交给 OnItemChildClickListener；图片点击打开图片浏览。
 */
public class SquareListAdapter extends RecyclerView.Adapter<SquareListAdapter.SquareViewHolder> {

    /**
     * These three tables are indexed by examine status, so all three must keep the same length and
     * order. Entry 0 pairs 待审核 with #478FFF and the first background.
     */
    private static final String[] STATUS_TEXT = {"待审核", "通过", "拒绝"};
    private static final String[] STATUS_COLOR = {"#478FFF", "#4AB06A", "#E43232"};
    private static final int[] STATUS_BG = {R.drawable.shape_1a478fff_5, R.drawable.shape_66d2ebda_5, R.drawable.shape_66fad6d6_5};

    protected List<SquareBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemChildClickListener mOnItemChildClickListener;
    /**
     * Fixed at construction. Only values of 2 or more turn on the status badge.
     */
    private final int mType;

    public SquareListAdapter(Context context, int type) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
        mType = type;
    }

    public List<SquareBean> getDatas() {
        return mDatas;
    }

    public SquareListAdapter setDatas(List<SquareBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public SquareListAdapter clear() {
        mDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends a page after the existing posts but redraws all rows instead of notifying only the
     * inserted range.
     */
    public SquareListAdapter updateDatas(List<SquareBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(SquareListAdapter adapter, View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public SquareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareViewHolder holder = new SquareViewHolder(mInflater.inflate(R.layout.item_square, parent, false));
        // Skips NO_POSITION, which a tap can hit while a row is being removed.
        View.OnClickListener listener = v -> {
            int position = holder.getBindingAdapterPosition();
            if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemChildClickListener.onItemChildClick(this, v, position);
            }
        };
        // Listeners are set once per holder here, not on every bind, because the position is
        // resolved at click time.
        holder.itemView.setOnClickListener(listener);
        holder.llPraise.setOnClickListener(listener);
        holder.llComment.setOnClickListener(listener);
        holder.playerContainer.setOnClickListener(listener);
        holder.ivMore.setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SquareViewHolder holder, int position) {
        SquareBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getPostUserName());
        // The release time is parsed with TimeUtil.dateFormat and turned into descriptive text by
        // TimeUtil.
        holder.tvTime.setText(TimeUtil.formatDateStr2Desc(bean.getReleaseTime(), TimeUtil.dateFormat));
        ImgLoadUtil.loadWrap(mContext, bean.getPostUserAvatar(), holder.ivHead, R.drawable.ic_user_default);
        holder.tvPostContent.setText(bean.getPostContent());
        holder.tvPraiseCount.setText(StringUtil.format("%d", bean.getTotleLike()));
        holder.tvCommentCount.setText(StringUtil.format("%d", bean.getTotleDiscuss()));
        // A like status of 1 shows the filled heart, and any other value shows the outline.
        holder.ivPraise.setBackgroundResource(bean.getLikeStatus() == 1 ? R.mipmap.ic_input_heart_selected : R.mipmap.ic_input_heart);

        int status = bean.getExamineStatus();
        // The bounds check keeps unknown codes from indexing the tables. For example, status 3
        // hides the badge even when mType is 2 or more.
        if (mType >= 2 && status >= 0 && status < STATUS_TEXT.length) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(STATUS_TEXT[status]);
            holder.tvStatus.setTextColor(Color.parseColor(STATUS_COLOR[status]));
            holder.tvStatus.setBackgroundResource(STATUS_BG[status]);
        } else {
            // Hidden explicitly because a recycled holder may still carry the badge from an
            // earlier post.
            holder.tvStatus.setVisibility(View.GONE);
        }

        // 视频优先于图片
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            holder.nineGridView.setVisibility(View.GONE);
            holder.cardVideo.setVisibility(View.VISIBLE);
            // Only the cover image is loaded here. Taps on the player container go to the shared
            // listener.
            ImgLoadUtil.loadWrap(mContext, bean.getVideoImg(), holder.ivVideoImg, com.im.framework.R.drawable.ic_loading_48_48);
        } else if (bean.getPicUrlList() != null && !bean.getPicUrlList().isEmpty()) {
            holder.cardVideo.setVisibility(View.GONE);
            holder.nineGridView.setVisibility(View.VISIBLE);
            // Each picture URL becomes one ImageInfo, in order, with only thumbnailUrl set.
            List<ImageInfo> list = new ArrayList<>();
            for (String url : bean.getPicUrlList()) {
                ImageInfo info = new ImageInfo();
                info.thumbnailUrl = url;
                list.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, list);
            // The tapped picture's index goes to the image browser together with the whole post.
            adapter.setListener(index -> SquareImageBrowsingActivity.startActivity(mContext, bean, index));
            // 列数按图片数重新配
            holder.nineGridView.setLayoutManager(null);
            // A new grid adapter is built on every bind, so a recycled row never keeps the
            // previous post's pictures or click target.
            holder.nineGridView.setAdapter(adapter);
        } else {
            // Text-only posts hide both media views, since a recycled holder may still show either
            // one.
            holder.cardVideo.setVisibility(View.GONE);
            holder.nineGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up every child view once per inflated row, so binds avoid repeated findViewById calls.
     */
    public static class SquareViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvStatus;
        public ImageView ivMore;
        public TextView tvPostContent;
        public RecyclerView nineGridView;
        public CardView cardVideo;
        public FrameLayout playerContainer;
        public ImageView ivVideoImg;
        public LinearLayout llPraise;
        public ImageView ivPraise;
        public TextView tvPraiseCount;
        public LinearLayout llComment;
        public TextView tvCommentCount;

        public SquareViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvPostContent = itemView.findViewById(R.id.tv_post_content);
            nineGridView = itemView.findViewById(R.id.nine_grid_view);
            cardVideo = itemView.findViewById(R.id.card_video);
            playerContainer = itemView.findViewById(R.id.player_container);
            ivVideoImg = itemView.findViewById(R.id.iv_video_img);
            llPraise = itemView.findViewById(R.id.ll_praise);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraiseCount = itemView.findViewById(R.id.tv_praise_count);
            llComment = itemView.findViewById(R.id.ll_comment);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
        }
    }
}
