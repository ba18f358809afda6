/*
 * Carries three strings as one UTF-8 JSON object with the keys message, type and extra. obtain
 * fills message and type for sending, and setExtra adds extra afterwards. The byte constructor
 * fills all three from a received payload.
 */
package io.rong.imkit1.feature.forward;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 群操作通知（创建、邀请、禁言……），在会话中居中显示，不计未读。message 中 [] 括起的部分是高亮的名字，type 为
 * "muted" 时是禁言通知。
 */
@MessageTag(value = "IM:GroupMsg", flag = 1)
public class GroupMessage extends MessageContent {
    private String message;
    private String type;
    private String extra;

    private GroupMessage(String message, String type) {
        this.message = message;
        this.type = type;
    }

    public GroupMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            this.message = jsonObj.optString("message");
            this.type = jsonObj.optString("type");
            this.extra = jsonObj.optString("extra");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GroupMessage obtain(String message, String type) {
        return new GroupMessage(message, type);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("message", message);
            jsonObj.put("type", type);
            // An extra that was never set is null, and org.json drops null values, so the key is
            // left out and decodes as "".
            jsonObj.put("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
