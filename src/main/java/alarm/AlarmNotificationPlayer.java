/*
 * Builds a media-style notification for an alarm playback service and uses the same notification
 * to keep that service in the foreground. Each call to updateNotificationPlayer reads the
 * service's title, story title, image and alarm number and posts a fresh notification. It promotes
 * the service to foreground only once until removeNotificationPlayer ends the foreground state.
 * The close button sends ACTION_CLOSE back to the service, and tapping the body opens
 * AlarmViewActivity.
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
import kr.co.rendarix.dalvoice.alarm.AlarmViewActivity;
import kr.co.rendarix.dalvoice.alarm.util.AlarmService;

public final class AlarmNotificationPlayer {
    public static final Companion Companion = new Companion(null);
    /**
     * True once startForeground has run, and reset only by removeNotificationPlayer, so later
     * updates just repost the notification.
     */
    private boolean foregroundStarted;
    private AlarmService service;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public AlarmNotificationPlayer(AlarmService mService) {
        Intrinsics.checkNotNullParameter(mService, "mService");
        this.service = mService;
    }

    @SuppressLint({"MissingPermission"})
    public final void updateNotificationPlayer() {
        // PendingIntent.getService delivers this action to the service's onStartCommand when the
        // close button is pressed.
        Intent intent = new Intent(this.service, AlarmService.class).setAction("ACTION_CLOSE");
        Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent service = PendingIntent.getService(this.service, 0, intent, 201326592);
        // Both pending intents use request code 0, but they target a service and an activity, so
        // neither replaces the other. FLAG_UPDATE_CURRENT refreshes the alarm_num extra on every
        // update.
        Intent intent2 = new Intent(this.service, AlarmViewActivity.class).setPackage("kr.co.rendarix.dalvoice");
        Intrinsics.checkNotNullExpressionValue(intent2, "setPackage(...)");
        intent2.putExtra("alarm_num", this.service.getAlarmNum());
        PendingIntent activity = PendingIntent.getActivity(this.service, 0, intent2, 201326592);
        // On API 26 and up, the "0_player" channel must already be registered, or the notification
        // is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, "0_player");
        builder.setContentTitle(this.service.getTitle());
        builder.setContentText(this.service.getStoryTitle());
        builder.setLargeIcon(this.service.getImage());
        builder.setContentIntent(activity);
        // PRIORITY_LOW
        builder.setPriority(-1);
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_close_24, this.service.getString(R.string.close), service));
        // MediaStyle has no media session or compact actions attached here, so only the close
        // action appears.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        builder.setSmallIcon(R.drawable.audio);
        // VISIBILITY_PUBLIC
        builder.setVisibility(1);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        // Id 994 matches the startForeground calls below, so the foreground service reuses this
        // notification instead of adding a second one.
        NotificationManagerCompat.from(this.service).notify(994, notification);
        if (this.foregroundStarted) {
            return;
        }
        this.foregroundStarted = true;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API 29 and up has the overload that declares a foreground service type.
        if (sdkInt >= 29) {
            // FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            this.service.startForeground(994, notification, 2);
        } else {
            this.service.startForeground(994, notification);
        }
    }

    /**
     * Removes notification 994 along with the foreground state and clears the flag, so the next
     * update promotes the service again.
     */
    public final void removeNotificationPlayer() {
        // STOP_FOREGROUND_REMOVE
        this.service.stopForeground(1);
        this.foregroundStarted = false;
    }
}
