package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the IVS broadcast SDK's media projection wrapper (ivs-broadcast is not served
 * here): holds what it is given.
 */
class MediaProjection {
    private Intent permission;
    private android.media.projection.MediaProjection projection;

    MediaProjection(Intent permission, Context context) {
        this.permission = permission;
    }

    MediaProjection(android.media.projection.MediaProjection projection) {
        this.projection = projection;
    }

    void release() {
        permission = null;
        projection = null;
    }
}
