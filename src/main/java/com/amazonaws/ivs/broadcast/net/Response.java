/*
 * Holds an HTTP response's status, final URL and headers, and hands body reading to a
 * StreamConsumer set after construction. Headers sit in a case-insensitive TreeMap, so lookups
 * ignore name case and a later header differing only in case overwrites the earlier one.
 */
package com.amazonaws.ivs.broadcast.net;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

public class Response {
    private StreamConsumer consumer;
    private ExecutorService executorService;
    private final int status;
    private final String url;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Response(int status, String url) {
        this.status = status;
        this.url = url;
    }

    public String getHeader(String key) {
        return headers.get(key);
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * setConsumer must have been called first; with an executor, consume runs asynchronously on
     * it, otherwise on the calling thread.
     */
    public void readContent(final ReadCallback callback) {
        if (executorService != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    consumer.consume(callback);
                }
            });
        } else {
            consumer.consume(callback);
        }
    }

    public void setConsumer(ExecutorService executorService, StreamConsumer consumer) {
        this.executorService = executorService;
        this.consumer = consumer;
    }

    /**
     * Null keys are dropped because the case-insensitive comparator throws on null.
     */
    public void setHeader(String key, String value) {
        if(key != null) {
            headers.put(key, value);
        }
    }
}
