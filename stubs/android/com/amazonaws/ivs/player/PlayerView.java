package com.amazonaws.ivs.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the IVS player SDK's view (ivs-player is served only as native builds): an empty
 * view that owns a stand-in Player.
 */
public class PlayerView extends FrameLayout {
    private final Player player;

    public PlayerView(Context context) {
        super(context);
        player = new Player();
    }

    public Player getPlayer() {
        return player;
    }
}
