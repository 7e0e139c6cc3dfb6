package com.amazonaws.ivs.broadcast.net;

import android.content.Context;

/**
 * Stand-in for the IVS broadcast SDK's network link watcher (ivs-broadcast is not served here);
 * only the broadcast core reads it.
 */
public class NetworkLinkInfo {
    private final Context context;

    public NetworkLinkInfo(Context context) {
        this.context = context;
    }
}
