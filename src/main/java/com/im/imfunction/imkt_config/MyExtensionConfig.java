/*
 * Adjusts the default input-panel plugin list for each conversation. Video plugins are always
 * dropped. The audio plugin is dropped in group chats, and in one-to-one chats whose target is the
 * ID from AppUtils.getAsentID(). The second and third remaining plugins then swap places.
 */
package com.im.imfunction.imkt_config;

import com.im.framework.util.AppUtils;
import com.im.tydomain.provider.utils.LogUtils;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit1.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit1.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class MyExtensionConfig extends DefaultExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(
            Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType, targetId);

        ListIterator<IPluginModule> iterator = pluginModules.listIterator();

        // Removal goes through the list iterator so the list can shrink while it is walked; the
        // two audio checks exclude each other by conversation type.
        while (iterator.hasNext()) {
            IPluginModule module = iterator.next();
            if (module instanceof VideoPlugin) {
                iterator.remove();
            }
            if (module instanceof AudioPlugin) {
                if (conversationType == Conversation.ConversationType.GROUP){
                    iterator.remove();
                }
            }
            //去除 带有语音通话功能的
            if (module instanceof AudioPlugin && conversationType != Conversation.ConversationType.GROUP && targetId.equals(AppUtils.getAsentID())) {
                iterator.remove();
            }
        }
        //对调第二、三个插件的位置
        try {
            // With fewer than three plugins left the swap throws an index error, which is only
            // logged, so the list is returned in its filtered order.
            Collections.swap(pluginModules, 1, 2);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return pluginModules;
    }
}
