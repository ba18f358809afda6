/*
 * Holds the thumbnail address of one grid image, which the nine-grid adapter loads with Glide.
 */
package com.im.framework.weight.multiview;

/**
 * 九宫格里的一张图。
 */
public class ImageInfo {
    public String thumbnailUrl;
}
