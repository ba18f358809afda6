/*
 * Small pair of media type and selection order, whose package-private fields FileBean reads
 * directly when parcelling.
 */
package com.im.bean;

/**
 * 已选媒体的位置：类型（0 图片，1 视频）与选中时的序号（从 1 开始）
 */
public class PostionBean {
    int type;
    int postion;

    public PostionBean(int type, int postion) {
        this.type = type;
        this.postion = postion;
    }

    public int getType() {
        return type;
    }
}
