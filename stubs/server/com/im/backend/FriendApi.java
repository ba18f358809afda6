package com.im.backend;

/*
 * Part of the backend stand-in (see ImBackend): friends, friend requests and user/group search
 * (/userFriend/...).
 */

import com.im.backend.ImBackend.ApiException;
import com.im.backend.ImBackend.Friend;
import com.im.backend.ImBackend.FriendRequest;
import com.im.backend.ImBackend.Req;
import com.im.backend.ImBackend.User;

import io.rong.imlib.IMServer;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.im.backend.ImBackend.ACCOUNT_DELETED;
import static com.im.backend.ImBackend.NOT_FOUND;
import static com.im.backend.ImBackend.REFUSED;
import static com.im.backend.ImBackend.holds;
import static com.im.backend.ImBackend.obj;

class FriendApi {

    private final ImBackend b;

    FriendApi(ImBackend b) {
        this.b = b;
    }

    void register() {
        b.route("/userFriend/list", true, this::list);
        b.route("/userFriend/searchByNick", true, this::searchByNick);
        b.route("/userFriend/searchFriend", true, this::searchFriend);
        b.route("/userFriend/findUserGroup", true, this::findUserGroup);
        b.route("/userFriend/search", true, this::search);
        b.route("/userFriend/addFriend", true, this::addFriend);
        b.route("/userFriend/setFriendProfile", true, this::setRemark);
        b.route("/userFriend/delFriend", true, this::delFriend);
        b.route("/userFriend/setFriendMute", true, this::setMute);
        b.route("/userFriend/getApplyInfo", true, this::applyInfo);
        b.route("/userFriend/applyList", true, this::applyList);
        b.route("/userFriend/applyCount", true, this::applyCount);
        b.route("/userFriend/agreeFriend", true, r -> answer(r, r.need("friendId"), 1));
        b.route("/userFriend/checkFriend", true, r -> answer(r, r.need("friendId"), r.num("status", 0)));
    }

    /** My friends sorted as the app's index bar wants: by pinyin, # last. */
    private List<User> friendsOf(User me) {
        List<User> list = new ArrayList<>();
        for (String id : me.friends.keySet()) {
            list.add(b.users.get(id));
        }
        list.sort((x, y) -> {
            boolean hx = "#".equals(x.word);
            boolean hy = "#".equals(y.word);
            return hx != hy ? (hx ? 1 : -1) : x.pinyin.compareToIgnoreCase(y.pinyin);
        });
        return list;
    }

    private Map<String, Object> friendJson(Req r, User f) {
        return obj("friendId", f.id, "nick", f.nick, "img", r.url(f.img), "friendName", r.me.friends.get(f.id).remark,
                "showId", f.showId, "pinyin", f.pinyin, "jianpin", f.jianpin, "word", f.word,
                "onlineStatus", b.online(f) ? 0 : 1, "onlineTime", f.onlineTime == 0 ? null : ImBackend.time(f.onlineTime));
    }

    /** A user as search results show him (UserFriendInfoBean). */
    private Map<String, Object> userInfoJson(Req r, User u) {
        Friend relation = r.me.friends.get(u.id);
        return obj("friendId", u.id, "nick", u.nick, "img", r.url(u.img),
                "friendName", relation != null ? relation.remark : null, "hasFriend", relation != null ? 1 : 0);
    }

    private Object list(Req r) {
        List<User> all = friendsOf(r.me);
        List<Object> records = new ArrayList<>();
        for (User f : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            records.add(friendJson(r, f));
        }
        return obj("records", records, "total", all.size());
    }

    private Object searchByNick(Req r) {
        String nick = r.need("nick");
        for (User f : friendsOf(r.me)) {
            if (holds(f.nick, nick) || holds(r.me.friends.get(f.id).remark, nick)) {
                return friendJson(r, f);
            }
        }
        throw new ApiException(NOT_FOUND, "未找到该好友");
    }

    /** A user by nick: the exact nick first, else the first nick holding the word. */
    private Object searchFriend(Req r) {
        String key = r.need("keyWord");
        User found = null;
        for (User u : b.users.values()) {
            if (u.deleted || u == r.me) {
                continue;
            }
            if (u.nick.equals(key)) {
                found = u;
                break;
            }
            if (found == null && holds(u.nick, key)) {
                found = u;
            }
        }
        if (found == null) {
            throw new ApiException(NOT_FOUND, "用户不存在");
        }
        return obj("friendId", found.id, "nick", found.nick, "url", r.url(found.img),
                "hasFriend", r.me.friends.containsKey(found.id) ? 1 : 0);
    }

    /** A user by account (showId) or phone, and a group by its id. */
    private Object findUserGroup(Req r) {
        String key = r.need("keyWord");
        Object user = null;
        for (User u : b.users.values()) {
            if (!u.deleted && (key.equalsIgnoreCase(u.showId) || key.equals(u.mobile))) {
                user = userInfoJson(r, u);
            }
        }
        GroupApi.Group g = b.groups.get(key);
        Object group = g == null || g.dismissed ? null : GroupApi.groupInfoJson(r, g);
        return obj("userFriendInfo", user, "groupInfo", group);
    }

