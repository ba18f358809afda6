// Stand-in for RongCloud IMKit's RongMentionManager (io.rong.imkit1.feature.mention): @-mentions in the open
// conversation's input. Typing "@" in a group asks the app's IMentionedInputListener; mentionMember writes
// "@name " into the input; at send, the members whose "@name" is still in the text become the message's
// MentionedInfo.
package io.rong.imkit1.feature.mention;

import android.text.Editable;
import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private final Map<String, String> mentioned = new LinkedHashMap<>();
    private IMentionedInputListener mentionedInputListener;
    private EditText input;

    private RongMentionManager() {
    }

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.mentionedInputListener = listener;
    }

    /** The conversation screen's input, while it is shown (null when it goes). */
    public void setInput(EditText input) {
        this.input = input;
        mentioned.clear();
    }

    /** text changed: count characters were put at start. */
    public void onTextChanged(Conversation.ConversationType type, String targetId, int start, int count, CharSequence text) {
        if (type == Conversation.ConversationType.GROUP && count == 1 && text.charAt(start) == '@'
                && mentionedInputListener != null) {
            mentionedInputListener.onMentionedInput(type, targetId);
        }
    }

    public void mentionMember(UserInfo user) {
        if (input == null || user == null) {
            return;
        }
        Editable text = input.getText();
        int cursor = Math.max(input.getSelectionStart(), 0);
        boolean typedAt = cursor > 0 && text.charAt(cursor - 1) == '@';
        text.insert(cursor, (typedAt ? "" : "@") + user.getName() + " ");
        mentioned.put(user.getUserId(), user.getName());
    }

    /** The mentions still in text, or null; the list starts over. */
    public MentionedInfo takeMentionedInfo(String text) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : mentioned.entrySet()) {
            if (text.contains("@" + entry.getValue())) {
                ids.add(entry.getKey());
            }
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids);
    }
}
