package notification;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.player.DalvoiceLiveBroadcastService;
import kr.co.rendarix.dalvoice.player.DalvoicePlayerService;

/**
 * Builds the ongoing media notification for the story player service and for the live broadcast
 * service, and promotes the service to the foreground the first time it is shown. Built like
 * AlarmNotificationPlayer; the actions are sent to the owning service by explicit component.
 */
public final class NotificationHelper {
    /**
     * Notification id: 995 for the story player, 996 for the live room, so neither service's
     * notification replaces or removes the other's; the alarm and timer players use 994.
     */
    private final int notificationId;
    /**
     * True between the first startForeground call and removeNotificationPlayer; keeps later
     * updates from starting the foreground again.
     */
    private boolean foregroundStarted;
    private final Service service;

    public NotificationHelper(DalvoicePlayerService mService) {
        Intrinsics.checkNotNullParameter(mService, "mService");
        this.service = mService;
        this.notificationId = 995;
    }

    public NotificationHelper(DalvoiceLiveBroadcastService mService) {
        Intrinsics.checkNotNullParameter(mService, "mService");
        this.service = mService;
        this.notificationId = 996;
    }

    /**
     * Each action has its own request code, so the four PendingIntents stay separate.
     * FLAG_UPDATE_CURRENT lets a rebuild reuse the one already issued for that code.
     */
    private PendingIntent actionIntent(String action, int requestCode) {
        // The explicit component is the owning service's own class, so an action reaches only that
        // service, in its start command.
        Intent intent = new Intent(this.service, this.service.getClass()).setAction(action);
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        return PendingIntent.getService(this.service, requestCode, intent, 201326592);
    }

    /** Story or voice message notification: rewind, play/pause, next and close. */
    @SuppressLint({"MissingPermission"})
    public final void updateNotificationPlayer() {
        // This throws ClassCastException unless the helper was built with the
        // DalvoicePlayerService constructor.
        DalvoicePlayerService player = (DalvoicePlayerService) this.service;
        // A loaded story is shown by its title and nickname, otherwise the voice message's.
        boolean story = player.getStoryNum() > 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, "0_player");
        builder.setContentTitle(story ? player.getTitle() : player.getRecordTitle());
        builder.setContentText(story ? player.getNick() : player.getRecordNick());
        builder.setLargeIcon(player.getImage());
        builder.addAction(new NotificationCompat.Action(R.drawable.back_30, "Rewind", actionIntent("ACTION_REWIND", 1)));
        builder.addAction(new NotificationCompat.Action(player.isPlaying() ? R.drawable.ic_pause_circle_outline : R.drawable.ic_play_circle_outline, "Play", actionIntent("ACTION_TOGGLE_PLAY", 2)));
        builder.addAction(new NotificationCompat.Action(R.drawable.btn_next_pink_0, "Next", actionIntent("ACTION_NEXT", 3)));
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_close_24, this.service.getString(R.string.close), actionIntent("ACTION_CLOSE", 4)));
        // Compact view indexes refer to addAction order: 0 rewind, 1 play/pause, 2 next. Close
        // shows only when expanded.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2));
        show(builder);
    }

    /** Live room notification: play/pause and close. */
    @SuppressLint({"MissingPermission"})
    public final void updateNotificationLivePlayer() {
        // This throws ClassCastException unless the helper was built with the
        // DalvoiceLiveBroadcastService constructor.
        DalvoiceLiveBroadcastService live = (DalvoiceLiveBroadcastService) this.service;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, "0_player");
        builder.setContentTitle(live.getLiveTitle());
        builder.setContentText(live.getLiveNick());
        builder.setLargeIcon(live.getLiveImage());
        builder.addAction(new NotificationCompat.Action(live.isPlaying() ? R.drawable.ic_pause_circle_outline : R.drawable.ic_play_circle_outline, "Play", actionIntent("ACTION_TOGGLE_PLAY", 2)));
        builder.addAction(new NotificationCompat.Action(R.drawable.baseline_close_24, this.service.getString(R.string.close), actionIntent("ACTION_CLOSE", 4)));
        // Here index 0 is play/pause and 1 is close, as only two actions are added.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1));
        show(builder);
    }

    private void show(NotificationCompat.Builder builder) {
        // PRIORITY_LOW
        builder.setPriority(-1);
        builder.setSmallIcon(R.drawable.audio);
        // VISIBILITY_PUBLIC
        builder.setVisibility(1);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        // notify runs on every update, so the icon and texts change even after the service is in
        // the foreground. The id matches startForeground's, so one notification is ever shown.
        NotificationManagerCompat.from(this.service).notify(this.notificationId, notification);
        if (this.foregroundStarted) {
            return;
        }
        // The flag is set before startForeground, so each later update only re-notifies.
        this.foregroundStarted = true;
        // The three-argument form with a service type exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            // FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            this.service.startForeground(this.notificationId, notification, 2);
        } else {
            this.service.startForeground(this.notificationId, notification);
        }
    }

    /**
     * Removes the notification together with foreground state, and clears the flag so that the
     * next update starts the foreground again.
     */
    public final void removeNotificationPlayer() {
        // STOP_FOREGROUND_REMOVE
        this.service.stopForeground(1);
        // The next show() posts the notification and calls startForeground again.
        this.foregroundStarted = false;
    }
}
