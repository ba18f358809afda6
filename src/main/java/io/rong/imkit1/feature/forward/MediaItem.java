/*
 * Holds one media entry's local path, uploaded address, thumbnail address, type, upload flag and
 * progress, and carries it between components as a Parcelable. The no-argument constructor and the
 * setters build an item. writeToParcel and the Parcel constructor move it across.
 */
package io.rong.imkit1.feature.forward;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MixedMediaMessage 中的一张图片或一段视频：本地路径、上传后的地址、缩略图地址、类型和上传进度。
 */
public class MediaItem implements Parcelable {
    private String localPath;
    private String remoteUrl;
    private String thumbUrl;
    private String type;
    private boolean uploaded;
    private int uploadProgress;

    public MediaItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, one byte, one
     * int. Adding or reordering a field on only one side shifts every later read.
     */
    protected MediaItem(Parcel in) {
        localPath = in.readString();
        remoteUrl = in.readString();
        thumbUrl = in.readString();
        type = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        uploaded = in.readByte() != 0;
        uploadProgress = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild single items and arrays of them from a
     * Parcel.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(remoteUrl);
        dest.writeString(thumbUrl);
        dest.writeString(type);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeInt(uploadProgress);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
