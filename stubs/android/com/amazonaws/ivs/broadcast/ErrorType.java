package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's error kinds (ivs-broadcast is not served here): the values
 * the app's copy of the SDK raises.
 */
public enum ErrorType {
    ERROR,
    ERROR_INVALID_STATE,
    ERROR_INVALID_PARAMETER,
    ERROR_WRONG_THREAD
}
