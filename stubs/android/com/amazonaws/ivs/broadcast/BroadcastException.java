package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's exception (ivs-broadcast is not served here). Carries what
 * the session reports; its message names the source, type, code and detail.
 */
public class BroadcastException extends RuntimeException {
    public BroadcastException(String source, ErrorType error, int code, String detail, boolean isFatal) {
        super(source + ": " + error + " (" + code + ") " + detail + (isFatal ? ", fatal" : ""));
    }
}
