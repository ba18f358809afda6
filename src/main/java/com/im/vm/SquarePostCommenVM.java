/*
 * Binds the post comment endpoint to the paging in SquarePostPageVM.
 */
package com.im.vm;

import android.app.Application;

import com.im.bean.SquarePostCommentResponseBean;
import com.im.framework.base.http.BaseObserver;

/**
 * 帖子的评论列表，分页。我自己待审核的评论排在前面。
 */
public class SquarePostCommenVM extends SquarePostPageVM<SquarePostCommentResponseBean> {

    public SquarePostCommenVM(Application application) {
        super(application);
    }

    /**
     * Same effect as loadData: it requests page 1, and the result lands in refreshList.
     */
    public void getSquarePostCommentList(int postId) {
        getList(postId, 1);
    }

    @Override
    protected void request(int postId, int pageNum, BaseObserver<SquarePostCommentResponseBean> observer) {
        mApi.getCommentList(postId, pageNum, mPageSize, observer);
    }
}
