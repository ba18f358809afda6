/*
 * Plugs the like-message endpoint into the paging in SquareMessagePageVM. It has no filters, so
 * only the page number and mPageSize are sent.
 */
package com.im.vm;

import android.app.Application;

import com.im.bean.SquareMessagePraiseBean;
import com.im.framework.base.http.BaseObserver;

import java.util.List;

/**
 * 点赞消息：别人对我的帖子和评论的点赞
 */
public class SquareMessagePraiseVM extends SquareMessagePageVM<SquareMessagePraiseBean> {

    public SquareMessagePraiseVM(Application application) {
        super(application);
    }

    @Override
    protected void request(int pageNum, BaseObserver<List<SquareMessagePraiseBean>> observer) {
        mApi.getLikeMessageList(pageNum, mPageSize, observer);
    }
}
