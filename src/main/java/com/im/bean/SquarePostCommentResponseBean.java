/*
 * One page of post comments. records holds only this page, while total counts all comments, so
 * total can exceed records.size().
 */
package com.im.bean;

import java.util.List;

/**
 * 动态评论列表的一页
 */
public class SquarePostCommentResponseBean {
    private List<SquarePostCommentBean> records;
    private int total;

    public List<SquarePostCommentBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
