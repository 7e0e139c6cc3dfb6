/*
 * Shows the ringing alarm full screen, even over the lock screen on API 27 and later. The
 * alarm_num extra selects the AlarmDatabase row, which is read once in onCreate to set the title.
 * The one button hands ACTION_CLOSE to AlarmService and closes this screen.
 */
package kr.co.rendarix.dalvoice.alarm;

import app.model.AlarmData;
import app.model.AlarmDatabase;
import app.ui.binding.AlarmButtonBinding;

import kr.co.rendarix.dalvoice.alarm.util.AlarmService;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the ringing alarm's notification with alarm_num: shows the alarm over the lock
 * screen, titled with the alarm's title, and its button dismisses the alarm (closes AlarmService).
 */
public final class AlarmViewActivity extends AppCompatActivity {
    private AlarmButtonBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked and setTurnScreenOn exist from API 27.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        binding = AlarmButtonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives 0; if getColumn then returns null or an empty cursor, the title is
        // left unchanged.
        int alarmNum = getIntent().getIntExtra("alarm_num", 0);
        AlarmDatabase alarmDatabase = new AlarmDatabase(this);
        alarmDatabase.open();
        Cursor cursor = alarmDatabase.getColumn(alarmNum);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                AlarmData alarmData = alarmDatabase.getAlarmListItemData(cursor);
                setTitle(alarmData.title);
            }
            // The cursor is closed whether or not it held a row, and the database right after,
            // before any click.
            cursor.close();
        }
        alarmDatabase.close();
        binding.btnAlarm.setImageResource(android.R.drawable.ic_lock_idle_alarm);
        binding.btnAlarm.setContentDescription(getString(kr.co.rendarix.dalvoice.R.string.close));
        binding.btnAlarm.setOnClickListener((View v) -> {
            // The close is sent as a start command rather than stopService, because AlarmService's
            // onStartCommand handles ACTION_CLOSE by silencing the alarm and removing its
            // notification before it stops itself.
            Intent intent = new Intent(this, AlarmService.class).setAction("ACTION_CLOSE");
            startService(intent);
            finish();
        });
    }
}
