package com.amazonaws.ivs.broadcast.net;

/**
 * Stand-in for the IVS broadcast SDK's body-read callback (ivs-broadcast is not served here):
 * data as it is read, then the end or an error.
 */
public interface ReadCallback {
    void onData(byte[] data, int length);

    void onEnd();

    void onError(Exception error);
}
