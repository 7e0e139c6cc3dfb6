/*
 * Drives the alarm feature end to end with Robolectric: buying or choosing a story, saving alarms,
 * ringing, dismissing, re-arming after boot, and the list's switch and delete. Accounts and
 * purchases are written straight into the stub server's shared Store under its lock. Saved alarms
 * are inserted into AlarmDatabase and armed through AlarmScheduler, like the add screen does.
 * ShadowAlarmManager shows what is armed, and fireArmedAlarm replays the system's firing: it
 * cancels the armed entry and sends its PendingIntent. Afterwards only the alarms re-armed by the
 * app's own handling show as scheduled. The ringing service is built by hand from the Intent the
 * app started.
 */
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
        // Locking the shared Store keeps the new user and purchase from interleaving with server
        // requests that touch the same maps.
        Store store = AppDriver.server().store();
        synchronized (store) {
            Store.User u = freshUser();
            Store.Purchase p = new Store.Purchase();
            // The purchase takes the next free key in the purchases map and links user and story
            // 5. This makes that story the one item in the bought list.
            p.purchase_num = Store.nextKey(store.purchases);
            p.customer_num = u.customer_num;
            p.story_num = 5;
            p.buy_date = store.now();
            store.purchases.put(p.purchase_num, p);
            return u;
        }
    }

    static Store.User freshUser() {
        Store store = AppDriver.server().store();
        // The same lock as userWithMorningStory; the lock is reentrant, so calling freshUser from
        // inside it works.
        synchronized (store) {
            Store.User u = new Store.User();
            u.customer_num = store.newCustomerNum();
            u.login_type = "email";
            // Address and nickname include the new customer number, so each call makes a distinct
            // account.
            u.email = "alarm" + u.customer_num + "@example.com";
            u.password = "alarm1234";
            u.nickname = "Alarm" + u.customer_num;
            // 50 starting honey: the shop test's 10-honey purchase should leave exactly 40.
            u.cash = 50;
            u.regist_date = store.now();
            store.users.put(u.customer_num, u);
            return u;
        }
    }

    private Activity openAlarmScreen(Store.User u) {
        // Sign in lands on the main screen; its alarm pager's first item opens the alarm screen.
        Activity main = driver.signIn(u.email, u.password);
        ViewPager2 pager = main.findViewById(R.id.alarm_list);
        // ViewPager2 keeps its items in an inner RecyclerView at child 0.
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
        // Exactly one bought story: the one added by userWithMorningStory.
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout; without measuring and laying out
        // at 480x800 the holder lookup below returns null.
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        driver.settle();
        android.widget.TextView pick = add.findViewById(R.id.btnAlarmBuylist);
        // The picker button's label becomes the story title and teller joined by " - ".
        assertEquals("Good morning, sunshine - Mina", pick.getText().toString());
        // Waits for the picked story's voice to appear as a non-empty file in the app's files
        // directory; the saved row must point at that file.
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
        // A 07:00 alarm must be armed for its next occurrence. The gap from now is therefore more
        // than 0 and at most one day (86,400,000 ms).
        ShadowAlarmManager.ScheduledAlarm armed = alarmManager().getNextScheduledAlarm();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(armed.triggerAtTime);
        assertEquals(7, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(java.util.Calendar.MINUTE));
        long ahead = armed.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24L * 3600 * 1000);
    }

    /** Shop tab: a paid morning story is bought through the buy check, its preview stops at 50 s, the bought tab lists it. */
    @Test
    public void shopBuysThroughBuyCheckPreviewStopsAt50s() throws Exception {
        Store store = AppDriver.server().store();
        Store.Story morning = store.stories.get(5);
        // Story 5 is made a paid item with a generated WAV as its voice. The seeded blob is kept
        // so the finally block can undo both changes in the shared Store.
        stub.server.Media.Blob seedTake = store.media.put(morning.voice, stub.server.Media.wav(587.33, 600));
        morning.sale_price = 10;
        try {
            Store.User u = freshUser();
            Activity screen = openAlarmScreen(u);
            com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tabs);
            tabs.getTabAt(1).select();
            driver.settle();
            RecyclerView shop = screen.findViewById(R.id.story_shop_listView);
            View row = rowAt(shop, 0);
            // The shop row shows the price 10 set above.
            assertEquals("10", ((android.widget.TextView) row.findViewById(R.id.tv_honey_money)).getText().toString());
            row.performClick();
            driver.settle();
            Dialog point = ShadowDialog.getLatestDialog();
            // Tapping an unbought paid row opens the PointDialog buy check; OK spends the honey,
            // so 50 - 10 = 40.
            assertTrue(point instanceof app.coupon.PointDialog && point.isShowing());
            point.findViewById(R.id.btn_ok).performClick();
            driver.settle();
            assertEquals(40, u.cash);
            assertEquals(View.GONE, row.findViewById(R.id.tv_honey_money).getVisibility());

            tabs.getTabAt(1).select(); // reselect reloads: the bought story now has its voice
            driver.settle();
            rowAt(shop, 0).findViewById(R.id.iv_play_preview).performClick();
            // The player is read by reflection from AlarmActivity's private field "player".
            java.lang.reflect.Field f = AlarmActivity.class.getDeclaredField("player");
            f.setAccessible(true);
            androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) f.get(screen);
            assertTrue(player.getPlayWhenReady());
            // Up to 200 rounds, each advancing the main looper one second and sleeping 10 ms of
            // real time for the player's threads. The loop ends as soon as playback is no longer
            // set to play.
            for (int i = 0; i < 200 && player.getPlayWhenReady(); i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                Thread.sleep(10);
            }
            assertFalse(player.getPlayWhenReady());
            // Position past 50,000 ms shows the preview ran on until the 50 s stop rather than
            // ending early.
            assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() > 50000);

            tabs.getTabAt(2).select();
            driver.settle();
            RecyclerView bought = screen.findViewById(R.id.story_shop_buy_listView);
            assertEquals(1, bought.getAdapter().getItemCount());
        } finally {
            // Restores the story's price and seeded voice even when an assertion fails, so other
            // tests see the original shop.
            morning.sale_price = 0;
            store.media.put(morning.voice, seedTake);
        }
    }

    /**
     * Lays the list out at 480x800 before the lookup, for the same reason as in
     * addAlarmWithBoughtStoryArmsIt.
     */
    static View rowAt(RecyclerView list, int position) {
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A saved alarm row (as AlarmAddActivity saves it) for the current minute, already passed. */
    long insertAlarm(String title, int weekday, String vibration) throws Exception {
        File voice = new File(app.getFilesDir(), "alarm.wav");
        java.nio.file.Files.write(voice.toPath(), new byte[] {1, 2, 3});
        java.util.Calendar now = java.util.Calendar.getInstance();
        AlarmData d = new AlarmData();
        d.title = title; d.story_title = "Good morning, sunshine - Mina"; d.filename = voice.getAbsolutePath();
        d.img_src = ""; d.ext = ""; d.holiday_yn = "n"; d.story_num = 5;
        // Uses the current hour and minute, so the alarm's time has already come.
        d.hour = now.get(java.util.Calendar.HOUR_OF_DAY); d.minute = now.get(java.util.Calendar.MINUTE);
        String[] w = {"n", "n", "n", "n", "n", "n", "n"};
        // weekday follows Calendar.DAY_OF_WEEK (1 = Sunday .. 7 = Saturday) and 0 means no
        // weekday, a one-time alarm. For example, weekday 4 sets w[3], so week_4_yn is "y".
        if (weekday > 0) w[weekday - 1] = "y";
        d.week_1_yn = w[0]; d.week_2_yn = w[1]; d.week_3_yn = w[2]; d.week_4_yn = w[3];
        d.week_5_yn = w[4]; d.week_6_yn = w[5]; d.week_7_yn = w[6];
        // volume 40 is expected back as a player volume of 0.4.
        d.sound_yn = "y"; d.vibration_yn = vibration; d.on_off = "on"; d.volume = 40;
        AlarmDatabase db = new AlarmDatabase(app);
        db.open();
        long num = db.insertColumn(d);
        db.close();
        // Arms the alarm under the row's database number, so the returned number ties the row to
        // its armed alarm.
        alarm.AlarmScheduler.addAlarm(app, (int) num, d.hour, d.minute);
        return num;
    }

    Intent startedAlarmService() {
        // Pulls started-service Intents off the shadow queue until one targets a class ending in
        // .AlarmService. Intents it passes over are consumed; null means none was started.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".AlarmService")) return i;
        }
        return null;
    }

    /**
     * Calendar.DAY_OF_WEEK, in the same 1..7 scheme insertAlarm uses.
     */
    static int today() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
    }

    /** Fires the armed alarm as the system would once its time has come. */
    void fireArmedAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm armed = alarmManager().getNextScheduledAlarm();
        assertNotNull("no alarm armed", armed);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(armed.operation);
        armed.operation.send();
        driver.settle();
    }

    /** Ringing on today's weekday: sound on loop at the set volume, vibration, notification; dismiss stops all; armed again for tomorrow. */
    @Test
    public void weekdayAlarmRingsAndDismissStopsItArmedForTheNextDay() throws Exception {
        driver.launch();
        ShadowSettings.setCanDrawOverlays(true);
        // Today's weekday with vibration on; the alarm is due now, so firing it must start the
        // ringing service.
        insertAlarm("Wake up", today(), "y");
        fireArmedAlarm();

        Intent started = startedAlarmService();
        assertEquals(kr.co.rendarix.dalvoice.alarm.util.AlarmService.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<kr.co.rendarix.dalvoice.alarm.util.AlarmService> service =
                org.robolectric.Robolectric.buildService(kr.co.rendarix.dalvoice.alarm.util.AlarmService.class, started).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        android.os.Vibrator vibrator = (android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        java.lang.reflect.Field f = service.get().getClass().getDeclaredField("player");
        f.setAccessible(true);
        androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) f.get(service.get());
        // Volume 40 from the row becomes 0.4, and REPEAT_MODE_ALL is the looped sound.
        assertEquals(0.4f, player.getVolume(), 0.001f);
        assertEquals(androidx.media3.common.Player.REPEAT_MODE_ALL, player.getRepeatMode());

        Activity ringing = driver.current();
        assertTrue(String.valueOf(ringing), ringing instanceof AlarmViewActivity);
        assertEquals("Wake up", ringing.getTitle().toString());
        // a finger's tap on the word under the picture
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        // Finds the view showing "Close" and taps its centre with a DOWN and an UP event 50 ms
        // apart. The touch goes through the view's own handlers, not performClick.
        ringing.getWindow().getDecorView().findViewsWithText(words, "Close", View.FIND_VIEWS_WITH_TEXT);
        View word = words.get(0);
        int[] pos = new int[2];
        word.getLocationInWindow(pos);
        float x = pos[0] + word.getWidth() / 2f, y = pos[1] + word.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        ringing.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ringing.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        driver.settle();
        // Dismissing starts the service again; that Intent is fed in to check it stops the
        // notification, vibration and playback.
        service.withIntent(startedAlarmService()).startCommand(0, 2);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(androidx.media3.common.Player.STATE_IDLE, player.getPlaybackState());

        assertEquals("on", onlyRow().on_off);
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarmManager().getNextScheduledAlarm().triggerAtTime);
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // A weekday alarm stays on and is armed again for the next day, compared by day of year.
        assertEquals(tomorrow.get(java.util.Calendar.DAY_OF_YEAR), at.get(java.util.Calendar.DAY_OF_YEAR));
    }

    /** A one-time alarm rings once and is switched off; a weekday alarm for another day stays silent but is armed again. */
    @Test
    public void oneTimeAlarmSwitchedOffAndOtherWeekdayStaysSilent() throws Exception {
        driver.launch();
        // Weekday 0 makes a one-time alarm: it rings, is switched off and is not armed again.
        insertAlarm("Once", 0, "n");
        fireArmedAlarm();
        assertNotNull(startedAlarmService());
        assertEquals("off", onlyRow().on_off);
        assertNull(alarmManager().getNextScheduledAlarm());

        AlarmDatabase db = new AlarmDatabase(app);
        db.open();
        // Removing the first row keeps onlyRow's single-row assertion true for the second alarm.
        db.deleteColumn(onlyRow().alarm_num);
        db.close();
        // today() % 7 + 1 is tomorrow's weekday, wrapping Saturday 7 to Sunday 1. The alarm fires
        // today but must not ring, and must still be armed again.
        insertAlarm("Tomorrow only", today() % 7 + 1, "n");
        fireArmedAlarm();
        assertNull(startedAlarmService());
        assertNotNull(alarmManager().getNextScheduledAlarm());
    }

    /** After a reboot every alarm that is on is armed again, and only those. */
    @Test
    public void bootArmsEveryAlarmThatIsOn() throws Exception {
        driver.launch();
        long on1 = insertAlarm("A", 0, "n");
        long on2 = insertAlarm("B", 0, "n");
        long off = insertAlarm("C", 0, "n");
        AlarmDatabase db = new AlarmDatabase(app);
        db.open();
        db.updateOnOffColumn(off, "off");
        db.close();
        // Cancels every armed alarm and its PendingIntent, leaving nothing for the boot handling
        // to find already armed.
        for (ShadowAlarmManager.ScheduledAlarm a : alarmManager().getScheduledAlarms()) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
            a.operation.cancel(); // a reboot forgets armed alarms and their pending intents
        }
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        driver.settle();
        // Three rows were inserted and one switched off, so the boot broadcast must arm exactly
        // two.
        assertEquals(2, alarmManager().getScheduledAlarms().size());
    }

    /** The list's switch arms a 00:00 alarm (hour and minute 0 both pass the check) and cancels it; a long press deletes the row, its file and its alarm. */
    @Test
    public void listSwitchArmsAndCancelsAndDeleteRemovesRow() throws Exception {
        driver.launch();
        long num = insertAlarm("Top of the hour", 0, "n");
        AlarmDatabase db = new AlarmDatabase(app);
        db.open();
        AlarmData d = onlyRow();
        // The row is rewritten to 00:00 and off, and its armed alarm removed, so the switch starts
        // from an unarmed, off state.
        d.hour = 0;
        d.minute = 0;
        d.on_off = "off";
        db.updateColumn(num, d);
        db.close();
        alarm.AlarmScheduler.removeAlarm(app, (int) num);

        // The screen is opened after the database change so its list loads the updated row.
        Activity screen = driver.start(new Intent(app, AlarmActivity.class));
        RecyclerView list = screen.findViewById(R.id.alarm_list_view);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        androidx.appcompat.widget.SwitchCompat onOff = row.findViewById(R.id.scOnoff);
        assertFalse(onOff.isChecked());
        onOff.performClick();
        driver.settle();
        ShadowAlarmManager.ScheduledAlarm armed = alarmManager().getNextScheduledAlarm();
        assertNotNull("switched on, not armed", armed);
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(armed.triggerAtTime);
        assertEquals(0, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(java.util.Calendar.MINUTE));
        assertEquals("on", onlyRow().on_off);

        // The row view is fetched again after the toggle, in case the list rebound its items.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        ((androidx.appcompat.widget.SwitchCompat) row.findViewById(R.id.scOnoff)).performClick();
        driver.settle();
        assertNull(alarmManager().getNextScheduledAlarm());
        assertEquals("off", onlyRow().on_off);

        // A long press asks for confirmation; the positive button deletes the row and the voice
        // file at the row's path.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(new File(d.filename).exists());
    }

    /** Saving with no story picked is refused: the "choose an alarm sound" notice, no row, nothing armed. */
    @Test
    public void saveWithoutStoryRefused() {
        driver.launch();
        Activity add = driver.start(new Intent(app, AlarmAddActivity.class));
        add.findViewById(R.id.btnSave).performClick();
        driver.settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.choice_alarm),
                ((android.widget.TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertSame(add, driver.current());
        AlarmDatabase db = new AlarmDatabase(app);
        db.open();
        // No saved alarm rows must exist after the refused save.
        try (Cursor c = db.getAllColumns("new")) {
            assertEquals(0, c.getCount());
        } finally {
            db.close();
        }
        assertNull(alarmManager().getNextScheduledAlarm());
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), for any non-empty file in dir and returns
     * the first listed. It fails the test if none appears.
     */
    static File waitForFile(File dir) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            File[] files = dir.listFiles(f -> f.isFile() && f.length() > 0);
            if (files != null && files.length > 0) return files[0];
            Thread.sleep(25);
        }
        throw new AssertionError("nothing downloaded into " + dir);
    }

    /**
     * The shadow of the app's AlarmManager, which lists what is currently scheduled.
     */
    ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Asserts the table holds exactly one row and returns it as AlarmData; the database is closed
     * even when the assertion fails.
     */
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
