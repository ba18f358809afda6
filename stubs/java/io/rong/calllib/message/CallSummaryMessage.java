// Stand-in for RongCloud CallLib's CallSummaryMessage (io.rong.calllib.message): the record of a finished call. Plain stand-in:
// there are no calls here (no device camera/microphone, no media server); the app only registers the type.
package io.rong.calllib.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VSTMsg", flag = 3)
public class CallSummaryMessage extends MessageContent {

    public CallSummaryMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }
}
