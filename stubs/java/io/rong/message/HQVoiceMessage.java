// Stand-in for RongCloud IMLib's HQVoiceMessage (io.rong.message): a voice message, encoded as
// {"remoteUrl":...,"duration":seconds}. The stand-in kit records no voice; it only shows such messages.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:HQVCMsg", flag = 3)
public class HQVoiceMessage extends MessageContent {
    private String remoteUrl;
    private int duration;

    public HQVoiceMessage(byte[] data) {
        JSONObject json = JsonBody.read(data);
        remoteUrl = json.optString("remoteUrl");
        duration = json.optInt("duration");
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        return JsonBody.write("remoteUrl", remoteUrl, "duration", duration);
    }
}
