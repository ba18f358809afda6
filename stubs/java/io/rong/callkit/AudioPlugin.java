// Stand-in for RongCloud CallKit's AudioPlugin (io.rong.callkit): the conversation input's "voice call plugin".
// Plain stand-in: there are no calls here (no device camera/microphone, no media server).
package io.rong.callkit;

import io.rong.imkit1.conversation.extension.component.plugin.IPluginModule;

public class AudioPlugin implements IPluginModule {
}
