package app.util2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks for recording, alarms and notifications.
 */
class PermissionChecker(context: Context) {
    /**
     * The application context is kept so the checker does not hold an activity. The given context
     * is used if there is none.
     */
    private val context: Context = context.applicationContext ?: context

    /** True when at least one of the permissions is not granted. */
    fun lacksPermission(vararg permissions: String): Boolean {
        // Called with no permissions, this returns false.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
            // An empty array, which the system passes when a request is interrupted, returns true.
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
            return true
        }

        /** Tells the user a permission is missing and offers the app's settings page to grant it. */
        @JvmStatic
        fun showMissingPermissionDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                .setMessage("A permission this needs was not granted. You can allow it in the app's settings.")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The "package:" URI opens this app's own details page.
                    intent.data = Uri.parse("package:" + activity.packageName)
                    activity.startActivity(intent)
                }
                .show()
        }
    }
}
