/*
 * Result of an album scan: the folder models and a list of folder names, both stored by reference
 * as given, and only the folder list has a getter.
 */
package com.im.bean;

import java.util.List;

/**
 * 扫描得到的整个相册：文件夹列表及其名称
 */
public class PhotoAlbumBean {
    private List<FloderBean> floderBeanList;
    private List<String> floderNameList;

    public List<FloderBean> getFloderBeanList() {
        return floderBeanList;
    }

    public void setFloderBeanList(List<FloderBean> floderBeanList) {
        this.floderBeanList = floderBeanList;
    }

    public void setFloderNameList(List<String> floderNameList) {
        this.floderNameList = floderNameList;
    }
}
