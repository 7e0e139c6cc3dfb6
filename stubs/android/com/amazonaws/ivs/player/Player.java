package com.amazonaws.ivs.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IVS player SDK's Player (ivs-player is served only as native builds). It plays
 * nothing: load(uri) asks the address whether the stream is there (HEAD) and makes a live stream
 * with one "audio_only" rendition READY, play() makes it PLAYING, pause() IDLE, and the position
 * runs on the system clock while playing. An empty uri, or one that does not answer (a channel not
 * on air), is an error. Listeners are called on the main looper.
 */
public class Player {
    public enum State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    /** Receives the player's changes. */
    public static abstract class Listener {
        public abstract void onCue(Cue cue);

        public abstract void onDurationChanged(long duration);

        public abstract void onError(PlayerException exception);

        public abstract void onQualityChanged(Quality quality);

        public abstract void onRebuffering();

        public abstract void onSeekCompleted(long position);

        public abstract void onStateChanged(State state);

        public abstract void onVideoSizeChanged(int width, int height);
    }

    private static final Quality AUDIO_ONLY = new Quality("audio_only");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private State state = State.IDLE;
    private String origin;
    private boolean muted;
    private Quality quality;
    private long position;
    private long playingSince;

    Player() {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void load(Uri uri) {
        position = 0;
        if (uri == null || uri.toString().isEmpty() || !answers(uri)) {
            PlayerException exception = new PlayerException(ErrorType.INVALID_PARAMETER, "No stream to load");
            post(listener -> listener.onError(exception));
            setState(State.IDLE);
            return;
        }
        quality = AUDIO_ONLY;
        setState(State.READY);
    }

    private static boolean answers(Uri uri) {
        try {
            HttpURLConnection head = (HttpURLConnection) new URL(uri.toString()).openConnection();
            head.setRequestMethod("HEAD");
            head.setConnectTimeout(5000);
            head.setReadTimeout(5000);
            return head.getResponseCode() / 100 == 2;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void play() {
        if (state == State.READY || state == State.IDLE && quality != null) {
            playingSince = SystemClock.elapsedRealtime();
            setState(State.PLAYING);
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            position = getPosition();
            setState(State.IDLE);
        }
    }

    public void release() {
        pause();
        listeners.clear();
        quality = null;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getPosition() {
        return state == State.PLAYING ? position + SystemClock.elapsedRealtime() - playingSince : position;
    }

    public Set<Quality> getQualities() {
        return quality == null ? Collections.emptySet() : Collections.singleton(AUDIO_ONLY);
    }

    public void setQuality(Quality quality) {
        if (getQualities().contains(quality) && this.quality != quality) {
            this.quality = quality;
            post(listener -> listener.onQualityChanged(quality));
        }
    }

    private void setState(State state) {
        this.state = state;
        post(listener -> listener.onStateChanged(state));
    }

    private interface Call {
        void on(Listener listener);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                call.on(listener);
            }
        });
    }
}
