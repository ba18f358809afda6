/*
 * Shows group search results as rows with a multi-image avatar, the group name and an add label,
 * and colours the first match of the current search text inside each name. Callers replace or
 * append rows through setDatas and updateDatas, and each of these refreshes the whole list.
 * setSearchTxt only stores the text, so it affects rows bound after it and should be called before
 * the data call. Row taps go to the optional listener with the position stored as the row's tag at
 * bind time.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.framework.weight.MultiHeadView;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class GroupsSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected List<SeachFriendAndGroupBeanBean.GroupInfoBean> mDatas;
    protected LayoutInflater mInflater;
    private String mSearchTxt;

    public GroupsSearchListAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }


    public List<SeachFriendAndGroupBeanBean.GroupInfoBean> getDatas() {
        return mDatas;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until setDatas is called again.
     */
    public GroupsSearchListAdapter setDatas(List<SeachFriendAndGroupBeanBean.GroupInfoBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return GroupsSearchListAdapter.this;
    }

    /**
     * Replaces all rows with the single given group.
     */
    public void setDatas(SeachFriendAndGroupBeanBean.GroupInfoBean groupInfoBean) {
        mDatas.clear();
        mDatas.add(groupInfoBean);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, then rebinds every row, not only the new ones.
     */
    public GroupsSearchListAdapter updateDatas(List<SeachFriendAndGroupBeanBean.GroupInfoBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return GroupsSearchListAdapter.this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupsViewHolder(mInflater.inflate(R.layout.item_groups_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupsViewHolder groupsHolder = (GroupsViewHolder) holder;
        SeachFriendAndGroupBeanBean.GroupInfoBean bean = mDatas.get(position);
        ArrayList<String> list = new ArrayList<>();
        // The img field holds one URL or several separated by commas. For "a,b" the avatar gets
        // two entries, and an empty or null field gives it an empty list.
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
        // Only selfIn equal to 1 hides the add label and any other value shows it. Both branches
        // set it because holders are recycled between rows.
        if (bean.getSelfIn() == 1) {
            groupsHolder.tvAdd.setVisibility(View.GONE);
        } else {
            groupsHolder.tvAdd.setVisibility(View.VISIBLE);
        }

        // The listener reads the position back from this tag, so it reports the position the row
        // had when it was bound.
        groupsHolder.itemView.setTag(position);
        groupsHolder.itemView.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
        // A null or empty search text shows the plain name.
        if (TextUtils.isEmpty(mSearchTxt)) {
            groupsHolder.tvName.setText(bean.getGroupName());
        } else {
            String targetText = mSearchTxt;
            String sourceText = bean.getGroupName();
            // indexOf is case-sensitive and finds only the first match. Example: name "abcde" and
            // search "cd" give targetIndex 2 and endIndex 4, so 0–2 and 4–5 get #292A2D and 2–4
            // gets #478FFF.
            int targetIndex = sourceText.indexOf(targetText);
            int targetLen = targetText.length();
            int endIndex = targetIndex + targetLen;
            // When there is no match the plain name is shown. The return only ends this bind, and
            // the click listener above is already set.
            if (targetIndex < 0) {
                groupsHolder.tvName.setText(sourceText);
                return;
            }
            SpannableString spanText = new SpannableString(sourceText);
            ForegroundColorSpan colorLan = new ForegroundColorSpan(Color.parseColor("#292A2D"));
            ForegroundColorSpan colorHight = new ForegroundColorSpan(Color.parseColor("#478FFF"));
            // 设置第一次出现目标字符串中前面未加颜色字符串
            if (targetIndex == 0) {
                spanText.setSpan(colorHight, targetIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(colorLan, 0, targetIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(colorHight, targetIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#292A2D")), endIndex, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupsHolder.tvName.setText(spanText);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Does not refresh the list, so rows already on screen keep their old colouring until they are
     * bound again.
     */
    public void setSearchTxt(String input) {
        mSearchTxt = input;
    }


    public static class GroupsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public MultiHeadView avatar;

        public View content;
        public TextView tvAdd;

        /**
         * Looks up the name, avatar and add views once per inflated row and sets the avatar
         * placeholder used by every bind.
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
