// Stand-in for RongCloud IMKit's IExtensionModule (io.rong.imkit1.conversation.extension): a module plugged into
// the kit; it sees each received message before the app's receive listeners do.
package io.rong.imkit1.conversation.extension;

import io.rong.imlib.model.Message;

public interface IExtensionModule {

    void onReceivedMessage(Message message);
}
