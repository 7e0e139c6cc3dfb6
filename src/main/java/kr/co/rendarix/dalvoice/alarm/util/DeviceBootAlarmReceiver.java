/*
 * After the device boots, walks every row of the "new" alarm cursor and schedules each alarm that
 * is switched on, has a positive number and is not already registered with AlarmScheduler. The
 * database is opened before the query and closed after the cursor is closed.
 */
package kr.co.rendarix.dalvoice.alarm.util;

import alarm.AlarmScheduler;

import app.model.AlarmDatabase;
import app.model.AlarmData;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public final class DeviceBootAlarmReceiver extends BroadcastReceiver {
    private Context context;

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Any other broadcast returns before the database is opened.
        if (intent.getAction() == null || !Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            return;
        }
        AlarmDatabase alarmDatabase = new AlarmDatabase(context);
        alarmDatabase.open();
        Cursor allColumns = alarmDatabase.getAllColumns("new");
        if (allColumns != null) {
            while (allColumns.moveToNext()) {
                AlarmData alarmListItemData = alarmDatabase.getAlarmListItemData(allColumns);
                String onOff = alarmListItemData.on_off;
                // The hasAlarm check skips alarms that are already scheduled, so receiving the
                // broadcast twice adds no duplicates.
                if (onOff != null && Intrinsics.areEqual(onOff, "on") && alarmListItemData.alarm_num > 0 && !AlarmScheduler.hasAlarm(context, alarmListItemData.alarm_num)) {
                    int alarmNum = alarmListItemData.alarm_num;
                    int hour = alarmListItemData.hour;
                    int minute = alarmListItemData.minute;
                    AlarmScheduler.addAlarm(this.context, alarmNum, hour, minute);
                }
            }
            allColumns.close();
        }
        // The database is closed even when the query returns no cursor.
        alarmDatabase.close();
    }
}
