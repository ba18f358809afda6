/*
 * Plain mutable segment of the rich editor: type picks text or image, and isLocal tells whether
 * imagePath is a local file path.
 */
package com.im.bean;

/**
 * 图文编辑器中的一段：文字或图片
 */
public class EditorItem {
    public int type;
    public String text;
    public String imagePath;
    public boolean isLocal;//图片是否为本地文件

    public EditorItem(int type, String text, String imagePath, boolean isLocal) {
        this.type = type;
        this.text = text;
        this.imagePath = imagePath;
        this.isLocal = isLocal;
    }
}
