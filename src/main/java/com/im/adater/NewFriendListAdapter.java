/*
 * Shows incoming friend requests as rounded card rows with an avatar, a nickname, a request note
 * and a status button. The button's text, style and enabled state follow the request status. Only
 * the status button forwards taps, with its bound position, to the optional listener. The first
 * and last rows get rounded top and bottom backgrounds, and the first row has its own view type.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.NewFriendBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListAdapter extends RecyclerView.Adapter<NewFriendListAdapter.NewFriendHolder> {

    protected Context mContext;

    protected List<NewFriendBean> mDatas;
    protected LayoutInflater mInflater;

    public NewFriendListAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }


    public List<NewFriendBean> getDatas() {
        return mDatas;
    }

    /**
     * Clears the old list when a different list is passed, then keeps a reference to the caller's
     * list rather than a copy. Passing the list from getDatas() keeps its contents. A null list
     * gives zero items.
     */
    public NewFriendListAdapter setDatas(List<NewFriendBean> datas) {
        if (mDatas != datas) {
            mDatas.clear();
        }
        mDatas = datas;
        notifyDataSetChanged();
        return NewFriendListAdapter.this;
    }


    /**
     * Adds to whichever list setDatas last stored, so a caller's list passed there grows too.
     */
    public NewFriendListAdapter updateDatas(List<NewFriendBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return NewFriendListAdapter.this;
    }

    @Override
    public NewFriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewFriendHolder(mInflater.inflate(R.layout.item_new_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(final NewFriendHolder holder, final int position) {
        NewFriendBean bean = mDatas.get(position);
        // With three rows, row 0 gets the top-rounded shape, row 1 plain white and row 2 the
        // bottom-rounded shape. A single row gets the fully rounded shape.
        if (position == 0) {
            if (mDatas.size() == 1) {
                holder.content.setBackgroundResource(io.rong.imkit1.R.drawable.shape_ffffff_12);
            } else {
                holder.content.setBackgroundResource(R.drawable.shape_ffffff_top_12);
            }
        } else if (position == mDatas.size() - 1) {
            holder.content.setBackgroundResource(R.drawable.shape_ffffff_bottom_12);
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.content.setBackgroundResource(com.dv.indexlib.R.color.white);
        }
        // Hides the divider under the last row. This also covers a single row, which is both first
        // and last.
        if (position == mDatas.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        ImgLoadUtil.loadWrap(mContext, bean.getImg(), holder.avatar, R.drawable.ic_user_default);
        holder.tvName.setText(bean.getNick());
        holder.tvNote.setText(bean.getRequestInfo());
        //0=待通过 1=已添加 2=已忽略
        if (bean.getStatus() == 0) {
            holder.tvAgree.setBackgroundResource(R.drawable.shape_478fff_24);
            holder.tvAgree.setText("同意");
            holder.tvAgree.setEnabled(true);
            holder.tvAgree.setTextColor(mContext.getResources().getColor(com.dv.indexlib.R.color.white));
        } else if (bean.getStatus() == 2) {
            holder.tvAgree.setBackgroundResource(com.im.framework.R.drawable.shape_f0f2f5_24);
            holder.tvAgree.setEnabled(false);
            holder.tvAgree.setText("已忽略");
            holder.tvAgree.setTextColor(Color.parseColor("#86888C"));
        } else {
            holder.tvAgree.setBackgroundResource(com.im.framework.R.drawable.shape_f0f2f5_24);
            holder.tvAgree.setEnabled(false);
            holder.tvAgree.setText("已添加");
            holder.tvAgree.setTextColor(Color.parseColor("#86888C"));
        }
        // The click handler reads this tag, so it reports the position the row had when bound.
        holder.tvAgree.setTag(position);
        holder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class NewFriendHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvNote;
        public ImageView avatar;
        public View content;
        public View vLine;
        public TextView tvAgree;

        public NewFriendHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(io.rong.callkit.R.id.tv_name);
            avatar = (ImageView) itemView.findViewById(io.rong.callkit.R.id.iv_avatar);
            content = itemView.findViewById(com.rxhttp.R.id.content);
            vLine = itemView.findViewById(io.rong.imkit1.R.id.v_line);
            tvAgree = itemView.findViewById(R.id.tv_agree);
            tvNote = itemView.findViewById(R.id.tv_note);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The first row gets type 0 and the rest type 1. Both inflate the same layout, but
     * RecyclerView pools holders by type, so a type 0 holder is reused only at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
