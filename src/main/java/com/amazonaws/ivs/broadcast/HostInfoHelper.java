/*
 * Gathers facts about the host app and device once, in the constructor, into package-visible
 * fields that other code reads. The package lookup supplies the version name and code, the
 * application info supplies the target and minimum SDK levels, and on Android S or later the
 * compile SDK and SoC string are also read. The GPU renderer comes from a short-lived EGL manager
 * and offscreen HardwareInfo, which are released right after the read.
 */
package com.amazonaws.ivs.broadcast;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

// basic information about the host app and device
class HostInfoHelper {
    String packageName;
    String versionName;
    int versionCode;

    int targetSdkVersion;
    int minSdkVersion = -1;
    /**
     * Stays -1 on devices below Android S, where the field is never assigned.
     */
    int compileSdkVersion = -1;

    String soc = "";
    /**
     * Stays empty when either the EGL manager or its offscreen surface cannot be created.
     */
    String gpu = "";
    boolean isLowMemoryDevice;

    HostInfoHelper(Context context) {
        packageName = context.getPackageName();

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // versionCode keeps its default of 0 on this path.
            versionName = "?";
        }

        ApplicationInfo info = context.getApplicationInfo();
        targetSdkVersion = info.targetSdkVersion;

        final int version = Build.VERSION.SDK_INT;
        minSdkVersion = info.minSdkVersion;
        if (version >= Build.VERSION_CODES.S) {
            compileSdkVersion = info.compileSdkVersion;
            soc = Build.SOC_MANUFACTURER + "_" + Build.SOC_MODEL;
        }

        EGLManager.create().ifOk((manager) -> {
           HardwareInfo.create(context, manager).ifOk((hardwareInfo) -> {
              gpu = hardwareInfo.getGPURenderer();
              // The HardwareInfo is released before the manager because its surface is released
              // through that manager.
              hardwareInfo.release();
           });
           manager.release();
        });

        ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        isLowMemoryDevice = mgr.isLowRamDevice();
    }
}
