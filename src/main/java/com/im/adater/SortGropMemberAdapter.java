/*
 * Binds an alphabetically sectioned group-member list, where each row's section is the upper-cased
 * first letter of its pinyin. The section helpers find a letter's first row by scanning mData and
 * its last row by adding that letter's group size from getMap. bindData styles each row as section
 * start, middle or end, falling back to a plain middle-row look if that fails. It then binds the
 * name, key text, checkbox and avatar, showing rows flagged by isUnAvalable at full strength and
 * the rest greyed and half transparent. Rows of one letter are assumed to be contiguous in mData.
 */
package com.im.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.im.bean.GroupData;
import com.im.framework.util.ImageHelper;
import com.im.framework.util.ListUtil;
import com.dordabex.im.R;

import io.rong.imkit1.base.adapter.CommonAdapter;
import io.rong.imkit1.base.adapter.ViewHolder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SortGropMemberAdapter extends CommonAdapter<GroupData.Member> {

    private final Context mContext;

    public SortGropMemberAdapter(Context context, int layoutId) {
        super(layoutId);
        mContext = context;
    }

    /**
     * 获取指定位置数据拼音首字母的大写形式
     */
    public char getSectionForPosition(int position) {
        // A null or empty pinyin throws here; bindData's catch handles it.
        return mData.get(position).getPinyin().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母获取该分类第一个元素的位置，没有则返回-1
     */
    public int getPositionForSection(char section) {
        // Returns the first match only, which marks the section's start as long as its rows are
        // contiguous.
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
        // Any exception, such as from a null map, falls through to -1, the same result as a letter
        // with no rows.
        try {
            for (int i = 0; i < mData.size(); i++) {
                char l = mData.get(i).getPinyin().toUpperCase().charAt(0);
                if (l == section) {
                    // First index plus group size minus one: with rows C, D, D, D, section 'D'
                    // starts at 1 and has three members, giving 3.
                    return (i + (ListUtil.isEmpty(getMap().get(section)) ? 0 : (getMap().get(section).size() - 1)));
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Regrouped from mData on each call. It returns null for an empty list or on failure, so get()
     * on the result relies on the caller's catch.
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
        // Appends without re-sorting; the section logic needs the merged list still grouped by
        // letter.
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder holder, GroupData.Member sortBean, int position) {
        try {
        // The section is taken from the holder's layout position, not the position argument.
        char sectionForPosition = getSectionForPosition(holder.getLayoutPosition());
        // 获取分组
        List<GroupData.Member> members = getMap().get(sectionForPosition);
        // 获取顶部字符组内第一个
        if (holder.getLayoutPosition() == 0) {
            holder.getView(R.id.tv_key).setVisibility(View.VISIBLE);
            if (members != null && members.size() == 1) {
                holder.getView(R.id.ll_bg).setBackgroundResource(io.rong.imkit1.R.drawable.shape_ffffff_12);
                holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_ffffff_top_12);
                holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
            }
            // 获取字符组内第一个
        } else if (holder.getLayoutPosition() == getPositionForSection(sectionForPosition)) {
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
            // Rows after a section's first are plain white with a divider, except the section's
            // last row, which is rounded at the bottom with no divider.
            if (holder.getLayoutPosition() != getLastPositionForSection(sectionForPosition)) {
                holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_white);
                holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_ffffff_bottom_12);
                holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
            }
        }
        } catch (Exception e) {
            // On any styling failure the row is drawn as an ordinary middle row: no header, white
            // background, divider shown.
            holder.getView(R.id.tv_key).setVisibility(View.GONE);
            holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_white);
            holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
        }
        // Content is bound in a separate try, so it still runs after a styling failure. An
        // exception here leaves the rest of the row unbound.
        try {
        TextView textView = holder.getView(io.rong.callkit.R.id.tv_name);
        textView.setText(sortBean.getNick());
        holder.setText(R.id.tv_key, sortBean.getWord());
        CheckBox cb = holder.getView(R.id.item_checkBox);
        cb.setChecked(sortBean.isCheck());
        // When isUnAvalable is true the name uses the given dark colour and the avatar is fully
        // opaque. When it is false the name is grey and the avatar drops to half opacity.
        if(sortBean.isUnAvalable()){
            textView.setTextColor(Color.parseColor("#292A2D"));
            holder.getView(R.id.iv_photo).setAlpha(1);
        }else {
            textView.setTextColor(Color.GRAY);
            holder.getView(R.id.iv_photo).setAlpha((float) 0.5);
        }
        ImageHelper.loadUrl(mContext, sortBean.getUrl(), holder.getView(R.id.iv_photo));
        }catch (Exception e){

        }
    }
}
