// Stand-in for RongCloud IMKit's ConversationListConfig (io.rong.imkit1.config): the conversation list's
// settings: its DataProcessor and the providers of its rows.
package io.rong.imkit1.config;

import io.rong.imkit1.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit1.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;

public class ConversationListConfig {
    private final ProviderManager<PrivateConversationProvider> providerManager =
            new ProviderManager<>(new PrivateConversationProvider());
    private volatile DataProcessor<Conversation> dataProcessor;

    public void setDataProcessor(DataProcessor<Conversation> dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public DataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    public ProviderManager<PrivateConversationProvider> getProviderManager() {
        return providerManager;
    }
}
