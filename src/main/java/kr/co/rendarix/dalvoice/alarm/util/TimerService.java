/*
 * Plays a story's voice audio on a loop for a set length of time and keeps a notification and
 * package-local broadcasts in step with it. Bound callers reach the service through TimerBinder
 * and pass play a map of story fields. play stops any earlier player and countdown, then builds a
 * fresh ExoPlayer and a CountDownTimer. The player listener rewinds at the end of the track, so
 * the audio repeats until the countdown finishes and calls play(null), which tears everything down
 * and hides the notification. An ACTION_CLOSE start command takes the same stopping path, and
 * onDestroy releases the same resources.
 */
package kr.co.rendarix.dalvoice.alarm.util;

import kr.co.rendarix.dalvoice.R;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import alarm.TimerNotificationPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.util.HashMap;

public final class TimerService extends Service {
    /**
     * Cover art delivered by Glide after play starts. It is read through getImage, which hides
     * recycled bitmaps.
     */
    private Bitmap image;
    private ExoPlayer player;
    private CountDownTimer countDownTimer;
    private TimerNotificationPlayer notificationPlayer;
    /**
     * Total timer length in milliseconds, built from the hour, minute and second entries of the
     * map passed to play.
     */
    private long durationMillis;
    /**
     * Zero marks the stopped state: play returns early and hides the notification when it is zero.
     */
    private int storyNum;
    private String storyTitle;
    private String voiceSrc;
    private String imgSrc;
    private final IBinder binder = new TimerBinder();

    // Loops the story: when playback ends, rewind and keep playing
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // State 4 is Player.STATE_ENDED. Other states are ignored, as is an end reported after
            // the player has been released and cleared.
            if (playbackState != 4 || TimerService.this.player == null) {
                return;
            }
            ExoPlayer seekingPlayer = TimerService.this.player;
            if (seekingPlayer != null) {
                seekingPlayer.seekTo(0L);
            }
            ExoPlayer resumingPlayer = TimerService.this.player;

