/*
 * Adapts the SDK's Request and ResponseCallback types onto one shared okhttp3 client, which is
 * built lazily on first use. execute converts a Request into an okhttp3 request and enqueues it
 * asynchronously. It also registers a Cancellable on the Request that cancels the underlying Call.
 * Results arrive in OkHttpResponseCallback, which works under the request's lock and drops them
 * once the request is cancelled. Otherwise it copies status, URL and headers into a Response.
 * Because automatic redirects are off, it re-issues the request itself on a 301, 302 or 307, and
 * also on a 403 whose prior response was one of those. Body reading is deferred to an
 * InputStreamConsumer that runs on OkHttp's dispatcher executor.
 */
package com.amazonaws.ivs.broadcast.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * An OkHttpClient that can be used as a default client for Broadcast SDK's internal networking.
 * <p>
 * It will also set up cookie handling with the default CookieManager, in the case that
 * OkHttp dependencies are found on your compilation classpath.
 *
 * @hide
 */
class OkHttpClient implements HttpClient {
    /**
     * Delegates to the instance's redirect handling; true means a follow-up request was issued and
     * the current response must not be delivered.
     */
    static boolean redirectIfNeeded(OkHttpClient client, Request request, okhttp3.Response sourceResponse, ResponseCallback callback) {
        return client.handleRedirect(request, sourceResponse, callback);
    }

    static okhttp3.OkHttpClient getHttpClient() {
        return client();
    }

    private static okhttp3.OkHttpClient client() {
        return Holder.client;
    }

    /**
     * Holder is initialized on first access to Holder.client, and JVM class initialization
     * guarantees the client is built exactly once, even with concurrent callers.
     */
    private static class Holder {
        static final okhttp3.OkHttpClient client = createClient();

        private static okhttp3.OkHttpClient createClient() {
            // Uses HTTP/1.1 only and 10-second timeouts. Automatic redirects are off so that
            // handleRedirect decides when and where to follow them.
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .followRedirects(false);
            // JavaNetCookieJar is looked up by reflection at runtime; any exception from lookup or
            // construction is caught and the client is built without a cookie jar.
            try {
                CookieHandler handler = CookieHandler.getDefault();
                // Only a CookieManager default handler is bridged; a null or other handler leaves
                // cookies off.
                if (handler instanceof CookieManager) {
                    Class<?> jncj = Class.forName("okhttp3.JavaNetCookieJar");
                    Constructor<?> ctor = jncj.getConstructor(CookieHandler.class);
                    builder.cookieJar((CookieJar) ctor.newInstance(handler));
                } else {
                    Log.w("OkHttpClient", "No default CookieManager set; will not send cookies");
                }
            } catch (Exception ex) {
                // No okhttp available or Cookies are Unsupported; can't use JavaNetCookieJar
                Log.w("OkHttpClient", "Cannot set up cookies with okhttp; Cookies will not be automatically sent");
            }
            return builder.build();
        }
    }

    @Override
    public void execute(Request request, final ResponseCallback callback) {
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        RequestBody body = null;
        // Copies the buffer's remaining bytes (position to limit) into an array; the null media
        // type sets no Content-Type from the body.
        if (request.getContent() != null) {
            ByteBuffer buffer = request.getContent();
            byte[] array = new byte[buffer.remaining()];
            buffer.get(array);
            body = RequestBody.create(null, array);
        } else if (request.getMethod() == Method.POST) {
            // requests with no content must still provide 'content' body, even if empty.
            body = RequestBody.create(null, new byte[0]);
        }
        requestBuilder.url(request.getUrl());
        // The Method's string form is upper-cased with Locale.ROOT, so the device locale cannot
        // change the letters.
        requestBuilder.method(request.getMethod().toString().toUpperCase(Locale.ROOT), body);
        // addHeader appends rather than replaces, so each map entry becomes its own header line.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        execute(request, requestBuilder.build(), callback);
    }

