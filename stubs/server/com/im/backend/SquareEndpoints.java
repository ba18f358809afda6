package com.im.backend;

/*
 * Part of the backend stand-in (see ImBackend): the square's posts, likes, comments and their notices
 * (/square/...; the uploads /square/upDownPic, upDownPicList, upDownVideo are ImBackend's).
 * Review: examineStatus / examine 0 pending, 1 passed, 2 rejected. No reviewer can be had here, so a post or
 * comment passes at once unless the text filter (ImBackend.BLOCKED_WORDS) refuses it, which rejects it.
 * Others see passed posts and comments only; the author sees his own in every status.
 *
 * | endpoint                                 | params                                     | data answered                       |
 * |------------------------------------------|--------------------------------------------|-------------------------------------|
 * | POST j /square/publishPost         auth  | postContent (at most 200 characters),      | the new postId                      |
 * |                                          | postType (0 text, 1 pictures, 2 video),    |                                     |
 * |                                          | picUrlList (1-9) or videoUrl, videoImgUrl  |                                     |
 * | GET    /square/recommendList       auth  | pageNum, pageSize, keyword (optional)      | {records:[SquareBean], total}:      |
 * |                                          |                                            | passed posts, newest first          |
 * | GET    /square/myPostList          auth  | pageNum, pageSize, examineStatus (-1 all)  | {records:[SquareBean], total}       |
 * | GET    /square/postDetail          auth  | postId                                     | SquareBean; counts one more visit   |
 * | POST f /square/deletePost          auth  | postId (mine)                              | null; its comments go with it       |
 * | POST j /square/likeOrCancel        auth  | likeType (1 post, 2 comment), postId,      | null                                |
 * |                                          | discussId, isLike (1 like, 0 cancel)       |                                     |
 * | GET    /square/commentList         auth  | postId, pageNum, pageSize                  | {records:[SquarePostCommentBean],   |
 * |                                          |                                            | total}: my pending ones first, then |
 * |                                          |                                            | passed ones, newest first           |
 * | GET    /square/likeList            auth  | postId, pageNum, pageSize                  | {records:[{userName, userAvatar}],  |
 * |                                          |                                            | total}, newest first                |
 * | POST j /square/publishComment      auth  | postId (a passed post), discussContent     | the new discussId                   |
 * | POST j /square/deleteComment       auth  | discussIds (mine, or on my post)           | null                                |
 * | GET    /square/myCommentList       auth  | examine (-1 all), pageNum, pageSize        | [SquareMessageCommentBean] I wrote; |
 * |                                          |                                            | fromUser = the post's author        |
 * | GET    /square/commentMessageList  auth  | examine (-1 all), pageNum, pageSize        | [SquareMessageCommentBean] others   |
 * |                                          |                                            | wrote on my posts                   |
 * | GET    /square/likeMessageList     auth  | pageNum, pageSize                          | [SquareMessagePraiseBean]: others'  |
 * |                                          |                                            | likes of my posts and comments      |
 *
 * postContent of a comment notice and likeContent of a like notice: the first picture of a picture post, the
 * cover of a video post, else the text.
 */

import com.im.backend.ImBackend.ApiException;
import com.im.backend.ImBackend.Req;
import com.im.backend.ImBackend.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.im.backend.ImBackend.NOT_ALLOWED;
import static com.im.backend.ImBackend.NOT_FOUND;
import static com.im.backend.ImBackend.REFUSED;
import static com.im.backend.ImBackend.holds;
import static com.im.backend.ImBackend.obj;
import static com.im.backend.ImBackend.time;

class SquareEndpoints {

    static final int MAX_TEXT = 200;

    private final ImBackend b;
    /** newest last */
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new HashMap<>();
    private int nextPost = 1;
    private int nextComment = 1;

    static class Post {
        int id;
        String userId;
        String content;
        int type;
        List<String> pics;
        String videoUrl;
        String videoImg;
        long time;
        int examine;
        int visits;
        /** userId → when liked, in liking order */
        final Map<String, Long> likes = new LinkedHashMap<>();
        /** newest last */
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int id;
        Post post;
        String userId;
        String content;
        long time;
        int examine;
        final Map<String, Long> likes = new LinkedHashMap<>();
    }

    SquareEndpoints(ImBackend b) {
        this.b = b;
    }

    void register() {
        b.route("/square/publishPost", true, this::publishPost);
        b.route("/square/recommendList", true, this::recommendList);
        b.route("/square/myPostList", true, this::myPostList);
        b.route("/square/postDetail", true, this::postDetail);
        b.route("/square/deletePost", true, this::deletePost);
        b.route("/square/likeOrCancel", true, this::likeOrCancel);
        b.route("/square/commentList", true, this::commentList);
        b.route("/square/likeList", true, this::likeList);
        b.route("/square/publishComment", true, this::publishComment);
        b.route("/square/deleteComment", true, this::deleteComment);
        b.route("/square/myCommentList", true, r -> commentNotices(r, true));
        b.route("/square/commentMessageList", true, r -> commentNotices(r, false));
        b.route("/square/likeMessageList", true, this::likeNotices);
    }

