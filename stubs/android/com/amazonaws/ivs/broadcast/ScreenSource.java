package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's screen source type (ivs-broadcast is not served here); only
 * the broadcast core makes one.
 */
abstract class ScreenSource extends ImageDevice {
}
