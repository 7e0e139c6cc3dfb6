package kr.co.rendarix.dalvoice.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.model.AlarmData;
import app.model.AlarmDatabase;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh e-mail account that bought the seeded "Good morning, sunshine" story (free, #5). */
    static Store.User userWithMorningStory() {
        Store store = AppDriver.server().store();
        synchronized (store) {
            Store.User u = new Store.User();
            u.customer_num = store.newCustomerNum();
            u.login_type = "email";
            u.email = "alarm" + u.customer_num + "@example.com";
            u.password = "alarm1234";
            u.nickname = "Alarm" + u.customer_num;
            u.cash = 50;
            u.regist_date = store.now();
            store.users.put(u.customer_num, u);
            Store.Purchase p = new Store.Purchase();
            p.purchase_num = Store.nextKey(store.purchases);
            p.customer_num = u.customer_num;
            p.story_num = 5;
            p.buy_date = store.now();
            store.purchases.put(p.purchase_num, p);
            return u;
        }
    }

    private Activity openAlarmScreen(Store.User u) {
        Activity main = driver.signIn(u.email, u.password);
        ViewPager2 pager = main.findViewById(R.id.alarm_list);
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle();
        return driver.current();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T shownDialogView(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return (T) d.findViewById(id);
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    @Test
    public void addAlarmWithBoughtStoryArmsIt() throws Exception {
        Store.User u = userWithMorningStory();
        Activity alarms = openAlarmScreen(u);
        assertTrue(alarms instanceof AlarmActivity);
        ShadowSettings.setCanDrawOverlays(true);
        alarms.findViewById(R.id.btn_alarm_add).performClick();
        driver.settle();
        Activity add = driver.current();
        assertTrue(String.valueOf(add), add instanceof AlarmAddActivity);
        add.findViewById(R.id.btnAlarmBuylist).performClick();
        driver.settle();
        RecyclerView list = shownDialogView(R.id.story_shop_buy_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        driver.settle();
        android.widget.TextView pick = add.findViewById(R.id.btnAlarmBuylist);
        assertEquals("Good morning, sunshine - Mina", pick.getText().toString());
        File voice = waitForFile(app.getFilesDir());
        ((android.widget.TimePicker) add.findViewById(R.id.timePicker)).setHour(7);
        ((android.widget.TimePicker) add.findViewById(R.id.timePicker)).setMinute(0);
        ((android.widget.EditText) add.findViewById(R.id.etTitle)).setText("Wake up");
        add.findViewById(R.id.btnSave).performClick();
        driver.settle();
        assertTrue(driver.current() instanceof AlarmActivity);

        AlarmData row = onlyRow();
        assertEquals("Wake up", row.title);
        assertEquals(voice.getAbsolutePath(), row.filename);
        assertEquals("on", row.on_off);
        ShadowAlarmManager.ScheduledAlarm armed = alarmManager().getNextScheduledAlarm();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(armed.triggerAtTime);
        assertEquals(7, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(java.util.Calendar.MINUTE));
        long ahead = armed.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24L * 3600 * 1000);
    }

    static File waitForFile(File dir) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            File[] files = dir.listFiles(f -> f.isFile() && f.length() > 0);
            if (files != null && files.length > 0) return files[0];
            Thread.sleep(25);
        }
        throw new AssertionError("nothing downloaded into " + dir);
    }

    ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    AlarmData onlyRow() {
        AlarmDatabase db = new AlarmDatabase(app);
        db.open();
        try (Cursor c = db.getAllColumns("new")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return db.getAlarmListItemData(c);
        } finally {
            db.close();
        }
    }
}
