/*
 * Pairs each kind of outgoing chat request with the callback that receives its result, as three
 * final nested subclasses: delete message, disconnect user and send message. The private
 * constructor lets only these nested classes extend RequestHolder, so code holding one can branch
 * with instanceof over exactly this closed set. Each pairing types its callback to the request
 * class and to the event or message that confirms it. Fields are final and set once in the
 * constructor, with no null checks.
 */
package com.amazonaws.ivs.chat.messaging;

import com.amazonaws.ivs.chat.messaging.entities.ChatMessage;
import com.amazonaws.ivs.chat.messaging.entities.DeleteMessageEvent;
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent;
import com.amazonaws.ivs.chat.messaging.requests.DeleteMessageRequest;
import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest;
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest;

public abstract class RequestHolder {

        private RequestHolder() {
        }

        /**
         * A delete-message request whose callback is confirmed with a DeleteMessageEvent.
         */
        public static final class DeleteMessage extends RequestHolder {
            private final DeleteMessageRequest request;
            private final RequestCallback<DeleteMessageRequest, DeleteMessageEvent> callback;

            public DeleteMessageRequest getRequest() {
                return this.request;
            }

            public RequestCallback<DeleteMessageRequest, DeleteMessageEvent> getCallback() {
                return this.callback;
            }

            public DeleteMessage(DeleteMessageRequest request, RequestCallback<DeleteMessageRequest, DeleteMessageEvent> callback) {
                super();
                this.request = request;
                this.callback = callback;
            }
        }

        /**
         * A disconnect-user request whose callback is confirmed with a DisconnectUserEvent.
         */
        public static final class DisconnectUser extends RequestHolder {
            private final DisconnectUserRequest request;
            private final RequestCallback<DisconnectUserRequest, DisconnectUserEvent> callback;

            public DisconnectUserRequest getRequest() {
                return this.request;
            }

            public RequestCallback<DisconnectUserRequest, DisconnectUserEvent> getCallback() {
                return this.callback;
            }

            public DisconnectUser(DisconnectUserRequest request, RequestCallback<DisconnectUserRequest, DisconnectUserEvent> callback) {
                super();
                this.request = request;
                this.callback = callback;
            }
        }

        /**
         * A send-message request whose callback is confirmed with the resulting ChatMessage.
         */
        public static final class SendMessage extends RequestHolder {
            private final SendMessageRequest request;
            private final RequestCallback<SendMessageRequest, ChatMessage> callback;

            public SendMessageRequest getRequest() {
                return this.request;
            }

            public RequestCallback<SendMessageRequest, ChatMessage> getCallback() {
                return this.callback;
            }

            public SendMessage(SendMessageRequest request, RequestCallback<SendMessageRequest, ChatMessage> callback) {
                super();
                this.request = request;
                this.callback = callback;
            }
        }
    }
