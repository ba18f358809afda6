/*
 * Client for the square feature's HTTP endpoints; each method builds one RxHttp request against
 * getBaseUrl() plus a path constant. Every request goes through getApi and is parsed into the
 * observer's type. It is then bound with RxLife to the observer's owner and subscribed, so results
 * arrive only through the BaseObserver passed in. Writes use JSON or form bodies, reads send GET
 * query parameters, and uploads send multipart form fields.
 */
package com.im.api;

import com.im.bean.SquareBean;
import com.im.bean.SquareMessageCommentBean;
import com.im.bean.SquareMessagePraiseBean;
import com.im.bean.SquarePostCommentResponseBean;
import com.im.bean.SquarePostPraiseResponseBean;
import com.im.bean.SquareResponseBean;
import com.im.bean.UpDownFileResponseBean;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

/**
 * 广场：动态、点赞、评论、消息与文件上传
 */
public class SquareApi extends BaseHttpApi {

    /**
     * These paths are appended directly to getBaseUrl(), so each one starts with a slash.
     */
    public static final String PUBLISH_POST = "/square/publishPost";
    public static final String UPLOAD_PIC = "/square/upDownPic";
    public static final String UPLOAD_PIC_LIST = "/square/upDownPicList";
    public static final String UPLOAD_VIDEO = "/square/upDownVideo";
    public static final String RECOMMEND_LIST = "/square/recommendList";
    public static final String MY_POST_LIST = "/square/myPostList";
    public static final String POST_DETAIL = "/square/postDetail";
    public static final String DELETE_POST = "/square/deletePost";
    public static final String LIKE_OR_CANCEL = "/square/likeOrCancel";
    public static final String COMMENT_LIST = "/square/commentList";
    public static final String LIKE_LIST = "/square/likeList";
    public static final String PUBLISH_COMMENT = "/square/publishComment";
    public static final String DELETE_COMMENT = "/square/deleteComment";
    public static final String MY_COMMENT_LIST = "/square/myCommentList";
    public static final String COMMENT_MESSAGE_LIST = "/square/commentMessageList";
    public static final String LIKE_MESSAGE_LIST = "/square/likeMessageList";

