/*
 * Wraps the Android Notification.Builder constructor that takes a context and notification channel
 * id.
 */
package com.amazonaws.ivs.broadcast;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilders {
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
