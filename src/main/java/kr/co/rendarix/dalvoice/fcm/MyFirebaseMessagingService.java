/*
 * Stores each new Firebase registration token in PrefStore and turns every incoming push into a
 * notification on the "1_push" channel. The title and text come from the data fields title and
 * message unless the push carries a notification part, whose values win. Tapping the notification
 * opens SplashActivity with every data field copied in as a string extra. The companion's
 * createChannel is also used for the player channel, and is run before each push is shown.
 */
package kr.co.rendarix.dalvoice.fcm;

import app.util2.PrefStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.SplashActivity;

/**
 * Firebase push service: keeps the registration token in PREF_REGISTRATION_ID (sent to the server
 * by StoryRequests.checkHavePushId) and shows each push as a notification that opens
 * SplashActivity with the push's data fields as extras, which the splash forwards.
 */
public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static holder so Java and Kotlin callers can reach createChannel as
     * MyFirebaseMessagingService.Companion.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the channels: "0_player" for the player, alarm and timer notifications and
         * "1_push" for pushes. Channels exist only from API 26.
         */
        public final void createChannel(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Low importance keeps player, alarm and timer notifications silent, and the badge is
            // turned off for them.
            NotificationChannel player = new NotificationChannel("0_player", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            player.setShowBadge(false);
            notificationManager.createNotificationChannel(player);
            // High importance lets a push appear as a heads-up notification.
            notificationManager.createNotificationChannel(new NotificationChannel("1_push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        // The token is saved under the same key StoryRequests reads, replacing any earlier one.
        PrefStore.INSTANCE.put(getApplicationContext(), "PREF_REGISTRATION_ID", token);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("message");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A push with only data fields keeps the data title and message; either may be null, and
        // the notification is still posted.
        if (notification != null) {
            if (notification.getTitle() != null) {
                title = notification.getTitle();
            }
            if (notification.getBody() != null) {
                body = notification.getBody();
            }
        }
        // Creating channels that already exist changes nothing, so running this on every push is
        // harmless.
        Companion.createChannel(this);
        Intent intent = new Intent(this, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(335544320);
        // Values are copied one by one so SplashActivity reads them with getStringExtra under the
        // same keys.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // The current time cut to an int serves as both request code and notification id, so a new
        // push does not replace an older one or overwrite the extras of its pending intent.
        int id = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, 201326592);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1_push");
        builder.setSmallIcon(R.drawable.audio);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // Posting is left to the system, which drops it if notifications are not allowed.
        NotificationManagerCompat.from(this).notify(id, builder.build());
    }
}
