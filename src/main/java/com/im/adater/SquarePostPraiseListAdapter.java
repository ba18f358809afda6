/*
 * Holds two RecyclerView adapters. The outer one shows who liked a post, binding each
 * SquarePostPraiseBean's user name and avatar into an item_square_post_praise row, and owns a list
 * that setDatas replaces, updateDatas appends to and clear empties. The nested static
 * UserListAdapter inflates item_user rows for a LoginBean list and passes row taps to itemClick.
 * Its bind reads no bean fields, and its row count is one more than its list size. Its setDatas
 * keeps the caller's list object instead of copying it.
 */
package com.im.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.SquarePostPraiseBean;
import com.im.framework.bean.LoginBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class SquarePostPraiseListAdapter extends RecyclerView.Adapter<SquarePostPraiseListAdapter.SquareMessageCommentViewHolder> {

    /**
     * Holds copied element references; getDatas returns this list itself, not a copy.
     */
    protected List<SquarePostPraiseBean> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private OnItemChildClickListener mOnItemChildClickListener;

    public SquarePostPraiseListAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<SquarePostPraiseBean> getDatas() {
        return mDatas;
    }

    /**
     * The argument must be non-null. The old rows are dropped before the new ones are copied in,
     * then every row is rebound.
     */
    public SquarePostPraiseListAdapter setDatas(List<SquarePostPraiseBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public SquarePostPraiseListAdapter clear() {
        mDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    public SquarePostPraiseListAdapter updateDatas(List<SquarePostPraiseBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(SquarePostPraiseListAdapter adapter, View view, int position);
    }


    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public SquareMessageCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SquareMessageCommentViewHolder(mInflater.inflate(R.layout.item_square_post_praise, parent, false));
    }

    @Override
    public void onBindViewHolder(SquareMessageCommentViewHolder holder, int position) {
        SquarePostPraiseBean bean = mDatas.get(position);

        // An empty or null name clears the text view, so a reused row shows no earlier name.
        if (!TextUtils.isEmpty(bean.getUserName())) {
            holder.tvName.setText(bean.getUserName());
        } else {
            holder.tvName.setText("");
        }
        // The default user drawable is passed as the placeholder for the avatar load.
        ImgLoadUtil.loadWrap(mContext,bean.getUserAvatar(),holder.ivHead,R.drawable.ic_user_default);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Always 0: position and list index match.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public static class SquareMessageCommentViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public ImageView ivHead;
        public TextView tvContent;

        public SquareMessageCommentViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(io.rong.callkit.R.id.tv_name);
            ivHead = (ImageView) itemView.findViewById(io.rong.sight.R.id.iv_head);
            tvContent = (TextView) itemView.findViewById(io.rong.sight.R.id.tv_content);

        }
    }

    /**
     * Keeps its own list, context, inflater and item listener, and shares no state with the outer
     * adapter.
     */
    public static class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {
        protected List<LoginBean> mDatas;
        protected Context mContext;
        protected LayoutInflater mInflater;
        private OnItemClickListener mOnItemClickListener;

        public UserListAdapter(Context context) {
            this.mContext = context;
            this.mDatas = new ArrayList<>();
            this.mInflater = LayoutInflater.from(mContext);
        }

        public List<LoginBean> getDatas() {
            return mDatas;
        }

        /**
         * Clears the list held until now, which after an earlier setDatas is the caller's earlier
         * list, then keeps the new list object itself. Later updateDatas calls append into the
         * caller's list, and a null argument makes getItemCount throw.
         */
        public UserListAdapter setDatas(List<LoginBean> list) {
            mDatas.clear();
            mDatas = list;
            notifyDataSetChanged();
            return this;
        }

        public UserListAdapter updateDatas(List<LoginBean> list) {

            // Appends into whatever list setDatas last kept, or into the constructor's empty
            // ArrayList if setDatas was never called.
            mDatas.addAll(list);
            notifyDataSetChanged();
            return this;
        }

        public interface OnItemClickListener {
            void itemClick(int position, View view);
        }

        @Override
        public UserListAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserListAdapter.UserViewHolder(mInflater.inflate(R.layout.item_user, parent, false));
        }

        @Override
        public void onBindViewHolder(UserListAdapter.UserViewHolder holder, int position) {
            // Every bind shows the divider, so a recycled row never keeps a hidden one.
            holder.vLine.setVisibility(View.VISIBLE);

            // The tag carries the bound position. On click, that position and the tapped view go
            // to itemClick when a listener is set.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(position, v);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts one row past the list, e.g. 3 users give 4 rows and an empty list still gives
            // 1. onBindViewHolder never indexes mDatas, so the extra position doesn't throw.
            return mDatas.size() + 1;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }


        public static class UserViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView avatar;
            View vLine;
            ImageView ivSelect;

            /**
             * The fields are package-private and filled once per holder. The select icon is looked
             * up by the ID iv_seleted as spelled.
             */
            public UserViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(io.rong.callkit.R.id.tv_name);
                avatar = (ImageView) itemView.findViewById(io.rong.callkit.R.id.iv_avatar);
                vLine = itemView.findViewById(io.rong.imkit1.R.id.v_line);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_seleted);
            }
        }
    }
}
