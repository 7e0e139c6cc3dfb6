/*
 * Each timer run posts one empty message to the handler.
 */
package app.live

import android.os.Handler
import java.util.TimerTask

class HandlerTickTask(private val handler: Handler) : TimerTask() {
    override fun run() {
        handler.sendMessage(handler.obtainMessage())
    }
}
