package com.im.backend;

/*
 * Part of the backend stand-in (see ImBackend): groups, members, admins, owner, join requests and invitations
 * (/group/..., /userGroup/...). Membership changes are handed to the IM service (fan-out set and group
 * operation events).
 */

import com.im.backend.ImBackend.ApiException;
import com.im.backend.ImBackend.Friend;
import com.im.backend.ImBackend.Req;
import com.im.backend.ImBackend.User;

import io.rong.imlib.IMServer;
import io.rong.imlib.model.GroupOperation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import static com.im.backend.ImBackend.NOT_ALLOWED;
import static com.im.backend.ImBackend.NOT_FOUND;
import static com.im.backend.ImBackend.REFUSED;
import static com.im.backend.ImBackend.holds;
import static com.im.backend.ImBackend.obj;

class GroupApi {

    static final int MAX_ADMINS = 50;

    static class Group {
        String id;
        String name;
        String ownerId;
        /** in joining order */
        final List<String> members = new ArrayList<>();
        final Set<String> admins = new LinkedHashSet<>();
        String introduce = "";
        List<String> introduceImgs = new ArrayList<>();
        String introduceAuthor;
        long introduceTime;
        final Set<String> seenIntroduce = new LinkedHashSet<>();
        /** "1": invitations by members wait for an admin */
        String invite = "0";
        /** "1": members may not add each other as friends */
        String addFriend = "0";
        /** "1": only admins rename the group */
        String editName = "0";
        /** 1: only admins may speak */
        int hasSpeak;
        final Set<String> muted = new LinkedHashSet<>();
        final List<JoinRequest> requests = new ArrayList<>();
        boolean dismissed;
        long createTime;

        boolean isAdmin(String userId) {
            return userId.equals(ownerId) || admins.contains(userId);
        }
    }

    /** channel "0": the user asked to join; "1": a member invited him */
    static class JoinRequest {
        String userId;
        String channel;
        String inviterId;
        String requestInfo;
        long time;
        int status;
    }

    private final ImBackend b;
    /** Ids go on across backends of one process, as user ids do. */
    private static final AtomicInteger nextGroupId = new AtomicInteger(200001);

    GroupApi(ImBackend b) {
        this.b = b;
    }

    void register() {
        b.route("/group/list", true, this::list);
        b.route("/group/getInfoById", true, this::info);
        b.route("/group/createGroup", true, this::create);
        b.route("/group/updateGroup", true, this::update);
        b.route("/group/dismissGroup", true, this::dismiss);
        b.route("/userGroup/list", true, this::members);
        b.route("/userGroup/applyList", true, this::applyList);
        b.route("/userGroup/checkIntroduce", true, this::checkIntroduce);
        b.route("/userGroup/getMyGroup", true, this::myGroups);
        b.route("/userGroup/addGroup", true, this::apply);
        b.route("/userGroup/checkFriend", true, this::answer);
        b.route("/userGroup/quitGroup", true, this::quit);
        b.route("/userGroup/setGroupOwer", true, this::transfer);
        b.route("/userGroup/setGroupMute", true, this::mute);
        b.route("/userGroup/addFriend", true, this::invite);
        b.route("/userGroup/kickGroup", true, this::kick);
        b.route("/userGroup/setAdmin", true, this::setAdmins);
    }

    static List<Group> groupsOf(ImBackend b, User u) {
        List<Group> list = new ArrayList<>();
        for (Group g : b.groups.values()) {
            if (!g.dismissed && g.members.contains(u.id)) {
                list.add(0, g);
            }
        }
        return list;
    }

    /** A group as search results show it (GroupInfoBean). */
    static Map<String, Object> groupInfoJson(Req r, Group g) {
        return obj("groupId", g.id, "groupName", g.name, "img", "", "selfIn", g.members.contains(r.me.id) ? 1 : 0);
    }

