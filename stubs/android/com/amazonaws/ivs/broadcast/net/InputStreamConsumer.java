package com.amazonaws.ivs.broadcast.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the IVS broadcast SDK's stream reader (ivs-broadcast is not served here): reads the
 * response body and hands it to the callback until the end or the request is cancelled.
 */
public class InputStreamConsumer implements StreamConsumer {
    public interface Provider {
        InputStream getInputStream(int code) throws IOException;
    }

    private final Request request;
    private final Provider provider;

    public InputStreamConsumer(Request request, Provider provider) {
        this.request = request;
        this.provider = provider;
    }

    @Override
    public void consume(ReadCallback callback) {
        byte[] buffer = new byte[8192];
        try (InputStream in = provider.getInputStream(0)) {
            int read;
            while (!request.isCancelled() && (read = in.read(buffer)) != -1) {
                callback.onData(buffer, read);
            }
            callback.onEnd();
        } catch (IOException e) {
            callback.onError(e);
        }
    }
}
