// Stand-in for RongCloud IMLib's TextMessage (io.rong.message): a text message, encoded as {"content":...}.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage(byte[] data) {
        JSONObject json = JsonBody.read(data);
        content = json.optString("content");
    }

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // Writes content only; RongCloud's TextMessage also writes extra and sender user info.
        return JsonBody.write("content", content);
    }
}