    //发布帖子：postContent、postType，以及 picUrlList 或 videoUrl + videoImgUrl
    public void publicbPost(HashMap<String, Object> map, BaseObserver<String> oberver) {
        // The map's entries become JSON body fields exactly as given; keys and value types are not
        // checked here.
        getApi(RxHttp.postJson(getBaseUrl() + PUBLISH_POST))
                .add(map)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * Sends the image as the multipart field "file" and parses the reply into a single
     * UpDownFileResponseBean.
     */
    public void upDownPic(File file, BaseObserver<UpDownFileResponseBean> oberver) {
        getApi(RxHttp.postForm(getBaseUrl() + UPLOAD_PIC))
                .addFile("file", file)
                .asResponse(UpDownFileResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * 多个文件同一个 key，返回的地址与文件顺序一致
     */
    public void upDownPicList(List<File> files, BaseObserver<List<UpDownFileResponseBean>> oberver) {
        // The builder is held in a variable because files are added in a loop before the response
        // type is chosen.
        RxHttp request = getApi(RxHttp.postForm(getBaseUrl() + UPLOAD_PIC_LIST));
        for (File file : files) {
            // Each file repeats the "files" field; with an empty list the request is sent with no
            // file parts.
            request.addFile("files", file);
        }
        // Parsed as a list rather than a single bean, which matches the List type of the observer.
        request.asResponseList(UpDownFileResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    //上传视频，服务端截取封面
    public void upDownVideo(File file, BaseObserver<UpDownFileResponseBean> oberver) {
        // Uses the same multipart field name "file" as upDownPic but posts to the video path.
        getApi(RxHttp.postForm(getBaseUrl() + UPLOAD_VIDEO))
                .addFile("file", file)
                .asResponse(UpDownFileResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * 推荐列表：所有审核通过的帖子，keyword 不为空时按内容搜索
     */
    public void getRecommendList(int pageNum, int pageSize, String keyword, BaseObserver<SquareResponseBean> oberver) {
        // Paging is done with the pageNum and pageSize query parameters; keyword is added whatever
        // its value.
        getApi(RxHttp.get(getBaseUrl() + RECOMMEND_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("keyword", keyword)
                .asResponse(SquareResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * 我的帖子，examineStatus -1 全部，0 待审核，1 通过，2 拒绝
     */
    public void getMyPostList(int pageNum, int pageSize, int examineStatus, BaseObserver<SquareResponseBean> oberver) {
        // examineStatus is sent as given and is not checked against the values listed above.
        getApi(RxHttp.get(getBaseUrl() + MY_POST_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("examineStatus", examineStatus)
                .asResponse(SquareResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void getPostDetail(int postId, BaseObserver<SquareBean> oberver) {
        getApi(RxHttp.get(getBaseUrl() + POST_DETAIL))
                .add("postId", postId)
                .asResponse(SquareBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void deletePost(int postId, BaseObserver<String> oberver) {
        // Deletion sends postId in a form body, unlike the JSON body of deleteComment.
        getApi(RxHttp.postForm(getBaseUrl() + DELETE_POST))
                .add("postId", postId)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * 点赞或取消：likeType 1 帖子，2 评论（带 discussId）；isLike 1 点赞，0 取消
     */
    public void likeOrCancel(HashMap<String, Object> map, BaseObserver<String> oberver) {
        // For a comment like, the map must also carry discussId alongside likeType and isLike.
        getApi(RxHttp.postJson(getBaseUrl() + LIKE_OR_CANCEL))
                .add(map)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * The comments of one post, one page at a time, selected by postId, pageNum and pageSize.
     */
    public void getCommentList(int postId, int pageNum, int pageSize, BaseObserver<SquarePostCommentResponseBean> oberver) {
        getApi(RxHttp.get(getBaseUrl() + COMMENT_LIST))
                .add("postId", postId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(SquarePostCommentResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * Takes the same paging parameters as getCommentList but returns the users who liked the post.
     */
    public void getLikeList(int postId, int pageNum, int pageSize, BaseObserver<SquarePostPraiseResponseBean> oberver) {
        getApi(RxHttp.get(getBaseUrl() + LIKE_LIST))
                .add("postId", postId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(SquarePostPraiseResponseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void publishComment(int postId, String content, BaseObserver<String> oberver) {
        // The JSON body carries only postId and discussContent.
        getApi(RxHttp.postJson(getBaseUrl() + PUBLISH_COMMENT))
                .add("postId", postId)
                .add("discussContent", content)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    public void deleteComment(List<Integer> discussIds, BaseObserver<String> oberver) {
        // The whole id list is sent as one JSON array field, so several comments can be removed in
        // one call.
        getApi(RxHttp.postJson(getBaseUrl() + DELETE_COMMENT))
                .add("discussIds", discussIds)
                .asResponse(String.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    /**
     * 评论消息：mine 为 true 时是我发出的评论，否则是别人对我帖子的评论；examine -1 全部，0/1/2 按审核状态
     */
    public void getCommentMessageList(boolean mine, int examine, int pageNum, int pageSize, BaseObserver<List<SquareMessageCommentBean>> oberver) {
        // The endpoint is chosen at call time, and both endpoints get the same examine and paging
        // parameters. For example, mine=false with examine=-1, pageNum 1 and pageSize 20 asks
        // COMMENT_MESSAGE_LIST for the first 20 comments of every review state.
        getApi(RxHttp.get(getBaseUrl() + (mine ? MY_COMMENT_LIST : COMMENT_MESSAGE_LIST)))
                .add("examine", examine)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponseList(SquareMessageCommentBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }

    //别人对我的帖子和评论的点赞
    public void getLikeMessageList(int pageNum, int pageSize, BaseObserver<List<SquareMessagePraiseBean>> oberver) {
        // Filters by paging only, and the reply is parsed as a list of SquareMessagePraiseBean.
        getApi(RxHttp.get(getBaseUrl() + LIKE_MESSAGE_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponseList(SquareMessagePraiseBean.class)
                .as(RxLife.as(oberver.getOwner()))
                .subscribe(oberver);
    }
}
