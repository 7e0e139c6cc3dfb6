/*
 * Runs a bound Android service that plays one audio item at a time with an ExoPlayer: either a
 * story, loaded by play, or a recorded voice message, loaded by recordPlay. It keeps the rest of
 * the app informed through broadcasts limited to its own package and through a player
 * notification. Clients bind, take the instance from ServiceBinder.getService and call the load,
 * seek and playlist methods directly, while started intents reach onStartCommand as close, next,
 * toggle and rewind actions. Each new item releases the previous player and builds a fresh one
 * carrying playerListener, which mirrors playWhenReady into the playing flag, broadcasts play,
 * pause and end, and on end consults loop to restart, stop or move through playList. While
 * playing, broadcastPosition reposts itself on the main-thread handler every 500 ms to publish
 * position and duration.
 */
package kr.co.rendarix.dalvoice.player;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import app.model.StoryInfo;
import app.model.VoiceMessage;

import app.util2.StoryRequests;

import notification.NotificationHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State lives in plain fields: the current story or voice message, the playlist context copied
 * from play's parameters, and the player, which is null between items and after close or destroy;
 * most methods check it for null before using it.
 */
public final class DalvoicePlayerService extends Service {
    /**
     * Cover art delivered by Glide for the current item; it is read through getImage and replaced
     * whenever a later load finishes.
     */
    private Bitmap image;
    private boolean isPlaylist;
    /**
     * Repeat mode applied when playback ends; the meaning of 0, 1 and 2 is listed in
     * onPlaybackStateChanged, and any other value leaves the ended item as it is.
     */
    private int loop;
    private NotificationHelper notificationHelper;
    /**
     * The playlist group fields are copied from play's parameters and written back into the maps
     * built by playNextInPlaylist, playPreviousInPlaylist and sendVoiceData, so the group survives
     * moving between entries.
     */
    private String playlistGroupName;
    private String playlistGroupNum;
    /**
     * Null or empty means no playlist: next then jumps to the end of the current item, and both
     * playlist navigation methods return at once.
     */
    private String playlistType;
    /**
     * Mirror of the player's playWhenReady, kept by playerListener; playAndPause toggles from this
     * flag, so it has to follow the listener's broadcasts.
     */
    private boolean playing;
    /**
     * Only one of story and voiceMessage is non-null at a time: play sets story after clearing
     * voiceMessage, recordPlay does the reverse, and a null call clears its own one.
     */
    private StoryInfo story;
    private String type;
    private VoiceMessage voiceMessage;
    /**
     * Recreated for every new item by play or recordPlay and set to null after release; null means
     * nothing is loaded.
     */
    private ExoPlayer player = null;
    private final IBinder binder = new ServiceBinder();
    /**
     * Main-looper handler that runs positionRunnable; broadcastPosition removes any pending run
     * before posting again, so only one 500 ms chain exists.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run broadcasts the position and reschedules itself while playback continues.
     */
    private final Runnable positionRunnable = () -> updatePosition(this);
    /**
     * Queue used by playNextInPlaylist and playPreviousInPlaylist; entries are matched to the
     * current item by story number, and addPlayList appends without removing duplicates.
     */
    private final List<StoryInfo> playList = new ArrayList();
    /**
     * Attached to each new player. Both callbacks compare playWhenReady with playing before
     * acting, so one change yields a single play or pause broadcast even when both callbacks fire
     * for it.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            // A rise in playWhenReady also starts the position broadcasts, which then repeat every
            // 500 ms until playback pauses or ends.
            if (playWhenReady && !DalvoicePlayerService.this.isPlaying()) {
                DalvoicePlayerService.this.setPlaying(true);
                DalvoicePlayerService.this.sendBroadcast(new Intent("BROADCAST_PLAY_STATE_PLAY").setPackage("kr.co.rendarix.dalvoice"));
                DalvoicePlayerService.this.updateNotification();
                DalvoicePlayerService.this.broadcastPosition();
                return;
            }
            if (!playWhenReady && DalvoicePlayerService.this.isPlaying()) {
                DalvoicePlayerService.this.setPlaying(false);
                DalvoicePlayerService.this.sendBroadcast(new Intent("BROADCAST_PLAY_STATE_PAUSE").setPackage("kr.co.rendarix.dalvoice"));
                DalvoicePlayerService.this.updateNotification();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // playbackState alone does not say whether playback is wanted, so playWhenReady is
            // read from the player for the cases that are not ended.
            ExoPlayer exoPlayer = DalvoicePlayerService.this.player;
            boolean playWhenReady = exoPlayer != null ? exoPlayer.getPlayWhenReady() : false;
            // 4: playback ended
            if (playbackState == 4) {
                DalvoicePlayerService.this.setPlaying(false);
                DalvoicePlayerService.this.sendBroadcast(new Intent("BROADCAST_PLAY_STATE_END").setPackage("kr.co.rendarix.dalvoice"));
                DalvoicePlayerService.this.updateNotification();
                // 0: advance without wrapping, 1: advance and wrap around, 2: repeat the current item
                int loop = DalvoicePlayerService.this.getLoop();
                // Mode 0 rewinds and pauses first. If the playlist then does not move on, because
                // there is no playlist type or the item was the last entry, the item sits ready at
                // its start.
                if (loop == 0) {
                    ExoPlayer exoPlayer2 = DalvoicePlayerService.this.player;
                    if (exoPlayer2 != null) {
                        exoPlayer2.seekTo(0L);
                    }
                    ExoPlayer exoPlayer3 = DalvoicePlayerService.this.player;
                    if (exoPlayer3 != null) {
                        exoPlayer3.setPlayWhenReady(false);
                    }
                    DalvoicePlayerService.this.playNextInPlaylist(false);
                    return;
                }
                // Mode 1 allows wrapping: for example, with entries A, B, C and C just ended, the
                // search goes back to A.
                if (loop == 1) {
                    DalvoicePlayerService.this.playNextInPlaylist(true);
                    return;
                }
                // Mode 2 restarts the same item; any other mode value leaves it ended.
                if (loop != 2) {
                    return;
                }
                ExoPlayer exoPlayer4 = DalvoicePlayerService.this.player;
                if (exoPlayer4 != null) {
                    exoPlayer4.seekTo(0L);
                }
                ExoPlayer exoPlayer5 = DalvoicePlayerService.this.player;
                if (exoPlayer5 != null) {
                    exoPlayer5.setPlayWhenReady(true);
                    return;
                }
                return;
            }
            // States other than ended can arrive after playWhenReady changes, so the same guarded
            // sync as in onPlayWhenReadyChanged runs here.
            if (playWhenReady && !DalvoicePlayerService.this.isPlaying()) {
                DalvoicePlayerService.this.setPlaying(true);
                DalvoicePlayerService.this.sendBroadcast(new Intent("BROADCAST_PLAY_STATE_PLAY").setPackage("kr.co.rendarix.dalvoice"));
                DalvoicePlayerService.this.updateNotification();
                DalvoicePlayerService.this.broadcastPosition();
                return;
            }
            if (!playWhenReady && DalvoicePlayerService.this.isPlaying()) {
                DalvoicePlayerService.this.setPlaying(false);
                DalvoicePlayerService.this.sendBroadcast(new Intent("BROADCAST_PLAY_STATE_PAUSE").setPackage("kr.co.rendarix.dalvoice"));
                DalvoicePlayerService.this.updateNotification();
            }
        }
    };

    /**
     * Handed to bound clients so they can call the service's methods directly on the same
     * instance.
     */
    public final class ServiceBinder extends Binder {
        public final DalvoicePlayerService getService() {
            return DalvoicePlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Intrinsics.checkNotNullParameter throws when intent is null, instead of binding.
        Intrinsics.checkNotNullParameter(intent, "intent");
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before anything can call updateNotification or hideNotification; both return
        // quietly while it is null.
        this.notificationHelper = new NotificationHelper(this);
        // Headset plug broadcasts carry a state extra. A value of 0, or a missing extra, counts as
        // unplugged and pauses playback that is running, while plugging in never resumes it.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if (!(intent.getIntExtra("state", 0) > 0) && DalvoicePlayerService.this.isPlaying()) {
                    DalvoicePlayerService.this.playAndPause();
                }
            }
        }, new IntentFilter("android.intent.action.HEADSET_PLUG"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent, a null action or an unknown action changes nothing.
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // Closing pauses, drops both items and releases the player, so playAndPause
                    // and the seek methods do nothing until play or recordPlay runs again; this
                    // branch does not stop the service.
                    case "ACTION_CLOSE": {
                        ExoPlayer exoPlayer = this.player;
                        if (exoPlayer != null && exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        this.story = null;
                        ExoPlayer exoPlayer2 = this.player;
                        if (exoPlayer2 != null) {
                            if (exoPlayer2 != null) {
                                exoPlayer2.stop();
                            }
                            ExoPlayer exoPlayer3 = this.player;
                            if (exoPlayer3 != null) {
                                exoPlayer3.release();
                            }
                            this.player = null;
                        }
                        this.voiceMessage = null;
                        hideNotification();
                        break;
                    }
                    case "ACTION_NEXT":
                        next();
                        break;
                    case "ACTION_TOGGLE_PLAY":
                        playAndPause();
                        break;
                    // Steps back ten seconds, or to the start if fewer than ten seconds have
                    // played.
                    case "ACTION_REWIND":
                        rewind(10);
                        break;
                    default:
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clears both items and releases the player the same way the close action does, then
        // removes the notification.
        super.onDestroy();
        this.story = null;
        this.voiceMessage = null;
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            if (exoPlayer != null) {
                exoPlayer.stop();
            }
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 != null) {
                exoPlayer2.release();
            }
            this.player = null;
        }
        hideNotification();
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final int getLoop() {
        return this.loop;
    }

    /**
     * Returns 0 when no story is loaded; play treats a story number of 0 as nothing to play, and
     * the playlist search matches entries against this value.
     */
    public final int getStoryNum() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null) {
            return 0;
        }
        // Intrinsics.checkNotNull throws NullPointerException if the value is null.
        Integer storyNum = storyInfo != null ? Integer.valueOf(storyInfo.getStory_num()) : null;
        Intrinsics.checkNotNull(storyNum);
        return storyNum.intValue();
    }

    public final String getTitle() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null) {
            return "";
        }
        return String.valueOf(storyInfo != null ? storyInfo.getStory_title() : null);
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns the story's customer number, or 0 when no story is loaded.
     */
    public final int getTargetNum() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null) {
            return 0;
        }
        Integer customerNum = storyInfo != null ? Integer.valueOf(storyInfo.getCustomer_num()) : null;
        Intrinsics.checkNotNull(customerNum);
        return customerNum.intValue();
    }

    /**
     * Returns 0 when no story is loaded.
     */
    public final int getStoryChannelNum() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null) {
            return 0;
        }
        Integer storyChannelNum = storyInfo != null ? Integer.valueOf(storyInfo.getStory_channel_num()) : null;
        Intrinsics.checkNotNull(storyChannelNum);
        return storyChannelNum.intValue();
    }

    public final String getNick() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null) {
            return "";
        }
        return String.valueOf(storyInfo != null ? storyInfo.getNickname() : null);
    }

    /**
     * The record getters read the voice message and return an empty string when none is loaded.
     */
    public final String getRecordTitle() {
        VoiceMessage voiceMessage = this.voiceMessage;
        if (voiceMessage == null) {
            return "";
        }
        return String.valueOf(voiceMessage != null ? voiceMessage.getMessage_title() : null);
    }

    public final String getRecordNick() {
        VoiceMessage voiceMessage = this.voiceMessage;
        if (voiceMessage == null) {
            return "";
        }
        return String.valueOf(voiceMessage != null ? voiceMessage.getNickname() : null);
    }

    /**
     * recordPlay uses this to decide whether the message being replaced is owed an end broadcast.
     * getVoice_message_num is boxed, so a null there makes checkNotNull throw.
     */
    private final int getRecordMessageNum() {
        if (this.voiceMessage == null) {
            return 0;
        }
        VoiceMessage voiceMessage = this.voiceMessage;
        Integer voice_message_num = voiceMessage != null ? voiceMessage.getVoice_message_num() : null;
        Intrinsics.checkNotNull(voice_message_num);
        return voice_message_num.intValue();
    }

    /**
     * A non-empty thumbnail wins over img_src, and a null or empty thumbnail falls back to it.
     * Without a story both are null and the result is empty.
     */
    public final String getImgSrc() {
        StoryInfo storyInfo = this.story;
        String strValueOf = storyInfo != null ? storyInfo.getImg_src() : null;
        StoryInfo storyInfo2 = this.story;
        String thumbnail_src = storyInfo2 != null ? storyInfo2.getThumbnail_src() : null;
        if (thumbnail_src != null && thumbnail_src.length() > 0) {
            strValueOf = thumbnail_src;
        }
        return strValueOf == null ? "" : strValueOf;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setPlaying(boolean z) {
        this.playing = z;
    }

    public final void setLoop(int i) {
        this.loop = i;
    }

    /**
     * Never hands out a recycled bitmap. play and recordPlay drop the old image when called with
     * null.
     */
    public final Bitmap getImage() {
        Bitmap bitmap;
        Bitmap bitmap2 = this.image;
        if (bitmap2 == null || (bitmap = this.image) == null || bitmap == null || !bitmap.isRecycled()) {
            return this.image;
        }
        return null;
    }

    /**
     * A story or message with a non-empty voice source returns true early. Because the final check
     * returns true whenever a player exists, the result is true exactly when a player exists.
     */
    public final boolean isSetVoice() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            StoryInfo storyInfo = this.story;
            if (((storyInfo != null ? storyInfo.getVoice_src() : null) != null) && !Intrinsics.areEqual(storyInfo != null ? storyInfo.getVoice_src() : null, "")) {
                return true;
            }
        }
        if (this.player != null) {
            VoiceMessage voiceMessage = this.voiceMessage;
            if (((voiceMessage != null ? voiceMessage.getVoice_src() : null) != null) && !Intrinsics.areEqual(voiceMessage != null ? voiceMessage.getVoice_src() : null, "")) {
                return true;
            }
        }
        return this.player != null;
    }

    /**
     * Works only for a story with a voice source. For an item longer than 5 s, a press within the
     * first 3 s moves to the previous playlist entry, and otherwise the item restarts. For
     * example, 2 s into a 60 s item it moves back, and at 10 s it restarts.
     */
    public final void prev() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null || (storyInfo != null ? storyInfo.getVoice_src() : null) == null || Intrinsics.areEqual(storyInfo != null ? storyInfo.getVoice_src() : null, "")) {
            return;
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            Long lValueOf = exoPlayer != null ? Long.valueOf(exoPlayer.getDuration()) : null;
            Intrinsics.checkNotNull(lValueOf);
            if (lValueOf.longValue() > 5000) {
                ExoPlayer exoPlayer2 = this.player;
                Long lValueOf2 = exoPlayer2 != null ? Long.valueOf(exoPlayer2.getCurrentPosition()) : null;
                Intrinsics.checkNotNull(lValueOf2);
                // When playPreviousInPlaylist finds nothing to play, returning here means the item
                // neither moves nor restarts.
                if (lValueOf2.longValue() < 3000) {
                    playPreviousInPlaylist();
                    return;
                }
            }
            ExoPlayer exoPlayer3 = this.player;
            if (exoPlayer3 != null) {
                exoPlayer3.seekTo(0L);
            }
        }
    }

    /**
     * Flips playWhenReady from the cached playing flag; playerListener then updates the flag, the
     * broadcasts and the notification.
     */
    public final void playAndPause() {
        if (isSetVoice()) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(!this.playing);
            }
        }
    }

    /**
     * Requires a story with a voice source and a player; a voice message is not skipped by this
     * method.
     */
    public final void next() {
        StoryInfo storyInfo = this.story;
        if (storyInfo == null || (storyInfo != null ? storyInfo.getVoice_src() : null) == null || Intrinsics.areEqual(storyInfo != null ? storyInfo.getVoice_src() : null, "") || this.player == null) {
            return;
        }
        String str = this.playlistType;
        // Without a playlist, seeking to one millisecond before the duration lets the item reach
        // its end, so the ended handling and the loop mode decide what follows.
        if (str == null || Intrinsics.areEqual(str, "")) {
            ExoPlayer exoPlayer = this.player;
            Long lValueOf = exoPlayer != null ? Long.valueOf(exoPlayer.getDuration()) : null;
            Intrinsics.checkNotNull(lValueOf);
            long jLongValue = lValueOf.longValue() - 1;
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 != null) {
                exoPlayer2.seekTo(jLongValue);
                return;
            }
            return;
        }
        // With a playlist, moves on and wraps past the last entry.
        playNextInPlaylist(true);
    }

    /**
     * Seconds below 1 become 1. If the jump would reach or pass the end, it seeks to one second
     * before the end instead: at 50 s of 55 s, forward(10) lands on 54 s.
     */
    public final void forward(int seconds) {
        if (seconds < 1) {
            seconds = 1;
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            Long lValueOf = exoPlayer != null ? Long.valueOf(exoPlayer.getDuration()) : null;
            ExoPlayer exoPlayer2 = this.player;
            Long lValueOf2 = exoPlayer2 != null ? Long.valueOf(exoPlayer2.getCurrentPosition()) : null;
            if (lValueOf == null || lValueOf2 == null) {
                return;
            }
            if (lValueOf.longValue() > lValueOf2.longValue() + (seconds * 1000L)) {
                ExoPlayer exoPlayer3 = this.player;
                if (exoPlayer3 != null) {
                    exoPlayer3.seekTo(lValueOf2.longValue() + (seconds * 1000L));
                    return;
                }
                return;
            }
            ExoPlayer exoPlayer4 = this.player;
            if (exoPlayer4 != null) {
                exoPlayer4.seekTo(lValueOf.longValue() - 1000);
            }
        }
    }

    /**
     * Seconds below 1 become 1. A jump past the start clamps to 0: at 4 s, rewind(10) seeks to 0
     * rather than to a negative position.
     */
    public final void rewind(int seconds) {
        if (seconds < 1) {
            seconds = 1;
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            Long lValueOf = exoPlayer != null ? Long.valueOf(exoPlayer.getCurrentPosition()) : null;
            if (lValueOf == null) {
                return;
            }
            if (lValueOf.longValue() > seconds * 1000L) {
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.seekTo(lValueOf.longValue() - (seconds * 1000L));
                    return;
                }
                return;
            }
            ExoPlayer exoPlayer3 = this.player;
            if (exoPlayer3 != null) {
                exoPlayer3.seekTo(0L);
            }
        }
    }

    /**
     * Position is in milliseconds. Negative values and values at or past the duration are ignored,
     * so a position equal to the duration does nothing.
     */
    public final void seekTo(int position) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer == null || position < 0) {
            return;
        }
        long j = position;
        Long lValueOf = exoPlayer != null ? Long.valueOf(exoPlayer.getDuration()) : null;
        Intrinsics.checkNotNull(lValueOf);
        if (j < lValueOf.longValue()) {
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 != null) {
                exoPlayer2.seekTo(j);
            }
        }
    }

    /**
     * Loads a story from string parameters, or with null pauses and drops the current story.
     * Passing the voice source already loaded toggles play and pause and keeps the player instead
     * of reloading.
     */
    public final void play(HashMap<String, String> paramMap) {
        Gson gson = new Gson();
        CharSequence voice_src;
        if (paramMap == null) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null && exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(false);
                }
            }
            this.story = null;
            Bitmap bitmap = this.image;
            if (bitmap != null) {
                // The bitmap belongs to Glide, which may hand it out again, so it is only dropped
                // here and not recycled.
                this.image = null;
            }
        } else {
            // Clearing the voice message keeps story and voice message exclusive.
            this.voiceMessage = null;
            StoryInfo storyInfo = this.story;
            if (storyInfo != null && (storyInfo != null ? storyInfo.getVoice_src() : null) != null) {
                StoryInfo storyInfo2 = this.story;
                if (!Intrinsics.areEqual(storyInfo2 != null ? storyInfo2.getVoice_src() : null, "")) {
                    StoryInfo storyInfo3 = this.story;
                    // With the same voice source as the loaded story, it toggles from the player's
                    // own playWhenReady and returns before anything is released.
                    if (Intrinsics.areEqual(storyInfo3 != null ? storyInfo3.getVoice_src() : null, paramMap.get("voice_src"))) {
                        ExoPlayer exoPlayer3 = this.player;
                        if (exoPlayer3 != null) {
                            if (exoPlayer3 != null) {
                                exoPlayer3.setPlayWhenReady(true ^ (exoPlayer3 != null ? exoPlayer3.getPlayWhenReady() : false));
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            // The story being replaced gets an end broadcast before the new one loads.
            if (getStoryNum() > 0) {
                sendBroadcast(new Intent("BROADCAST_PLAY_STATE_END").setPackage("kr.co.rendarix.dalvoice"));
                updateNotification();
            }
            // Without a data entry, the story already held is kept and is reloaded from the start
            // with a new player further down, with its type and playlist fields unchanged.
            if (paramMap.containsKey("data")) {
                // Gson fills StoryInfo from the JSON. Absent optional keys become null, and
                // isPlaylist is true only for the exact string true.
                this.story = (StoryInfo) gson.fromJson(paramMap.get("data"), StoryInfo.class);
                this.type = paramMap.containsKey("type") ? paramMap.get("type") : null;
                this.playlistType = paramMap.containsKey("playlistType") ? paramMap.get("playlistType") : null;
                this.isPlaylist = paramMap.containsKey("isPlaylist") ? Intrinsics.areEqual(paramMap.get("isPlaylist"), "true") : false;
                this.playlistGroupNum = paramMap.containsKey("playlist_group_num") ? paramMap.get("playlist_group_num") : null;
                this.playlistGroupName = paramMap.containsKey("playlist_group_name") ? paramMap.get("playlist_group_name") : null;
                // The image loads asynchronously: the notification is first drawn before the new
                // bitmap arrives, and onResourceReady stores it and redraws. Until then, image may
                // still hold the previous item's bitmap.
                Glide.with(this).asBitmap().apply(new RequestOptions().placeholder(R.drawable.icon_userprofile).error(R.drawable.icon_userprofile)).load(getImgSrc()).into(new CustomTarget<Bitmap>() {
                    // Nothing is done when Glide clears the target, so image keeps its reference.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        DalvoicePlayerService.this.image = resource;
                        DalvoicePlayerService.this.updateNotification();
                    }
                });
            }
        }
        // Any existing player is stopped and released even when no new one will be built, so a
        // story without a voice source leaves nothing playing.
        ExoPlayer exoPlayer4 = this.player;
        if (exoPlayer4 != null) {
            if (exoPlayer4 != null) {
                exoPlayer4.stop();
            }
            ExoPlayer exoPlayer5 = this.player;
            if (exoPlayer5 != null) {
                exoPlayer5.release();
            }
            this.player = null;
        }
        // A null story, a story number of 0 or an empty voice source ends here, with the
        // notification removed and the player left null.
        StoryInfo storyInfo4 = this.story;
        if (storyInfo4 == null || storyInfo4.getStory_num() == 0 || (voice_src = storyInfo4.getVoice_src()) == null || voice_src.length() == 0) {
            hideNotification();
            return;
        }
        updateNotification();
        // Passes this story number to StoryRequests.storyPlay before playback starts.
        StoryRequests.storyPlay(getApplicationContext(), getStoryNum());
        // sendVoiceData broadcasts the new item's parameters and refreshes the notification.
        sendVoiceData();
        // A new player per item carries no state over from the previous one. The listener is added
        // before prepare so that the first state changes reach it.
        ExoPlayer.Builder builder = new ExoPlayer.Builder(getApplicationContext());
        ExoPlayer exoPlayerBuild2 = builder.build();
        this.player = exoPlayerBuild2;
        if (exoPlayerBuild2 != null) {
            exoPlayerBuild2.addListener(this.playerListener);
        }
        AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
        Intrinsics.checkNotNullExpressionValue(audioAttributesBuild, "build(...)");
        ExoPlayer exoPlayer6 = this.player;
        if (exoPlayer6 != null) {
            // The second argument lets the player manage audio focus itself.
            exoPlayer6.setAudioAttributes(audioAttributesBuild, true);
        }
        StoryInfo storyInfo5 = this.story;
        Uri uri = Uri.parse(storyInfo5 != null ? storyInfo5.getVoice_src() : null);
        // https sources go through a progressive media source built on DefaultHttpDataSource; any
        // other scheme is set as a plain media item.
        if (Intrinsics.areEqual(uri.getScheme(), "https")) {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            ProgressiveMediaSource mediaSourceCreateMediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
            Intrinsics.checkNotNullExpressionValue(mediaSourceCreateMediaSource, "createMediaSource(...)");
            ExoPlayer exoPlayer7 = this.player;
            if (exoPlayer7 != null) {
                exoPlayer7.setMediaSource(mediaSourceCreateMediaSource);
            }
        } else {
            MediaItem mediaItemFromUri = MediaItem.fromUri(uri);
            Intrinsics.checkNotNullExpressionValue(mediaItemFromUri, "fromUri(...)");
            ExoPlayer exoPlayer8 = this.player;
            if (exoPlayer8 != null) {
                exoPlayer8.setMediaItem(mediaItemFromUri);
            }
        }
        ExoPlayer exoPlayer9 = this.player;
        if (exoPlayer9 != null) {
            exoPlayer9.prepare();
        }
        ExoPlayer exoPlayer10 = this.player;
        if (exoPlayer10 != null) {
            // Starting with playWhenReady true makes playerListener broadcast the play state and
            // start the position updates once it fires.
            exoPlayer10.setPlayWhenReady(true);
        }
    }

    /**
     * Mirrors play for a recorded voice message read from record_data and clears the story. Unlike
     * play, it leaves isPlaylist and the group fields as they were and calls nothing in
     * StoryRequests.
     */
    public final void recordPlay(HashMap<String, String> paramMap) {
        Gson gson = new Gson();
        CharSequence voice_src;
        if (paramMap == null) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null && exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(false);
                }
            }
            this.voiceMessage = null;
            Bitmap bitmap = this.image;
            if (bitmap != null) {
                // The bitmap belongs to Glide, which may hand it out again, so it is only dropped
                // here and not recycled.
                this.image = null;
            }
        } else {
            // Clearing the story keeps story and voice message exclusive and makes getStoryNum
            // return 0 during this load.
            this.story = null;
            VoiceMessage voiceMessage = this.voiceMessage;
            if (voiceMessage != null && (voiceMessage != null ? voiceMessage.getVoice_src() : null) != null) {
                VoiceMessage voiceMessage2 = this.voiceMessage;
                if (!Intrinsics.areEqual(voiceMessage2 != null ? voiceMessage2.getVoice_src() : null, "")) {
                    VoiceMessage voiceMessage3 = this.voiceMessage;
                    if (Intrinsics.areEqual(voiceMessage3 != null ? voiceMessage3.getVoice_src() : null, paramMap.get("voice_src"))) {
                        ExoPlayer exoPlayer3 = this.player;
                        if (exoPlayer3 != null) {
                            if (exoPlayer3 != null) {
                                exoPlayer3.setPlayWhenReady(true ^ (exoPlayer3 != null ? exoPlayer3.getPlayWhenReady() : false));
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            // End broadcast for the message being replaced, the counterpart of play's story check.
            if (getRecordMessageNum() > 0) {
                sendBroadcast(new Intent("BROADCAST_PLAY_STATE_END").setPackage("kr.co.rendarix.dalvoice"));
                updateNotification();
            }
            if (paramMap.containsKey("record_data")) {
                this.voiceMessage = (VoiceMessage) gson.fromJson(paramMap.get("record_data"), VoiceMessage.class);
                this.type = paramMap.containsKey("type") ? paramMap.get("type") : null;
                this.playlistType = paramMap.containsKey("playlistType") ? paramMap.get("playlistType") : null;
                Glide.with(this).asBitmap().apply(new RequestOptions().placeholder(R.drawable.icon_userprofile).error(R.drawable.icon_userprofile)).load(getImgSrc()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        DalvoicePlayerService.this.image = resource;
                        DalvoicePlayerService.this.updateNotification();
                    }
                });
            }
        }
        ExoPlayer exoPlayer4 = this.player;
        if (exoPlayer4 != null) {
            if (exoPlayer4 != null) {
                exoPlayer4.stop();
            }
            ExoPlayer exoPlayer5 = this.player;
            if (exoPlayer5 != null) {
                exoPlayer5.release();
            }
            this.player = null;
        }
        // A null message, a message number of 0 or an empty voice source stops here after the old
        // player has been released.
        VoiceMessage voiceMessage4 = this.voiceMessage;
        if (voiceMessage4 == null || voiceMessage4.getVoice_message_num() == 0 || (voice_src = voiceMessage4.getVoice_src()) == null || voice_src.length() == 0) {
            hideNotification();
            return;
        }
        updateNotification();
        sendVoiceData();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(getApplicationContext());
        ExoPlayer exoPlayerBuild2 = builder.build();
        this.player = exoPlayerBuild2;
        if (exoPlayerBuild2 != null) {
            exoPlayerBuild2.addListener(this.playerListener);
        }
        AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
        Intrinsics.checkNotNullExpressionValue(audioAttributesBuild, "build(...)");
        ExoPlayer exoPlayer6 = this.player;
        if (exoPlayer6 != null) {
            exoPlayer6.setAudioAttributes(audioAttributesBuild, true);
        }
        VoiceMessage voiceMessage5 = this.voiceMessage;
        Uri uri = Uri.parse(voiceMessage5 != null ? voiceMessage5.getVoice_src() : null);
        if (uri != null) {
            if (Intrinsics.areEqual(uri.getScheme(), "https")) {
                DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
                ProgressiveMediaSource mediaSourceCreateMediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
                Intrinsics.checkNotNullExpressionValue(mediaSourceCreateMediaSource, "createMediaSource(...)");
                ExoPlayer exoPlayer7 = this.player;
                if (exoPlayer7 != null) {
                    exoPlayer7.setMediaSource(mediaSourceCreateMediaSource);
                }
            } else {
                MediaItem mediaItemFromUri = MediaItem.fromUri(uri);
                Intrinsics.checkNotNullExpressionValue(mediaItemFromUri, "fromUri(...)");
                ExoPlayer exoPlayer8 = this.player;
                if (exoPlayer8 != null) {
                    exoPlayer8.setMediaItem(mediaItemFromUri);
                }
            }
        }
        ExoPlayer exoPlayer9 = this.player;
        if (exoPlayer9 != null) {
            exoPlayer9.prepare();
        }
        ExoPlayer exoPlayer10 = this.player;
        if (exoPlayer10 != null) {
            exoPlayer10.setPlayWhenReady(true);
        }
    }

    /**
     * Appends to the queue; a null list makes checkNotNull throw before anything is added.
     */
    public final void addPlayList(List<? extends StoryInfo> storyList) {
        List<StoryInfo> list = this.playList;
        Intrinsics.checkNotNull(storyList);
        list.addAll(storyList);
    }

    /**
     * Empties the queue only; the playing item and playlistType stay.
     */
    public final void clearPlayList() {
        this.playList.clear();
    }

    /**
     * Chooses the entry after the current story and plays it through play. isNeed allows wrapping
     * from the last entry to the first; without it, reaching the end of the queue stops here.
     */
    private final void playNextInPlaylist(boolean isNeed) {
        String str = this.playlistType;
        if (str == null || Intrinsics.areEqual(str, "") || this.playList.size() <= 0) {
            return;
        }
        int size = this.playList.size();
        int i = 0;
        // Find the entry after the current story; wrap to the start only when allowed
        while (true) {
            // Trace with A, B, C: current B matches at 1 and i becomes 2, so C is next. Current C
            // makes i 3, which wraps to 0 only with isNeed. A current story missing from the queue
            // runs i up to size and also lands on 0.
            if (i < size) {
                if (this.playList.get(i).getStory_num() != getStoryNum()) {
                    i++;
                    continue;
                }
                i++;
                if (i < this.playList.size()) {
                    break;
                }
                if (!isNeed) {
                    return;
                }
            }
            i = 0;
            break;
        }
        // Skip entries without a voice source
        CharSequence charSequence = this.playList.get(i).getVoice_src();
        // When the chosen entry has no voice source, up to size further steps look for one,
        // wrapping to 0 only with isNeed. If none is found, i stays on the last entry tried.
        if (charSequence == null || charSequence.length() == 0) {
            int count = this.playList.size();
            for (int step = 0; step < count; step++) {
                i++;
                if (i >= this.playList.size()) {
                    if (!isNeed) {
                        return;
                    }
                    i = 0;
                }
                CharSequence nextVoiceSrc = this.playList.get(i).getVoice_src();
                if (nextVoiceSrc != null && nextVoiceSrc.length() > 0) {
                    break;
                }
            }
        }
        // Moving on is allowed only for the scrap or buylist types or for a grouped playlist;
        // other types keep the queue but never advance.
        if (!Intrinsics.areEqual(this.playlistType, "scrap") && !Intrinsics.areEqual(this.playlistType, "buylist") && !this.isPlaylist) {
            return;
        }
        // Without wrapping, index 0 here can only mean the current story was not found in the
        // queue, so nothing is played.
        if (i == 0 && !isNeed) {
            return;
        }
        // The map repeats the keys play reads, with the entry itself as JSON under data, so the
        // group fields carry over to the next story.
        HashMap<String, String> map = new HashMap<>();
        map.put("customer_num", String.valueOf(this.playList.get(i).getCustomer_num()));
        map.put("story_num", String.valueOf(this.playList.get(i).getStory_num()));
        map.put("voice_src", this.playList.get(i).getVoice_src());
        map.put("playlistType", this.playlistType);
        if (this.isPlaylist) {
            map.put("isPlaylist", "true");
            map.put("playlist_group_num", String.valueOf(this.playlistGroupNum));
            map.put("playlist_group_name", this.playlistGroupName);
        }
        map.put("data", new Gson().toJson(this.playList.get(i)));
        // play stops the current item, broadcasts its end and builds the new player; with loop 0
        // the ended item was already rewound and paused.
        play(map);
    }

    /**
     * Chooses the entry before the current story and plays it. The search always wraps, but a
     * result on the last index is never played.
     */
    private final void playPreviousInPlaylist() {
        String str = this.playlistType;
        if (str == null || Intrinsics.areEqual(str, "") || this.playList.size() <= 0) {
            return;
        }
        int size = this.playList.size();
        int index = 0;
        // Find the entry before the current story, wrapping to the last one
        while (true) {
            // Trace with A, B, C: current B gives index 0, so A plays. Current A steps to -1 and
            // wraps to 2, which the last-index check below then declines. A current story missing
            // from the queue gives index 0.
            if (index >= size) {
                index = 0;
                break;
            }
            if (this.playList.get(index).getStory_num() != getStoryNum()) {
                index++;
                continue;
            }
            if (--index < 0) {
                index = this.playList.size() - 1;
            }
            break;
        }
        // Skip entries without a voice source
        CharSequence charSequence = this.playList.get(index).getVoice_src();
        // Entries without a voice source are passed over backwards, wrapping to the last entry,
        // for at most size steps.
        if (charSequence == null || charSequence.length() == 0) {
            int count = this.playList.size();
            for (int step = 0; step < count; step++) {
                if (--index < 0) {
                    index = this.playList.size() - 1;
                }
                CharSequence previousVoiceSrc = this.playList.get(index).getVoice_src();
                if (previousVoiceSrc != null && previousVoiceSrc.length() > 0) {
                    break;
                }
            }
        }
        if (!Intrinsics.areEqual(this.playlistType, "scrap") && !Intrinsics.areEqual(this.playlistType, "buylist") && !this.isPlaylist) {
            return;
        }
        // A result on the last entry plays nothing, so stepping back from the first entry ends
        // here.
        if (index == this.playList.size() - 1) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("customer_num", String.valueOf(this.playList.get(index).getCustomer_num()));
        map.put("story_num", String.valueOf(this.playList.get(index).getStory_num()));
        map.put("voice_src", this.playList.get(index).getVoice_src());
        map.put("playlistType", this.playlistType);
        if (this.isPlaylist) {
            map.put("isPlaylist", "true");
            map.put("playlist_group_num", String.valueOf(this.playlistGroupNum));
            map.put("playlist_group_name", this.playlistGroupName);
        }
        map.put("data", new Gson().toJson(this.playList.get(index)));
        play(map);
    }

    /**
     * Returns quietly when the helper has not been created yet.
     */
    private final void hideNotification() {
        NotificationHelper notificationHelper = this.notificationHelper;
        if (notificationHelper == null || notificationHelper == null) {
            return;
        }
        notificationHelper.removeNotificationPlayer();
    }

    /**
     * Redraws only when the helper exists and a story or voice message is loaded; with neither, an
     * existing notification is left as it is.
     */
    private final void updateNotification() {
        NotificationHelper notificationHelper = this.notificationHelper;
        if (notificationHelper == null || this.story == null) {
            if (notificationHelper == null || this.voiceMessage == null) {
                return;
            }
        }
        if (notificationHelper != null) {
            notificationHelper.updateNotificationPlayer();
        }
    }

    /**
     * Publishes the current item as a Bundle of strings under params, using the same keys play and
     * recordPlay read, then refreshes the notification.
     */
    public final void sendVoiceData() {
        Intent intent = new Intent("BROADCAST_SET_VOICE").setPackage("kr.co.rendarix.dalvoice");
        Intrinsics.checkNotNullExpressionValue(intent, "setPackage(...)");
        Bundle bundle = new Bundle();
        HashMap map = new HashMap();
        String str = this.type;
        if (str != null) {
            Intrinsics.checkNotNull(str);
            map.put("type", str);
        }
        String str2 = this.playlistType;
        // Optional playlist fields appear only when set. isPlaylist is sent only as true, and the
        // group name goes out alongside the group number, as empty text when it is null.
        if (str2 != null) {
            map.put("playlistType", str2 == null ? "" : str2);
        }
        if (this.isPlaylist) {
            map.put("isPlaylist", "true");
        }
        String str3 = this.playlistGroupNum;
        if (str3 != null) {
            map.put("playlist_group_num", str3 == null ? "0" : str3);
            String str4 = this.playlistGroupName;
            map.put("playlist_group_name", str4 == null ? "" : str4);
        }
        Gson gson = new Gson();
        // A voice message takes precedence. With neither item loaded, only the optional fields
        // above are sent.
        VoiceMessage voiceMessage = this.voiceMessage;
        if (voiceMessage != null) {
            map.put("customer_num", String.valueOf(voiceMessage != null ? Integer.valueOf(voiceMessage.getCustomer_num()) : null));
            VoiceMessage voiceMessage2 = this.voiceMessage;
            String str5 = "";
            if (voiceMessage2 != null) {
                String voice_src = voiceMessage2.getVoice_src();
                if (voice_src != null) {
                    str5 = voice_src;
                }
            }
            map.put("voice_src", str5);
            map.put("record_data", gson.toJson(this.voiceMessage));
        } else {
            StoryInfo storyInfo = this.story;
            if (storyInfo != null) {
                map.put("customer_num", String.valueOf(storyInfo != null ? Integer.valueOf(storyInfo.getCustomer_num()) : null));
                StoryInfo storyInfo2 = this.story;
                map.put("story_num", String.valueOf(storyInfo2 != null ? Integer.valueOf(storyInfo2.getStory_num()) : null));
                StoryInfo storyInfo3 = this.story;
                String str6 = "";
                if (storyInfo3 != null) {
                    String voice_src2 = storyInfo3.getVoice_src();
                    if (voice_src2 != null) {
                        str6 = voice_src2;
                    }
                }
                map.put("voice_src", str6);
                map.put("data", gson.toJson(this.story));
            }
        }
        // Copies each map entry into the bundle as a string extra.
        for (Object key : map.keySet()) {
            String name = (String) key;
            bundle.putString(name, (String) map.get(name));
        }
        intent.putExtra("params", bundle);
        sendBroadcast(intent);
        updateNotification();
    }

    /**
     * Sends position and duration in milliseconds, or 0 for both without a player. It then reposts
     * itself after 500 ms while the player is in neither state 1 nor the ended state and
     * playWhenReady is set, so a pause ends the chain after one last broadcast.
     */
    private final void broadcastPosition() {
        Long lValueOf;
        ExoPlayer exoPlayer = this.player;
        Long lValueOf2 = null;
        if (exoPlayer == null) {
            lValueOf = 0L;
        } else {
            lValueOf = exoPlayer != null ? Long.valueOf(exoPlayer.getDuration()) : null;
        }
        ExoPlayer exoPlayer2 = this.player;
        if (exoPlayer2 == null) {
            lValueOf2 = 0L;
        } else {
            if (exoPlayer2 != null) {
                lValueOf2 = Long.valueOf(exoPlayer2.getCurrentPosition());
            }
        }
        // Removing the pending run first keeps calls from the listener and from the chain itself
        // from stacking into several loops.
        this.handler.removeCallbacks(this.positionRunnable);
        Intent intentSetPackage = new Intent("BROADCAST_PLAY_POSITION_CHANGED").setPackage("kr.co.rendarix.dalvoice");
        Intrinsics.checkNotNullExpressionValue(intentSetPackage, "setPackage(...)");
        intentSetPackage.putExtra("position", lValueOf2);
        intentSetPackage.putExtra("duration", lValueOf);
        sendBroadcast(intentSetPackage);
        ExoPlayer exoPlayer3 = this.player;
        if (exoPlayer3 != null) {
            Integer numValueOf = exoPlayer3 != null ? Integer.valueOf(exoPlayer3.getPlaybackState()) : null;
            if ((numValueOf != null && numValueOf.intValue() == 1) || (numValueOf != null && numValueOf.intValue() == 4)) {
                return;
            }
            ExoPlayer exoPlayer4 = this.player;
            if (exoPlayer4 == null || !exoPlayer4.getPlayWhenReady()) {
                return;
            }
            this.handler.postDelayed(this.positionRunnable, 500L);
        }
    }

    /**
     * Static helper that the positionRunnable lambda calls for each tick of the chain.
     */
    private static final void updatePosition(DalvoicePlayerService service) {
        service.broadcastPosition();
    }
}
