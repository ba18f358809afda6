/*
 * Defines a chat message content that carries a text and a list of media items, each with paths,
 * type and upload state. encode writes it as UTF-8 JSON, and the byte-array constructor reads that
 * JSON back. writeToParcel and the Parcel constructor, reached through CREATOR, move it between
 * Android components. Each pair must agree on keys or field order, so a change to one side needs
 * the same change to the other.
 */
package io.rong.imkit1.feature.forward;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@MessageTag(value = "app:MixedMedia", flag = 3)
public class MixedMediaMessage extends MessageContent {
    private String text;
    private List<MediaItem> mediaList;

    public MixedMediaMessage() {
        mediaList = new ArrayList<>();
    }

    public MixedMediaMessage(String text, List<MediaItem> mediaList) {
        this.text = text;
        this.mediaList = mediaList;
    }

    /**
     * Missing keys read as empty strings, false or zero, and a missing mediaList array gives an
     * empty list.
     */
    public MixedMediaMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.text = jsonObj.optString("text");

            this.mediaList = new ArrayList<>();
            JSONArray arr = jsonObj.optJSONArray("mediaList");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject mObj = arr.getJSONObject(i);
                    MediaItem item = new MediaItem();
                    item.setLocalPath(mObj.optString("localPath"));
                    item.setRemoteUrl(mObj.optString("remoteUrl"));
                    item.setThumbUrl(mObj.optString("thumbUrl"));
                    item.setType(mObj.optString("type"));
                    item.setUploaded(mObj.optBoolean("isUploaded", false));
                    item.setUploadProgress(mObj.optInt("uploadProgress", 0));
                    mediaList.add(item);
                }
            }
        } catch (Exception e) {
            // Any parse failure leaves an empty media list, while text keeps whatever was read
            // before the failure, or null if the JSON itself was unreadable.
            e.printStackTrace();
            mediaList = new ArrayList<>();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null text is written as an empty string, so it decodes as "" rather than null.
            jsonObj.put("text", text == null ? "" : text);
            JSONArray arr = new JSONArray();
            // A null list, possible through the two-argument constructor or setMediaList, encodes
            // as an empty array.
            if (mediaList != null) {
                for (MediaItem item : mediaList) {
                    JSONObject mObj = new JSONObject();
                    // With org.json, putting a null value drops the key, so a null path here
                    // decodes later as an empty string.
                    mObj.put("localPath", item.getLocalPath());
                    mObj.put("remoteUrl", item.getRemoteUrl());
                    mObj.put("thumbUrl", item.getThumbUrl());
                    mObj.put("type", item.getType());
                    mObj.put("isUploaded", item.isUploaded());
                    mObj.put("uploadProgress", item.getUploadProgress());
                    arr.put(mObj);
                }
            }
            jsonObj.put("mediaList", arr);
        } catch (Exception e) {
            // The returned bytes still hold the keys put before the exception.
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: text first, then the list.
        dest.writeString(this.text);
        dest.writeList(this.mediaList);
    }

    protected MixedMediaMessage(Parcel in) {
        this.text = in.readString();
        this.mediaList = new ArrayList<MediaItem>();
        // The MediaItem class loader lets readList rebuild the items written by writeList.
        in.readList(this.mediaList, MediaItem.class.getClassLoader());
    }

    public static final Creator<MixedMediaMessage> CREATOR =
            new Creator<MixedMediaMessage>() {
                @Override
                public MixedMediaMessage createFromParcel(Parcel source) {
                    return new MixedMediaMessage(source);
                }

                @Override
                public MixedMediaMessage[] newArray(int size) {
                    return new MixedMediaMessage[size];
                }
            };

    public String getText() {
        return text;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this message.
     */
    public List<MediaItem> getMediaList() {
        return mediaList;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMediaList(List<MediaItem> mediaList) {
        this.mediaList = mediaList;
    }
}
