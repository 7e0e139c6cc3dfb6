package com.amazonaws.ivs.broadcast;

import android.app.Service;

/**
 * Stand-in for the IVS broadcast SDK's screen-capture service base (ivs-broadcast is not served
 * here); the app captures no screen.
 */
public abstract class SystemCaptureService extends Service {
}
