package com.im.backend;

/*
 * Part of the backend stand-in (see ImBackend): accounts, SMS codes, login tokens, passwords, my profile,
 * teen mode, feedback, default avatars and other users' profiles (/user/...).
 */

import com.im.backend.ImBackend.ApiException;
import com.im.backend.ImBackend.Req;
import com.im.backend.ImBackend.Sms;
import com.im.backend.ImBackend.User;

import io.rong.imlib.IMServer;
import io.rong.message.CommandNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.im.backend.ImBackend.ACCOUNT_DELETED;
import static com.im.backend.ImBackend.NOT_FOUND;
import static com.im.backend.ImBackend.REFUSED;
import static com.im.backend.ImBackend.obj;

class AccountApi {

    static final int CODE_RESET = 1;
    static final int CODE_DELETE = 2;
    static final int CODE_PHONE = 3;
    static final int CODE_PASSWORD = 4;
    static final int CODE_LOGIN = 5;
    static final long CODE_LIFE = 5 * 60 * 1000L;

    private final ImBackend b;
    /** phones whose reset code was confirmed → until when resetPassword is allowed */
    private final Map<String, Long> resetAllowed = new HashMap<>();

    AccountApi(ImBackend b) {
        this.b = b;
    }

    void register() {
        b.route("/user/sendAuthCode", false, this::sendAuthCode);
        b.route("/user/login", false, this::login);
        b.route("/user/loginByCode", false, this::loginByCode);
        b.route("/user/confirmPasswordCode", false, this::confirmPasswordCode);
        b.route("/user/resetPassword", false, this::resetPassword);
        b.route("/user/changePassword", true, this::changePassword);
        b.route("/user/deleteAccount", true, this::deleteAccount);
        b.route("/user/logout", true, this::logout);
        b.route("/user/selfInformation", true, r -> b.userJson(r, r.me, r.me));
        b.route("/user/updateSelfInformation", true, this::updateSelf);
        b.route("/user/modifyMobile", true, this::modifyMobile);
        b.route("/user/giveFeedback", true, this::giveFeedback);
        b.route("/user/defaultProfilePicture", false, this::defaultAvatars);
        b.route("/user/setTeenagerInfo", true, this::setTeenagerInfo);
        b.route("/user/getOtherUserById", true, this::otherUser);
    }

    private String mobile(Req r, String name) {
        String mobile = r.need(name);
        if (!mobile.matches("\\d{5,15}")) {
            throw new ApiException(REFUSED, "请输入正确的手机号");
        }
        return mobile;
    }

    private User byMobile(String mobile) {
        String id = b.userByMobile.get(mobile);
        return id == null ? null : b.users.get(id);
    }

    private Object sendAuthCode(Req r) {
        String mobile = mobile(r, "mobile");
        int type = r.num("type", 0);
        User u = byMobile(mobile);
        if ((type == CODE_RESET || type == CODE_DELETE || type == CODE_PASSWORD) && u == null) {
            throw new ApiException(NOT_FOUND, "该手机号未注册");
        }
        if (type == CODE_PHONE && u != null) {
            throw new ApiException(REFUSED, "该手机号已被使用");
        }
        if (type < CODE_RESET || type > CODE_LOGIN) {
            throw new ApiException(REFUSED, "验证码类型错误");
        }
        Sms sms = new Sms();
        sms.code = b.newCode();
        sms.time = System.currentTimeMillis();
        b.smsCodes.put(mobile + ":" + type, sms);
        b.lastSms.put(mobile, sms.code);
        // The code only goes to standard output and lastSms; no SMS is sent, unlike a real backend
        // behind /user/sendAuthCode.
        System.out.println("SMS code for " + mobile + ": " + sms.code);
        return null;
    }

    /** Checks and uses up a code sent to this phone for this purpose. */
    private void useCode(String mobile, int type, String code) {
        Sms sms = b.smsCodes.get(mobile + ":" + type);
        if (sms == null || code == null || !sms.code.equals(code.trim())) {
            throw new ApiException(REFUSED, "验证码错误");
        }
        if (System.currentTimeMillis() - sms.time > CODE_LIFE) {
            b.smsCodes.remove(mobile + ":" + type);
            throw new ApiException(REFUSED, "验证码已过期，请重新获取");
        }
        b.smsCodes.remove(mobile + ":" + type);
    }

