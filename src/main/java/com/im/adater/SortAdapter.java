/*
 * Binds an alphabetically sectioned friend list, where each row's section is the upper-cased first
 * letter of its pinyin. The section helpers scan mData for the first row of a letter and derive
 * the last row from the per-letter groups built by getMap. bindData uses them to give each row a
 * header, a rounded or plain background and a divider, depending on whether the row opens, closes
 * or sits inside its section. The helpers assume rows sharing a letter are contiguous in mData.
 * bindData also fills the checkbox, key text, nickname and avatar.
 */
package com.im.adater;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.im.bean.FridentListBean;
import com.im.framework.util.ImageHelper;
import com.im.framework.util.ListUtil;
import com.dordabex.im.R;

import io.rong.imkit1.base.adapter.CommonAdapter;
import io.rong.imkit1.base.adapter.ViewHolder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rxhttp.wrapper.utils.LogUtil;

public class SortAdapter extends CommonAdapter<FridentListBean.RecordsBean> {

    private final Context mContext;

    public SortAdapter(Context context, int layoutId) {
        super(layoutId);
        mContext = context;
    }

    /**
     * 获取指定位置数据拼音首字母的大写形式
     */
    public char getSectionForPosition(int position) {
        // A null or empty pinyin throws here; bindData catches that.
        return mData.get(position).getPinyin().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母获取该分类第一个元素的位置，没有则返回-1
     */
    public int getPositionForSection(char section) {
        // A linear scan that returns the first match, so the result is the section's start only
        // when its rows are contiguous.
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
        // Adds the group's size minus one to the first index. With rows A, A, B, B, B, section 'B'
        // starts at 2 and has three members, giving 4. Any exception, including from a null map,
        // is swallowed and gives -1, as does a letter with no rows.
        try {
            for (int i = 0; i < mData.size(); i++) {
                char l = mData.get(i).getPinyin().toUpperCase().charAt(0);
                if (l == section) {
                    // The group is looked up by the section char, so it is found only when
                    // getPinyinFisrtChar yields that same char; otherwise the result is the first
                    // index itself.
                    return (i + (ListUtil.isEmpty(getMap().get(section)) ?  0 : (getMap().get(section).size() - 1)));
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Rebuilt from mData on every call with no caching. It returns null for an empty list or on
     * any failure, so callers that chain get() on it depend on their own catch.
     */
    public Map<Character, List<FridentListBean.RecordsBean>> getMap() {
        try {
            if (ListUtil.isEmpty(mData)) {
                return null;
            }
            Map<Character, List<FridentListBean.RecordsBean>> classifyMap = mData.stream().collect(Collectors.groupingBy(FridentListBean.RecordsBean::getPinyinFisrtChar));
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
    public void updateDatas(List<FridentListBean.RecordsBean> datas) {
        // Appends to the existing rows; sections stay correct only if the combined list is still
        // grouped by letter.
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder holder, FridentListBean.RecordsBean sortBean, int position) {
        try {
            // Uses the holder's layout position, not the position argument, to find the row's
            // section.
            char sectionForPosition = getSectionForPosition(holder.getLayoutPosition());
            List<FridentListBean.RecordsBean> members = getMap().get(sectionForPosition);
            // 获取顶部字符组内第一个
            if (holder.getLayoutPosition() == 0) {
                holder.getView(R.id.tv_key).setVisibility(View.VISIBLE);
                if (members != null && members.size() == 1) {
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
                    holder.getView(R.id.ll_bg).setBackgroundResource(io.rong.imkit1.R.drawable.shape_ffffff_12);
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
                // Inside a section, the last row gets the bottom-rounded background without a
                // divider, and every other row gets a plain white background with a divider.
                if (holder.getLayoutPosition() != getLastPositionForSection(sectionForPosition)) {
                    holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_white);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_ffffff_bottom_12);
                    holder.getView(io.rong.imkit1.R.id.v_line).setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        // Content binding has its own try, so a styling failure above still lets the row show its
        // checkbox, text and avatar.
        try {
            CheckBox cb = holder.getView(R.id.item_checkBox);
            cb.setChecked(sortBean.isCheck());
            holder.setText(R.id.tv_key, sortBean.getWord());
            holder.setText(io.rong.callkit.R.id.tv_name, sortBean.getNick());
            String url = sortBean.getImg();
            ImageView imageView = holder.getView(R.id.iv_photo);
            ImageHelper.loadUrl(mContext, url, imageView);

        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }
}