    /** 1 passed, or 2 rejected when the text filter refuses it. */
    private static int review(String text) {
        for (String word : ImBackend.BLOCKED_WORDS) {
            if (text != null && text.contains(word)) {
                return 2;
            }
        }
        return 1;
    }

    private static boolean visible(Post p, User viewer) {
        return p.examine == 1 || p.userId.equals(viewer.id);
    }

    private static boolean visible(Comment c, User viewer) {
        return c.examine == 1 || c.userId.equals(viewer.id);
    }

    private Post post(Req r) {
        Post p = posts.get(r.num("postId", -1));
        if (p == null || !visible(p, r.me)) {
            throw new ApiException(NOT_FOUND, "帖子不存在或已删除");
        }
        return p;
    }

    /** The first picture, the video cover, or the text. */
    private static String cover(Post p) {
        if (p.type == 1 && !p.pics.isEmpty()) {
            return p.pics.get(0);
        }
        return p.type == 2 ? p.videoImg : p.content;
    }

    private static int passedComments(Post p) {
        int n = 0;
        for (Comment c : p.comments) {
            if (c.examine == 1) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> postJson(Req r, Post p) {
        User author = b.users.get(p.userId);
        return obj("postId", p.id, "userId", p.userId, "postUserName", author.nick, "postUserAvatar", r.url(author.img),
                "postContent", p.content, "postType", p.type, "picUrlList", p.pics, "videoUrl", p.videoUrl,
                "videoImg", p.videoImg, "releaseTime", time(p.time), "examineStatus", p.examine,
                "likeStatus", p.likes.containsKey(r.me.id) ? 1 : 0, "totleLike", p.likes.size(),
                "totleDiscuss", passedComments(p), "totleVisit", p.visits);
    }

    private Object publishPost(Req r) {
        String content = r.str("postContent") == null ? "" : r.str("postContent").trim();
        if (content.length() > MAX_TEXT) {
            throw new ApiException(REFUSED, "内容不能超过" + MAX_TEXT + "字");
        }
        Post p = new Post();
        p.type = r.num("postType", 0);
        p.pics = p.type == 1 ? r.list("picUrlList") : new ArrayList<>();
        if (p.type == 1 && (p.pics.isEmpty() || p.pics.size() > 9)) {
            throw new ApiException(REFUSED, "请选择1到9张图片");
        }
        if (p.type == 2) {
            p.videoUrl = r.need("videoUrl");
            p.videoImg = r.str("videoImgUrl");
        } else if (p.type == 0 && content.isEmpty()) {
            throw new ApiException(REFUSED, "请输入内容");
        }
        p.id = nextPost++;
        p.userId = r.me.id;
        p.content = content;
        p.time = System.currentTimeMillis();
        p.examine = review(content);
        posts.put(p.id, p);
        return p.id;
    }

    /** Newest first, as {records, total}. */
    private Object postPage(Req r, List<Post> all) {
        List<Object> records = new ArrayList<>();
        for (Post p : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            records.add(postJson(r, p));
        }
        return obj("records", records, "total", all.size());
    }

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts.values());
        Collections.reverse(list);
        return list;
    }

    private Object recommendList(Req r) {
        String keyword = r.str("keyword");
        List<Post> all = new ArrayList<>();
        for (Post p : newestFirst()) {
            if (p.examine == 1 && !b.users.get(p.userId).deleted
                    && (keyword == null || keyword.trim().isEmpty() || holds(p.content, keyword.trim()))) {
                all.add(p);
            }
        }
        return postPage(r, all);
    }

    private Object myPostList(Req r) {
        int status = r.num("examineStatus", -1);
        List<Post> all = new ArrayList<>();
        for (Post p : newestFirst()) {
            if (p.userId.equals(r.me.id) && (status < 0 || p.examine == status)) {
                all.add(p);
            }
        }
        return postPage(r, all);
    }

    private Object postDetail(Req r) {
        Post p = post(r);
        p.visits++;
        return postJson(r, p);
    }

    private Object deletePost(Req r) {
        Post p = post(r);
        if (!p.userId.equals(r.me.id)) {
            throw new ApiException(NOT_ALLOWED, "只能删除自己的帖子");
        }
        posts.remove(p.id);
        for (Comment c : p.comments) {
            comments.remove(c.id);
        }
        return null;
    }

    private Object likeOrCancel(Req r) {
        Post p = post(r);
        Map<String, Long> likes = p.likes;
        if (r.num("likeType", 1) == 2) {
            Comment c = comments.get(r.num("discussId", -1));
            if (c == null || c.post != p || !visible(c, r.me)) {
                throw new ApiException(NOT_FOUND, "评论不存在或已删除");
            }
            likes = c.likes;
        }
        if (r.num("isLike", 1) == 1) {
            likes.putIfAbsent(r.me.id, System.currentTimeMillis());
        } else {
            likes.remove(r.me.id);
        }
        return null;
    }