    /** My friends (nick, remark or account) and my groups (name) holding the word. */
    private Object search(Req r) {
        String key = r.need("keyWord");
        List<Object> friends = new ArrayList<>();
        for (User f : friendsOf(r.me)) {
            if (holds(f.nick, key) || holds(r.me.friends.get(f.id).remark, key) || holds(f.showId, key)) {
                friends.add(userInfoJson(r, f));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (GroupApi.Group g : GroupApi.groupsOf(b, r.me)) {
            if (holds(g.name, key)) {
                groups.add(GroupApi.groupInfoJson(r, g));
            }
        }
        return obj("friendInfo", friends, "groupInfo", groups);
    }

    private User other(Req r) {
        User u = b.user(r.need("friendId"));
        if (u.deleted) {
            throw new ApiException(ACCOUNT_DELETED, "该账号已注销");
        }
        if (u == r.me) {
            throw new ApiException(REFUSED, "不能对自己进行此操作");
        }
        return u;
    }

    private Relation friendOf(Req r) {
        User u = other(r);
        Friend f = r.me.friends.get(u.id);
        if (f == null) {
            throw new ApiException(REFUSED, "对方不是你的好友");
        }
        return new Relation(u, f);
    }

    private static class Relation {
        final User user;
        final Friend friend;

        Relation(User user, Friend friend) {
            this.user = user;
            this.friend = friend;
        }
    }

    /** A friend request: kept for the other side and told to him through IM. */
    private Object addFriend(Req r) {
        User to = other(r);
        if (r.me.friends.containsKey(to.id)) {
            throw new ApiException(REFUSED, "对方已是你的好友");
        }
        String extra = r.str("extra") == null ? "" : r.str("extra");
        FriendRequest request = new FriendRequest();
        request.fromId = r.me.id;
        request.extra = extra;
        request.time = System.currentTimeMillis();
        to.requests.remove(r.me.id);
        to.requests.put(r.me.id, request);
        String from = r.me.id;
        String data = b.gson.toJson(obj("friendId", from, "nick", r.me.nick, "extra", extra));
        r.later(() -> {
            IMServer.sendPrivate(from, to.id, CommandMessage.obtain("addFriend", data));
            IMServer.friendApplication(from, to.id, extra);
        });
        return "好友申请已发送";
    }

    private Object setRemark(Req r) {
        Relation rel = friendOf(r);
        String remark = r.str("extra");
        rel.friend.remark = remark == null || remark.trim().isEmpty() ? null : remark.trim();
        return null;
    }

    private Object delFriend(Req r) {
        Relation rel = friendOf(r);
        r.me.friends.remove(rel.user.id);
        rel.user.friends.remove(r.me.id);
        String me = r.me.id;
        r.later(() -> IMServer.friendDeleted(me, rel.user.id));
        return null;
    }

    private Object setMute(Req r) {
        Relation rel = friendOf(r);
        rel.friend.mute = "1".equals(r.str("mute"));
        return null;
    }

    private Map<String, Object> requestJson(Req r, FriendRequest q) {
        User from = b.users.get(q.fromId);
        return obj("friendId", from.id, "nick", from.nick, "img", r.url(from.img), "requestInfo", q.extra,
                "status", q.status);
    }

    private Object applyInfo(Req r) {
        FriendRequest q = r.me.requests.get(r.need("friendId"));
        if (q == null) {
            throw new ApiException(NOT_FOUND, "没有该好友申请");
        }
        return requestJson(r, q);
    }

    /** Requests sent to me, newest first; keyWord filters by nick. Viewing marks them read. */
    private Object applyList(Req r) {
        String key = r.str("keyWord");
        List<FriendRequest> all = new ArrayList<>();
        for (FriendRequest q : r.me.requests.values()) {
            if (key == null || key.isEmpty() || holds(b.users.get(q.fromId).nick, key)) {
                all.add(0, q);
            }
        }
        List<Object> out = new ArrayList<>();
        for (FriendRequest q : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            q.read = true;
            out.add(requestJson(r, q));
        }
        return out;
    }

    private Object applyCount(Req r) {
        int count = 0;
        for (FriendRequest q : r.me.requests.values()) {
            if (q.status == 0 && !q.read) {
                count++;
            }
        }
        return count;
    }

    /** Agrees (1) or refuses (2) a pending request from friendId. */
    private Object answer(Req r, String friendId, int status) {
        FriendRequest q = r.me.requests.get(friendId);
        if (q == null || q.status != 0) {
            throw new ApiException(NOT_FOUND, "该好友申请已处理或不存在");
        }
        if (status != 1 && status != 2) {
            throw new ApiException(REFUSED, "状态取值错误");
        }
        User from = b.users.get(friendId);
        if (from.deleted) {
            throw new ApiException(ACCOUNT_DELETED, "该账号已注销");
        }
        q.status = status;
        q.read = true;
        if (status == 1) {
            r.me.friends.put(from.id, new Friend());
            from.friends.put(r.me.id, new Friend());
            from.requests.remove(r.me.id);
            String me = r.me.id;
            r.later(() -> IMServer.friendAdded(me, from.id));
        }
        return null;
    }
}
