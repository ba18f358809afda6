// Stand-in for RongCloud IMKit's ConversationSettingViewModel (io.rong.imkit1.conversation): the view model of a
// conversation's settings screen, made for one conversation through its Factory. The app's settings screens
// read and change the settings through ChannelClient and IMCenter themselves.
package io.rong.imkit1.conversation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.rong.imlib.model.ConversationIdentifier;

public class ConversationSettingViewModel extends AndroidViewModel {
    private final ConversationIdentifier conversationIdentifier;

    public ConversationSettingViewModel(Application application, ConversationIdentifier conversationIdentifier) {
        super(application);
        this.conversationIdentifier = conversationIdentifier;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final ConversationIdentifier conversationIdentifier;

        public Factory(Application application, ConversationIdentifier conversationIdentifier) {
            this.application = application;
            this.conversationIdentifier = conversationIdentifier;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ConversationSettingViewModel(application, conversationIdentifier);
        }
    }
}
