/*
 * Holds a request's method, URL, headers and body, and keeps a cancel flag and cancel hook behind
 * one lock that callers can also take.
 */
package com.amazonaws.ivs.broadcast.net;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IVS broadcast SDK's HTTP request (ivs-broadcast is not served here): what the
 * app's net/OkHttpClient reads from it.
 */
public class Request {
    public interface Cancellable {
        void cancel();
    }

    private final Object lock = new Object();
    private final Method method;
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private ByteBuffer content;
    private Cancellable cancellable;
    private boolean cancelled;

    public Request(Method method, String url) {
        this.method = method;
        this.url = url;
    }

    public ByteBuffer getContent() {
        return content;
    }

    public Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setCancellable(Cancellable cancellable) {
        synchronized (lock) {
            this.cancellable = cancellable;
        }
    }

    public Object lock() {
        return lock;
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }
}
