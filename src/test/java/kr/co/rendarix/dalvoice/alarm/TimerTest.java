/*
 * Drives the sleep-timer screen under Robolectric against the app's test server. Each test signs
 * in a user who owns one story and opens TimerActivity with its TimerService bound by hand. It
 * then works either the story tabs or the story and time dialogs. timerScreen has to come first in
 * each test, because the binder must be registered before the activity starts and asks to bind.
 * The countdown test moves the main looper's clock forward to step the timer, and checks the
 * notification posted while the story plays and removed at zero.
 */
package kr.co.rendarix.dalvoice.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.alarm.util.TimerService;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in u, creates the service, registers its binder and then starts the activity.
     * Registering after the start would leave the activity's bindService call with nothing to
     * connect to.
     */
    private Activity timerScreen(Store.User u) {
        driver.signIn(u.email, u.password);
        // The system's side of bindService: the service the activity binds to.
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
        // The binder from onBind is what Robolectric hands to the activity's ServiceConnection
        // when it binds to this component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimerService.class), service.get().onBind(new Intent()));
        return driver.start(new Intent(app, TimerActivity.class));
    }

    /** The night shop tab lists goodnight stories (story/lists, shop=goodnight); the bought tab lists what the user bought. */
    @Test
    public void nightShopAndBoughtTabs() {
        Activity timer = timerScreen(AlarmTest.userWithMorningStory());
        com.google.android.material.tabs.TabLayout tabs = timer.findViewById(R.id.tabs);
        // Tab 1 is the night shop tab. settle lets its list load from the server before it is
        // read.
        tabs.getTabAt(1).select();
        driver.settle();
        RecyclerView shop = timer.findViewById(R.id.story_shop_listView);
        assertEquals("Lullaby for tonight", ((TextView) AlarmTest.rowAt(shop, 0).findViewById(R.id.tv_title)).getText().toString());
        tabs.getTabAt(2).select();
        driver.settle();
        RecyclerView bought = timer.findViewById(R.id.story_shop_buy_listView);
        // The user from userWithMorningStory owns exactly one story, so the bought tab has a
        // single row.
        assertEquals(1, bought.getAdapter().getItemCount());
    }

    /** Pick a bought story and 3 s: the service plays it on loop, the screen counts down each second and stops at 0. */
    @Test
    public void sleepTimerCountsDownAndStopsAtZero() {
        Store.User u = AlarmTest.userWithMorningStory();
        Activity timer = timerScreen(u);

        timer.findViewById(R.id.btnTimerBuylist).performClick();
        driver.settle();
        RecyclerView list = AlarmTest.shownDialogView(R.id.story_shop_buy_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        driver.settle();
        // Picking the row closes the dialog and shows the chosen story's title on the timer
        // screen.
        assertEquals("Good morning, sunshine - Mina", ((TextView) timer.findViewById(R.id.tvStoryTitle)).getText().toString());

        timer.findViewById(R.id.btnTimerSet).performClick();
        driver.settle();
        NumberPicker seconds = AlarmTest.shownDialogView(R.id.second_picker);
        // NumberPicker.setValue does not notify its listener. The next line calls the listener
        // itself so the dialog records 3 seconds.
        seconds.setValue(3);
        shadowOf(seconds).getOnValueChangeListener().onValueChange(seconds, 0, 3);
        AlarmTest.<android.view.View>shownDialogView(R.id.btn_ok).performClick();
        timer.findViewById(R.id.btnStart).performClick();
        driver.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification shows while the service plays the story.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        TextView sec = timer.findViewById(R.id.tvSecond);
        // 1100 ms passes the first one-second tick. Each later idle then crosses exactly one more
        // tick, so if first reads 2 the next must read 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String first = sec.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.parseInt(first) - 1, Integer.parseInt(sec.getText().toString()));
        // After 3 more seconds, 5.1 s in all, the 3-second timer has run out. The notification is
        // gone and the seconds field reads 00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("00", sec.getText().toString());
    }
}