    private Object login(Req r) {
        String mobile = mobile(r, "mobile");
        String password = r.need("password");
        User u = byMobile(mobile);
        if (u == null) {
            throw new ApiException(NOT_FOUND, "该手机号未注册");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new ApiException(REFUSED, "账号或密码错误");
        }
        return session(r, u, false);
    }

    private Object loginByCode(Req r) {
        String mobile = mobile(r, "mobile");
        useCode(mobile, CODE_LOGIN, r.need("authCode"));
        User u = byMobile(mobile);
        boolean created = u == null;
        if (created) {
            u = new User();
            u.id = b.newUserId();
            u.mobile = mobile;
            u.areaCode = r.str("areaCode");
            u.showId = newShowId();
            b.setNick(u, "用户" + mobile.substring(mobile.length() - 4));
            b.users.put(u.id, u);
            b.userByMobile.put(mobile, u.id);
        }
        return session(r, u, created);
    }

    private String newShowId() {
        while (true) {
            String showId = String.valueOf(10000000 + b.random.nextInt(90000000));
            boolean used = false;
            for (User u : b.users.values()) {
                used |= showId.equals(u.showId);
            }
            if (!used) {
                return showId;
            }
        }
    }

    /** A new login: API token and IM token, the latter registered with the IM service. */
    private Object session(Req r, User u, boolean firstLogin) {
        String token = UUID.randomUUID().toString().replace("-", "");
        // This IM token is made up here and handed to IMServer, whereas a real RongCloud app
        // server gets each user's token from RongCloud's server API.
        String imToken = "im_" + UUID.randomUUID().toString().replace("-", "");
        b.tokens.put(token, u.id);
        String id = u.id;
        String nick = u.nick;
        String portrait = r.url(u.img);
        // Registered before the answer goes out: the app connects IM as soon as it has the token.
        IMServer.registerToken(imToken, id);
        IMServer.refreshUser(id, nick, portrait);
        return obj("token", token, "rongYunToken", imToken, "userId", u.id, "id", u.id, "role", u.role,
                "firstLogin", firstLogin ? 1 : 0);
    }

    private Object confirmPasswordCode(Req r) {
        String mobile = mobile(r, "mobile");
        if (byMobile(mobile) == null) {
            throw new ApiException(NOT_FOUND, "该手机号未注册");
        }
        useCode(mobile, CODE_RESET, r.need("authCode"));
        resetAllowed.put(mobile, System.currentTimeMillis() + 10 * 60 * 1000L);
        return null;
    }

    private Object resetPassword(Req r) {
        String mobile = mobile(r, "mobile");
        Long until = resetAllowed.get(mobile);
        User u = byMobile(mobile);
        if (u == null || until == null || until < System.currentTimeMillis()) {
            throw new ApiException(REFUSED, "请先验证手机号");
        }
        resetAllowed.remove(mobile);
        u.password = r.need("newPassword");
        // 其他设备上的登录随之失效
        boolean hadSession = b.online(u);
        endSessions(u);
        if (hadSession) {
            String id = u.id;
            r.later(() -> IMServer.sendPrivate(ImBackend.SYSTEM_ID, id,
                    CommandNotificationMessage.obtain("IM:BackendUpdateUserMsg", "{\"reLogin\":\"1\"}")));
        }
        return null;
    }

    private Object changePassword(Req r) {
        String password = r.need("newPassword");
        if (r.num("type", 1) == 0) {
            if (r.me.password != null) {
                throw new ApiException(REFUSED, "已设置过密码，请通过验证码修改");
            }
        } else {
            useCode(r.me.mobile, CODE_PASSWORD, r.need("authCode"));
        }
        r.me.password = password;
        return null;
    }

    private void endSessions(User u) {
        b.tokens.values().removeIf(u.id::equals);
        u.onlineTime = System.currentTimeMillis();
    }

    private Object logout(Req r) {
        b.tokens.values().removeIf(r.me.id::equals);
        r.me.onlineTime = System.currentTimeMillis();
        return null;
    }

