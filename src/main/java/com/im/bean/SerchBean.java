/*
 * Mutable row model with no logic. type tells the list how to draw the row. The four strings are
 * set independently, and any that are left unset read as null.
 */
package com.im.bean;

/**
 * 搜索结果列表的一行：标题行或好友、群内容行
 */
public class SerchBean {
    /**
     * Defaults to 0 until setType is called.
     */
    private int type;
    private String title;
    private String name;
    private String url;
    private String targerId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargerId() {
        return targerId;
    }

    public void setTargerId(String targerId) {
        this.targerId = targerId;
    }
}
