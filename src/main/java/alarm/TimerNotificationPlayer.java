/*
 * Posts a media-style notification for a timer service and uses it to keep that service in the
 * foreground. Each update shows the service's story title and image, with no title and no tap
 * target. The close button sends ACTION_CLOSE back to the service. The foregroundStarted flag
 * makes startForeground run once per cycle, and removeNotificationPlayer resets it.
 */
package alarm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.alarm.util.TimerService;

public final class TimerNotificationPlayer {
    public static final Companion Companion = new Companion(null);
    /**
     * Set on the first update and cleared in removeNotificationPlayer, so only the first update in
     * each cycle calls startForeground.
     */
    private boolean foregroundStarted;
    private TimerService service;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public TimerNotificationPlayer(TimerService mService) {
        Intrinsics.checkNotNullParameter(mService, "mService");
        this.service = mService;
    }

    @SuppressLint({"MissingPermission"})
    public final void updateNotificationPlayer() {
        // When the close button is pressed, the service receives this action in onStartCommand.
        Intent intent = new Intent(this.service, TimerService.class).setAction("ACTION_CLOSE");
        Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent service = PendingIntent.getService(this.service, 0, intent, 201326592);
        // On API 26 and up, the channel id must already exist for the notification to be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, "0_player");
        builder.setContentText(this.service.getStoryTitle());
        builder.setLargeIcon(this.service.getImage());
        // PRIORITY_LOW
        builder.setPriority(-1);
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_close_24, this.service.getString(R.string.close), service));
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        builder.setSmallIcon(R.drawable.audio);
        // VISIBILITY_PUBLIC
        builder.setVisibility(1);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        // Uses the same id 994 that startForeground uses, so refreshing replaces the foreground
        // notification in place.
        NotificationManagerCompat.from(this.service).notify(994, notification);
        if (this.foregroundStarted) {
            return;
        }
        this.foregroundStarted = true;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API 29 and up has the overload that takes a service type; older versions use the
        // two-argument form.
        if (sdkInt >= 29) {
            // FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            this.service.startForeground(994, notification, 2);
        } else {
            this.service.startForeground(994, notification);
        }
    }

    /**
     * Removes the notification as well and resets the flag, so the next update starts foreground
     * again.
     */
    public final void removeNotificationPlayer() {
        // STOP_FOREGROUND_REMOVE
        this.service.stopForeground(1);
        this.foregroundStarted = false;
    }
}
