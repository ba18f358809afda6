// Stand-in for RongCloud CallKit's RongCallKit (io.rong.callkit): places calls and tells the app's handler how
// they end. Plain stand-in: a microphone, a speaker, a camera and a media server can't be had here, so a call
// never connects. It makes the call's RongCallSession (the conversation, its target, the current user as the
// caller, the start time), ends it at once as unanswered (a toast tells the user), puts the kit's call record
// (CallSummaryMessage) in the conversation of both sides, and calls the handler's onCallDisconnected with the
// session and NO_RESPONSE, as the call kit does when a call ends.
package io.rong.callkit;

import android.content.Context;
import android.widget.Toast;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSummaryMessage;
import io.rong.imkit1.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongCallKit {
    private static RongCallCustomerHandlerListener customerHandlerListener;

    public static void setCustomerHandlerListener(RongCallCustomerHandlerListener listener) {
        customerHandlerListener = listener;
    }

    public static void startSingleCall(Context context, String targetId, RongCallCommon.CallMediaType mediaType) {
        RongCallSession session = new RongCallSession(Conversation.ConversationType.PRIVATE, targetId,
                RongIMClient.getInstance().getCurrentUserId(), System.currentTimeMillis());
        Toast.makeText(context, "对方无应答", Toast.LENGTH_SHORT).show();
        RongIMClient.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, new CallSummaryMessage()),
                null, null, null);
        IMCenter.getInstance().changed(Conversation.ConversationType.PRIVATE, targetId);
        if (customerHandlerListener != null) {
            customerHandlerListener.onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.NO_RESPONSE);
        }
    }
}
