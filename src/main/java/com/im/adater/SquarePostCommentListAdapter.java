/*
 * Shows a post's comments in a RecyclerView from an adapter-owned list. setDatas replaces that
 * list and updateDatas appends to it, and each is followed by a full refresh. Click and long-click
 * handlers are attached once per holder in onCreateViewHolder and report the holder's current
 * position to a single OnItemChildClickListener, which can be set or replaced at any time.
 * onBindViewHolder fills every row from its bean on each bind, so a recycled row never keeps the
 * previous comment's pending tag, like count or heart icon.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.SquarePostCommentBean;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.TimeUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情里的评论列表。点赞按钮点击、整行长按交给 OnItemChildClickListener；
 * 待审核的评论（只有作者自己看得到）带“待审核”标签。
 */
public class SquarePostCommentListAdapter extends RecyclerView.Adapter<SquarePostCommentListAdapter.CommentViewHolder> {

    /**
     * Owned by the adapter and never reassigned; incoming lists are copied in, so later changes to
     * a caller's list do not reach the view.
     */
    protected List<SquarePostCommentBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemChildClickListener mOnItemChildClickListener;

    public SquarePostCommentListAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the live backing list; changing it directly needs a matching notify call, or the
     * view and getItemCount fall out of step.
     */
    public List<SquarePostCommentBean> getDatas() {
        return mDatas;
    }

    /**
     * Clears first and then copies, so passing the very list returned by getDatas empties it
     * before addAll reads it.
     */
    public SquarePostCommentListAdapter setDatas(List<SquarePostCommentBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends a page to the end; duplicates are not filtered, and the whole list is redrawn rather
     * than only the new range.
     */
    public SquarePostCommentListAdapter updateDatas(List<SquarePostCommentBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Both callbacks receive the view that was touched and the adapter position read at the moment
     * of the event.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position);

        void OnItemChildLongClick(View v, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder holder = new CommentViewHolder(mInflater.inflate(R.layout.item_square_post_comment, parent, false));
        holder.llPraise.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at creation, so it stays
            // correct after items shift; NO_POSITION, such as while the row is being removed,
            // skips the callback.
            if (mOnItemChildClickListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemChildClickListener.onItemChildClick(v, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemChildClickListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemChildClickListener.OnItemChildLongClick(v, holder.getBindingAdapterPosition());
            }
            // Consumes the long press even when no listener is set, so no ordinary click fires
            // after it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        SquarePostCommentBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getDiscussUserName());
        holder.tvContent.setText(bean.getDiscussContent());
        // The server time string is parsed with TimeUtil.dateFormat and turned into a descriptive
        // label, so it must match that pattern.
        holder.tvTime.setText(TimeUtil.formatDateStr2Desc(bean.getDiscussTime(), TimeUtil.dateFormat));
        ImgLoadUtil.loadWrap(mContext, bean.getDiscussUserAvatar(), holder.ivHead, R.drawable.ic_user_default);
        // Examine 0 marks a comment still awaiting review; any other value hides the tag, and GONE
        // also removes its space from the row.
        holder.tvStatus.setVisibility(bean.getExamine() == 0 ? View.VISIBLE : View.GONE);
        // The like count is rendered through a %d format; for example, 12 shows as "12".
        holder.tvPraise.setText(StringUtil.format("%d", bean.getDiscussLikeTotel()));
        holder.ivPraise.setBackgroundResource(bean.getLikeStatus() == 1 ? R.mipmap.ic_input_heart_selected : R.mipmap.ic_input_heart);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up every child view once, so each bind reuses these references instead of searching
     * the view tree again.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvContent;
        public TextView tvTime;
        public LinearLayout llPraise;
        public ImageView ivPraise;
        public TextView tvPraise;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            llPraise = itemView.findViewById(R.id.ll_praise);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraise = itemView.findViewById(R.id.tv_praise);
        }
    }
}
