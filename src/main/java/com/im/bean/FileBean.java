/*
 * Media item from the album or camera that travels between screens as a Parcelable. The Parcel
 * constructor reads fields in exactly the order that writeToParcel writes them. The optional
 * PostionBean key is flattened into a presence byte followed by its two ints. A new field must go
 * at the same position in both methods, or every later field is read from the wrong bytes.
 */
package com.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册或拍摄得到的一个媒体文件。type 0 图片，1 视频；selectedNum 大于 0 表示已选中及其序号。
 * 通过 Intent 在页面间传递，所以实现 Parcelable。
 */
public class FileBean implements Parcelable {
    private int type;
    private String filePath;
    private String fileName;
    private String conent;//随文件一起发布的文字
    private long time;//视频时长（毫秒）
    private String timeTxT;//时长文字，如 00:15
    private int selectedNum;
    private PostionBean key;

    public FileBean() {
    }

    protected FileBean(Parcel in) {
        type = in.readInt();
        filePath = in.readString();
        fileName = in.readString();
        conent = in.readString();
        time = in.readLong();
        timeTxT = in.readString();
        selectedNum = in.readInt();
        // This is the flag byte written ahead of key, and non-zero means two ints follow. For
        // example, a key with type 1 and postion 3 is written as 1, 1, 3 and rebuilt as
        // PostionBean(1, 3). A null key writes only 0, and key stays null.
        if (in.readByte() != 0) {
            // The two ints are read in the order they were written: type first, then postion.
            int keyType = in.readInt();
            key = new PostionBean(keyType, in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(conent);
        dest.writeLong(time);
        dest.writeString(timeTxT);
        dest.writeInt(selectedNum);
        dest.writeByte((byte) (key != null ? 1 : 0));
        if (key != null) {
            // PostionBean's fields are package-private, so this class, in the same package, reads
            // them directly.
            dest.writeInt(key.type);
            dest.writeInt(key.postion);
        }
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no special contents flag is reported.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds each FileBean through the Parcel
     * constructor.
     */
    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeTxT() {
        return timeTxT;
    }

    public void setTimeTxT(String timeTxT) {
        this.timeTxT = timeTxT;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public PostionBean getKey() {
        return key;
    }

    public void setKey(PostionBean key) {
        this.key = key;
    }
}
