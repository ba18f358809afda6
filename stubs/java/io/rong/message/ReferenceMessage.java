// Stand-in for RongCloud IMLib's ReferenceMessage (io.rong.message): a reply quoting an earlier text message,
// encoded as {"referMsgUserId":...,"referText":...,"content":...}. The stand-in kit only shows such messages.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ReferenceMsg", flag = 3)
public class ReferenceMessage extends MessageContent {
    private String referMsgUserId;
    private String referText;
    private String editSendText;

    public ReferenceMessage(byte[] data) {
        JSONObject json = JsonBody.read(data);
        referMsgUserId = json.optString("referMsgUserId");
        referText = json.optString("referText");
        editSendText = json.optString("content");
    }

    /** Who wrote the quoted message. */
    public String getReferMsgUserId() {
        return referMsgUserId;
    }

    public String getReferText() {
        return referText;
    }

    public String getEditSendText() {
        return editSendText;
    }

    @Override
    public byte[] encode() {
        return JsonBody.write("referMsgUserId", referMsgUserId, "referText", referText, "content", editSendText);
    }
}
