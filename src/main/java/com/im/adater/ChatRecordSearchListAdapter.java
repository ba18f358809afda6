/*
 * Lists the conversations that contain chat-record search hits, one row per conversation with
 * avatar, name and a count of matching records. Type 2 rows load a single avatar image. Type 1
 * rows split a comma-separated list of image URLs and combine them into one grid bitmap. Data is
 * replaced or appended through setDatas and updateDatas, and row taps are passed with their
 * position to the registered OnItemClickListener.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.ChatRecordTotalSearchBean;
import com.im.framework.util.DisplayUtil;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.dordabex.im.R;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordSearchListAdapter extends RecyclerView.Adapter<ChatRecordSearchListAdapter.SearchFriendViewHolder> {

    protected Context mContext;
    /**
     * The adapter's own list, filled by copying from the caller; getDatas returns it live, so
     * edits made through it need a notify call.
     */
    protected List<ChatRecordTotalSearchBean> mDatas;
    protected LayoutInflater mInflater;
    private String mSearchTxt;

    public ChatRecordSearchListAdapter(Context context){
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<ChatRecordTotalSearchBean> getDatas(){
        return mDatas;
    }

    /**
     * Clears and refills the list, then redraws all rows; returns this so calls can be chained.
     */
    public ChatRecordSearchListAdapter setDatas(List<ChatRecordTotalSearchBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Leaves exactly one row in the list.
     */
    public void setDatas(ChatRecordTotalSearchBean groupInfo) {
        this.mDatas.clear();
        this.mDatas.add(groupInfo);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows rather than replacing them.
     */
    public ChatRecordSearchListAdapter updateDatas(List<ChatRecordTotalSearchBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public SearchFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchFriendViewHolder holder;
        View view = mInflater.inflate(R.layout.item_chat_record_search, parent, false);
        holder = new SearchFriendViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SearchFriendViewHolder holder, final int position) {
        ChatRecordTotalSearchBean userDTO = mDatas.get(position);
        // Only types 1 and 2 set an avatar in this method; rows of any other type leave the image
        // view as it is.
        if (userDTO.getType() == 2) {
            ImgLoadUtil.loadWrap(mContext,userDTO.getImg(),holder.avatar, R.drawable.ic_user_default);
        } else if (userDTO.getType() == 1) {
            try {
                // Each comma-separated piece becomes one tile, so "a,b,c" gives three tiles. The
                // combined image is 44dp square with 1dp gaps, and a group placeholder shows while
                // it loads.
                String[] mAvatars = userDTO.getImg().split(",");
                //合并头像九宫格
                CombineBitmap.init(holder.avatar.getContext())
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(DisplayUtil.dip2px(44.0F))
                        .setGap(DisplayUtil.dip2px(1.0F))
                        .setGapColor(Color.parseColor("#F0F2F5"))
                        .setPlaceholder(io.rong.callkit.R.drawable.img_chat_de_group)
                        .setUrls(mAvatars)
                        .setImageView(holder.avatar)
                        .build();
            }catch (Exception e){
                // Any failure is logged and binding continues, including split throwing on a null
                // image string.
                Log.e("ChatRecordSearchListAdapter", "Error loading group avatar: " + userDTO.getImg());
            }
        }
        // The tag holds the bound position, which the click handler reads back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int temPos = (int) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view,temPos);
            }
        });

        holder.tvName.setText(userDTO.getName());
        // Puts the total count into a Chinese template meaning "N related chat records".
        holder.tvCount.setText(StringUtil.format("%s条相关聊天记录",userDTO.getTotalCount()));
        // The last row hides its divider; the else branch restores it on recycled holders.
        if (position == mDatas.size() - 1){
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public CircleImageView avatar;
        public View content;
        public TextView tvCount;
        public View mViewDivider;
        public SearchFriendViewHolder(View view) {
            super(view);
            tvName = view.findViewById(io.rong.callkit.R.id.tv_name);
            avatar = view.findViewById(io.rong.callkit.R.id.iv_avatar);
            tvCount = view.findViewById(R.id.tv_count);
            mViewDivider = view.findViewById(R.id.view_divider);
        }
    }

    public void setSearchTxt(String mSearchTxt) {
        this.mSearchTxt = mSearchTxt;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
