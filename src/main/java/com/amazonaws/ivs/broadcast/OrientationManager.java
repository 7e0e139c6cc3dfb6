/*
 * Tracks the display rotation in radians and reports changes through a callback. Device
 * orientation events act only as a trigger. A report is sent only when the sensor angle is at
 * least 45 degrees away from the last reported value and the display rotation has actually
 * changed.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

class OrientationManager {
    private volatile double lastNotifiedOrientation = 0;
    private OrientationEventListener orientationListener;
    private final WindowManager windowManager;

    private double getDisplayOrientation() {
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Each rotation step adds a quarter turn: rotation 1 gives π/2, and rotation 3 gives 3π/2.
        double w = Math.PI * 0.5 * rotation;
        return w % (Math.PI * 2);
    }

    OrientationManager(Context context, TypedLambda<Double> callback) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if(orientation == ORIENTATION_UNKNOWN)
                    return;

                // Degrees are negated and wrapped into [0, 2π): 90° becomes 2π − π/2 = 3π/2.
                double wrappedOrientation = ((Math.PI * 2) + -Math.toRadians(orientation)) % (Math.PI * 2);
                //if the difference between current and last reported orientation is very small, there's no point sending a rotation event
                double threshold = Math.PI * 0.25;
                // The sensor angle is compared with the last display angle, and the difference is
                // not wrapped.
                if(Math.abs(wrappedOrientation - lastNotifiedOrientation) < threshold)
                    return;

                double dispOrientation = getDisplayOrientation();
                if(dispOrientation == lastNotifiedOrientation) return; //ignore spam events
                lastNotifiedOrientation = dispOrientation;
                callback.op(dispOrientation);
            }
        };
        // If orientation cannot be detected, the listener is never enabled and the current
        // orientation stays 0.
        if(orientationListener.canDetectOrientation()) {
            lastNotifiedOrientation = getDisplayOrientation();
            orientationListener.enable();
        }
    }

    double getCurrentOrientation() {
        return lastNotifiedOrientation;
    }

    /**
     * Safe to call more than once because the listener is nulled after it is disabled.
     */
    void release() {
        if(orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }
}
