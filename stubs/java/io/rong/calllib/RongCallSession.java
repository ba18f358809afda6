// Stand-in for RongCloud CallLib's RongCallSession (io.rong.calllib): one call. Plain stand-in: there are no
// calls here (no device camera/microphone, no media server), so no session is ever made.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

public class RongCallSession {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String callerUserId;
    private long startTime;
    private long activeTime;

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
