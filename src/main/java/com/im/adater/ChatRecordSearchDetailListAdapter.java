/*
 * Shows chat-record search hits as rows with avatar, name, formatted time and message, and colours
 * the first occurrence of the search text inside the message. Callers fill the list with setDatas
 * or updateDatas. They must call setSearchTxt before rows are bound, because the text is read only
 * during binding. Row taps go to the registered OnItemClickListener together with the row
 * position.
 */
package com.im.adater;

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

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.ChatRecordDetailBean;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.TimeUtil;
import com.dordabex.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordSearchDetailListAdapter extends RecyclerView.Adapter<ChatRecordSearchDetailListAdapter.SearchFriendViewHolder> {

    protected Context mContext;
    /**
     * Created once in the constructor. setDatas and updateDatas copy element references into it,
     * so the caller's list is not kept. getDatas returns this same list, so changes made through
     * it need a notify call before the view shows them.
     */
    protected List<ChatRecordDetailBean> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Read only in onBindViewHolder. Setting it does not notify, so the highlighting applies only
     * to rows bound afterwards.
     */
    private String mSearchTxt;

    public ChatRecordSearchDetailListAdapter(Context context){
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<ChatRecordDetailBean> getDatas(){
        return mDatas;
    }

    /**
     * Clears and refills the adapter's own list, then redraws every row; returns this so calls can
     * be chained.
     */
    public ChatRecordSearchDetailListAdapter setDatas(List<ChatRecordDetailBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    public void setDatas(ChatRecordDetailBean groupInfo) {
        this.mDatas.clear();
        this.mDatas.add(groupInfo);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows instead of replacing them, then redraws everything.
     */
    public ChatRecordSearchDetailListAdapter updateDatas(List<ChatRecordDetailBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public SearchFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchFriendViewHolder holder;
        View view = mInflater.inflate(R.layout.item_chat_record_detail_search, parent, false);
        holder = new SearchFriendViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SearchFriendViewHolder holder, final int position) {
        ChatRecordDetailBean userDTO = mDatas.get(position);
        ImgLoadUtil.loadWrap(mContext,userDTO.getImg(),holder.avatar, R.drawable.ic_user_default);
        // The position is stored as the view tag so the click handler reports the position from
        // the latest bind of this recycled view.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int temPos = (int) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view,temPos);
            }
        });

        holder.tvName.setText(userDTO.getName());
        holder.tvTime.setText(TimeUtil.formatDateStr2Desc(userDTO.getTime(), TimeUtil.dateFormat));
        // The divider is hidden only under the last row and shown again otherwise, because
        // recycled holders keep the visibility from their previous row.
        if (position == mDatas.size() - 1){
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mSearchTxt)) {
            holder.tvContent.setText(userDTO.getMessage());
        } else {
            String key = mSearchTxt;
            String value = userDTO.getMessage();
            // Only the first match counts, and the comparison is case-sensitive; end is one past
            // the match. Example: key "abc" in "xxabcyy" gives start 2 and end 5.
            int start = value.indexOf(key);
            int end = key.length() + start;
            // With no match, indexOf gives -1 and the plain message is shown without spans.
            if (start < 0) {
                holder.tvContent.setText(value);
                return;
            }
            //创建一个 SpannableString对象
            SpannableString sp = new SpannableString(value);
            //设置高亮样式一
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#292A2D"));
            ForegroundColorSpan highlightSpan2 = new ForegroundColorSpan(Color.parseColor("#478FFF"));
            // In the example above, [0,2) and [5,7) get #292A2D and the match [2,5) gets #478FFF.
            // A match at index 0 has no leading span.
            if (start == 0) {
                //设置高亮样式二
                sp.setSpan(highlightSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sp.setSpan(highlightSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置高亮样式二
                sp.setSpan(highlightSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Colours the text after the match; when the match ends the message, this span covers
            // nothing.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#292A2D")), end, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(sp);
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
        public TextView tvContent;
        public View mViewDivider;
        public TextView tvTime;
        public SearchFriendViewHolder(View view) {
            super(view);
            tvName = view.findViewById(io.rong.callkit.R.id.tv_name);
            avatar = view.findViewById(io.rong.callkit.R.id.iv_avatar);
            tvContent = view.findViewById(io.rong.sight.R.id.tv_content);
            mViewDivider = view.findViewById(R.id.view_divider);
            tvTime = view.findViewById(io.rong.sight.R.id.tv_time);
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
