/*
 * Feeds a RecyclerView with like-notification rows, one item_square_message_praise layout per
 * SquareMessagePraiseBean. The adapter owns its list: setDatas replaces the contents, updateDatas
 * appends and clear empties it, each followed by a full notifyDataSetChanged. Binding shows the
 * liker's name and avatar, a fixed message picked by like type, the like time, and a thumbnail for
 * some content types. A child-click listener can be stored, but binding attaches no click handler
 * to the row.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.SquareMessagePraiseBean;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.TimeUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class SquareMessagePraiseListAdapter extends RecyclerView.Adapter<SquareMessagePraiseListAdapter.SquareMessagepraiseViewHolder> {

    /**
     * Filled by copying references from the caller's list. getDatas exposes this same list.
     */
    protected List<SquareMessagePraiseBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemChildClickListener mOnItemChildClickListener;

    public SquareMessagePraiseListAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<SquareMessagePraiseBean> getDatas() {
        return mDatas;
    }

    /**
     * The list must be non-null. Returns this for chaining.
     */
    public SquareMessagePraiseListAdapter setDatas(List<SquareMessagePraiseBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public SquareMessagePraiseListAdapter clear() {
        mDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends after the existing rows, e.g. 20 held rows plus 10 puts the new ones at positions 20
     * to 29. Duplicates are kept.
     */
    public SquareMessagePraiseListAdapter updateDatas(List<SquareMessagePraiseBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(SquareMessagePraiseListAdapter adapter, View view, int position);
    }


    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public SquareMessagepraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SquareMessagepraiseViewHolder(mInflater.inflate(R.layout.item_square_message_praise, parent, false));
    }

    @Override
    public void onBindViewHolder(SquareMessagepraiseViewHolder holder, int position) {
        SquareMessagePraiseBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getFromUserName());
        // Only like type 2 picks the comment-liked text. Every other value, including 0 or unknown
        // ones, falls back to the post-liked text.
        if (bean.getLikeType() == 2) {
            holder.tvContent.setText("赞了你的评论");
        } else {
            holder.tvContent.setText("赞了你的发表内容");
        }
        // The raw like time and the shared TimeUtil.dateFormat pattern both go to
        // TimeUtil.formatDateStr2Desc, and its output becomes the time label.
        holder.tvTime.setText(TimeUtil.formatDateStr2Desc(bean.getBeLikedTime(),TimeUtil.dateFormat));
        ImgLoadUtil.loadWrap(mContext,bean.getFromUserAvatar(),holder.ivHead,R.drawable.ic_user_default);
        // Content types 1 and 2 show the thumbnail and load it, with the video tag only for type
        // 2. Any other type hides the box and skips the load, e.g. type 0 leaves no thumbnail.
        if (bean.getLikeContentType() == 1 || bean.getLikeContentType() == 2) {
            holder.ivVideoTag.setVisibility(bean.getLikeContentType() == 2 ? View.VISIBLE : View.GONE);
            holder.clFile.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(mContext,bean.getLikeContent(),holder.ivFile,com.im.framework.R.drawable.ic_loading_48_48);
        } else {
            holder.clFile.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Always 0, so adapter positions equal list indexes.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public static class SquareMessagepraiseViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvTime;
        public ImageView ivHead;
        public TextView tvContent;
        public TextView tvPraise;
        public ImageView ivPraise;
        public LinearLayout llPraise;
        public ImageView ivFile;
        public ConstraintLayout clFile;
        public ImageView ivVideoTag;

        /**
         * Looks up each row view once per holder so that binds reuse the references. The IDs come
         * from several R classes, and a missing one leaves its field null.
         */
        public SquareMessagepraiseViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(io.rong.callkit.R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(io.rong.sight.R.id.tv_time);
            ivHead = (ImageView) itemView.findViewById(io.rong.sight.R.id.iv_head);
            tvContent = (TextView) itemView.findViewById(io.rong.sight.R.id.tv_content);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
            llPraise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
            ivFile = (ImageView) itemView.findViewById(R.id.iv_file);
            ivVideoTag = (ImageView) itemView.findViewById(R.id.iv_video_tag);
            clFile = (ConstraintLayout) itemView.findViewById(R.id.cl_file);
        }
    }

}
