// Stand-in for RongCloud CallKit's VideoPlugin (io.rong.callkit): the conversation input's "video call plugin".
// Plain stand-in: there are no calls here (no device camera/microphone, no media server).
package io.rong.callkit;

import io.rong.imkit1.conversation.extension.component.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {
}
