// Stand-in for RongCloud IMKit's RongNotificationManager (io.rong.imkit1.notification): posts a local
// notification for a message (Android's NotificationManager), outside the quiet hours and unless the app's
// interceptor stops it, and plays the default notification sound and vibrates (the Vibrator) as FeatureConfig
// says. Tapping it opens the app with the message's conversation type, target and id. IMCenter hands it each
// arriving message that is counted as unread and that no listener took, unless the conversation is muted.
package io.rong.imkit1.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import io.rong.imkit1.IMCenter;
import io.rong.imkit1.config.RongConfigCenter;
import io.rong.imkit1.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Calendar;

public class RongNotificationManager {
    private static final RongNotificationManager INSTANCE = new RongNotificationManager();
    private static final String CHANNEL_ID = "rc_notification_id";

    private volatile int quietStartMinute = -1;
    private volatile int quietSpanMinutes;

    private RongNotificationManager() {
    }

    public static RongNotificationManager getInstance() {
        return INSTANCE;
    }

    /** No notifications for spanMinutes from startTime ("HH:mm:ss") each day. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        String[] parts = startTime.split(":");
        quietStartMinute = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        quietSpanMinutes = spanMinutes;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        quietStartMinute = -1;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void preToNotify(Message message) {
        Context context = IMCenter.getInstance().getContext();
        DefaultInterceptor interceptor = RongConfigCenter.notificationConfig().getInterceptor();
        if (context == null || inQuietHours()
                || (message.getMessageConfig() != null && message.getMessageConfig().isDisableNotification())
                || (interceptor != null && interceptor.isNotificationIntercepted(message))) {
            return;
        }
        boolean high = interceptor != null && interceptor.isHighPriorityMessage(message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知",
                    high ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(interceptor != null ? interceptor.onRegisterChannel(channel) : channel);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("ConversationType", message.getConversationType().getName());
        intent.putExtra("targetId", message.getTargetId());
        intent.putExtra("messageId", message.getMessageId());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.getMessageId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (interceptor != null) {
            pendingIntent = interceptor.onPendingIntent(pendingIntent, intent);
        }
        String text = RongIMClient.getInstance().isPushContentShown() ? summary(context, message) : "你收到了一条消息";
        manager.notify(message.getMessageId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title(message))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(high ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .build());
        if (RongConfigCenter.featureConfig().isSoundInForeground()) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                ringtone.play();
            }
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (RongConfigCenter.featureConfig().isVibrateInForeground() && vibrator != null) {
            vibrator.vibrate(new long[]{0, 200, 200, 200}, -1);
        }
    }

    private boolean inQuietHours() {
        if (quietStartMinute < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return (minute - quietStartMinute + 1440) % 1440 < quietSpanMinutes;
    }

    private String title(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
            return group != null ? group.getName() : message.getTargetId();
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        return user != null ? user.getName() : message.getSenderUserId();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private String summary(Context context, Message message) {
        IMessageProvider provider = RongConfigCenter.conversationConfig().findMessageProvider(new UiMessage(message));
        CharSequence summary = provider == null ? null : provider.getSummarySpannable(context, message.getContent());
        return summary == null ? "你收到了一条消息" : summary.toString();
    }
}
