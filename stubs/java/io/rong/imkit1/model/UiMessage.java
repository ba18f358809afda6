// Stand-in for RongCloud IMKit's UiMessage (io.rong.imkit1.model): a message as the conversation screen lists it.
package io.rong.imkit1.model;

import io.rong.imlib.model.Message;

public class UiMessage {
    private final Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
