/*
 * Receives a request's outcome: onConfirmed with the server's response, or onRejected with a
 * ChatError. Both are no-op defaults, so an implementer overrides only the ones it needs.
 * DefaultImpls mirrors them as static no-ops.
 */
package com.amazonaws.ivs.chat.messaging;

import com.amazonaws.ivs.chat.messaging.entities.ChatError;

public interface RequestCallback<Request, Response> {
    default void onConfirmed(Request request, Response response) { }
    default void onRejected(Request request, ChatError error) { }

    public static final class DefaultImpls {
        public static <Request, Response> void onConfirmed(RequestCallback<Request, Response> callback, Request request, Response response) {
        }

        public static <Request, Response> void onRejected(RequestCallback<Request, Response> callback, Request request, ChatError error) {
        }
    }
}
