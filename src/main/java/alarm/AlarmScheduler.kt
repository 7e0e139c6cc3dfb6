/*
 * Schedules, checks and cancels alarms that fire a broadcast to AlarmReceiver at a given hour and
 * minute, each alarm keyed by an alarm number. All three methods build the same intent and pass
 * alarmNum as the PendingIntent request code. Because of this, the PendingIntent that addAlarm
 * registers is the one hasAlarm finds and removeAlarm cancels. Each alarm number therefore maps to
 * at most one pending alarm.
 */
package alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import kr.co.rendarix.dalvoice.alarm.util.AlarmReceiver

@SuppressLint("ScheduleExactAlarm")
object AlarmScheduler {

    @JvmStatic
    fun addAlarm(context: Context?, alarmNum: Int, hour: Int, minute: Int) {
        val alarmManager: AlarmManager
        var triggerTimeMills: Long
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val nowMills = System.currentTimeMillis()
        triggerTimeMills = calendar.timeInMillis
        // Rolls a time already passed today forward one day: at 14:00, a 9:00 request moves to
        // 9:00 tomorrow. A trigger exactly equal to now is kept, because the comparison is strict.
        while (nowMills > triggerTimeMills) {
            triggerTimeMills += 1000 * 60 * 60 * 24
        }
        val intent = Intent(context, AlarmReceiver::class.java).setPackage("kr.co.rendarix.dalvoice")
        intent.apply {
            putExtra("alarm_num", alarmNum)
        }
        // A null context throws here.
        alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same alarm number, so
        // calling addAlarm again replaces the previous alarm.
        val pIntent =
            PendingIntent.getBroadcast(
                context,
                alarmNum,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerTimeMills,
            pIntent
        )
    }

    @JvmStatic
    fun hasAlarm(context: Context?, alarmNum: Int) : Boolean {
        val intent = Intent(
            context,
            AlarmReceiver::class.java
        ).setPackage("kr.co.rendarix.dalvoice")
        intent.apply {
            putExtra("alarm_num", alarmNum)
        }
        // With FLAG_NO_CREATE a missing PendingIntent yields null instead of a new one, so the
        // result is true only while a matching one exists.
        return PendingIntent.getBroadcast(
            context,
            alarmNum,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) != null
    }

    @JvmStatic
    fun removeAlarm(context: Context?, alarmNum: Int) {
        val alarmManager: AlarmManager
        val intent = Intent(
            context,
            AlarmReceiver::class.java
        ).setPackage("kr.co.rendarix.dalvoice")
        intent.apply {
            putExtra("alarm_num", alarmNum)
        }
        alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pIntent = PendingIntent.getBroadcast(
            context,
            alarmNum,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )
        // Cancels the scheduled alarm first, then the PendingIntent itself, so hasAlarm afterwards
        // reports false.
        alarmManager.cancel(pIntent)
        pIntent.cancel()
    }

}
