package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's per-frame message (ivs-broadcast is not served here); the
 * broadcast core fills these, the stand-in core makes none.
 */
public class ImageFrameMessage {
}
