/*
 * Mutable album-folder model that keeps three separate lists: all files, images only and videos
 * only. Nothing here keeps the three consistent or ties fileSize to any list size, so whoever
 * fills a folder must set each one. Lists are stored by reference, so later edits to a list passed
 * in show up here.
 */
package com.im.bean;

import java.util.List;

/**
 * 相册中的一个文件夹，分别列出全部、图片和视频文件
 */
public class FloderBean {
    private String floderName;
    private String floderPath;
    private int fileSize;
    private List<FileBean> files;
    private List<FileBean> imageFiles;
    private List<FileBean> videosFiles;

    public String getFloderName() {
        return floderName;
    }

    public void setFloderName(String floderName) {
        this.floderName = floderName;
    }

    public String getFloderPath() {
        return floderPath;
    }

    public void setFloderPath(String floderPath) {
        this.floderPath = floderPath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    public List<FileBean> getImageFiles() {
        return imageFiles;
    }

    public void setImageFiles(List<FileBean> imageFiles) {
        this.imageFiles = imageFiles;
    }

    public List<FileBean> getVideosFiles() {
        return videosFiles;
    }

    public void setVideosFiles(List<FileBean> videosFiles) {
        this.videosFiles = videosFiles;
    }
}
