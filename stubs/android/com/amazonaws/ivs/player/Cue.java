package com.amazonaws.ivs.player;

/**
 * Stand-in for the IVS player SDK's timed-metadata cue (ivs-player is served only as native
 * builds); the stand-in player sends none.
 */
public abstract class Cue {
}
