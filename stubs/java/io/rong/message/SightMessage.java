// Stand-in for RongCloud IMLib's SightMessage (io.rong.message): a short-video message. The app only registers
// the type; nothing here records video, so the body carries just the video's address, as {"sightUrl":...}.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:SightMsg", flag = 3)
public class SightMessage extends MessageContent {
    private String sightUrl;

    public SightMessage(byte[] data) {
        JSONObject json = JsonBody.read(data);
        sightUrl = json.optString("sightUrl");
    }

    @Override
    public byte[] encode() {
        return JsonBody.write("sightUrl", sightUrl);
    }
}
