package com.amazonaws.ivs.player;

/**
 * Stand-in for the IVS player SDK's error (ivs-player is served only as native builds).
 */
public class PlayerException extends Exception {
    private final ErrorType errorType;

    PlayerException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
