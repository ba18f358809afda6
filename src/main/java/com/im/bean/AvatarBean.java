/*
 * Pairs a server-side relative avatar path with its loadable address; only the local selection
 * flag has a setter.
 */
package com.im.bean;

/**
 * 默认头像库中的一项。avatar 是提交给服务器的相对路径，fullPath 是可直接加载的完整地址。
 */
public class AvatarBean {
    private String avatar;
    private String fullPath;
    private boolean selected;//本地选中状态

    public String getAvatar() {
        return avatar;
    }

    public String getFullPath() {
        return fullPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
