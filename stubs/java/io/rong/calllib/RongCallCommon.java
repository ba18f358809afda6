// Stand-in for RongCloud CallLib's RongCallCommon (io.rong.calllib): call media types and end reasons.
// Plain stand-in: there are no calls here (no device camera/microphone, no media server).
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        HANGUP(1), REMOTE_HANGUP(2);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
