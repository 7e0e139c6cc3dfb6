package kr.co.rendarix.dalvoice.alarm.util;

import alarm.AlarmScheduler;

import app.model.AlarmDatabase;
import app.model.AlarmData;

import kr.co.rendarix.dalvoice.alarm.AlarmViewActivity;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * Receives the exact alarm AlarmScheduler sets for a row. Rings only when the row is on and, for a
 * weekday alarm, today's flag is set (week_1_yn is Sunday, as Calendar.DAY_OF_WEEK); a weekday
 * alarm is armed again for the next day, a one-time alarm is switched off. Ringing starts
 * AlarmService and opens AlarmViewActivity.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmNum = intent.getIntExtra("alarm_num", 0);
        // 0 is the default when alarm_num is missing. Non-positive numbers are ignored.
        if (alarmNum <= 0) {
            return;
        }
        AlarmDatabase alarmDatabase = new AlarmDatabase(context);
        alarmDatabase.open();
        Cursor cursor = alarmDatabase.getColumn(alarmNum);
        AlarmData alarmData = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                alarmData = alarmDatabase.getAlarmListItemData(cursor);
            }
            cursor.close();
        }
        // A deleted or switched-off alarm neither rings nor is armed again.
        if (alarmData == null || !Intrinsics.areEqual(alarmData.on_off, "on")) {
            alarmDatabase.close();
            return;
        }
        String[] weeks = {alarmData.week_1_yn, alarmData.week_2_yn, alarmData.week_3_yn, alarmData.week_4_yn, alarmData.week_5_yn, alarmData.week_6_yn, alarmData.week_7_yn};
        boolean repeat = false;
        for (String week : weeks) {
            // One "y" on any day makes this a weekly alarm.
            if (Intrinsics.areEqual(week, "y")) {
                repeat = true;
            }
        }
        boolean ring = true;
        if (repeat) {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Monday (2) reads weeks[1], which
            // is week_2_yn.
            ring = Intrinsics.areEqual(weeks[today - 1], "y");
            // Armed again even on a day it does not ring, so the check runs every day.
            AlarmScheduler.addAlarm(context, alarmNum, alarmData.hour, alarmData.minute);
        } else {
            // A one-time alarm is switched off before it rings.
            alarmDatabase.updateOnOffColumn(alarmNum, "off");
        }
        alarmDatabase.close();
        if (!ring) {
            return;
        }
        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.putExtra("alarm_num", alarmNum);
        // From API 26 a background start needs startForegroundService, and the service must then
        // enter the foreground soon.
        ContextCompat.startForegroundService(context, serviceIntent);
        // The alarm screen opens over whatever is showing; from API 29 an app in the background
        // may start it only with the overlay permission AlarmListFragment asks for.
        if (Build.VERSION.SDK_INT < 29 || Settings.canDrawOverlays(context)) {
            Intent viewIntent = new Intent(context, AlarmViewActivity.class);
            viewIntent.putExtra("alarm_num", alarmNum);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewIntent);
        }
    }
}
