/*
 * A RecyclerView adapter over an internal AvatarBean list that setDatas replaces. Each item loads
 * the bean's full path image with a default placeholder and shows the check mark when the bean is
 * selected. Clicks go to one optional listener with the current adapter position. The adapter
 * never changes selection itself, so the caller must update the beans and notify.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.AvatarBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像库的网格：每项显示头像（fullPath），选中的一项带勾
 */
public class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.AvatarViewHolder> {
    protected List<AvatarBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public AvatarListAdapter(Context context) {
        this.mContext = context;
        // The adapter owns this list. setDatas copies elements into it, and getDatas returns it
        // live, so edits made through getDatas need a notify call.
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<AvatarBean> getDatas() {
        return mDatas;
    }

    public AvatarListAdapter setDatas(List<AvatarBean> list) {
        mDatas.clear();
        // A null list throws from addAll after the old items have already been cleared.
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
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(mInflater.inflate(R.layout.item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        AvatarBean bean = mDatas.get(position);
        ImgLoadUtil.loadWrap(mContext, bean.getFullPath(), holder.ivAvatar, R.drawable.ic_user_default);
        // Visibility is set both ways because holders are reused for other items.
        holder.ivSelect.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it stays correct after items move; it is
                // RecyclerView.NO_POSITION if the item is being removed.
                mOnItemClickListener.itemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivSelect;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivSelect = itemView.findViewById(R.id.iv_seleted);
        }
    }
}
