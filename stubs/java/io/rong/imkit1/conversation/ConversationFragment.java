// Stand-in for RongCloud IMKit's ConversationFragment (io.rong.imkit1.conversation): the conversation screen of
// the activity it sits in (the activity's extras "ConversationType" and "targetId"). It lists the stored
// messages through the providers registered in RongConfigCenter.conversationConfig(), marks them read while
// shown, and sends the input's text as a TextMessage through IMCenter (so the app's interceptor runs), with
// the @-mentions of RongMentionManager and the input watchers of RongExtensionManager. Its "+" opens a panel of
// the plugins that RongExtensionManager's extension config offers for the conversation (title and icon each; a
// tap runs the plugin), and is hidden when none is offered. It opens at the message named by the argument "UID"
// or the extra "indexTime", else at the newest.
package io.rong.imkit1.conversation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit1.IMCenter;
import io.rong.imkit1.R;
import io.rong.imkit1.config.RongConfigCenter;
import io.rong.imkit1.conversation.extension.RongExtensionManager;
import io.rong.imkit1.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit1.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit1.feature.mention.IExtensionEventWatcher;
import io.rong.imkit1.feature.mention.RongMentionManager;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements IMCenter.ConversationListener {
    private Conversation.ConversationType type;
    private String targetId;
    private RecyclerView list;
    private EditText input;
    private View send;
    private TextView speakTips;
    private final MessageAdapter adapter = new MessageAdapter();
    private boolean positioned;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        type = Conversation.ConversationType.valueOf(requireActivity().getIntent().getStringExtra("ConversationType").toUpperCase(Locale.US));
        targetId = requireActivity().getIntent().getStringExtra("targetId");
        list = view.findViewById(R.id.rc_message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        speakTips = view.findViewById(R.id.rc_speak_tips);
        send = view.findViewById(R.id.rc_send_button);
        send.setOnClickListener(v -> sendText());
        input = view.findViewById(R.id.rc_edit_text);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RongMentionManager.getInstance().onTextChanged(type, targetId, start, count, s);
                for (IExtensionEventWatcher watcher : RongExtensionManager.getInstance().getExtensionEventWatcher()) {
                    watcher.onTextChanged(getContext(), type, targetId, start, count, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                for (IExtensionEventWatcher watcher : RongExtensionManager.getInstance().getExtensionEventWatcher()) {
                    watcher.onDeleteClick(type, targetId, input, input.getSelectionStart());
                }
            }
            return false;
        });
        RongMentionManager.getInstance().setInput(input);
        IMCenter.getInstance().addConversationListener(this);
        showPlugins(view.findViewById(R.id.rc_plugin_toggle), view.findViewById(R.id.rc_plugin_panel));
    }

    private void showPlugins(View toggle, LinearLayout panel) {
        List<IPluginModule> plugins = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId);
        toggle.setVisibility(plugins.isEmpty() ? View.GONE : View.VISIBLE);
        toggle.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        for (IPluginModule plugin : plugins) {
            TextView entry = new TextView(getContext());
            entry.setText(plugin.obtainTitle(getContext()));
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(24, 8, 24, 8);
            entry.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            entry.setOnClickListener(v -> {
                panel.setVisibility(View.GONE);
                plugin.onClick(this, type, targetId);
            });
            panel.addView(entry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMCenter.getInstance().removeConversationListener(this);
        RongMentionManager.getInstance().setInput(null);
        for (IExtensionEventWatcher watcher : RongExtensionManager.getInstance().getExtensionEventWatcher()) {
            watcher.onDestroy(type, targetId);
        }
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType changedType, String changedTargetId) {
        if (changedType == type && TextUtils.equals(changedTargetId, targetId) && list != null) {
            load();
        }
    }

    /** Whether the fragment used the back key itself (it has no panel to close). */
    public boolean onBackPressed() {
        return false;
    }

    /** Shows the group's "can't speak" notice and locks the input (true), or takes both away (false). */
    public void showCanSpeakTips(boolean show) {
        if (speakTips == null) {
            return;
        }
        speakTips.setVisibility(show ? View.VISIBLE : View.GONE);
        input.setEnabled(!show);
        send.setEnabled(!show);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().takeMentionedInfo(text);
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        Message message = Message.obtain(targetId, type, content);
        for (IExtensionEventWatcher watcher : RongExtensionManager.getInstance().getExtensionEventWatcher()) {
            watcher.onSendToggleClick(message);
        }
        input.setText("");
        IMCenter.getInstance().sendMessage(message, null, null, null);
    }

    private void load() {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (list == null) {
                    return;
                }
                adapter.show(messages);
                list.scrollToPosition(positioned ? adapter.getItemCount() - 1 : startPosition());
                positioned = true;
                if (isResumed()) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean cleared) {
                            if (cleared) {
                                IMCenter.getInstance().changed(type, targetId);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private int startPosition() {
        String uid = getArguments() == null ? null : getArguments().getString("UID");
        long indexTime = requireActivity().getIntent().getLongExtra("indexTime", 0);
        for (int i = 0; i < adapter.items.size(); i++) {
            Message message = adapter.items.get(i).getMessage();
            if ((uid != null && uid.equals(message.getUId())) || (indexTime > 0 && message.getSentTime() == indexTime)) {
                return i;
            }
        }
        return adapter.getItemCount() - 1;
    }

    /** Rows are the messages some provider draws; a row's view type is its provider's place in the config. */
    private static class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        final List<UiMessage> items = new ArrayList<>();

        void show(List<Message> messages) {
            items.clear();
            for (Message message : messages) {
                UiMessage uiMessage = new UiMessage(message);
                if (RongConfigCenter.conversationConfig().findMessageProvider(uiMessage) != null) {
                    items.add(uiMessage);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            List<IMessageProvider<?>> providers = RongConfigCenter.conversationConfig().getMessageProviders();
            return providers.indexOf(RongConfigCenter.conversationConfig().findMessageProvider(items.get(position)));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return RongConfigCenter.conversationConfig().getMessageProviders().get(viewType).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RongConfigCenter.conversationConfig().getMessageProviders().get(holder.getItemViewType())
                    .bindViewHolder(holder, items.get(position), position, items, null);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
