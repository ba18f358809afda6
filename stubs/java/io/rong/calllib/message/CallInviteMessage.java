// Stand-in for RongCloud CallLib's CallInviteMessage (io.rong.calllib.message): an invitation to a call. Plain stand-in:
// there are no calls here (no device camera/microphone, no media server); the app only registers the type.
package io.rong.calllib.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCInvite", flag = 0)
public class CallInviteMessage extends MessageContent {

    public CallInviteMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }
}
