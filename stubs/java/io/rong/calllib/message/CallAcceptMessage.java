// Stand-in for RongCloud CallLib's CallAcceptMessage (io.rong.calllib.message): the answer to a call invitation. Plain stand-in:
// there are no calls here (no device camera/microphone, no media server); the app only registers the type.
package io.rong.calllib.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCAccept", flag = 0)
public class CallAcceptMessage extends MessageContent {

    public CallAcceptMessage(byte[] data) {
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }
}
