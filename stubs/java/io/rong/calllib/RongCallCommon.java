// Stand-in for RongCloud CallLib's RongCallCommon (io.rong.calllib): call media types and end reasons (a call
// here never connects, so it ends with NO_RESPONSE: see io.rong.callkit.RongCallKit).
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        HANGUP(1), REMOTE_HANGUP(2), NO_RESPONSE(3);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
