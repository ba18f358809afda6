// Stand-in for RongCloud CallLib's CallSummaryMessage (io.rong.calllib.message): the record of a finished call, which
// the call stand-in (io.rong.callkit.RongCallKit) puts in the conversation of both sides when a call ends.
package io.rong.calllib.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VSTMsg", flag = 3)
public class CallSummaryMessage extends MessageContent {

    public CallSummaryMessage() {
    }

    public CallSummaryMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }
}
