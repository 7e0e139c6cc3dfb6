package com.amazonaws.ivs.broadcast;

import android.content.Context;

/**
 * Stand-in for the IVS broadcast SDK's analytics (ivs-broadcast is not served here): sends nothing.
 */
final class Analytics {
    private Analytics() {
    }

    static void setup(Context context) {
    }
}
