/*
 * Orders friend records so that the word "#" sorts after every other word. Two non-"#" records are
 * ordered by pinyin alone.
 */
package com.im.bean;

import java.util.Comparator;

/**
 * 好友按索引字母排序，# 排在最后；同一字母内按拼音排序
 */
public class SortComparator implements Comparator<FridentListBean.RecordsBean> {

    @Override
    public int compare(FridentListBean.RecordsBean o1, FridentListBean.RecordsBean o2) {
        if ("#".equals(o1.getWord()) && !"#".equals(o2.getWord())) {
            return 1;
        }
        if (!"#".equals(o1.getWord()) && "#".equals(o2.getWord())) {
            return -1;
        }
        // Reached when both or neither word is "#". For example, "ban" against "An" returns
        // positive, so "An" comes first.
        return o1.getPinyin().compareToIgnoreCase(o2.getPinyin());
    }
}
