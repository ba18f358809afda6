// Stand-in for RongCloud IMKit's ConversationConfig (io.rong.imkit1.config): the conversation screen's settings
// and the providers that draw its messages (the first provider that takes a message draws it).
package io.rong.imkit1.config;

import io.rong.callkit.CallEndMessageItemProvider;
import io.rong.imkit1.conversation.messgelist.provider.HQVoiceMessageItemProvider;
import io.rong.imkit1.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit1.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit1.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit1.feature.reference.ReferenceMessageItemProvider;
import io.rong.imkit1.model.UiMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationConfig {
    private final List<IMessageProvider<?>> providers = new CopyOnWriteArrayList<>(Arrays.<IMessageProvider<?>>asList(
            new TextMessageItemProvider(), new ReferenceMessageItemProvider(), new HQVoiceMessageItemProvider(),
            new InformationNotificationMessageItemProvider(), new CallEndMessageItemProvider()));
    private volatile ConversationClickListener conversationClickListener;
    private volatile boolean showReceiverUserTitle;

    public void setConversationClickListener(ConversationClickListener listener) {
        this.conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** Whether received group messages show the sender's name above them. */
    public void setShowReceiverUserTitle(boolean show) {
        this.showReceiverUserTitle = show;
    }

    public boolean isShowReceiverUserTitle() {
        return showReceiverUserTitle;
    }

    /** Puts provider in the place of the provider of class oldProviderClass. */
    public void replaceMessageProvider(Class<?> oldProviderClass, IMessageProvider<?> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldProviderClass) {
                providers.set(i, provider);
                return;
            }
        }
    }

    public void addMessageProvider(IMessageProvider<?> provider) {
        providers.add(provider);
    }

    public List<IMessageProvider<?>> getMessageProviders() {
        return providers;
    }

    /** The provider that draws the message, or null when none takes it (the screen leaves it out). */
    public IMessageProvider<?> findMessageProvider(UiMessage uiMessage) {
        for (IMessageProvider<?> provider : providers) {
            if (provider.isItemViewType(uiMessage)) {
                return provider;
            }
        }
        return null;
    }
}
