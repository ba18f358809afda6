// Stand-in for RongCloud IMKit's IPluginModule (io.rong.imkit1.conversation.extension.component.plugin): an entry
// of the conversation input's "+" panel (ConversationFragment lists what the extension config offers): its icon,
// its title, and what a tap on it does in the open conversation.
package io.rong.imkit1.conversation.extension.component.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imlib.model.Conversation;

public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, Conversation.ConversationType conversationType, String targetId);
}