    private Object commentList(Req r) {
        Post p = post(r);
        List<Comment> mine = new ArrayList<>();
        List<Comment> passed = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Comment c = p.comments.get(i);
            if (c.examine == 0 && c.userId.equals(r.me.id)) {
                mine.add(c);
            } else if (c.examine == 1) {
                passed.add(c);
            }
        }
        mine.addAll(passed);
        List<Object> records = new ArrayList<>();
        for (Comment c : ImBackend.page(mine, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            User u = b.users.get(c.userId);
            records.add(obj("postId", p.id, "discussId", c.id, "discussUserId", c.userId, "discussUserName", u.nick,
                    "discussUserAvatar", r.url(u.img), "discussContent", c.content, "discussTime", time(c.time),
                    "examine", c.examine, "discussLikeTotel", c.likes.size(),
                    "likeStatus", c.likes.containsKey(r.me.id) ? 1 : 0));
        }
        return obj("records", records, "total", mine.size());
    }

    private Object likeList(Req r) {
        Post p = post(r);
        List<String> ids = new ArrayList<>(p.likes.keySet());
        Collections.reverse(ids);
        List<Object> records = new ArrayList<>();
        for (String id : ImBackend.page(ids, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            User u = b.users.get(id);
            records.add(obj("userName", u.nick, "userAvatar", r.url(u.img)));
        }
        return obj("records", records, "total", ids.size());
    }

    private Object publishComment(Req r) {
        Post p = post(r);
        if (p.examine != 1) {
            throw new ApiException(REFUSED, "帖子未通过审核，不能评论");
        }
        String content = r.need("discussContent");
        if (content.length() > MAX_TEXT) {
            throw new ApiException(REFUSED, "评论不能超过" + MAX_TEXT + "字");
        }
        Comment c = new Comment();
        c.id = nextComment++;
        c.post = p;
        c.userId = r.me.id;
        c.content = content;
        c.time = System.currentTimeMillis();
        c.examine = review(content);
        p.comments.add(c);
        comments.put(c.id, c);
        return c.id;
    }

    private Object deleteComment(Req r) {
        List<Comment> gone = new ArrayList<>();
        for (String id : r.list("discussIds")) {
            Comment c = comments.get((int) Double.parseDouble(id));
            if (c == null) {
                throw new ApiException(NOT_FOUND, "评论不存在或已删除");
            }
            if (!c.userId.equals(r.me.id) && !c.post.userId.equals(r.me.id)) {
                throw new ApiException(NOT_ALLOWED, "只能删除自己的评论或自己帖子下的评论");
            }
            gone.add(c);
        }
        for (Comment c : gone) {
            comments.remove(c.id);
            c.post.comments.remove(c);
        }
        return null;
    }

    /** mine: the comments I wrote; else the comments others wrote on my posts. Newest first. */
    private Object commentNotices(Req r, boolean mine) {
        int examine = r.num("examine", -1);
        List<Comment> all = new ArrayList<>();
        for (Post p : newestFirst()) {
            for (Comment c : p.comments) {
                boolean wanted = mine ? c.userId.equals(r.me.id) : p.userId.equals(r.me.id) && !c.userId.equals(r.me.id);
                if (wanted && (examine < 0 || c.examine == examine)) {
                    all.add(c);
                }
            }
        }
        all.sort((x, y) -> Integer.compare(y.id, x.id));
        List<Object> out = new ArrayList<>();
        for (Comment c : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            User from = b.users.get(mine ? c.post.userId : c.userId);
            out.add(obj("postId", c.post.id, "postType", c.post.type, "postContent", cover(c.post),
                    "fromUserName", from.nick, "fromUserAvatar", r.url(from.img), "discussContent", c.content,
                    "discussTime", time(c.time), "examine", c.examine));
        }
        return out;
    }

    /** Others' likes of my posts (likeType 1) and of my comments (likeType 2), newest first. */
    private Object likeNotices(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.userId.equals(r.me.id)) {
                addLikes(r, all, p.likes, 1, p.type, cover(p));
            }
            for (Comment c : p.comments) {
                if (c.userId.equals(r.me.id)) {
                    addLikes(r, all, c.likes, 2, 0, c.content);
                }
            }
        }
        all.sort((x, y) -> Long.compare((Long) y.get("at"), (Long) x.get("at")));
        List<Map<String, Object>> out = ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false);
        for (Map<String, Object> notice : out) {
            notice.remove("at");
        }
        return out;
    }

    private void addLikes(Req r, List<Map<String, Object>> into, Map<String, Long> likes, int likeType,
                          int contentType, String content) {
        for (Map.Entry<String, Long> like : likes.entrySet()) {
            if (!like.getKey().equals(r.me.id)) {
                User from = b.users.get(like.getKey());
                into.add(obj("fromUserName", from.nick, "fromUserAvatar", r.url(from.img), "likeType", likeType,
                        "likeContentType", contentType, "likeContent", content, "beLikedTime", time(like.getValue()),
                        "at", like.getValue()));
            }
        }
    }
}
