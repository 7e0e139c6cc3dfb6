/*
 * Reads and writes int, String and boolean values in one private SharedPreferences file through
 * overloaded get calls and one put call that picks the typed setter from the value's runtime
 * class.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and sign-in state (PREF_CUSTOMER_NUM, PREF_TOKEN, ...), kept in one
 * SharedPreferences file. A get with no context returns the default; put(key, null) removes the key.
 */
object PrefStore {
    private const val PREF_NAME = "dalvoice_pref"

    /**
     * Each call looks the file up again by name, so every get and put in this object works on the
     * same file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun get(context: Context?, key: String, defValue: Int): Int {
        if (context == null) return defValue
        return prefs(context).getInt(key, defValue)
    }

    @JvmStatic
    fun get(context: Context?, key: String, defValue: String): String {
        if (context == null) return defValue
        // The elvis operator covers the platform getString result being null, so callers get a
        // non-null String.
        return prefs(context).getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun get(context: Context?, key: String, defValue: Boolean): Boolean {
        if (context == null) return defValue
        return prefs(context).getBoolean(key, defValue)
    }

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        if (context == null) return
        val editor = prefs(context).edit()
        // Only Int, Boolean, String and null are accepted; a Long or Float, such as put(ctx, "X",
        // 5L), throws instead of being stored.
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("PrefStore cannot store " + value.javaClass.name + " for " + key)
        }
        // apply writes to disk in the background, while a get made right after already sees the
        // new value.
        editor.apply()
    }
}
