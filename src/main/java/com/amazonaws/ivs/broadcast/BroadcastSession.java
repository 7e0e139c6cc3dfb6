/*
 * Runs a broadcast through a native session. The constructor creates the native object from a
 * BroadcastConfiguration, and start, stop, sendTimedMetadata and recommendedVideoSettings forward
 * to native methods with its handle. Each of these four first calls checkCurrentThread; on a
 * disallowed thread, the override here stops the native stream and raises or reports a
 * BroadcastException. The Listener receives state, errors and statistics, and
 * recommendedVideoSettings returns a BroadcastSessionTest that reports through its own callback.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;

public class BroadcastSession extends Session implements Releasable {
    static {
        // Loads the native library when the class is initialized, before any native method of this
        // class can run.
        Platform.loadBroadcastLibrary();
    }

    /**
     * If the native session is not ready after instantiate and initMixer, the constructor logs and
     * returns early, so the given devices are not attached and device callbacks are not set up. A
     * null descriptors array is allowed and attaches nothing.
     */
    public BroadcastSession(Context context, Listener listener, BroadcastConfiguration configuration, Device.Descriptor[] descriptors) {
        super(context, listener);
        Analytics.setup(this.context);
        this.listener = listener;

        // The log level is sent as the lower-cased enum name, for example "debug" or "error".
        handle = instantiate(context, context.getPackageName(), configuration, configuration.logLevel.toString().toLowerCase());
        initMixer();
        if (!isReady()) {
            Logging.e("JNI instantiation failed");
            return;
        }
        if (descriptors != null) {
            for (Device.Descriptor descriptor : descriptors) {
                attachDevice(descriptor, null);
            }
        }
        initDeviceCallbacks();
    }

    public static String getBuildInfo() {
        return "core release";
    }

    public BroadcastSessionTest recommendedVideoSettings(String url, String streamKey, TypedLambda<BroadcastSessionTest.Result> listener) {
        checkCurrentThread();
        // Uses a default timeout of 8.0.
        return recommendedVideoSettings(url, streamKey, 8.0, listener);
    }

    public BroadcastSessionTest recommendedVideoSettings(String url, String streamKey, double timeout, TypedLambda<BroadcastSessionTest.Result> listener) {
        checkCurrentThread();
        if (!isReady()) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }
        // The native call may return null, and the listener is attached only to a non-null test,
        // so callers must handle a null return.
        BroadcastSessionTest test = recommendedVideoSettingsImpl(handle, url, streamKey, timeout);
        if (test != null) {
            test.attachListener(listener);
        }
        return test;
    }

    public boolean sendTimedMetadata(String data) {
        checkCurrentThread();
        return sendTimedMetadata(getHandle(), data);
    }

    public void setListener(Listener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    public void start(String url, String streamKey) {
        checkCurrentThread();
        Logging.d("BroadcastSession: start");
        if (!isReady()) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }
        startImpl(getHandle(), url, streamKey);
    }

    /**
     * Unlike start, this does not check readiness before calling native code.
     */
    public void stop() {
        checkCurrentThread();
        Logging.d("BroadcastSession: stop");
        stopImpl(getHandle());
    }

    /**
     * This field is kept alongside the one in Session because checkCurrentThread reads it.
     * setListener updates both.
     */
    private Listener listener;

    /**
     * Calls from the thread in targetThreadId pass, as do calls from the executor thread when
     * allowExecutorThread is true. On any other thread it stops the native stream if the handle is
     * ready. It then throws a BroadcastException with ERROR_WRONG_THREAD when no listener is set.
     * Otherwise it hands that exception to listener.onError and returns normally, so the caller
     * still carries on with its operation.
     */
    @Override
    /* package */ synchronized void checkCurrentThread(boolean allowExecutorThread) {
        long currentThreadId = Thread.currentThread().getId();
        boolean allowThread = currentThreadId == targetThreadId;
        if (allowExecutorThread) allowThread |= currentThreadId == executorThreadId;

        if (!allowThread) {
            if (isReady(handle)) {
                stopImpl(handle);
            }
            String msg = "Broadcast API called from a thread other than the one it was created on";
            BroadcastException e = new BroadcastException("BroadcastSession", ErrorType.ERROR_WRONG_THREAD, 0, msg, true);
            if (listener == null) {
                throw e;
            }
            listener.onError(e);
        }
    }

    private native long instantiate(Context context, String packageName, BroadcastConfiguration config, String logLevel);
    private native void startImpl(long handle, String url, String streamKey);
    private native void stopImpl(long handle);
    private native BroadcastSessionTest recommendedVideoSettingsImpl(long handle, String url, String streamKey, double timeout);
    private native boolean sendTimedMetadata(long handle, String data);

    // region Nested Types

    public enum State { INVALID, DISCONNECTED, CONNECTING, CONNECTED, ERROR }
    public enum RetryState {
        NOT_RETRYING,
        WAITING_FOR_INTERNET,
        WAITING_FOR_BACKOFF_TIMER,
        RETRYING,
        SUCCESS,
        FAILURE
    }

    /**
     * Subclasses must implement onStateChanged and onError, and every other callback defaults to
     * doing nothing.
     */
    public static abstract class Listener extends Session.SessionListener {
        public abstract void onStateChanged(State state);

        public abstract void onError(BroadcastException exception);

        @Deprecated
        public void onBroadcastQualityChanged(double quality) { }

        @Deprecated
        public void onNetworkHealthChanged(double health) { }

        public void onTransmissionStatsChanged(TransmissionStats stats) { }

        public void onRetryStateChanged(RetryState retryState) { }

        public void onAnalyticsEvent(String name, String data) { }

        public void onDeviceAdded(Device.Descriptor device) { }

        public void onDeviceRemoved(Device.Descriptor device) { }
    }

    // endregion
    public static native String getVersion();
    @Override native void releaseImpl(long handle);

}
