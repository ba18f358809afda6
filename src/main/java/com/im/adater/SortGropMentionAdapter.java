/*
 * Binds a sectioned group-member list in one of two modes chosen by isMore. With isMore set,
 * layout positions map straight to mData indexes and each row shows a checkbox. With it clear, row
 * 0 is left unbound, the remaining positions map to the index one lower, and checkboxes are
 * hidden. Sections come from the upper-cased first letter of each pinyin. The first row of a
 * section is found by scanning mData, and the last by adding the group size from getMap, so rows
 * of one letter must be contiguous. setMore switches modes and redraws every row.
 */
package com.im.adater;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.im.bean.GroupData;
import com.im.framework.util.ImageHelper;
import com.im.framework.util.ListUtil;
import com.dordabex.im.R;

import io.rong.imkit1.base.adapter.CommonAdapter;
import io.rong.imkit1.base.adapter.ViewHolder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SortGropMentionAdapter extends CommonAdapter<GroupData.Member> {

    private final Context mContext;
    /**
     * True when rows carry visible checkboxes and have no leading row; set from the constructor's
     * isChoose and changed by setMore.
     */
    private boolean isMore;

    public SortGropMentionAdapter(Context context, int layoutId, boolean isChoose) {
        super(layoutId);
        mContext = context;
        isMore = isChoose;
    }

    /**
     * 获取指定位置数据拼音首字母的大写形式
     */
    public char getSectionForPosition(int position) {
        // Takes a data index, already shifted by one in single mode; a null or empty pinyin
        // throws.
        return mData.get(position).getPinyin().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母获取该分类第一个元素的位置，没有则返回-1
     */
    public int getPositionForSection(char section) {
        // Returns a data index, the first match in a linear scan, not a layout position.
        for (int i = 0; i < mData.size(); i++) {
            char l = mData.get(i).getPinyin().toUpperCase().charAt(0);
            if (l == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据分类的首字母获取该分类最后一个元素的位置，没有则返回-1
     */
    public int getLastPositionForSection(char section) {
        // Any exception, including from a null map, is swallowed and returns -1, the same as an
        // absent letter.
        try {
            for (int i = 0; i < mData.size(); i++) {
                char l = mData.get(i).getPinyin().toUpperCase().charAt(0);
                if (l == section) {
                    // First index plus group size minus one: with rows A, B, B, section 'B' starts
                    // at 1 and has two members, giving 2.
                    return (i + (ListUtil.isEmpty(getMap().get(section)) ? 0 : (getMap().get(section).size() - 1)));
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Rebuilt from mData on each call; null for an empty list or on failure, which makes the
     * chained get() throw into the caller's catch.
     */
    public Map<Character, List<GroupData.Member>> getMap() {
        try {
            if (ListUtil.isEmpty(mData)) {
                return null;
            }
            Map<Character, List<GroupData.Member>> classifyMap = mData.stream().collect(Collectors.groupingBy(GroupData.Member::getPinyinFisrtChar));
            return classifyMap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 添加数据，更新适配器
     *
     * @param datas 要添加的数据集合
     */
    public void updateDatas(List<GroupData.Member> datas) {
        // Appends as-is; section starts and ends stay right only if the merged list is still
        // grouped by letter.
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder holder, GroupData.Member sortBean, int position) {
        // 非多选模式下第0项不绑定数据，其余项的数据位置需减1
        char sectionForPosition;
        // This section lookup runs inside the try, so an exception from it, such as a null or
        // empty pinyin, only skips the row's background; the row's data is bound after it. Row 0
        // returns before any binding in single mode.
        try {
        if (!isMore) {
            if (holder.getLayoutPosition() == 0)
                return;
            else
                sectionForPosition = getSectionForPosition(holder.getLayoutPosition() - 1);
        } else {
            sectionForPosition = getSectionForPosition(holder.getLayoutPosition());
        }
            List<GroupData.Member> members = getMap().get(sectionForPosition);
            // 获取顶部字符组内第一个
            if (holder.getLayoutPosition() == (isMore ? 0 : 0 + 1)) {
                holder.getView(R.id.tv_key).setVisibility(View.VISIBLE);
                if (members != null && members.size() == 1) {
                    holder.getView(R.id.ll_bg).setBackgroundResource(io.rong.imkit1.R.drawable.shape_ffffff_12);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_ffffff_top_12);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
                }
                // 获取字符组内第一个
            } else if ((isMore ? holder.getLayoutPosition() : (holder.getLayoutPosition() - 1)) == getPositionForSection(sectionForPosition)) {
                // 如果组内只有一个元素，则底部带圆角
                if (members != null && members.size() == 1) {
                    holder.getView(R.id.ll_bg).setBackgroundResource(io.rong.imkit1.R.drawable.shape_ffffff_12);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
                } else {    // 如果组内有多个元素，则顶部带圆角
                    holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_ffffff_top_12);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.tv_key).setVisibility(View.VISIBLE);
            } else {
                // 不是组内第一个
                holder.getView(R.id.tv_key).setVisibility(View.GONE);
                // The same shift applies here: a row matching the section's last data index gets
                // the bottom-rounded background and no divider, and other middle rows get plain
                // white with a divider.
                if ((isMore ? holder.getLayoutPosition() : (holder.getLayoutPosition() - 1)) != getLastPositionForSection(sectionForPosition)) {
                    holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_white);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_ffffff_bottom_12);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
        // These lines sit outside the try, so an exception here propagates to the caller instead
        // of being swallowed.
        if (isMore) {
            holder.setVisible(R.id.item_checkBox, true);
        } else {
            holder.setVisible(R.id.item_checkBox, false);
        }
        // Binds from the sortBean argument supplied by the base adapter, not from the shifted
        // index used for styling.
        holder.setText(R.id.tv_key, sortBean.getWord());
        holder.setText(io.rong.callkit.R.id.tv_name, sortBean.getNick());
        CheckBox cb = holder.getView(R.id.item_checkBox);
        cb.setChecked(sortBean.isCheck());
        ImageHelper.loadUrl(mContext, sortBean.getUrl(), holder.getView(R.id.iv_photo));
    }

    /**
     * Switching modes changes both the position shift and checkbox visibility, so every row is
     * redrawn.
     */
    public void setMore(boolean isMore) {
        this.isMore = isMore;
        notifyDataSetChanged();
    }
}
