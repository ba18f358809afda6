/*
 * Shows friend search results: each row has an avatar, the nickname with the search text colored,
 * and an add button that opens SendToAddFridentActivity. The add button is hidden for people
 * already marked as friends and for the logged-in user's own entry, and its click handler checks
 * the own-entry case again. setSearchTxt only stores the text, so it takes effect on the next
 * bind, for example after setDatas, which rebinds every row. Row taps go to the
 * OnItemClickListener with the tapped position.
 */
package com.im.adater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.activity.SendToAddFridentActivity;
import com.im.bean.SeachFriendAndGroupBeanBean.UserFriendInfoBean;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.weight.STCircleImageView;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表 Adapter
 *
 */
public class FriendSearchListAdapter extends RecyclerView.Adapter<FriendSearchListAdapter.SearchFriendViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<UserFriendInfoBean> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When this is empty or null there is no highlighting, and the nickname is shown as is.
     */
    private String mSearchTxt;

    public FriendSearchListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<UserFriendInfoBean> getDatas() {
        return mDatas;
    }

    public FriendSearchListAdapter setDatas(List<UserFriendInfoBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDatas(UserFriendInfoBean info) {
        mDatas.clear();
        mDatas.add(info);
        notifyDataSetChanged();
    }

    public FriendSearchListAdapter updateDatas(List<UserFriendInfoBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public SearchFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchFriendViewHolder(mInflater.inflate(R.layout.item_friend_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFriendViewHolder holder, final int position) {
        UserFriendInfoBean info = mDatas.get(position);
        ImgLoadUtil.loadWrap(mContext, info.getImg(), holder.avatar, R.drawable.ic_user_default);
        // A getHasFriend() value of 1 hides the button. Any other value shows it, unless the row
        // is the logged-in user, which is detected by comparing the friend id with
        // LoginManager.getUserId().
        if (info.getHasFriend() == 1) {
            holder.tvAdd.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(info.getFriendId(), LoginManager.getUserId())){
                holder.tvAdd.setVisibility(View.GONE);
            }else {
                holder.tvAdd.setVisibility(View.VISIBLE);
            }
        }
        // The button's tag carries the bound position, and the handler looks the bean up in the
        // current list at tap time rather than using the captured info.
        holder.tvAdd.setTag(position);
        holder.tvAdd.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            UserFriendInfoBean info1 = getDatas().get(pos);
            if (info1==null){
                return;
            }
            // Repeats the own-entry check from binding, so a tap on one's own entry opens nothing.
            if (TextUtils.equals(info1.getFriendId(), LoginManager.getUserId())){
                return;
            }
            SendToAddFridentActivity.startActivity(view.getContext(),info1.getFriendId(),info1.getNick(),1);
        });
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, pos);
            }
        });
        if (TextUtils.isEmpty(mSearchTxt)) {
            holder.tvName.setText(info.getNick());
        } else {
            String textALL = info.getNick();
            String textSearch = mSearchTxt;
            // indexOf is case-sensitive and finds only the first match, so only that occurrence is
            // highlighted.
            int index = textALL.indexOf(textSearch);
            if (index < 0) {
                holder.tvName.setText(textALL);
                // Both click listeners are set above, so this early return skips only the
                // highlighting.
                return;
            }
            // Worked example: nick "Alice" with search "li" gives index 1 and end 3, so "A" gets
            // darkSpan, "li" gets blueSpan and "ce" gets the trailing span.
            int end = index + textSearch.length();
            SpannableString spannableString = new SpannableString(textALL);
            ForegroundColorSpan darkSpan = new ForegroundColorSpan(Color.parseColor("#292A2D"));
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#478FFF"));
            // A match at the start has no prefix, so only the highlight and the trailing span are
            // set.
            if (index==0) {
                spannableString.setSpan(blueSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spannableString.setSpan(darkSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(blueSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // When the match reaches the end of the nick, this span has equal start and end and
            // colors nothing.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#292A2D")), end, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Caches the avatar, name and add-button views of one result row.
     */
    public static class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        public STCircleImageView avatar;
        public TextView tvName;
        public TextView tvAdd;
        public View content;

        public SearchFriendViewHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(io.rong.callkit.R.id.tv_name);
            this.avatar = itemView.findViewById(io.rong.callkit.R.id.iv_avatar);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * The text is only stored; call setDatas or a notify method afterwards so bound rows pick it
     * up.
     */
    public void setSearchTxt(String searchTxt) {
        this.mSearchTxt = searchTxt;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
