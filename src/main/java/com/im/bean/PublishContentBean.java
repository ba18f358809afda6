/*
 * Mutable draft of a post being written: the text and the chosen media FileBeans, both set and
 * read through plain accessors.
 */
package com.im.bean;

import java.util.List;

/**
 * 发布动态的草稿：文字与已选图片
 */
public class PublishContentBean {
    private String contet;
    private List<FileBean> beans;

    public String getContet() {
        return contet;
    }

    public void setContet(String contet) {
        this.contet = contet;
    }

    public List<FileBean> getBeans() {
        return beans;
    }

    public void setBeans(List<FileBean> beans) {
        this.beans = beans;
    }
}
