package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the IVS broadcast SDK's native core (libbroadcastcore cannot load here), as a
 * Robolectric shadow of the app's BroadcastSession. It streams nothing: start() reports CONNECTING
 * then CONNECTED to the session's listener (an address that is not rtmp(s):// or an empty key
 * reports an error and ERROR instead), stop() and release() report DISCONNECTED, all on the main
 * looper as the core does.
 */
@Implements(value = BroadcastSession.class, isInAndroidSdk = false)
public class ShadowBroadcastSession extends ShadowSession {
    private static final AtomicLong handles = new AtomicLong();

    @RealObject
    private BroadcastSession realSession;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BroadcastSession.State state = BroadcastSession.State.DISCONNECTED;

    @Implementation
    protected long instantiate(Context context, String packageName, BroadcastConfiguration config, String logLevel) {
        // No native session is made; handles count up from 1, never 0, so ShadowSession.isReady
        // holds for each.
        return handles.incrementAndGet();
    }

    @Implementation
    protected void startImpl(long handle, String url, String streamKey) {
        if (state == BroadcastSession.State.CONNECTING || state == BroadcastSession.State.CONNECTED) {
            return;
        }
        if (url == null || !url.matches("rtmps?://.+") || streamKey == null || streamKey.isEmpty()) {
            report(BroadcastSession.State.ERROR, new BroadcastException("BroadcastSession",
                    ErrorType.ERROR_INVALID_PARAMETER, 0, "Invalid endpoint or stream key", true));
            return;
        }
        report(BroadcastSession.State.CONNECTING, null);
        report(BroadcastSession.State.CONNECTED, null);
    }

    @Implementation
    protected void stopImpl(long handle) {
        if (state == BroadcastSession.State.CONNECTING || state == BroadcastSession.State.CONNECTED) {
            report(BroadcastSession.State.DISCONNECTED, null);
        }
    }

    @Implementation
    protected void releaseImpl(long handle) {
        stopImpl(handle);
    }

    @Implementation
    protected static String getVersion() {
        return "stand-in";
    }

    /** The listener is read now: release() clears it right after the core lets go. */
    private void report(BroadcastSession.State newState, BroadcastException error) {
        state = newState;
        Session.SessionListener listener = ((Session) realSession).listener;
        if (!(listener instanceof BroadcastSession.Listener)) {
            return;
        }
        BroadcastSession.Listener broadcastListener = (BroadcastSession.Listener) listener;
        mainHandler.post(() -> {
            if (error != null) {
                broadcastListener.onError(error);
            }
            broadcastListener.onStateChanged(newState);
        });
    }
}
