package com.amazonaws.ivs.broadcast.net;

/**
 * Stand-in for the IVS broadcast SDK's HTTP methods (ivs-broadcast is not served here).
 */
public enum Method {
    GET,
    POST
}
