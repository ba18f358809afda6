// Stand-in for RongCloud CallKit's RongCallKit (io.rong.callkit). Plain stand-in: there are no calls here
// (no device camera/microphone, no media server); the app's handler is kept but never called.
package io.rong.callkit;

public class RongCallKit {
    private static RongCallCustomerHandlerListener customerHandlerListener;

    public static void setCustomerHandlerListener(RongCallCustomerHandlerListener listener) {
        customerHandlerListener = listener;
    }
}
