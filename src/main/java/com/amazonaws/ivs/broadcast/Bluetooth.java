/*
 * Keeps at most one Bluetooth SCO audio connection, with all state held in static fields.
 * startBluetoothSco sets a flag that lets device events (activated, discovered) start a connection
 * through establishScoConnection. That method registers a receiver for SCO state broadcasts and
 * then asks AudioManager to start SCO. The receiver updates the state, notifies the registered
 * callback, and on an error schedules delayed checks on a main-thread handler. If the connection
 * is still not up after the retries, teardownScoConnection cancels checks, unregisters the
 * receiver and stops SCO; stopBluetoothSco also clears the flag.
 */
package com.amazonaws.ivs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Manages the Bluetooth SCO audio connection with the current Bluetooth device.
 *
 * @hide
 */

public class Bluetooth {
    /**
     * Notified when a connect or disconnect broadcast arrives, and when the current device
     * disconnects.
     */
    interface BluetoothScoConnectedCallback {
        void onBluetoothScoConnected();
        void onBluetoothScoDisconnected();
    }

    /**
     * SCO status of the current device as last set locally or by a broadcast.
     */
    private enum State {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * Base delay in milliseconds; the first check waits this long and retry n waits it times n+1.
     */
    private static final long STATE_CHECK_RETRY_TIME = 500;
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Main-looper handler for the retry checks; removeCallbacks on it cancels a pending check.
     */
    private static final Handler mHandler;
    static {
        mHandler = new Handler(Looper.getMainLooper());
    }
    private static BluetoothScoConnectedCallback mCallback = null;
    private static DelayedTeardownRunnable mDelayedTeardownRunnable = null;
    private static int mRetryCount = 0;
    private static State state = State.DISCONNECTED;
    private static BroadcastReceiver receiver;
    private static boolean userRequestedScoOn = false;
    private static String currentDeviceId = null;

    /**
     * The first registration wins; later calls are ignored until deregistration clears it.
     */
    static void registerBluetoothScoConnectedCallback(BluetoothScoConnectedCallback callback) {
        if (mCallback != null) {
            return;
        }
        Logging.i("Bluetooth: registerBluetoothScoConnectedCallback");
        mCallback = callback;
    }

    static void deregisterBluetoothScoConnectedCallback() {
        Logging.i("Bluetooth: deregisterBluetoothScoConnectedCallback");
        mCallback = null;
    }

    static void onBluetoothDeviceActivated(Context context, Device device) {
        establishScoConnection(context, device.getDescriptor().deviceId);
    }

    static void onBluetoothDeviceDisconnected(Context context, Device.Descriptor descriptor) {
        // Disconnects of any device other than the current one are ignored.
        if(descriptor.deviceId.equals(currentDeviceId)) {
            teardownScoConnection(context);
            if (mCallback != null) {
                Logging.i("Bluetooth: device disconnected, so calling callback.");
                mCallback.onBluetoothScoDisconnected();
            }
        }
    }

    static void onNewBluetoothDeviceDiscovered(Context context, Device.Descriptor descriptor) {
        establishScoConnection(context, descriptor.deviceId);
    }

    /**
     * Keeps the application context, so the delayed check does not hold the context the broadcast
     * was delivered with.
     */
    private static class DelayedTeardownRunnable implements Runnable {
        Context mContext;
        public DelayedTeardownRunnable(Context context) {
            mContext = context.getApplicationContext();
        }

        public void run() {
            errorRetryCheck(mContext, this);
        }
    }

    /**
     * Trace after an error at 0 ms: checks run at 500, 1500, 3000 and 5000 ms; the first three
     * each raise the count and repost; the fourth finds the count at 3 and tears down unless
     * CONNECTED was reached first.
     */
    private static void errorRetryCheck(Context context, DelayedTeardownRunnable runnable) {
        // Resetting the counter and clearing the runnable lets a later error start a fresh chain.
        if(state == State.CONNECTED) {
            mRetryCount = 0;
            mHandler.removeCallbacks(mDelayedTeardownRunnable);
            mDelayedTeardownRunnable = null;
            return;
        }
        if (mRetryCount < MAX_RETRY_COUNT) {
            mRetryCount++;
            Logging.w("Bluetooth: still not CONNECTED after SCO error, retry attempt: " + mRetryCount);
            mHandler.postDelayed(runnable, STATE_CHECK_RETRY_TIME * (mRetryCount + 1));
        } else {
            Logging.w("Bluetooth: Exhausted retries after error. Tearing down SCO connection");
            teardownScoConnection(context);
        }
    }