    /** Deletes my account: friends are told through IM, my groups lose me, my phone becomes free. */
    private Object deleteAccount(Req r) {
        User me = r.me;
        useCode(me.mobile, CODE_DELETE, r.need("authCode"));
        for (String friendId : new ArrayList<>(me.friends.keySet())) {
            User friend = b.users.get(friendId);
            if (friend != null) {
                friend.friends.remove(me.id);
            }
            r.later(() -> IMServer.sendPrivate(me.id, friendId,
                    CommandNotificationMessage.obtain("IM:DeleteAccountMsg", "{\"userId\":\"" + me.id + "\"}")));
        }
        me.friends.clear();
        for (User other : b.users.values()) {
            other.requests.remove(me.id);
        }
        GroupApi.leaveAll(b, r, me);
        me.deleted = true;
        b.userByMobile.remove(me.mobile);
        endSessions(me);
        return null;
    }

    private Object updateSelf(Req r) {
        User me = r.me;
        String nick = r.str("nick");
        String img = r.str("img");
        String sex = r.str("sex");
        String showId = r.str("showId");
        if (nick != null) {
            if (nick.trim().isEmpty() || nick.trim().length() > 20) {
                throw new ApiException(REFUSED, "昵称长度为1-20个字符");
            }
        }
        if (sex != null && !sex.matches("[012](\\.0)?")) {
            throw new ApiException(REFUSED, "性别取值错误");
        }
        if (showId != null) {
            showId = showId.trim();
            if (me.showIdChanged) {
                throw new ApiException(REFUSED, "账号只能修改一次");
            }
            if (!showId.matches("[A-Za-z0-9]{6,11}")) {
                throw new ApiException(REFUSED, "账号为6-11位字母或数字");
            }
            for (User u : b.users.values()) {
                if (u != me && showId.equalsIgnoreCase(u.showId)) {
                    throw new ApiException(REFUSED, "该账号已被使用");
                }
            }
            me.showId = showId;
            me.showIdChanged = true;
        }
        if (nick != null) {
            b.setNick(me, nick.trim());
        }
        if (img != null) {
            me.img = img.startsWith(r.base) ? img.substring(r.base.length()) : img;
        }
        if (sex != null) {
            me.sex = (int) Double.parseDouble(sex);
        }
        if (nick != null || img != null) {
            String id = me.id;
            String name = me.nick;
            String portrait = r.url(me.img);
            r.later(() -> IMServer.refreshUser(id, name, portrait));
        }
        return "修改成功";
    }

    private Object modifyMobile(Req r) {
        String mobile = mobile(r, "newMobile");
        if (byMobile(mobile) != null) {
            throw new ApiException(REFUSED, "该手机号已被使用");
        }
        useCode(mobile, CODE_PHONE, r.need("code"));
        b.userByMobile.remove(r.me.mobile);
        r.me.mobile = mobile;
        r.me.areaCode = r.str("newAreaCode");
        b.userByMobile.put(mobile, r.me.id);
        return null;
    }

    private Object giveFeedback(Req r) {
        String content = r.need("content");
        b.feedback.add(r.me.id + ": " + content);
        return null;
    }

    private Object defaultAvatars(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= ImBackend.AVATAR_COLOURS.length; i++) {
            String path = "/pic/avatar/" + i + ".png";
            list.add(obj("avatar", path, "fullPath", r.url(path)));
        }
        return list;
    }

    private Object setTeenagerInfo(Req r) {
        int status = r.num("teenagerStatus", 0);
        String pwd = r.need("teenagerPwd");
        User me = r.me;
        if (status != 1 && status != 2) {
            throw new ApiException(REFUSED, "状态取值错误");
        }
        if (me.teenagerStatus == 0) {
            if (status == 2) {
                throw new ApiException(REFUSED, "未开启青少年模式");
            }
            me.teenagerPwd = pwd;
        } else if (!pwd.equals(me.teenagerPwd)) {
            throw new ApiException(REFUSED, "密码错误");
        }
        me.teenagerStatus = status;
        return null;
    }

    private Object otherUser(Req r) {
        User u = b.user(r.need("userId"));
        if (u.deleted) {
            throw new ApiException(ACCOUNT_DELETED, "该账号已注销");
        }
        return b.userJson(r, r.me, u);
    }
}
