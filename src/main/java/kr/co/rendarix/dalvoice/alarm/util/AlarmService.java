/*
 * Runs one alarm at a time as a started service. Each start with alarm_num reads that row from
 * AlarmDatabase, silences any alarm already ringing, posts the notification, then starts the sound
 * and vibration the row asks for. A later start with ACTION_CLOSE, or destruction, releases the
 * player, cancels vibration and removes the notification. The getters hand the current row's
 * number, titles and cover to AlarmNotificationPlayer's notification.
 */
package kr.co.rendarix.dalvoice.alarm.util;

import kr.co.rendarix.dalvoice.R;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;

import alarm.AlarmNotificationPlayer;

import app.model.AlarmData;
import app.model.AlarmDatabase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

/**
 * Rings the alarm AlarmReceiver hands over: plays the row's downloaded sound on the alarm stream
 * at volume/100 on loop, vibrates when the row asks for it, and shows AlarmNotificationPlayer's
 * notification until ACTION_CLOSE.
 */
public final class AlarmService extends Service {
    /**
     * Set only while a sound plays; stopAlarm releases it and sets it back to null.
     */
    private ExoPlayer player;
    private Vibrator vibrator;
    private AlarmNotificationPlayer notificationPlayer;
    /**
     * The row that is ringing now, or null when nothing rings; the getters read their values from
     * it.
     */
    private AlarmData alarmData;
    private Bitmap image;

    /**
     * Give 0, an empty string or null while no alarm is ringing, so the notification can be built
     * before or after a ring.
     */
    public final int getAlarmNum() {
        AlarmData data = this.alarmData;
        return data != null ? data.alarm_num : 0;
    }

    public final String getTitle() {
        AlarmData data = this.alarmData;
        return data != null ? data.title : "";
    }

    public final String getStoryTitle() {
        AlarmData data = this.alarmData;
        return data != null ? data.story_title : "";
    }

    public final Bitmap getImage() {
        Bitmap bitmap = this.image;
        // A bitmap that has been recycled is reported as missing, so the notification never draws
        // a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.notificationPlayer = new AlarmNotificationPlayer(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A close request needs no extra and no database read; START_NOT_STICKY keeps the system
        // from restarting the service after stopSelf.
        if (intent != null && Intrinsics.areEqual("ACTION_CLOSE", intent.getAction())) {
            stopAlarm();
            this.notificationPlayer.removeNotificationPlayer();
            stopSelf();
            return START_NOT_STICKY;
        }
        // A null intent or a missing extra gives 0, which is looked up like any other number.
        int alarmNum = intent != null ? intent.getIntExtra("alarm_num", 0) : 0;
        AlarmDatabase alarmDatabase = new AlarmDatabase(this);
        alarmDatabase.open();
        Cursor cursor = alarmDatabase.getColumn(alarmNum);
        AlarmData data = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                data = alarmDatabase.getAlarmListItemData(cursor);
            }
            cursor.close();
        }
        alarmDatabase.close();
        // With no row to ring, the service stops at once.
        if (data == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A second alarm arriving while one rings releases the first player and vibration before
        // the new row takes over.
        stopAlarm();
        this.alarmData = data;
        // The notification goes up first so the service is in the foreground within the time the
        // system allows; it is refreshed once the cover arrives.
        this.notificationPlayer.updateNotificationPlayer();
        // The cover loads asynchronously; until it arrives, or if it fails, getImage still returns
        // the previous bitmap or null.
        Glide.with(this).asBitmap().apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default)).load(data.img_src).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                AlarmService.this.image = bitmap;
                // If ACTION_CLOSE came before the cover loaded, alarmData is null and the removed
                // notification is not posted again.
                if (AlarmService.this.alarmData != null) {
                    AlarmService.this.notificationPlayer.updateNotificationPlayer();
                }
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }
        });
        // A sound plays only when sound_yn is "y" and a non-empty filename is stored.
        if (Intrinsics.areEqual(data.sound_yn, "y") && data.filename != null && data.filename.length() > 0) {
            ExoPlayer newPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
            this.player = newPlayer;
            int streamType = C.STREAM_TYPE_ALARM;
            // The usage and content type are derived from the alarm stream, so the sound follows
            // the alarm volume and audio focus rules.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(Util.getAudioUsageForStreamType(streamType)).setContentType(Util.getAudioContentTypeForStreamType(streamType)).build();
            newPlayer.setAudioAttributes(audioAttributes, false);
            newPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            // The stored volume runs 0 to 100; 80 becomes 0.8f, the player's own scale.
            newPlayer.setVolume(data.volume / 100f);
            newPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(data.filename)));
            newPlayer.prepare();
            newPlayer.setPlayWhenReady(true);
        }
        if (Intrinsics.areEqual(data.vibration_yn, "y")) {
            Vibrator newVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            this.vibrator = newVibrator;
            if (newVibrator != null) {
                // Vibrate one second, pause one second, repeating from index 0.
                newVibrator.vibrate(new long[]{0L, 1000L, 1000L}, 0);
            }
        }
        // If the process is killed, the alarm is not rung again on restart.
        return START_NOT_STICKY;
    }

    /**
     * Safe to call when nothing rings: each part is released only when present, and clearing
     * alarmData makes the getters return defaults.
     */
    private final void stopAlarm() {
        ExoPlayer oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.stop();
            oldPlayer.release();
            this.player = null;
        }
        Vibrator oldVibrator = this.vibrator;
        if (oldVibrator != null) {
            oldVibrator.cancel();
            this.vibrator = null;
        }
        this.alarmData = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears sound and vibration even if the system ends the service without ACTION_CLOSE.
        stopAlarm();
        this.notificationPlayer.removeNotificationPlayer();
    }
}
