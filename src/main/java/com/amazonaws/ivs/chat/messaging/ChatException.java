package com.amazonaws.ivs.chat.messaging;

import com.amazonaws.ivs.chat.messaging.entities.ChatError;

/**
 * Represents an error that occurred while connecting to perform {@link ChatRoom} operations.
 *
 * @property message The server error message describing the error.
 * @property code The code that identifies the error. See {@link ChatErrorCodes}.
 * @property id The id of the event returned by the server if available.
 */
public final class ChatException extends Exception {
    /**
     * Stored separately so getMessage returns exactly the value passed in, independent of how the
     * superclass keeps it.
     */
    private final String errorMessage;
    private final int errorCode;
    private final String id;
    private final String requestId;

    @Override
    public String getMessage() {
        return this.errorMessage;
    }

    public final int getCode() {
        return this.errorCode;
    }

    public final String getId() {
        return this.id;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public ChatException(String errorMessage, int errorCode, String id, String requestId) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.id = id;
        this.requestId = requestId;
    }

    /**
     * Copies every field from the server error; error must not be null.
     */
    public ChatException(ChatError error) {
        this(error.getErrorMessage(), error.getErrorCode(), error.getId(), error.getRequestId());
    }
}
