package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's releasable type (ivs-broadcast is not served here).
 */
public interface Releasable {
    void release();
}
