package com.amazonaws.ivs.broadcast.net;

/**
 * Stand-in for the IVS broadcast SDK's response body reader (ivs-broadcast is not served here).
 */
public interface StreamConsumer {
    void consume(ReadCallback callback);
}
