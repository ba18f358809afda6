/*
 * Lists groups as rows with a multi-image avatar and the group name, and the add label is always
 * hidden. Rows are replaced with setDatas or appended with updateDatas. Row taps go to the
 * optional listener with the position taken from the row's tag.
 */
package com.im.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.framework.bean.GroupBean;
import com.im.framework.weight.MultiHeadView;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected List<GroupBean> mDatas;
    protected LayoutInflater mInflater;

    public MyGroupsSearchListAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }


    public List<GroupBean> getDatas() {
        return mDatas;
    }

    /**
     * Copies into the adapter's own list and redraws every row.
     */
    public MyGroupsSearchListAdapter setDatas(List<GroupBean> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
        return MyGroupsSearchListAdapter.this;
    }

    /**
     * Replaces all rows with the single given group.
     */
    public void setDatas(GroupBean groupBean) {
        mDatas.clear();
        mDatas.add(groupBean);
        notifyDataSetChanged();
    }

    /**
     * Appends and notifies only the new range. With 10 rows and 5 added, positions 10 to 14 are
     * inserted. Existing rows keep their positions, so their stored tags stay correct.
     */
    public MyGroupsSearchListAdapter updateDatas(List<GroupBean> datas) {
        int startSize = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(startSize, datas.size());
        return MyGroupsSearchListAdapter.this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupsViewHolder(mInflater.inflate(R.layout.item_search_my_groups, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupsViewHolder groupsHolder = (GroupsViewHolder) holder;
        GroupBean bean = mDatas.get(position);
        ArrayList<String> list = new ArrayList<>();
        // Commas separate several URLs: "a,b" gives two images, and an empty or null field gives
        // none.
        if (!TextUtils.isEmpty(bean.getImg())) {
            if (bean.getImg().contains(",")) {
                String img[] = bean.getImg().split(",");
                for (String s : img) {
                    list.add(s);
                }
            } else {
                list.add(bean.getImg());
            }
        }
        groupsHolder.avatar.setImages(list);
        groupsHolder.tvName.setText(bean.getGroupName());
        // Hidden on every bind, so this list never offers the add action.
        groupsHolder.tvAdd.setVisibility(View.GONE);
        // The click listener reads this tag to report the position the row had when bound.
        groupsHolder.itemView.setTag(position);
        groupsHolder.itemView.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public static class GroupsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public MultiHeadView avatar;

        public View content;
        public TextView tvAdd;

        /**
         * Looks up the row's views once and sets the avatar placeholder.
         */
        public GroupsViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(io.rong.callkit.R.id.tv_name);
            avatar = (MultiHeadView) itemView.findViewById(io.rong.callkit.R.id.iv_avatar);
            avatar.setPlaceholder(R.drawable.ic_user_default);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
