/*
 * Stores notice text and an ordered list of image addresses as a UTF-8 JSON object {"content":
 * ..., "images": [...]}. The public constructor builds one for sending and the byte constructor
 * reads one that was received. getContent and setContent let callers rewrite the text in between.
 */
package io.rong.imkit1.feature.forward;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群公告。content 中每个 %NOTICEIMG% 是一张图片的位置，图片地址按顺序在 images 中。
 */
@MessageTag(value = "IM:GroupNoticeMsg", flag = 3)
public class GroupNoticeMessage extends MessageContent {
    private String content;
    private ArrayList<String> images;

    public GroupNoticeMessage(String content, ArrayList<String> images) {
        this.content = content;
        this.images = images;
    }

    public GroupNoticeMessage(byte[] data) {
        // Set before parsing, so images is an empty list rather than null when the payload is
        // malformed or has no images array.
        this.images = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            this.content = jsonObj.optString("content");
            JSONArray arr = jsonObj.optJSONArray("images");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    images.add(arr.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null content is written as "" and null images as an empty array, so a decoded copy
            // always finds both keys.
            jsonObj.put("content", content == null ? "" : content);
            JSONArray arr = new JSONArray();
            if (images != null) {
                for (String image : images) {
                    arr.put(image);
                }
            }
            jsonObj.put("images", arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it appear in the next encode.
     */
    public ArrayList<String> getImages() {
        return images;
    }
}
