package com.amazonaws.ivs.chat.messaging;

/**
 * Constant holder for the code values carried by ChatException.getCode; only the HTTP-style
 * numbers listed here are defined.
 */
public final class ChatErrorCodes {
    /** Indicates a generic (client or server-side) error that prevented the request to be processed. */
    public static final int BAD_REQUEST = 400;
    /** Indicates that the user does not have the capability to execute the request. */
    public static final int FORBIDDEN = 403;
    /** Indicates that an unhandled error occurred in the system. */
    public static final int INTERNAL_SERVER_ERROR = 500;
    /** Indicates that the client version is not supported. */
    public static final int NOT_ACCEPTABLE = 406;
    /** Indicates that the requested resource does not exist. */
    public static final int NOT_FOUND = 404;
    /** Indicates that the message received from the client exceeds the allowed size. Clients should retry sending
     * messages within the allowed size. */
    public static final int PAYLOAD_TOO_LARGE = 413;
    /** Indicates that the client is sending more messages than allowed. Clients should apply rate
     * limits or back-off strategies and retry sending messages. */
    public static final int TOO_MANY_REQUESTS = 429;
    /** Indicates that the client does not have authorization to establish the connection. Usually caused by a
     * malformed or expired token value. */
    public static final int UNAUTHORIZED = 401;

    /**
     * Singleton kept alongside the static constants, which are the values callers actually read.
     */
    public static final ChatErrorCodes INSTANCE = new ChatErrorCodes();

    private ChatErrorCodes() {}
}
