/*
 * Reports app foreground/background transitions to the native layer by registering activity
 * lifecycle callbacks on the Application when this provider is created. Starts increment and stops
 * decrement a shared activity count, and each event posts a check to the main thread that reads
 * that count later. A stop that leaves the count at zero reports background, and the next start
 * after that reports foreground. Reports are made only while the static flag set through
 * shouldReport(boolean) is true. The provider's data methods serve nothing.
 */
package com.amazonaws.ivs.broadcast;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

/**
 * Provides app lifecycle hooks to the native layer.
 *
 * Creates an Application#ActivityLifecycleCallbacks to track the number of activities started and stopped, and reports
 * transitions between foreground/background to the native layer.
 *
 * @hide
 */
public class BackgroundDetector extends ContentProvider {
    /**
     * Started minus stopped activities, so zero after a stop means no activity is visible.
     */
    private int activityCount = 0;
    /**
     * Starts true so that a start before any background report sends nothing; a background report
     * sets it false, so exactly one later start reports foreground.
     */
    private boolean alreadyReportedForeground = true;
    private Handler mainHandler;
    /**
     * Static, so the same gate applies to every instance; read and written only under
     * shouldReportLock.
     */
    private static boolean shouldReport = false;
    private static final Object shouldReportLock = new Object();

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstance) {}
        public void onActivityDestroyed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstance) {}
        public void onActivityStarted(Activity activity) {
            activityCount++;

            mainHandler.post( () -> {
                synchronized (shouldReportLock) {
                    // Example: count 0 after a background report, then a start makes it 1, so
                    // foreground is reported once and the flag blocks repeats.
                    if (shouldReport && activityCount > 0 && !alreadyReportedForeground) {
                        nativeOnAppBackgrounded(false);
                        alreadyReportedForeground = true;
                    }
                }
            });
        }

        public void onActivityStopped(Activity activity) {
            activityCount--;

            // The count is checked later on the main thread's message queue, after already pending lifecycle events
            mainHandler.post( () -> {
                synchronized (shouldReportLock) {
                    // Example: the last activity stops (1 to 0), but another starts before this
                    // runnable runs, so the count is 1 and nothing is reported.
                    if (shouldReport && activityCount == 0) {
                        nativeOnAppBackgrounded(true);
                        alreadyReportedForeground = false;
                    }
                }
            });
        }
    };

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            Application ctx = (Application) context.getApplicationContext();

            // Callbacks are registered after the handler exists, so they never post through a null
            // handler.
            mainHandler = new Handler(context.getMainLooper());

            ctx.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else {
            Logging.w("Null or non-Application context; unable to analyze app lifecycle");
        }

        // Returns true even when lifecycle tracking could not be set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    @Override
    public String getType(Uri uri) { return null; }

    /**
     * Turns reporting on or off for every check that runs afterwards.
     */
    static protected void shouldReport(boolean should) {
        synchronized (shouldReportLock) {
            shouldReport = should;
        }
    }

    /**
     * true means the app went to the background; false means it returned to the foreground.
     */
    private static native void nativeOnAppBackgrounded(boolean background);
}
