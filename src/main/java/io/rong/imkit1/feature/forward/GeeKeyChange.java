/*
 * Reads a new id from a UTF-8 JSON payload {"content": ...} and hands it out through getContent;
 * encode writes the same shape back. The only constructor takes bytes, so content always comes
 * from a payload.
 */
package io.rong.imkit1.feature.forward;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 服务端下发的极验验证 id 变更（命令消息，不存入会话）；content 为新的 id。
 */
@MessageTag(value = "IM:GeeKeyChange", flag = 0)
public class GeeKeyChange extends MessageContent {
    private String content;

    public GeeKeyChange(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            this.content = jsonObj.optString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }
}