    /** A group as GroupBean, seen by the caller. */
    private Map<String, Object> groupJson(Req r, Group g) {
        String me = r.me.id;
        boolean in = g.members.contains(me);
        int online = 0;
        for (String id : g.members) {
            online += b.online(b.users.get(id)) ? 1 : 0;
        }
        User author = g.introduceAuthor == null ? null : b.users.get(g.introduceAuthor);
        List<String> imgs = new ArrayList<>();
        for (String img : g.introduceImgs) {
            imgs.add(r.url(img));
        }
        String role = !in ? null : me.equals(g.ownerId) ? "1" : g.admins.contains(me) ? "2" : "3";
        return obj("groupId", g.id, "userId", g.ownerId, "groupName", g.name, "url", "",
                "groupMemberCount", g.members.size(), "total", g.members.size(), "onlineTotal", online,
                "introduce", g.introduce, "introduceImgs", imgs,
                "introduceTime", author == null ? "" : ImBackend.time(g.introduceTime),
                "introduceAuthor", g.introduceAuthor, "introduceNick", author == null ? "" : author.nick,
                "introduceAuthorImg", author == null ? "" : r.url(author.img),
                "hasSeenIntroduce", g.seenIntroduce.contains(me) ? 1 : 0, "selfIn", in ? "1" : "0",
                "invite", g.invite, "addFriend", g.addFriend, "editName", g.editName, "hasSpeak", g.hasSpeak,
                "mute", g.muted.contains(me) ? "1" : "0", "role", role);
    }

    private Map<String, Object> memberJson(Req r, Group g, User u) {
        Friend relation = r.me.friends.get(u.id);
        return obj("friendId", u.id, "nick", u.nick,
                "friendName", relation != null && relation.remark != null ? relation.remark : u.nick,
                "url", r.url(u.img), "pinyin", u.pinyin, "jianpin", u.jianpin, "word", u.word,
                "onlineStatus", b.online(u) ? 0 : 1, "owner", u.id.equals(g.ownerId), "admin", g.admins.contains(u.id));
    }

    private Group group(Req r) {
        Group g = b.groups.get(r.need("groupId"));
        if (g == null) {
            throw new ApiException(NOT_FOUND, "群不存在");
        }
        if (g.dismissed) {
            throw new ApiException(NOT_FOUND, "此群已解散");
        }
        return g;
    }

    private Group memberGroup(Req r) {
        Group g = group(r);
        if (!g.members.contains(r.me.id)) {
            throw new ApiException(NOT_ALLOWED, "您已不在此群组");
        }
        return g;
    }

    private Group adminGroup(Req r) {
        Group g = memberGroup(r);
        if (!g.isAdmin(r.me.id)) {
            throw new ApiException(NOT_ALLOWED, "仅群主和管理员可以操作");
        }
        return g;
    }

    private Group ownerGroup(Req r) {
        Group g = memberGroup(r);
        if (!r.me.id.equals(g.ownerId)) {
            throw new ApiException(NOT_ALLOWED, "仅群主可以操作");
        }
        return g;
    }

    /** Live users named by userIds. */
    private List<User> users(Req r) {
        List<User> list = new ArrayList<>();
        for (String id : r.list("userIds")) {
            User u = b.user(id);
            if (u.deleted) {
                throw new ApiException(ImBackend.ACCOUNT_DELETED, "该账号已注销");
            }
            if (!list.contains(u)) {
                list.add(u);
            }
        }
        return list;
    }

    /** Hands the members to the IM fan-out, then tells the IM service what happened. */
    private static void tell(Req r, Group g, String operatorId, GroupOperation op, List<String> ids) {
        String groupId = g.id;
        List<String> members = new ArrayList<>(g.members);
        List<String> memberIds = new ArrayList<>(ids);
        boolean leaving = op == GroupOperation.Kick || op == GroupOperation.Quit || op == GroupOperation.Dismiss;
        r.later(() -> {
            if (!leaving) {
                IMServer.setGroupMembers(groupId, members);
            }
            IMServer.groupOperation(groupId, operatorId, op, memberIds);
            if (leaving) {
                IMServer.setGroupMembers(groupId, members);
            }
        });
    }

    private Object list(Req r) {
        List<Group> all = groupsOf(b, r.me);
        List<Object> records = new ArrayList<>();
        for (Group g : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            records.add(groupJson(r, g));
        }
        return obj("records", records, "total", all.size());
    }

