package com.amazonaws.ivs.broadcast.net;

import android.content.Context;

/**
 * Stand-in for the IVS broadcast SDK's HTTP client factory (ivs-broadcast is not served here):
 * gives the app's OkHttp-based client.
 */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static HttpClient create(Context context) {
        return new OkHttpClient();
    }
}
