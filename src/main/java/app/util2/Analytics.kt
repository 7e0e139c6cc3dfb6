package app.util2

import android.app.Activity

/**
 * Stand-in for the app's analytics: it sends nothing anywhere. Screens and events are only kept in
 * memory, in the order they came.
 */
object Analytics {
    /**
     * Guarded by its own monitor. Every read and write goes through synchronized(recorded).
     */
    private val recorded = ArrayList<String>()

    @JvmStatic
    val events: List<String>
        get() = synchronized(recorded) { ArrayList(recorded) }

    @JvmStatic
    fun onCreate(activity: Activity) {
        record("screen " + activity.javaClass.simpleName)
    }

    @JvmStatic
    fun sendEvent(category: String?, action: String?, label: String?) {
        // Null arguments are written as "null", for example sendEvent(null, "tap", "x") records
        // "event null/tap/x".
        record("event $category/$action/$label")
    }

    private fun record(entry: String) {
        synchronized(recorded) { recorded.add(entry) }
    }
}
