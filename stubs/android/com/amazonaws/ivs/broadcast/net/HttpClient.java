package com.amazonaws.ivs.broadcast.net;

/**
 * Stand-in for the IVS broadcast SDK's HTTP client interface (ivs-broadcast is not served here);
 * the app's net/OkHttpClient implements it.
 */
public interface HttpClient {
    void execute(Request request, ResponseCallback callback);

    void release();
}