    /**
     * Used for both the first request and every redirect; each new Call is registered with the
     * same Request, so a later cancel targets the Call registered last.
     */
    private void execute(Request request, okhttp3.Request okRequest, final ResponseCallback callback) {
        final Call call = client().newCall(okRequest);
        request.setCancellable(new Request.Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });
        // enqueue returns at once; the callback methods later run on OkHttp's dispatcher threads.
        call.enqueue(new OkHttpResponseCallback(request, callback));
    }

    private boolean handleRedirect(Request request, okhttp3.Response response, ResponseCallback callback) {
        okhttp3.Response redirectResponse = null;
        if (isHttpRedirectCode(response.code())) {
            redirectResponse = response;
        } else if (response.code() == 403) {
            // a 403 may follow a redirect; check the prior response instead
            redirectResponse = response.priorResponse();
        }
        if (redirectResponse != null && isHttpRedirectCode(redirectResponse.code())) {
            final String location = redirectResponse.header("Location");
            if(location == null) {
                return false;
            }
            // Starts from the redirected response's own request, keeping its method, headers and
            // body; only the URL changes.
            okhttp3.Request redirectRequest =
                    redirectResponse.request().newBuilder()
                            .url(redirectResponse.request().url().resolve(location))
                            .build();
            execute(request, redirectRequest, callback);
            return true;
        }
        return false;
    }

    /**
     * Only 301, 302 and 307 count; 303, 308 and every other code return false.
     */
    private static boolean isHttpRedirectCode(int code) {
        switch(code) {
            case 301:
            case 302:
            case 307:
                return true;
            default:
                return false;
        }
    }

    /**
     * Bound to one Request and its ResponseCallback; both handlers hold request.lock() so the
     * cancellation check and delivery cannot interleave with other holders of that lock.
     */
    class OkHttpResponseCallback implements Callback {
        private final Request request;
        private final ResponseCallback callback;

        OkHttpResponseCallback(Request request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The trace prints even for a cancelled call; the error reaches the callback only if
            // the request is not cancelled.
            e.printStackTrace();
            synchronized (request.lock()) {
                if (!request.isCancelled()) {
                    callback.onError(e);
                }
            }
        }

        @Override
        public void onResponse(Call call, final okhttp3.Response okResponse) {
            synchronized (request.lock()) {
                if (!request.isCancelled()) {
                    // The URL comes from the okhttp request that produced this response, so after
                    // a redirect it is the redirected URL.
                    Response response = new Response(okResponse.code(), okResponse.request().url().toString());
                    // Multiple values are comma-joined, e.g. values a and b become "a,b"; names
                    // with an empty value list are skipped.
                    for (Map.Entry<String, List<String>> entry : okResponse.headers().toMultimap().entrySet()) {
                        List<String> list = entry.getValue();
                        if (!list.isEmpty()) {
                            response.setHeader(entry.getKey(), String.join(",", list));
                        }
                    }
                    // Defers body access until the consumer reads; the code argument is ignored
                    // and a missing body becomes an IOException.
                    InputStreamConsumer.Provider provider = new InputStreamConsumer.Provider() {
                        @Override
                        public InputStream getInputStream(int code) throws IOException {
                            ResponseBody body = okResponse.body();
                            if (body == null) {
                                throw new IOException("No body");
                            }
                            return body.byteStream();
                        }
                    };

                    // The redirect check comes after the headers are copied; on a redirect that
                    // Response is discarded and this body is closed, so the callback only sees the
                    // final hop.
                    if (redirectIfNeeded(OkHttpClient.this, request, okResponse, callback)) {
                        okResponse.close();
                        return; // redirection in progress
                    }

                    // Body reading is scheduled on the shared client's dispatcher executor rather
                    // than on this callback thread.
                    response.setConsumer(getHttpClient().dispatcher().executorService(),
                            new InputStreamConsumer(request, provider));
                    callback.onResponse(response);
                }
            }
        }
    }

    @Override
    public void release() {
        // no local resources that are unique to this client; the shared OkHttp client is not released
    }
}
