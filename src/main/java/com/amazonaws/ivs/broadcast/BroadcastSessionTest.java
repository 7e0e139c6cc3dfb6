/*
 * Wraps a running native settings test by its handle. Each Result is posted to the main thread's
 * Handler before the attached listener sees it, and cancel passes the same handle to native code.
 */
package com.amazonaws.ivs.broadcast;

import android.os.Handler;
import android.os.Looper;

public class BroadcastSessionTest {
    private TypedLambda<Result> listener;
    private final long handle;
    private final Handler handler;
    BroadcastSessionTest(long handle_) {
        handle = handle_;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Carries the progress, the status, the recommended Video settings and any exception for one
     * report.
     */
    public static class Result {
        public final float progress;
        public final Status status;
        public final BroadcastConfiguration.Video[] recommendations;
        public final BroadcastException exception;

        Result(float progress, Status status, BroadcastConfiguration.Video[] recommendations, BroadcastException exception) {
            this.progress = progress;
            this.status = status;
            this.recommendations = recommendations;
            this.exception = exception;
        }
    }

    void attachListener(TypedLambda<Result> listener) {
        this.listener = listener;
    }

    public enum Status { CONNECTING, TESTING, SUCCESS, ERROR }

    public void cancel() {
        cancelImpl(handle);
    }

    /**
     * The listener is read when the posted task runs on the main thread, not when the result is
     * posted. If no listener is attached by then, the result is dropped.
     */
    void onNewResult(Result result) {
        handler.post(() -> {
            if (listener != null) listener.op(result);
        });
    }

    private native void cancelImpl(long handle);
}
