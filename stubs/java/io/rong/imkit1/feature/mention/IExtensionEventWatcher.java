// Stand-in for RongCloud IMKit's IExtensionEventWatcher (io.rong.imkit1.feature.mention): follows the
// conversation input: text changes, the send button (before the message goes out), the delete key and the
// screen's end.
package io.rong.imkit1.feature.mention;

import android.content.Context;
import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public interface IExtensionEventWatcher {

    void onTextChanged(Context context, Conversation.ConversationType type, String targetId, int cursorPos, int count, String text);

    void onSendToggleClick(Message message);

    void onDeleteClick(Conversation.ConversationType type, String targetId, EditText editText, int cursorPos);

    void onDestroy(Conversation.ConversationType type, String targetId);
}
