/*
 * Binds the caller's contact list to rows and opens the friend's profile on tap. submitList swaps
 * in the list and redraws every row. onBindViewHolder picks the display name and online line, and
 * offlineText turns a stored last-online string into text through TimeUtil.
 */
package com.im.adater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.activity.ChatInfoActivity;
import com.im.bean.ContactsBean;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.TimeUtil;
import com.dordabex.im.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录好友列表：头像、备注（没有备注显示昵称）、在线状态；点击打开好友资料。
 * 持有传入的列表本身，调用方改了列表后 notify 即可。
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsHolder> {

    private List<ContactsBean> mDatas = new ArrayList<>();

    public void submitList(List<ContactsBean> datas) {
        // A null list is accepted here: getItemCount then reports zero, so no row is bound.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsHolder holder, int position) {
        ContactsBean bean = mDatas.get(position);
        ImgLoadUtil.loadWrap(holder.itemView.getContext(), bean.getImg(), holder.avatar, R.drawable.ic_user_default);
        holder.tvName.setText(TextUtils.isEmpty(bean.getFriendName()) ? bean.getNick() : bean.getFriendName());
        //0 在线
        if (bean.getOnlineStatus() == 0) {
            holder.tvStatus.setText("在线");
            holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(R.color.color_177D37));
        } else {
            // Any non-zero status lands here, including codes with no meaning of their own, and
            // the text depends on whether the last-online time parses.
            holder.tvStatus.setText(offlineText(bean.getOnlineTime()));
            holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(R.color.color_86888C));
        }
        // The lambda captures this bean, not the position, so a tap opens the friend that was
        // bound even if the list changes before the next bind.
        holder.itemView.setOnClickListener(v -> ChatInfoActivity.startActivity(v.getContext(), bean.getFriendId(),
                bean.getImg(), bean.getNick(), bean.getFriendName(), ChatInfoActivity.PRIVATE, ChatInfoActivity.OTHER_PAGER));
    }

    /**
     * Returns the offline label when the time is empty or does not match TimeUtil.dateFormat.
     * Otherwise the parsed instant, in milliseconds, goes to formatUnOnlineTime.
     */
    private static String offlineText(String onlineTime) {
        if (TextUtils.isEmpty(onlineTime)) {
            return "离线";
        }
        try {
            // A new formatter is built on each call, so binds share no formatter state.
            return TimeUtil.formatUnOnlineTime(new SimpleDateFormat(TimeUtil.dateFormat, Locale.getDefault()).parse(onlineTime).getTime());
        } catch (ParseException e) {
            return "离线";
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 稳定 id 取好友 id
     */
    @Override
    public long getItemId(int position) {
        String friendId = mDatas.get(position).getFriendId();
        // A null friend id falls back to the row position as the id.
        return friendId == null ? position : friendId.hashCode();
    }

    static class ContactsHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tvName;
        TextView tvStatus;

        ContactsHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
