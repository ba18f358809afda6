/*
 * Read-only upload result. An image upload fills imgUrl, while a video upload fills videoUrl and
 * videoImageUrl. Any unfilled field reads as null.
 */
package com.im.bean;

/**
 * 上传结果：图片地址，或视频地址与封面地址
 */
public class UpDownFileResponseBean {
    private String imgUrl;
    private String videoUrl;
    private String videoImageUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }
}
