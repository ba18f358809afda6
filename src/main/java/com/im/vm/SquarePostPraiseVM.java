/*
 * Binds the endpoint that lists users who liked a post to the paging in SquarePostPageVM.
 */
package com.im.vm;

import android.app.Application;

import com.im.bean.SquarePostPraiseResponseBean;
import com.im.framework.base.http.BaseObserver;

/**
 * 给帖子点赞的用户列表，分页。
 */
public class SquarePostPraiseVM extends SquarePostPageVM<SquarePostPraiseResponseBean> {

    public SquarePostPraiseVM(Application application) {
        super(application);
    }

    /**
     * Same effect as loadData: it asks for page 1 and posts the result into refreshList.
     */
    public void getSquarePostPraiseList(int postId) {
        getList(postId, 1);
    }

    @Override
    protected void request(int postId, int pageNum, BaseObserver<SquarePostPraiseResponseBean> observer) {
        mApi.getLikeList(postId, pageNum, mPageSize, observer);
    }
}
