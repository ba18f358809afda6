/*
 * Renders the labels of a bottom action menu as one text row per option and forwards taps to a
 * listener. The option whose text is exactly "删除" is drawn in a different colour from the rest.
 * getDatas hands back the same list that setDatas stored, so adapter and caller share a single
 * list.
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
 * 底部操作菜单的选项（复制、举报、删除、取消）。setDatas 直接用调用方的列表，
 * 调用方改了列表后 notifyDataSetChanged 即可。
 */
public class ItemOptionListAdapter extends RecyclerView.Adapter<ItemOptionListAdapter.OptionViewHolder> {

    protected List<String> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public ItemOptionListAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public ItemOptionListAdapter setDatas(List<String> list) {
        // The list must not be null, because getItemCount calls size on it directly.
        mDatas = list;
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
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(mInflater.inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        String option = mDatas.get(position);
        holder.tvOption.setText(option);
        // Matching is exact and case-sensitive, so a label with extra spaces keeps the normal
        // colour. Context.getColor(int) requires API 23 or later.
        holder.tvOption.setTextColor(mContext.getColor("删除".equals(option) ? R.color.color_e95b5b : R.color.color_2c2a29));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The binding position is read at tap time, so the index stays correct after
                // inserts or removals without a rebind.
                mOnItemClickListener.itemClick(holder.getBindingAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOption;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tvOption = itemView.findViewById(R.id.tv_option);
        }
    }
}
