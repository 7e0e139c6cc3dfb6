/*
 * Wraps the NotificationChannel constructor, passing the channel id, name and importance through
 * unchanged.
 */
package com.amazonaws.ivs.broadcast;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
