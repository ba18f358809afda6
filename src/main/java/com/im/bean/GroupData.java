/*
 * Holds one page of group members or join requests, together with the total that arrives with it.
 * Member mixes server fields with local-only state: check and unAvalable are set only by the app.
 * itemType lets the same list also hold the remove and add tiles of the member grid. equals and
 * hashCode use friendId alone, so lookups in lists and hash sets ignore every other field.
 */
package com.im.bean;

import java.util.List;

/**
 * 群成员或进群申请的一页（/userGroup/list、/userGroup/applyList）
 */
public class GroupData {
    private List<Member> records;
    private int total;

    public List<Member> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 群成员，或一条进群申请（channel "0" 用户申请，"1" 成员邀请）。
     * itemType 0 为成员，1、2 为成员宫格里的"移除"、"添加"按钮。
     * 两个对象的 friendId 相同即视为同一人，重新加载后也能用 contains 找回勾选。
     */
    public static class Member {
        private String friendId;
        private String nick;
        private String friendName;
        private String url;
        private String pinyin;
        private String jianpin;
        private String word;
        private int onlineStatus;//0 在线
        private boolean owner;
        private boolean admin;
        private String channel;
        private String requestInfo;
        private String createTime;
        private String inviteName;
        private String inviteUrl;
        private int itemType;
        private boolean check;//本地勾选状态
        /**
         * Starts as true, so every member is selectable until code sets it to false.
         */
        private boolean unAvalable = true;//本地：true 可勾选，false 置灰

        public Member() {
        }

        /**
         * Builds a grid placeholder tile; its friendId stays null, so such an object equals only
         * itself.
         */
        public Member(int itemType) {
            this.itemType = itemType;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getNick() {
            return nick;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getUrl() {
            return url;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getJianpin() {
            return jianpin;
        }

        public String getWord() {
            return word;
        }

        public char getPinyinFisrtChar() {
            // Has the same precondition as the friend record: pinyin must be a non-empty string.
            return Character.toUpperCase(pinyin.charAt(0));
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public boolean isOwner() {
            return owner;
        }

        public boolean isAdmin() {
            return admin;
        }

        public String getChannel() {
            return channel;
        }

        public String getRequestInfo() {
            return requestInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getInviteName() {
            return inviteName;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public int getItemType() {
            return itemType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isUnAvalable() {
            return unAvalable;
        }

        public void setUnAvalable(boolean unAvalable) {
            this.unAvalable = unAvalable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Member)) {
                return false;
            }
            Member member = (Member) o;
            // A null friendId never matches, not even another member whose id is also null. Two
            // rows that both have friendId "12" are equal even if their nick or check differ.
            return friendId != null && friendId.equals(member.friendId);
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since equal members share a friendId and therefore a hash;
            // all null ids hash to 0 but still compare unequal.
            return friendId == null ? 0 : friendId.hashCode();
        }
    }
}