            if (resumingPlayer != null) {
                resumingPlayer.setPlayWhenReady(true);
            }
        }
    };

    /**
     * Returned from onBind so a bound caller in the same process can call this service directly.
     */
    public final class TimerBinder extends Binder {
        public TimerBinder() {
        }

        public final TimerService getService() {
            return TimerService.this;
        }
    }

    private final void hideNotification() {
        TimerNotificationPlayer timerNotificationPlayer = this.notificationPlayer;
        if (timerNotificationPlayer != null) {
            timerNotificationPlayer.removeNotificationPlayer();
        }
    }

    private final void refreshNotification() {
        TimerNotificationPlayer timerNotificationPlayer = this.notificationPlayer;
        if (timerNotificationPlayer != null) {
            timerNotificationPlayer.updateNotificationPlayer();
        }
    }

    /**
     * A non-null map starts a new story and null stops playback. Either way the previous player
     * and timer are released first, so at most one of each exists at a time.
     */
    public final void play(HashMap<String, String> hashMap) {
        Log.d("test", "service play start" + hashMap);
        if (hashMap != null) {
            // The image loads asynchronously, so the notification is refreshed below without it
            // and again when the bitmap arrives.
            Glide.with(this).asBitmap().apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default)).load(hashMap.get("img_src")).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    TimerService.this.image = bitmap;
                    TimerService.this.refreshNotification();
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }
            });
            this.storyTitle = hashMap.get("story_title");
            StoryRequests storyRequests = StoryRequests.INSTANCE;
            // Long multipliers keep the sum out of int overflow. For example, hour "1", minute
            // "30", second "0" gives (3600 + 1800 + 0) * 1000 = 5,400,000 ms.
            this.durationMillis = (storyRequests.stringToInt(hashMap.get("hour")) * 3600L + storyRequests.stringToInt(hashMap.get("minute")) * 60L + storyRequests.stringToInt(hashMap.get("second"))) * 1000L;
            this.storyNum = storyRequests.stringToInt(hashMap.get("story_num"));
            this.voiceSrc = hashMap.get("voice_src");
            this.imgSrc = hashMap.get("img_src");
        } else {
            Bitmap bitmap = this.image;
            if (bitmap != null) {
                // The bitmap belongs to Glide, which may hand it out again, so it is only dropped
                // here and not recycled.
                this.image = null;
            }
            this.storyTitle = "";
            this.storyNum = 0;
            this.durationMillis = 0L;
        }
        // The old player is stopped and released before a new one is built, otherwise its audio
        // would keep playing and its resources stay held.
        ExoPlayer oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.stop();
            ExoPlayer releasingPlayer = this.player;
            releasingPlayer.release();
            this.player = null;
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // Stop calls end here with the notification removed, as do maps that yield a story number
        // of zero or no voice URL.
        if (this.storyNum == 0 || this.voiceSrc == null) {
            hideNotification();
            return;
        }
        Log.d("test", "service play start" + this.voiceSrc);
        refreshNotification();
        StoryRequests.storyPlay(getApplicationContext(), this.storyNum);
        Uri uri = Uri.parse(this.voiceSrc);
        ExoPlayer newPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
        this.player = newPlayer;
        if (newPlayer != null) {
            newPlayer.addListener(this.playerListener);
        }
        // Usage 1 and content type 2 are the library's media usage and music content type. Passing
        // true lets ExoPlayer manage audio focus.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
        ExoPlayer playerForAttributes = this.player;
        if (playerForAttributes != null) {
            playerForAttributes.setAudioAttributes(audioAttributes, true);
        }
        // Https URLs go through an explicit progressive HTTP source, and any other scheme goes
        // through the player's default media source factory.
        if (Intrinsics.areEqual(uri.getScheme(), "https")) {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(uri));
            ExoPlayer sourcePlayer = this.player;
            if (sourcePlayer != null) {
                sourcePlayer.setMediaSource(mediaSource);
            }
        } else {
            MediaItem mediaItem = MediaItem.fromUri(uri);
            ExoPlayer sourcePlayer = this.player;
            if (sourcePlayer != null) {
                sourcePlayer.setMediaItem(mediaItem);
            }
        }
        ExoPlayer preparingPlayer = this.player;
        if (preparingPlayer != null) {
            preparingPlayer.prepare();
        }
        ExoPlayer startingPlayer = this.player;
        if (startingPlayer != null) {
            startingPlayer.setPlayWhenReady(true);
        }
        // Ticks once a second for durationMillis. A duration of zero finishes at once and stops
        // playback through play(null).
        this.countDownTimer = new CountDownTimer(this.durationMillis, 1000L) {
            @Override
            public void onFinish() {
                TimerService.this.play((HashMap<String, String>) null);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // With 3,725,000 ms left: 3725 s gives seconds 5 and 62 total minutes, which gives
                // minutes 2 and hours 1.
                long totalSeconds = millisUntilFinished / 1000;
                long seconds = totalSeconds % 60;
                long totalMinutes = totalSeconds / 60;
                long minutes = totalMinutes % 60;
                long hours = totalMinutes / 60;
                Log.d("test", "remind time " + hours + " " + minutes + " " + seconds);
                // setPackage limits delivery to this app's package. The extras carry the remaining
                // time and the current story so a screen can rebuild its display.
                Intent intent = new Intent("BROADCAST_TIMER_TIME_CHANGE").setPackage("kr.co.rendarix.dalvoice");
                intent.putExtra("hour", (int) hours);
                intent.putExtra("minute", (int) minutes);
                intent.putExtra("second", (int) seconds);
                intent.putExtra("story_num", TimerService.this.storyNum);
                intent.putExtra("voice_src", TimerService.this.voiceSrc);
                intent.putExtra("img_src", TimerService.this.imgSrc);
                intent.putExtra("story_title", TimerService.this.getStoryTitle());
                TimerService.this.sendBroadcast(intent);
            }
        }.start();
    }

    /**
     * Returns null when no image has loaded or the bitmap has been recycled.
     */
    public final Bitmap getImage() {
        Bitmap bitmap = this.image;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                return this.image;
            }
        }
        return null;
    }

    public final String getStoryTitle() {
        return this.storyTitle;
    }

    public final void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    /**
     * Reports the play-when-ready flag, so it is also true while the player is still buffering.
     */
    public final boolean isPlaying() {
        ExoPlayer exoPlayer = this.player;
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The hide and refresh helpers do nothing until this has run.
        this.notificationPlayer = new TimerNotificationPlayer(this);
        Log.d("test", "TimerService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("test", "TimerService ondestory");
        // Same teardown as play's stop path. storyNum and the other story fields are left as they
        // are.
        ExoPlayer oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.stop();
            ExoPlayer releasingPlayer = this.player;
            releasingPlayer.release();
            this.player = null;
        }
        hideNotification();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Log.d("test", "TimerService onStartCommand" + intent.getStringExtra("state"));
            // Other actions, and null intents, only fall through to the default return value.
            if (Intrinsics.areEqual("ACTION_CLOSE", intent.getAction())) {
                play((HashMap<String, String>) null);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
