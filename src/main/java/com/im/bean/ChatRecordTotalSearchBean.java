/*
 * Per-conversation summary of a chat-history search: the target, its display name and image, the
 * keyword and the number of matching messages. Every field is a String or an int, so default Java
 * serialization carries the whole object when it is passed between screens.
 */
package com.im.bean;

import java.io.Serializable;

/**
 * 搜索聊天记录时一个会话的汇总：命中条数与会话信息。type 1 群聊，2 单聊。
 * 作为 Intent extra 传给详情页，所以可序列化。
 */
public class ChatRecordTotalSearchBean implements Serializable {
    private String targetId;
    /**
     * Has a setter but no getter in this class, so the value is stored and serialized but not read
     * back here.
     */
    private String channelId;
    private String name;
    private String img;
    private String searchTxt;//搜索关键字
    private int totalCount;
    private int type;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
