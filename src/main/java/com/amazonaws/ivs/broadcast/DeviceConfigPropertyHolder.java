/*
 * Reads configuration values by path from a native object behind a handle, and runs every read and
 * the release under one lock.
 */
package com.amazonaws.ivs.broadcast;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceConfigPropertyHolder {
    private long mHandle;
    private final Object mLock = new Object();

    private DeviceConfigPropertyHolder(long handle) {
        mHandle = handle;
    }

    /**
     * The boxed return type allows null, so callers must check before unboxing.
     */
    Boolean getBooleanValue(String path) {
        synchronized (mLock) {
            return getBooleanValueImpl(mHandle, path);
        }
    }

    long getHandle() {
        return mHandle;
    }

    /**
     * Returns null when no string exists at the path; text that does not parse throws
     * JSONException from the JSONObject constructor.
     */
    JSONObject getJsonObjectValue(String path) throws JSONException {
        String value = getStringValue(path);
        if (value == null) return null;
        return new JSONObject(value);
    }

    Double getNumberValue(String path) {
        synchronized (mLock) {
            return getNumberValueImpl(mHandle, path);
        }
    }

    String getStringValue(String path) {
        synchronized (mLock) {
            return getStringValueImpl(mHandle, path);
        }
    }

    void release() {
        synchronized (mLock) {
            // A second call returns here, and holding the lock means no read is using the handle
            // while it is freed.
            if (mHandle == 0) return;
            releaseImpl(mHandle);
            mHandle = 0;
        }
    }

    private native Boolean getBooleanValueImpl(long handle, String path);
    private native Double getNumberValueImpl(long handle, String path);
    private native String getStringValueImpl(long handle, String path);
    private native void releaseImpl(long handle);
}
