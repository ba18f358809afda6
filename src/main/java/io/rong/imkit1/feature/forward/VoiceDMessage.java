/*
 * Serialises one call's start time, answer time and end reason as a UTF-8 JSON object with the
 * keys startTime, activeTime and reason. obtain builds it for sending and the byte constructor
 * reads a received one. getActiveTime is the only field read back.
 */
package io.rong.imkit1.feature.forward;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 通话记录：发起时间、接通时间（0 = 未接通）和挂断原因（RongCallCommon.CallDisconnectedReason 的值）。
 */
@MessageTag(value = "IM:VoiceDMsg", flag = 1)
public class VoiceDMessage extends MessageContent {
    private long startTime;
    private long activeTime;
    private int reason;

    private VoiceDMessage(long startTime, long activeTime, int reason) {
        this.startTime = startTime;
        this.activeTime = activeTime;
        this.reason = reason;
    }

    public VoiceDMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optLong and optInt return 0 for missing keys, so a payload without activeTime reads
            // as an unanswered call. Malformed JSON also leaves all three fields at 0.
            this.startTime = jsonObj.optLong("startTime");
            this.activeTime = jsonObj.optLong("activeTime");
            this.reason = jsonObj.optInt("reason");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static VoiceDMessage obtain(long startTime, long activeTime, int reason) {
        return new VoiceDMessage(startTime, activeTime, reason);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("startTime", startTime);
            jsonObj.put("activeTime", activeTime);
            jsonObj.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public long getActiveTime() {
        return activeTime;
    }
}
