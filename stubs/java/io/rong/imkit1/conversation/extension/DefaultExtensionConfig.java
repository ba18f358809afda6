// Stand-in for RongCloud IMKit's DefaultExtensionConfig (io.rong.imkit1.conversation.extension): which entries a
// conversation's "+" panel offers (voice and video call); ConversationFragment lists them.
package io.rong.imkit1.conversation.extension;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit1.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultExtensionConfig {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType type, String targetId) {
        return new ArrayList<>(Arrays.<IPluginModule>asList(new AudioPlugin(), new VideoPlugin()));
    }
}
