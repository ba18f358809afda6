// Stand-in for RongCloud CallLib's RongCallSession (io.rong.calllib): one call (conversation, target, caller, start
// and connect times). Plain stand-in: RongCallKit makes one for each call placed; none connects (no device
// camera/microphone, no media server), so the connect time stays 0.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

public class RongCallSession {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String callerUserId;
    private long startTime;
    private long activeTime;

    public RongCallSession(Conversation.ConversationType conversationType, String targetId, String callerUserId, long startTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
        this.startTime = startTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getActiveTime() {
        return activeTime;
    }
}
