/*
 * Forwards MediaCodec asynchronous input and output buffer notifications to native code named by a
 * handle, until release clears that handle.
 */
package com.amazonaws.ivs.broadcast;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
class CodecCallback extends MediaCodec.Callback {

    private long handle;

    CodecCallback(long handle) {
        this.handle = handle;
    }

    /**
     * The buffer callbacks and release share this object's lock, so release cannot run in the
     * middle of a forwarded call; callbacks after release pass a handle of 0.
     */
    @Override
    public synchronized void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        inputBufferAvailable(handle, index);
    }

    @Override
    public synchronized void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        outputBufferAvailable(handle, index, info);
    }

    public synchronized void release() {
        handle = 0;
    }

    /**
     * Codec errors and format changes are not forwarded; they do nothing here.
     */
    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
    }

    private native void inputBufferAvailable(long handle, int index);

    private native void outputBufferAvailable(long handle, int index, MediaCodec.BufferInfo info);
}
