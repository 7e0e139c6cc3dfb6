package com.amazonaws.ivs.broadcast;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the IVS broadcast SDK's screen-capture service binder (ivs-broadcast is not served
 * here).
 */
interface ISystemCaptureService {
    void prepare(Session session, Notification notification);

    Context getContext();
}
