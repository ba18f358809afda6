/*
 * Shows one contact-count row under the contacts list, or no row at all. getItemCount returns 1 or
 * 0 from mHidden. setCount derives mHidden from the count, while setHidden sets it directly.
 */
package com.im.adater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;

/**
 * 通讯录列表底部的“N位联系人”，隐藏时不占行
 */
public class FooterAdapter extends RecyclerView.Adapter<FooterAdapter.FooterHolder> {

    private Integer mCount;
    private boolean mHidden = true;

    /**
     * 有好友时显示总数，0 或空时隐藏
     */
    public void setCount(Integer count) {
        mCount = count;
        // Example: null, 0 or -3 hide the row, and 12 shows it.
        mHidden = count == null || count <= 0;
        notifyDataSetChanged();
    }

    public void setHidden(boolean hidden) {
        // Calling setHidden(false) before any setCount leaves mCount null, and String.format
        // prints "null" for it.
        mHidden = hidden;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FooterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_count, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FooterHolder holder, int position) {
        // Example: a count of 12 reads "12位联系人".
        holder.tvCount.setText(String.format("%d位联系人", mCount));
    }

    @Override
    public int getItemCount() {
        return mHidden ? 0 : 1;
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tvCount;

        FooterHolder(View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
