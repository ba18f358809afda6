// Stand-in for RongCloud IMLib's InformationNotificationMessage (io.rong.message): a grey notice line in a
// conversation, stored but not counted as unread; encoded as {"message":...}.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:InfoNtf", flag = 1)
public class InformationNotificationMessage extends MessageContent {
    private String message;

    public InformationNotificationMessage(byte[] data) {
        JSONObject json = JsonBody.read(data);
        message = json.optString("message");
    }

    private InformationNotificationMessage(String message) {
        this.message = message;
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        return JsonBody.write("message", message);
    }
}