    private Object myGroups(Req r) {
        String key = r.str("keyWord");
        List<Group> all = new ArrayList<>();
        for (Group g : groupsOf(b, r.me)) {
            if (key == null || holds(g.name, key)) {
                all.add(g);
            }
        }
        List<Object> records = new ArrayList<>();
        for (Group g : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            records.add(groupJson(r, g));
        }
        return obj("records", records, "total", all.size());
    }

    /** A dismissed group answers no data. */
    private Object info(Req r) {
        Group g = b.groups.get(r.need("groupId"));
        if (g == null) {
            throw new ApiException(NOT_FOUND, "群不存在");
        }
        return g.dismissed ? null : groupJson(r, g);
    }

    private Object create(Req r) {
        String name = r.need("groupName");
        List<User> others = users(r);
        others.remove(r.me);
        if (others.isEmpty()) {
            throw new ApiException(REFUSED, "请选择群成员");
        }
        Group g = new Group();
        g.id = String.valueOf(nextGroupId.getAndIncrement());
        g.name = name;
        g.ownerId = r.me.id;
        g.createTime = System.currentTimeMillis();
        g.members.add(r.me.id);
        for (User u : others) {
            g.members.add(u.id);
        }
        b.groups.put(g.id, g);
        tell(r, g, r.me.id, GroupOperation.Create, g.members);
        return g.id;
    }

    /**
     * The app sends one change a call, as a partial group: only the fields a call carries are applied, each by who
     * may change it. hasSpeak (an int, so always sent) counts only in the call that carries nothing else: the
     * mute-all switch.
     */
    private Object update(Req r) {
        Group g = memberGroup(r);
        boolean admin = g.isAdmin(r.me.id);
        boolean owner = r.me.id.equals(g.ownerId);
        String name = r.str("groupName");
        if (name != null && !name.trim().isEmpty()) {
            if ("1".equals(g.editName) && !admin) {
                throw new ApiException(NOT_ALLOWED, "仅群主和管理员可以修改群名称");
            }
            g.name = name.trim();
        }
        if (r.p.has("introduce")) {
            if (!admin) {
                throw new ApiException(NOT_ALLOWED, "仅群主/管理员可修改群公告");
            }
            String introduce = r.str("introduce");
            g.introduce = introduce == null ? "" : introduce;
            g.introduceImgs = r.list("introduceImgs");
            g.introduceAuthor = r.me.id;
            g.introduceTime = System.currentTimeMillis();
            g.seenIntroduce.clear();
            g.seenIntroduce.add(r.me.id);
        }
        boolean flags = false;
        for (String key : new String[]{"invite", "editName", "addFriend"}) {
            String value = r.str(key);
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (!owner) {
                throw new ApiException(NOT_ALLOWED, "仅群主可以修改群管理设置");
            }
            flags = true;
            String flag = "1".equals(value) ? "1" : "0";
            if ("invite".equals(key)) {
                g.invite = flag;
            } else if ("editName".equals(key)) {
                g.editName = flag;
            } else {
                g.addFriend = flag;
            }
        }
        boolean onlyHasSpeak = name == null && !r.p.has("introduce") && !r.p.has("introduceImgs") && !flags;
        if (onlyHasSpeak && r.str("hasSpeak") != null) {
            if (!admin) {
                throw new ApiException(NOT_ALLOWED, "仅群主/管理员可以设置全员禁言");
            }
            g.hasSpeak = r.num("hasSpeak", 0) == 1 ? 1 : 0;
        }
        return g.introduce;
    }

    private Object dismiss(Req r) {
        Group g = ownerGroup(r);
        List<String> was = new ArrayList<>(g.members);
        g.dismissed = true;
        g.members.clear();
        g.admins.clear();
        String groupId = g.id;
        String owner = r.me.id;
        r.later(() -> {
            IMServer.groupOperation(groupId, owner, GroupOperation.Dismiss, was);
            IMServer.setGroupMembers(groupId, new ArrayList<>());
        });
        return null;
    }

