/*
 * Lists feedback category labels as one text row each and reports taps through an optional
 * listener. setDatas copies the given strings into the adapter's own list and redraws. Later
 * changes to the caller's list therefore stay hidden until setDatas runs again. The click handler
 * reads the holder's current adapter position at tap time, not the position it was bound at.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈的分类列表，每项一个文字按钮，点击回调该项的位置
 */
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedBackViewHolder> {
    protected List<String> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public FeedBackListAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears before adding, so each call replaces the whole set. An empty list empties the menu,
     * and passing null makes addAll throw.
     */
    public FeedBackListAdapter setDatas(List<String> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public interface OnItemClickListener {
        void itemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedBackViewHolder(mInflater.inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedBackViewHolder holder, int position) {
        holder.tvContent.setText(mDatas.get(position));
        // The listener is looked up at tap time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // During a removal animation this can be NO_POSITION, and the value is passed on
                // as is.
                mOnItemClickListener.itemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class FeedBackViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
