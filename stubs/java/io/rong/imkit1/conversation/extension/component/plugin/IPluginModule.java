// Stand-in for RongCloud IMKit's IPluginModule (io.rong.imkit1.conversation.extension.component.plugin): an entry
// of the conversation input's "+" panel. The stand-in's input has no such panel (text only), so a plugin here
// is only a kind of entry.
package io.rong.imkit1.conversation.extension.component.plugin;

public interface IPluginModule {
}
