/*
 * Same ordering as SortComparator, applied to group members: "#" goes last, and everything else is
 * ordered by case-insensitive pinyin.
 */
package com.im.bean;

import java.util.Comparator;

/**
 * 群成员按索引字母排序，# 排在最后；同一字母内按拼音排序
 */
public class SortGroupMemberComparator implements Comparator<GroupData.Member> {

    @Override
    public int compare(GroupData.Member o1, GroupData.Member o2) {
        if ("#".equals(o1.getWord()) && !"#".equals(o2.getWord())) {
            return 1;
        }
        if (!"#".equals(o1.getWord()) && "#".equals(o2.getWord())) {
            return -1;
        }
        // Reached when both or neither word is "#". A null pinyin here throws
        // NullPointerException.
        return o1.getPinyin().compareToIgnoreCase(o2.getPinyin());
    }
}
