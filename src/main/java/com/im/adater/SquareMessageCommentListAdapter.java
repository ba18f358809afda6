/*
 * Feeds a RecyclerView with square-message comment rows, one item_square_message_comment layout
 * per SquareMessageCommentBean. The adapter owns its list: setDatas replaces the contents,
 * updateDatas appends and clear empties it, and each then calls notifyDataSetChanged so every row
 * is rebound. The type passed to the constructor fixes the row mode for the adapter's lifetime,
 * and onBindViewHolder uses it to decide whether the review status and the comment text appear. A
 * tap on a row goes to the optional child-click listener with the position from the row's most
 * recent bind.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.SquareMessageCommentBean;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.TimeUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class SquareMessageCommentListAdapter extends RecyclerView.Adapter<SquareMessageCommentListAdapter.SquareMessageCommentViewHolder> {

    /**
     * Elements are copied in by reference, so later changes to a list passed to setDatas or
     * updateDatas don't show here. getDatas returns this same list, so edits made through it need
     * a notify call before the rows redraw.
     */
    protected List<SquareMessageCommentBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemChildClickListener mOnItemChildClickListener;
    /**
     * Only onBindViewHolder reads this, and it checks it against 6 alone, so every other value
     * gives the same row mode.
     */
    private final int mType;

    public SquareMessageCommentListAdapter(Context context,int type) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
        mType = type;
    }

    public List<SquareMessageCommentBean> getDatas() {
        return mDatas;
    }

    /**
     * The argument must be non-null, since ArrayList.addAll throws on null. Returns this so calls
     * can be chained.
     */
    public SquareMessageCommentListAdapter setDatas(List<SquareMessageCommentBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public SquareMessageCommentListAdapter clear() {
        mDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends without removing duplicates, e.g. 10 held rows plus a page of 10 gives 20. The full
     * notify rebinds all of them, not just the new range.
     */
    public SquareMessageCommentListAdapter updateDatas(List<SquareMessageCommentBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(SquareMessageCommentListAdapter adapter, View view, int position);
    }


    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public SquareMessageCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SquareMessageCommentViewHolder(mInflater.inflate(R.layout.item_square_message_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(SquareMessageCommentViewHolder holder, int position) {
        SquareMessageCommentBean bean = mDatas.get(position);

        holder.tvName.setText(bean.getFromUserName());
        holder.tvTime.setText(TimeUtil.formatDateStr2Desc(bean.getDiscussTime(),TimeUtil.dateFormat));
        ImgLoadUtil.loadWrap(mContext,bean.getFromUserAvatar(),holder.ivHead,R.drawable.ic_user_default);
        // Post types 1 and 2 get the thumbnail area, and only type 2 adds the video tag. The image
        // load below runs for both types even when the box ends up hidden.
        if (bean.getPostType() == 1 || bean.getPostType() == 2) {
            holder.ivVideoTag.setVisibility(bean.getPostType() == 2 ? View.VISIBLE : View.GONE);
            // The box shows when the post content is empty or contains "http", e.g. a link. Plain
            // text content hides it.
            if (StringUtil.isEmpty(bean.getPostContent()) || bean.getPostContent().contains("http")) {
                holder.clFile.setVisibility(View.VISIBLE);
            } else {
                holder.clFile.setVisibility(View.GONE);
            }
            ImgLoadUtil.loadWrap(mContext,bean.getPostContent(),holder.ivFile,com.im.framework.R.drawable.ic_loading_48_48);
        }else {
            // The mType branch below always overwrites this tvContent visibility, so the adapter
            // type, not the post type, decides it.
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.clFile.setVisibility(View.GONE);
        }


        holder.tvContent.setText(bean.getDiscussContent());
        // type 6 lists comments the current user wrote on others' posts
        if(mType == 6){
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(String.format("我评论了%s的发表内容",bean.getFromUserName()));
        }else {
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.GONE);
            holder.tv_tips.setText("评论你的发表内容");
        }
        // Examine values 0, 1 and 2 each set a label, text colour and background. Any other value
        // sets none of these, so a recycled holder keeps what its last bind left.
        switch (bean.getExamine()){
            case 0:
                holder.tvStatus.setText("待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#478FFF"));
                holder.tvStatus.setBackgroundResource(R.drawable.shape_1a478fff_5);
                break;
            case 1:
                holder.tvStatus.setText("通过");
                holder.tvStatus.setBackgroundResource(R.drawable.shape_66d2ebda_5);
                holder.tvStatus.setTextColor(Color.parseColor("#4AB06A"));
                break;
            case 2:
                holder.tvStatus.setText("拒绝");
                holder.tvStatus.setBackgroundResource(R.drawable.shape_66fad6d6_5);
                holder.tvStatus.setTextColor(Color.parseColor("#E43232"));
                break;
        }
        // The position is stored in the tag and read back on click, so the listener gets the
        // position from the most recent bind. Each bind installs a new click listener that
        // replaces the earlier one.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(SquareMessageCommentListAdapter.this, holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Always 0: rows map straight to list indexes with no header offset.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public static class SquareMessageCommentViewHolder extends RecyclerView.ViewHolder{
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
        public TextView tvStatus;
        public TextView tv_tips;

        public SquareMessageCommentViewHolder(View itemView) {
            super(itemView);
            // The IDs come from several R classes. findViewById returns null for an ID the
            // inflated layout lacks, and a later setText or setVisibility on that field would then
            // throw.
            tvName = (TextView) itemView.findViewById(io.rong.callkit.R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(io.rong.sight.R.id.tv_time);
            ivHead = (ImageView) itemView.findViewById(io.rong.sight.R.id.iv_head);
            tvContent = (TextView) itemView.findViewById(io.rong.sight.R.id.tv_content);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
            llPraise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
            ivFile = (ImageView) itemView.findViewById(R.id.iv_file);
            clFile = (ConstraintLayout) itemView.findViewById(R.id.cl_file);
            ivVideoTag = (ImageView) itemView.findViewById(R.id.iv_video_tag);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);

        }
    }

}
