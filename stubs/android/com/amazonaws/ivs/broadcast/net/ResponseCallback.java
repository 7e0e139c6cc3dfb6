package com.amazonaws.ivs.broadcast.net;

/**
 * Stand-in for the IVS broadcast SDK's HTTP response callback (ivs-broadcast is not served here).
 */
public interface ResponseCallback {
    void onResponse(Response response);

    void onError(Exception error);
}
