/*
 * One page of post likers. records is this page only, while total counts all likes and may exceed
 * its size.
 */
package com.im.bean;

import java.util.List;

/**
 * 动态点赞列表的一页
 */
public class SquarePostPraiseResponseBean {
    private List<SquarePostPraiseBean> records;
    private int total;

    public List<SquarePostPraiseBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
