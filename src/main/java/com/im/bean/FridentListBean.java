/*
 * One page of the friend list from the server. Each RecordsBean holds the friend's id, nickname,
 * avatar, pinyin and index letter, plus a check flag that only local code sets.
 */
package com.im.bean;

import java.util.List;

/**
 * 我的好友列表的一页（/userFriend/list）
 */
public class FridentListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一个好友。pinyin 为昵称的拼音，word 为索引栏字母（A-Z，其他为 #）。
     */
    public static class RecordsBean {
        private String friendId;
        private String nick;
        private String img;
        private String pinyin;
        private String word;
        private boolean check;//本地勾选状态

        public String getFriendId() {
            return friendId;
        }

        public String getNick() {
            return nick;
        }

        public String getImg() {
            return img;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getWord() {
            return word;
        }

        /**
         * 与 getPinyin().toUpperCase().charAt(0) 一致，供按首字母分组
         */
        public char getPinyinFisrtChar() {
            // Needs a non-empty pinyin, because charAt(0) throws on an empty string and a null
            // pinyin throws NullPointerException. For example, pinyin "zhang" gives 'Z'.
            return Character.toUpperCase(pinyin.charAt(0));
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
