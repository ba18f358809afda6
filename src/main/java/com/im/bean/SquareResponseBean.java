/*
 * records holds only this page of posts, so total may be larger than records.size(). Both fields
 * are read-only.
 */
package com.im.bean;

import java.util.List;

/**
 * 广场动态列表的一页。total 为符合条件的动态总数。
 */
public class SquareResponseBean {
    private List<SquareBean> records;
    private int total;

    public List<SquareBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