    static void establishScoConnection(Context context, String deviceId) {
        // Skips when the user has not turned SCO on, or when this same device is already
        // connecting or connected.
        if ((!userRequestedScoOn)
            || (deviceId.equals(currentDeviceId) && (state == State.CONNECTED || state == State.CONNECTING))) {
            return;
        }

        // Switching devices releases the previous device's receiver and SCO first.
        if (currentDeviceId != null) {
            teardownScoConnection(context);
        }

        currentDeviceId = deviceId;

        // Set before registering, so repeated calls for the same device return early.
        state = State.CONNECTING;

        try {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1 when the extra is absent; it matches no case and is ignored.
                    int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

                    Logging.i("Bluetooth: Bluetooth audio SCO changed to " + scoState);

                    switch (scoState) {
                        case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                            state = State.CONNECTED;
                            if (mCallback != null) {
                                Logging.i("Bluetooth: connected state, so calling callback.");
                                mCallback.onBluetoothScoConnected();
                            }
                            break;
                        case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                            state = State.CONNECTING;
                            break;
                        case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                            state = State.DISCONNECTED;
                            if (mCallback != null) {
                                Logging.i("Bluetooth: disconnected state, so calling callback.");
                                mCallback.onBluetoothScoDisconnected();
                            }
                            break;
                        case AudioManager.SCO_AUDIO_STATE_ERROR:
                            // A retry check already pending is kept, so only one runnable exists
                            // and teardown can cancel it.
                            if(context != null && mDelayedTeardownRunnable == null) {
                                mDelayedTeardownRunnable = new DelayedTeardownRunnable(context);
                                mHandler.postDelayed(mDelayedTeardownRunnable, STATE_CHECK_RETRY_TIME);
                            }
                            break;
                    }
                }
            };

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Registered before SCO is started, so the state changes it causes reach the receiver.
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            Logging.w("Bluetooth: Attempting to establish bluetooth connection with " + deviceId);
            audioManager.startBluetoothSco();
        } catch (Exception ex) {
            Logging.w("Bluetooth: Could not establish bluetooth connection with " + deviceId + ": " + ex.toString());
            // DISCONNECTED lets a later call for the same device try again, since the early return
            // skips only CONNECTING and CONNECTED.
            state = State.DISCONNECTED;
        }
    }

    /**
     * Turns Bluetooth SCO on and allows SCO connections to be established with Bluetooth devices.
     */
    public static void startBluetoothSco(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Routing audio to SCO does not connect a device; connections start on the next device
        // event.
        audioManager.setBluetoothScoOn(true);
        userRequestedScoOn = true;
    }

    /**
     * Stops and closes all components related to Bluetooth audio.
     */
    public static void stopBluetoothSco(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Teardown runs first, while currentDeviceId still names the device to release.
        teardownScoConnection(context);
        audioManager.setBluetoothScoOn(false);
        userRequestedScoOn = false;
    }

    static void teardownScoConnection(Context context) {
        // Reset before the null check, so a pending retry is cancelled even when no device is
        // current.
        mRetryCount = 0;
        mHandler.removeCallbacks(mDelayedTeardownRunnable);
        mDelayedTeardownRunnable = null;

        // When no device is current there is no receiver or SCO connection to release.
        if (currentDeviceId == null) {
          return;
        }

        // Kept only for the log line after the field is cleared.
        String deviceId = currentDeviceId;
        currentDeviceId = null;
        state = State.DISCONNECTED;

        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Logging.w("Bluetooth: Tearing down bluetooth connection with " + deviceId);
        audioManager.stopBluetoothSco();
    }
}