    /** Owner, admins, then the others, each in joining order; keyWord matches nick, remark, pinyin or account. */
    private Object members(Req r) {
        Group g = memberGroup(r);
        String key = r.str("keyWord");
        List<User> all = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            for (String id : g.members) {
                int rank = id.equals(g.ownerId) ? 0 : g.admins.contains(id) ? 1 : 2;
                User u = b.users.get(id);
                Friend relation = r.me.friends.get(id);
                if (rank != pass || key != null && !key.isEmpty() && !holds(u.nick, key) && !holds(u.pinyin, key)
                        && !holds(u.jianpin, key) && !holds(u.showId, key) && !(relation != null && holds(relation.remark, key))) {
                    continue;
                }
                all.add(u);
            }
        }
        List<Object> records = new ArrayList<>();
        for (User u : ImBackend.page(all, r.num("pageNum", 1), r.num("pageSize", 20), false)) {
            records.add(memberJson(r, g, u));
        }
        return obj("records", records, "total", all.size());
    }

    /** Pending requests of one channel, newest first; pages count from 0. */
    private Object applyList(Req r) {
        Group g = adminGroup(r);
        String channel = String.valueOf(r.num("channel", 0));
        List<JoinRequest> all = new ArrayList<>();
        for (JoinRequest q : g.requests) {
            if (q.status == 0 && channel.equals(q.channel)) {
                all.add(0, q);
            }
        }
        List<Object> records = new ArrayList<>();
        for (JoinRequest q : ImBackend.page(all, r.num("pageNum", 0), r.num("pageSize", 20), true)) {
            User u = b.users.get(q.userId);
            Map<String, Object> m = memberJson(r, g, u);
            User inviter = q.inviterId == null ? null : b.users.get(q.inviterId);
            m.put("friendName", u.nick);
            m.put("channel", q.channel);
            m.put("requestInfo", q.requestInfo);
            m.put("createTime", ImBackend.time(q.time));
            m.put("inviteName", inviter == null ? null : inviter.nick);
            m.put("inviteUrl", inviter == null ? null : r.url(inviter.img));
            records.add(m);
        }
        return obj("records", records, "total", all.size());
    }

    private Object checkIntroduce(Req r) {
        Group g = memberGroup(r);
        g.seenIntroduce.add(r.me.id);
        return g.introduce;
    }

    private JoinRequest request(Group g, String userId, String channel, String inviterId, String info) {
        g.requests.removeIf(q -> q.status == 0 && q.userId.equals(userId));
        JoinRequest q = new JoinRequest();
        q.userId = userId;
        q.channel = channel;
        q.inviterId = inviterId;
        q.requestInfo = info;
        q.time = System.currentTimeMillis();
        g.requests.add(q);
        return q;
    }

    private Object apply(Req r) {
        Group g = group(r);
        if (g.members.contains(r.me.id)) {
            throw new ApiException(REFUSED, "你已在群中");
        }
        request(g, r.me.id, "0", null, r.str("requestInfo"));
        return "申请已发送，等待群主或管理员审核";
    }

    /** Approves (1) or refuses (2) a pending request or invitation of friendId. */
    private Object answer(Req r) {
        Group g = adminGroup(r);
        String userId = r.need("friendId");
        int status = r.num("status", 0);
        JoinRequest found = null;
        for (JoinRequest q : g.requests) {
            if (q.status == 0 && q.userId.equals(userId)) {
                found = q;
            }
        }
        if (found == null) {
            throw new ApiException(NOT_FOUND, "该申请已处理或不存在");
        }
        if (status != 1 && status != 2) {
            throw new ApiException(REFUSED, "状态取值错误");
        }
        found.status = status;
        User u = b.users.get(userId);
        if (status == 1 && !u.deleted && !g.members.contains(userId)) {
            g.members.add(userId);
            List<String> ids = new ArrayList<>();
            ids.add(userId);
            tell(r, g, found.inviterId != null ? found.inviterId : r.me.id, GroupOperation.Join, ids);
        }
        return null;
    }

    private Object quit(Req r) {
        Group g = memberGroup(r);
        if (r.me.id.equals(g.ownerId)) {
            throw new ApiException(REFUSED, "群主不能退出群聊，请先转让群主或解散群");
        }
        g.members.remove(r.me.id);
        g.admins.remove(r.me.id);
        List<String> ids = new ArrayList<>();
        ids.add(r.me.id);
        tell(r, g, r.me.id, GroupOperation.Quit, ids);
        return null;
    }

    private Object transfer(Req r) {
        Group g = ownerGroup(r);
        String to = r.need("friendId");
        if (!g.members.contains(to) || to.equals(r.me.id)) {
            throw new ApiException(REFUSED, "只能转让给其他群成员");
        }
        g.ownerId = to;
        g.admins.remove(to);
        List<String> ids = new ArrayList<>();
        ids.add(to);
        tell(r, g, r.me.id, GroupOperation.TransferGroupOwner, ids);
        return null;
    }

    private Object mute(Req r) {
        Group g = memberGroup(r);
        if ("1".equals(r.str("mute"))) {
            g.muted.add(r.me.id);
        } else {
            g.muted.remove(r.me.id);
        }
        return null;
    }

    /** Admins add at once, as anyone does while invite is off; otherwise the invitations wait for an admin. */
    private Object invite(Req r) {
        Group g = memberGroup(r);
        List<String> added = new ArrayList<>();
        boolean direct = g.isAdmin(r.me.id) || !"1".equals(g.invite);
        for (User u : users(r)) {
            if (g.members.contains(u.id)) {
                continue;
            }
            if (direct) {
                g.members.add(u.id);
                added.add(u.id);
            } else {
                request(g, u.id, "1", r.me.id, null);
            }
        }
        if (!direct) {
            return "邀请已发送，等待群主或管理员确认";
        }
        if (!added.isEmpty()) {
            tell(r, g, r.me.id, GroupOperation.Join, added);
        }
        return "邀请成功";
    }

    private Object kick(Req r) {
        Group g = adminGroup(r);
        boolean owner = r.me.id.equals(g.ownerId);
        List<String> ids = new ArrayList<>();
        for (User u : users(r)) {
            if (!g.members.contains(u.id)) {
                continue;
            }
            if (u.id.equals(g.ownerId) || u == r.me || g.admins.contains(u.id) && !owner) {
                throw new ApiException(NOT_ALLOWED, "不能移除群主、管理员或自己");
            }
            ids.add(u.id);
        }
        g.members.removeAll(ids);
        g.admins.removeAll(ids);
        if (!ids.isEmpty()) {
            tell(r, g, r.me.id, GroupOperation.Kick, ids);
        }
        return null;
    }

    /** userIds is the whole new admin set. */
    private Object setAdmins(Req r) {
        Group g = ownerGroup(r);
        Set<String> wanted = new LinkedHashSet<>();
        for (User u : users(r)) {
            if (g.members.contains(u.id) && !u.id.equals(g.ownerId)) {
                wanted.add(u.id);
            }
        }
        if (wanted.size() > MAX_ADMINS) {
            throw new ApiException(REFUSED, "管理员最多" + MAX_ADMINS + "人");
        }
        List<String> added = new ArrayList<>(wanted);
        added.removeAll(g.admins);
        List<String> removed = new ArrayList<>(g.admins);
        removed.removeAll(wanted);
        g.admins.clear();
        g.admins.addAll(wanted);
        if (!added.isEmpty()) {
            tell(r, g, r.me.id, GroupOperation.AddManager, added);
        }
        if (!removed.isEmpty()) {
            tell(r, g, r.me.id, GroupOperation.RemoveManager, removed);
        }
        return null;
    }

    /** A deleted account leaves every group; an owner's group passes to an admin or the oldest member. */
    static void leaveAll(ImBackend b, Req r, User u) {
        for (Group g : groupsOf(b, u)) {
            g.members.remove(u.id);
            g.admins.remove(u.id);
            g.requests.removeIf(q -> q.userId.equals(u.id));
            List<String> ids = new ArrayList<>();
            ids.add(u.id);
            if (u.id.equals(g.ownerId)) {
                if (g.members.isEmpty()) {
                    g.dismissed = true;
                    tell(r, g, u.id, GroupOperation.Dismiss, ids);
                    continue;
                }
                g.ownerId = g.admins.isEmpty() ? g.members.get(0) : g.admins.iterator().next();
                g.admins.remove(g.ownerId);
            }
            tell(r, g, u.id, GroupOperation.Quit, ids);
        }
    }
}
