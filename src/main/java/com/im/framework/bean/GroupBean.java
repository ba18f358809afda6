/*
 * Mutable bean holding one group's data, mostly plain accessors. Several flags are kept as
 * strings, written as "1" or "0" by boolean setters and read back by helpers that compare against
 * a fixed string; hasSpeak is an int exposed as a boolean. The url field serves both as a single
 * image via getImg/setImg and as a comma-separated list via getImgs. clone returns a shallow copy.
 */
package com.im.framework.bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class GroupBean implements Cloneable{
    private  String userId;
    private String groupId;//群唯一id
    private String groupName;//群名
    private int groupMemberCount;// 群总人数;
    private String introduce;//群简介
    private String introduceTime;
    private String introduceAuthor;//群公告最后修改人;
    private String introduceNick;
    private String introduceAuthorImg;
    private int hasSeenIntroduce;// 是否看过群简介 0 未看过 activit弹框显示群简介 1已弹过群简介
    /**
     * A clone shares this list with the original, so changing its contents affects both.
     */
    private List<String> introduceImgs;
    private String selfIn;//我是否在群 1：在群中
    private String invite;//邀请加群
    private String addFriend;//添加好友
    private String editName;//修改名称

    /**
     * setHasSpeak stores 1 or 0, and getHasSpeak is true only for exactly 1.
     */
    private int hasSpeak;

    public int getHasSeenIntroduce() {
        return hasSeenIntroduce;
    }

    public void setHasSeenIntroduce(int hasSeenIntroduce) {
        this.hasSeenIntroduce = hasSeenIntroduce;
    }

    public String getIntroduceAuthor() {
        return introduceAuthor;
    }

    public void setIntroduceAuthor(String introduceAuthor) {
        this.introduceAuthor = introduceAuthor;
    }

    public String getIntroduceNick() {
        return introduceNick;
    }

    public void setIntroduceNick(String introduceNick) {
        this.introduceNick = introduceNick;
    }

    public String getIntroduceAuthorImg() {
        return introduceAuthorImg;
    }

    public void setIntroduceAuthorImg(String introduceAuthorImg) {
        this.introduceAuthorImg = introduceAuthorImg;
    }

    public void setIntroduceTime(String introduceTime) {
        this.introduceTime = introduceTime;
    }

    public String getSelfIn() {
        return selfIn;
    }

    public void setSelfIn(String selfIn) {
        this.selfIn = selfIn;
    }

    /**
     * Same field as getImg/setImg; returns the raw value, which may hold several comma-joined
     * links.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;//图片链接

    /**
     * Only "1" counts as muted in isMute; null or any other value reads as not muted.
     */
    private String mute;
    private String role; // 角色

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIntroduceTime() {
        return introduceTime;
    }

    /**
     * Returns null rather than an empty array when url is null or empty. For example,
     * "a.jpg,b.jpg" gives two entries, and "a.jpg," gives one, because String.split drops trailing
     * empty strings.
     */
    public String[] getImgs() {

        if(TextUtils.isEmpty(url)){
            return null;
        }
        return url.split(",");
    }

    public String getAddFriend() {
        return addFriend;
    }

    public void setAddFriend(boolean isAdd) {
        this.addFriend = isAdd ? "1" : "0";
    }

    private int total;

    public String getImg() {
        return url;
    }

    public void setImg(String img) {
        this.url = img;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * For example, name "Chat" with 12 members gives "Chat(12)"; a null name gives "null(12)".
     */
    public String getGroupNameWithMemberCount(){
        return groupName+"("+groupMemberCount+")";
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getInvite() {
        return invite;
    }

    /**
     * The boolean form stores "1" or "0", which isInvite reads back as true or false; the String
     * overload below stores whatever it is given.
     */
    public void setInvite(boolean isInvite) {
        this.invite = isInvite ? "1" : "0";
    }

    public String getEditName() {
        return editName;
    }

    public void setEditName(boolean isEditName) {
        this.editName = isEditName ? "1" : "0";
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setEditName(String editName) {
        this.editName = editName;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public boolean isMute(){
        return TextUtils.equals(mute,"1");
    }

    /**
     * TextUtils.equals accepts null, so an unset flag reads as false instead of throwing.
     */
    public boolean isSelfIn(){
        return TextUtils.equals(selfIn,"1");
    }

    public boolean isInvite(){
        return TextUtils.equals(invite,"1");
    }

    public boolean isAddFrident(){
        return TextUtils.equals(addFriend,"0");
    }

    public boolean isEditName(){
        return TextUtils.equals(editName,"1");
    }
    @Override
    public String toString() {
        return "GroupBean{" +
                "userId='" + userId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupMemberCount=" + groupMemberCount +
                ", introduce='" + introduce + '\'' +
                ", introduceTime='" + introduceTime + '\'' +
                ", introduceAuthor='" + introduceAuthor + '\'' +
                ", introduceNick='" + introduceNick + '\'' +
                ", introduceAuthorImg='" + introduceAuthorImg + '\'' +
                ", hasSeenIntroduce=" + hasSeenIntroduce +
                ", introduceImgs=" + introduceImgs +
                ", selfIn='" + selfIn + '\'' +
                ", invite='" + invite + '\'' +
                ", addFriend='" + addFriend + '\'' +
                ", editName='" + editName + '\'' +
                ", hasSpeak=" + hasSpeak +
                ", total=" + total +
                ", url='" + url + '\'' +
                ", mute='" + mute + '\'' +
                ", role='" + role + '\'' +
                '}';
    }

    /**
     * Only role "1" passes here; isAdmin accepts "1" as well as "2", so every owner also counts as
     * admin.
     */
    public boolean isOwner()
    {
        if(TextUtils.equals(role,"1")){
            return true;
        }else {
            return false;
        }
    }

    public boolean isAdmin()
    {
        if(TextUtils.equals(role,"1") || TextUtils.equals(role,"2")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * super.clone copies every field shallowly, so introduceImgs is shared with the original.
     * Because the class implements Cloneable, the catch branch cannot be reached; if it were, it
     * would copy only five fields and leave the rest at their defaults.
     */
    @Override
    public GroupBean clone() {
        try {
            return (GroupBean) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("GroupBean", "clone: ", e);
            // 克隆失败时手动复制部分字段
            GroupBean clone = new GroupBean();
            clone.setGroupId(groupId);
            clone.setGroupName(groupName);
            clone.setIntroduce(introduce);
            clone.setInvite(invite);
            clone.setEditName(editName);
            return clone;
        }
    }

    public List<String> getIntroduceImgs() {
        return introduceImgs;
    }

    public void setIntroduceImgs(List<String> introduceImgs) {
        this.introduceImgs = introduceImgs;
    }

    /**
     * Boxed, so it stays null until set; unboxing it to int without a null check would throw.
     */
    private Integer onlineTotal;

    public Integer getOnlineTotal() {
        return onlineTotal;
    }

    public void setOnlineTotal(Integer onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public boolean getHasSpeak() {
        return hasSpeak==1;
    }

    public void setHasSpeak(boolean hasSpeak) {
        this.hasSpeak = hasSpeak ? 1 : 0 ;
    }
}
