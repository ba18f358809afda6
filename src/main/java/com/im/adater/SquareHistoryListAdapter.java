/*
 * Shows saved square-search keywords as tappable rows. Taps are reported through
 * OnItemChildClickListener with the adapter itself, the clicked view and the row's binding
 * position. The adapter owns its list: setDatas clears and copies the input, clear empties it, and
 * both redraw everything. getDatas returns that internal list, so a caller that edits it must call
 * notifyDataSetChanged itself.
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
 * 广场搜索历史，一个关键词一个标签
 */
public class SquareHistoryListAdapter extends RecyclerView.Adapter<SquareHistoryListAdapter.HistoryViewHolder> {

    protected List<String> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemChildClickListener mOnItemChildClickListener;

    public SquareHistoryListAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public SquareHistoryListAdapter setDatas(List<String> list) {
        // Replaces rather than appends, so an empty input leaves the history empty.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Same effect as setDatas with an empty list.
     */
    public SquareHistoryListAdapter clear() {
        mDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(SquareHistoryListAdapter adapter, View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(mInflater.inflate(R.layout.item_square_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.tvContent.setText(mDatas.get(position));
        // The listener is looked up at tap time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                // The position is read at tap time. While a row is animating out it can be
                // NO_POSITION, and it is passed on unfiltered.
                mOnItemChildClickListener.onItemChildClick(this, v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
