package com.amazonaws.ivs.player;

/**
 * Stand-in for the IVS player SDK's rendition (ivs-player is served only as native builds): a
 * name only.
 */
public class Quality {
    private final String name;

    Quality(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
