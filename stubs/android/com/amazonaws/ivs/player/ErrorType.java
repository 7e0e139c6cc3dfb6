package com.amazonaws.ivs.player;

/**
 * Stand-in for the IVS player SDK's error kinds (ivs-player is served only as native builds): the
 * one the stand-in player raises.
 */
public enum ErrorType {
    INVALID_PARAMETER
}
