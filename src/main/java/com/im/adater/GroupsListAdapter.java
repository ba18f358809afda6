/*
 * Lists groups as one rounded card. Each group row shows merged avatars from a comma-separated
 * image field, the group name and a delete button, and one extra footer row after the groups shows
 * the total count. Row backgrounds depend on position: the first and last rows are rounded at the
 * top and bottom, and there is a divider under every row except the last. Taps on the row body and
 * on the delete button both go to one OnItemClickListener with the tapped view and position, so
 * the caller tells them apart by the view.
 */
package com.im.adater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.framework.bean.GroupBean;
import com.im.framework.weight.MultiHeadView;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群组列表Adapter
 *
 */
public class GroupsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<GroupBean> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * This is the total shown in the footer and can differ from the number of loaded rows. It is
     * set only by setDatas and lowered by removeItem; updateDatas leaves it unchanged.
     */
    public int mTotalCount = 0;
    /**
     * View type constants: ITEM_NORMAL for group rows and ITEM_BOTTOM_COUNT for the footer.
     */
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_BOTTOM_COUNT = 1;

    public GroupsListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<GroupBean> getDatas() {
        return mDatas;
    }

    /**
     * totalCount is taken as given, not from datas.size(), so the footer can show, for example, 20
     * while only 10 rows are loaded.
     */
    public GroupsListAdapter setDatas(List<GroupBean> datas, int totalCount) {
        mDatas.clear();
        mDatas.addAll(datas);
        mTotalCount = totalCount;
        notifyDataSetChanged();
        return this;
    }

    public GroupsListAdapter updateDatas(List<GroupBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last group, matching the extra slot counted in
        // getItemCount. With 3 groups, positions 0 to 2 are groups and position 3 is the footer.
        if (position == mDatas.size()) {
            return ITEM_BOTTOM_COUNT;
        }
        return ITEM_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_NORMAL:
                return new GroupsViewHolder(mInflater.inflate(R.layout.item_groups, parent, false));
            case ITEM_BOTTOM_COUNT:
                return new BottomViewHolder(mInflater.inflate(R.layout.item_group_count, parent, false));
            default:
                return null;
        }
    }

    /**
     * Rebuilt on every bind and handed to the avatar view, so this field holds only the last bound
     * row's images.
     */
    ArrayList<String> arrayList;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GroupsViewHolder) {
            GroupsViewHolder viewHolder = (GroupsViewHolder) holder;
            GroupBean info = mDatas.get(position);
            arrayList = new ArrayList<>();
            // The image field may hold several URLs joined by commas: "a,b" becomes [a, b], a
            // single URL becomes a one-element list, and an empty field gives an empty list.
            if (!TextUtils.isEmpty(info.getImg())) {
                if (info.getImg().contains(",")) {
                    String[] array = info.getImg().split(",");
                    Collections.addAll(arrayList, array);
                } else {
                    arrayList.add(info.getImg());
                }
            }
            viewHolder.avatar.setImages(arrayList);
            // Corner choice: a single group is fully rounded. Otherwise the first row is rounded
            // on top, the last at the bottom, and middle rows are square, with the delete button's
            // background matching on its right side.
            if (position == 0) {
                if (mDatas.size() == 1) {
                    //唯一一个
                    viewHolder.content.setBackgroundResource(io.rong.imkit1.R.drawable.shape_ffffff_12);
                    viewHolder.tvDelete.setBackgroundResource(R.drawable.shape_e95b5b_right_12);
                } else {
                    //第一个
                    viewHolder.content.setBackgroundResource(R.drawable.shape_ffffff_top_12);
                    viewHolder.tvDelete.setBackgroundResource(R.drawable.shape_e95b5b_topright_12);
                }
            } else if (position == mDatas.size() - 1) {
                //最后一个
                viewHolder.content.setBackgroundResource(R.drawable.shape_ffffff_bottom_12);
                viewHolder.vLine.setVisibility(View.GONE);
                viewHolder.tvDelete.setBackgroundResource(R.drawable.shape_e95b5b_bottomright_12);
            } else {
                viewHolder.content.setBackgroundResource(com.dv.indexlib.R.color.white);
                viewHolder.tvDelete.setBackgroundResource(R.color.color_e95b5b);
            }
            // Divider visibility is set for every position because recycled holders keep it from
            // earlier binds; only the last group row hides it.
            if (position == mDatas.size() - 1) {
                viewHolder.vLine.setVisibility(View.GONE);
            } else {
                viewHolder.vLine.setVisibility(View.VISIBLE);
            }
            viewHolder.tvName.setText(info.getGroupName());
            // Both tappable views carry the bound position in their tag, and removeItem's
            // rebinding keeps that tag current.
            viewHolder.tvDelete.setTag(position);
            viewHolder.tvDelete.setOnClickListener(view -> {
                int pos = (int) view.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, pos);
                }
            });
            viewHolder.clContent.setTag(position);
            viewHolder.clContent.setOnClickListener(view -> {
                int pos = (int) view.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, pos);
                }
            });
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            // For example, a total of 5 makes the footer read "5个群组".
            viewHolder.tvCount.setText(String.format("%s个群组", mTotalCount));
        }
    }

    @Override
    public int getItemCount() {
        // This is one more than the group count, to make room for the footer; an empty list still
        // has one row, the footer.
        return mDatas != null ? (mDatas.size() + 1) : 0;
    }

    /**
     * Out-of-range positions are ignored, including the footer's position. Each removed row also
     * lowers mTotalCount by one. The rows after it and the footer are bound again, so their
     * position tags, corners and count are current.
     */
    public void removeItem(int postion) {
        if (postion > -1 && postion < mDatas.size()) {
            mTotalCount--;
            mDatas.remove(postion);
            notifyItemRemoved(postion);
            notifyItemRangeChanged(postion, getItemCount() - postion);
        }
    }

    public static class GroupsViewHolder extends RecyclerView.ViewHolder {
        public MultiHeadView avatar;
        public TextView tvName;
        public TextView tvDelete;
        public View content;
        public View vLine;
        public View clContent;

        public GroupsViewHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(io.rong.callkit.R.id.tv_name);
            this.avatar = itemView.findViewById(io.rong.callkit.R.id.iv_avatar);
            // The placeholder is set once, when the holder is created, rather than on each bind.
            this.avatar.setPlaceholder(R.drawable.ic_user_default);
            this.content = itemView.findViewById(com.rxhttp.R.id.content);
            this.vLine = itemView.findViewById(io.rong.imkit1.R.id.v_line);
            this.tvDelete = itemView.findViewById(R.id.tv_delete);
            clContent = itemView.findViewById(R.id.cl_content);
        }
    }

    /**
     * Holds the footer's count text.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCount;

        public BottomViewHolder(View itemView) {
            super(itemView);
            this.tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
