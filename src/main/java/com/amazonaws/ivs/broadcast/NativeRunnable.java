/*
 * Wraps a native handle as a Runnable. Once invalidate zeroes the handle, any later run does
 * nothing.
 */
package com.amazonaws.ivs.broadcast;

class NativeRunnable implements Runnable {
    long handle;

    NativeRunnable(long handle) {
        this.handle = handle;
    }

    /**
     * Synchronized with run, so invalidation waits for a native call that is already in progress.
     */
    public synchronized void invalidate() {
        this.handle = 0;
    }

    @Override
    public synchronized void run() {
        if (handle != 0) {
            runNative(handle);
        }
    }

    private native void runNative(long handle);
}
