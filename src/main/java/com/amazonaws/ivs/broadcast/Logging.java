/*
 * Sends messages to the Android log under one fixed tag, dropping any whose priority is below
 * logLevel unless verbose logging is on for that tag. Each method compares its own priority with
 * logLevel and returns early when it is lower. For example, with the default ERROR (6), d (3) and
 * w (5) are dropped and only e passes; after setLogLevel(Log.DEBUG), all methods except v pass.
 */
package com.amazonaws.ivs.broadcast;

import android.util.Log;

/**
 * Wrapper around Android's logging functions. Messages below the configured log level are dropped
 * unless verbose logging is enabled for the tag.
 */
class Logging {
    /** Use the Logging methods directly. */
    private Logging() {
    }

    static final String TAG = "AmazonIVS";
    private static int logLevel = Log.ERROR;
    /**
     * Read once when the class is initialized, so later changes to the tag's loggable property
     * have no effect; when true, every method logs whatever logLevel is.
     */
    private static final boolean VERBOSE =  Log.isLoggable(TAG, Log.VERBOSE);

    static void d(String message) {
        if (!VERBOSE && logLevel > Log.DEBUG) return;

        Log.d(TAG, message);
    }

    static void e(String message) {
        if (!VERBOSE && logLevel > Log.ERROR) return;

        Log.e(TAG, message);
    }

    static void i(String message) {
        if (!VERBOSE && logLevel > Log.INFO) return;

        Log.i(TAG, message);
    }

    static boolean isVerbose() {
        return VERBOSE;
    }

    /**
     * The level is not checked, so Log.ASSERT (7) silences even e, since 7 > 6, unless VERBOSE is
     * set.
     */
    static void setLogLevel(int level) {
        logLevel = level;
    }

    static void v(String message) {
        if (!VERBOSE && logLevel > Log.VERBOSE) return;

        Log.v(TAG, message);
    }

    static void w(String message) {
        if (!VERBOSE && logLevel > Log.WARN) return;

        Log.w(TAG, message);
    }

    static void d(String message, Throwable tr) {
        if (!VERBOSE && logLevel > Log.DEBUG) return;

        Log.d(TAG, message, tr);
    }

    static void e(String message, Throwable tr) {
        if (!VERBOSE && logLevel > Log.ERROR) return;

        Log.e(TAG, message, tr);
    }

    static void i(String message, Throwable tr) {
        if (!VERBOSE && logLevel > Log.INFO) return;

        Log.i(TAG, message, tr);
    }

    static void v(String message, Throwable tr) {
        if (!VERBOSE && logLevel > Log.VERBOSE) return;

        Log.v(TAG, message, tr);
    }

    /**
     * Logs only the throwable, with no message text.
     */
    static void w(Throwable tr) {
        if (!VERBOSE && logLevel > Log.WARN) return;

        Log.w(TAG, tr);
    }

    static void w(String message, Throwable tr) {
        if (!VERBOSE && logLevel > Log.WARN) return;

        Log.w(TAG, message, tr);
    }
}
