/*
 * Wraps the peer id in a UTF-8 JSON object {"targetId": ...}. obtain builds one for sending, and
 * the byte constructor reads one that was received.
 */
package io.rong.imkit1.feature.forward;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 打开单聊时告诉对方“我已看过与你的会话”（状态消息，不存入会话，对方不在线时不保留）；targetId 为对方 id。
 */
@MessageTag(value = "IM:ClearUnreadMsg", flag = 16)
public class ClearMessagesUnreadMessage extends MessageContent {
    private String targetId;

    private ClearMessagesUnreadMessage(String targetId) {
        this.targetId = targetId;
    }

    public ClearMessagesUnreadMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            this.targetId = jsonObj.optString("targetId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ClearMessagesUnreadMessage obtain(String targetId) {
        return new ClearMessagesUnreadMessage(targetId);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null targetId encodes as "{}" and
            // decodes back as "".
            jsonObj.put("targetId", targetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }
}
