/*
 * Captures a performance snapshot for each instance: device model, Java heap in use, native heap
 * allocated, and the latest battery level, battery temperature and thermal state. The last three
 * live in static fields that a battery broadcast receiver and a thermal status listener update.
 * Each is registered at most once under a shared lock. The constructor reads all static values
 * under that same lock, so a snapshot never mixes a half-applied update.
 */
package com.amazonaws.ivs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.PowerManager;

class PerfHelper {

    final int battery_level;
    final float battery_temp;
    final long memory_java;
    final long memory_native;
    final String device_model;
    final float thermal_state;

    static private BatteryLevelReceiver batteryLevelReceiver;
    static private volatile int batteryLevel;
    static private volatile float batteryTemp;
    /**
     * Stays -1 until a thermal status listener reports, for example on devices older than Q.
     */
    static private volatile float thermalState = -1;
    static private final Object lock = new Object();
    static private PowerManager.OnThermalStatusChangedListener thermalStatusChangedListener;

    static Object getLock() {
        return lock;
    }

    static void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    static void setBatteryTemp(float temp) {
        batteryTemp = temp;
    }

    PerfHelper() {
        synchronized (lock) {
            device_model = Build.MODEL;
            Runtime rt = Runtime.getRuntime();
            // Heap currently in use, that is total minus free.
            memory_java = rt.totalMemory() - rt.freeMemory();
            memory_native = Debug.getNativeHeapAllocatedSize();
            battery_level = batteryLevel;
            battery_temp = batteryTemp;
            thermal_state = thermalState;
        }
    }

    private static void initBatteryReceiver(Context context) {
        synchronized (lock) {
            if(batteryLevelReceiver == null) {
                batteryLevelReceiver = new BatteryLevelReceiver();
                Context appCtx = context.getApplicationContext();
                IntentFilter iFilt = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the current state.
                // Feeding it to onReceive straight away seeds the values before any new broadcast
                // arrives.
                Intent currentIntent = appCtx.registerReceiver(batteryLevelReceiver, iFilt);
                batteryLevelReceiver.onReceive(appCtx, currentIntent);
            }
        }
    }

    private static void initThermalStatusReceiver(Context context) {
        synchronized (lock) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // The listener API needs Android Q or later, and the null check keeps it from being
            // registered twice.
            if (thermalStatusChangedListener == null && currentapiVersion >= Build.VERSION_CODES.Q) {
                PowerManager pm = ((PowerManager)context.getSystemService(Context.POWER_SERVICE));
                if(pm == null)
                    return;

                // On R and later, a NaN headroom is treated as thermal data being unavailable, so
                // no listener is added.
                if(currentapiVersion >= Build.VERSION_CODES.R && Float.isNaN(pm.getThermalHeadroom(0)))
                    return;

                thermalStatusChangedListener = status -> {
                    synchronized (lock) {
                        // Status is divided by 6, so the highest status maps to 1.0 and the lowest
                        // to 0.
                        thermalState = status / 6.0f;
                    }
                };
                pm.addThermalStatusListener(thermalStatusChangedListener);
            }
        }
    }

    private static class BatteryLevelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    synchronized (getLock()) {
                        int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                        // A missing extra defaults to 0. A zero scale is skipped, which also
                        // avoids dividing by zero.
                        if (currentLevel >= 0 && scale > 0) {
                            // Level is a percentage: a level of 45 on a scale of 50 gives 90.
                            int level = (currentLevel * 100) / scale;
                            setBatteryLevel(level);
                        }

                        int batTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                        if (batTemp > 0) {
                            // The extra is in tenths of a degree Celsius: 312 becomes 31.2. A
                            // missing or non-positive value keeps the previous temperature.
                            float tempC = batTemp * 0.1f;
                            setBatteryTemp(tempC);
                        }
                    }
                }
            }
        }
    }
}
