/*
 * Binds group-member search results held by BaseQuickAdapter, highlighting the keyword in each
 * nickname and ticking members already chosen. checkList is shared with the selecting screen, so
 * each rebind reflects that screen's current choices. setKeyWord only stores the keyword, so the
 * caller must refresh the rows for the highlight to change. setMore redraws at once.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.im.bean.GroupData;
import com.im.framework.util.ImageHelper;
import com.im.framework.util.KeyWordUtil;
import com.dordabex.im.R;

import java.util.List;

/**
 * 搜索群成员的结果列表：昵称中的关键字高亮，多选模式下显示勾选框，已在 checkList 中的成员为勾选状态
 */
public class SearchGroupMemberAdapter extends BaseQuickAdapter<GroupData.Member, QuickViewHolder> {

    //已选中的成员（与选择界面共用）
    private final List<GroupData.Member> checkList;
    private String keyWord;
    private boolean isMore;

    public SearchGroupMemberAdapter(List<GroupData.Member> checkList) {
        // The reference is stored, not copied.
        this.checkList = checkList;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
        notifyDataSetChanged();
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_search_group_member, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, GroupData.Member item) {
        if (item == null)
            return;
        holder.setText(R.id.tv_name, KeyWordUtil.matcherSearchTitle(Color.parseColor("#478FFF"), item.getNick(), keyWord));
        ImageHelper.loadUrl(holder.itemView.getContext(), item.getUrl(), holder.getView(R.id.iv_photo));
        // The checkbox is gone unless multi-select is on, but its checked state is still set
        // below.
        holder.setGone(R.id.item_checkBox, !isMore);
        boolean checked = false;
        // Members match by friend id, not by object identity, so a member fetched again from
        // search still shows as ticked. Each bound row costs one pass over checkList.
        for (GroupData.Member member : checkList) {
            if (member.getFriendId().equals(item.getFriendId())) {
                checked = true;
                break;
            }
        }
        ((CheckBox) holder.getView(R.id.item_checkBox)).setChecked(checked);
    }
}
