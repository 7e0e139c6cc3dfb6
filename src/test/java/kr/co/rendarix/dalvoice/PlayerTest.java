package kr.co.rendarix.dalvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kr.co.rendarix.dalvoice.common.DalvoiceApplication;
import kr.co.rendarix.dalvoice.main.MainActivity;
import kr.co.rendarix.dalvoice.player.DalvoicePlayerService;
import kr.co.rendarix.dalvoice.player.PlayerServiceInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

/** Player jobs: play from a story row, paid gating, controls, notification. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final AppDriver driver = new AppDriver();
    private static final String[] LONG = {"The lighthouse, part 1", "Rain on the window"};
    private final stub.server.Media.Blob[] seedTakes = new stub.server.Media.Blob[LONG.length];

    /**
     * Ten-minute takes for the stories these tests play, so the short seeds do not end on
     * their own mid-test (the host's audio track plays as fast as it is written).
     */
    @Before
    public void longTake() {
        for (int i = 0; i < LONG.length; i++) seedTakes[i] = AppDriver.server().store().media.put(story(LONG[i]).voice, stub.server.Media.wav(329.63, 600));
    }

    @After
    public void seedTake() {
        // Restores each seed take so later tests play the store's own media, not the ten-minute
        // one.
        for (int i = 0; i < LONG.length; i++) AppDriver.server().store().media.put(story(LONG[i]).voice, seedTakes[i]);
    }

    /**
     * The host's part of bindService: builds the player service and hands its binder to the
     * connection the app's PlayerServiceInterface opened at start (Robolectric connects none).
     */
    static DalvoicePlayerService connectPlayer() throws Exception {
        // create() runs the service's onCreate, as a real start would before binding.
        DalvoicePlayerService service = Robolectric.buildService(DalvoicePlayerService.class).create().get();
        PlayerServiceInterface player = DalvoiceApplication.getGlobalApplicationContext().getServiceInterface();
        // Reflection by name: renaming PlayerServiceInterface.connection breaks this hand-over.
        Field f = PlayerServiceInterface.class.getDeclaredField("connection");
        f.setAccessible(true);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DalvoicePlayerService.class);
        ((ServiceConnection) f.get(player)).onServiceConnected(bind.getComponent(), service.onBind(bind));
        return service;
    }

    /** The row of a story list on screen that shows this title. */
    static View rowOf(View root, String title) {
        List<View> hits = new ArrayList<>();
        find(root, title, hits);
        for (View v : hits) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            // A hit counts only in a row with a play button, so the same title shown elsewhere is
            // skipped.
            if (row.getParent() instanceof RecyclerView && row.findViewById(R.id.iv_play) != null) return row;
        }
        // On a miss, the failure lists every visible text to show what the screen held instead.
        StringBuilder seen = new StringBuilder();
        texts(root, seen);
        throw new AssertionError("no row shows " + title + "; texts: " + seen);
    }

    private static void texts(View v, StringBuilder out) {
        // Views without an id (NO_ID is -1) have no entry name to look up, so they print as "?".
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.append(v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?").append('=').append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static void find(View v, String text, List<View> out) {
        // contentEquals compares the shown characters, so styled (Spanned) text matches plain text
        // too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
    }

    static Store.User freshUser(int cash, int point) {
        return HoneyTest.freshUser(cash, point);
    }

    /** Plays the story today more often than all stories together so far, so the home chart leads with it. */
    private static void topOfChart(Store.Story s) {
        Store store = AppDriver.server().store();
        // Holds the store's lock across the whole batch, as bought does for its insert.
        synchronized (store) {
            // size() is read once and the loop runs size + 1 times, so the story gets more plays
            // than all earlier ones together; with 4 existing plays, 5 are added.
            for (int i = store.plays.size(); i >= 0; i--) store.addPlay(0, s.story_num);
        }
    }

    static Store.Story story(String title) {
        for (Store.Story s : AppDriver.server().store().stories.values()) if (title.equals(s.story_title)) return s;
        // An unknown title fails with the title as the message.
        throw new AssertionError(title);
    }

    /**
     * Chart row play: story/play/add records it, the service plays it, the mini player shows it;
     * a paid story not bought goes through the buy check (PointDialog → story/buy) first.
     */
    @Test
    public void playFromRowAndPaidStoryGoesThroughBuyCheck() throws Exception {
        Store.Story paid = story("Good morning, sunshine");
        // Changes the shared seed story; the finally block puts it back to free for other tests.
        paid.sale_price = 10;
        try {
            topOfChart(story("The lighthouse, part 1"));
            // Charted last, the paid story leads, and both rows show on the home chart.
            topOfChart(paid);
            // Cash 15 against a price of 10 leaves 5 after the buy.
            Store.User u = freshUser(15, 0);
            MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
            DalvoicePlayerService service = connectPlayer();
            Store store = AppDriver.server().store();
            // Baseline count, so the checks below count only the plays this test adds.
            int plays = store.plays.size();
            int free = story("The lighthouse, part 1").story_num;

            rowOf(main.getWindow().getDecorView(), "The lighthouse, part 1").findViewById(R.id.iv_play).performClick();
            driver.settle();
            assertEquals(free, service.getStoryNum());
            assertEquals(plays + 1, store.plays.size());
            assertEquals("The lighthouse, part 1", ((TextView) main.findViewById(R.id.player_mini_tv_title)).getText().toString());

            rowOf(main.getWindow().getDecorView(), "Good morning, sunshine").findViewById(R.id.iv_play).performClick();
            driver.settle();
            Dialog point = ShadowDialog.getLatestDialog();
            assertTrue(point instanceof app.coupon.PointDialog && point.isShowing());
            // While the buy dialog is open, the service stays on the free story.
            assertEquals(free, service.getStoryNum());
            point.findViewById(R.id.btn_ok).performClick();
            driver.settle();
            assertEquals(5, u.cash);
            assertEquals(paid.story_num, service.getStoryNum());
            // The paid play is reported only after the buy goes through.
            assertEquals(plays + 2, store.plays.size());
        } finally {
            paid.sale_price = 0;
        }
    }

    /**
     * A row play through the service the app bound at its start (no test hand-over): the play
     * is reported for the account signed in now, not for one an earlier test signed in.
     */
    @Test
    public void rowPlayCountsForTheSignedInAccount() {
        Store.User u = freshUser(0, 0);
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        rowOf(main.getWindow().getDecorView(), "The lighthouse, part 1").findViewById(R.id.iv_play).performClick();
        driver.settle();
        assertTrue("play recorded for " + u.customer_num, AppDriver.server().store().plays.values().stream().anyMatch(p -> p.customer_num == u.customer_num));
    }

    private static void waitFor(AppDriver driver, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls for up to 200 × 25 ms = 5 s, settling the app between polls.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { Thread.sleep(25); driver.settle(); }
        assertTrue("state not reached", done.getAsBoolean());
    }

    /** Sends a notification action as the system would and delivers the started service intent. */
    private void tapAction(DalvoicePlayerService service, String title) throws Exception {
        android.app.Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull("player notification", n);
        for (android.app.Notification.Action a : n.actions) {
            if (title.contentEquals(a.title)) {
                // Drains earlier started-service intents, so the next poll returns the one this
                // action sends.
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
                a.actionIntent.send();
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                assertEquals(DalvoicePlayerService.class.getName(), started.getComponent().getClassName());
                // Robolectric records the start but does not run it, so the intent is delivered by
                // hand (flags 0, startId 1).
                service.onStartCommand(started, 0, 1);
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /**
     * Mini player pause, the player view's repeat toggle (0 → 1 → 2 → 0), the notification's
     * toggle and close actions reaching the player service, and a headset unplug pausing.
     */
    @Test
    public void controlsNotificationAndHeadset() throws Exception {
        Store.User u = freshUser(0, 0);
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        DalvoicePlayerService service = connectPlayer();
        rowOf(main.getWindow().getDecorView(), "The lighthouse, part 1").findViewById(R.id.iv_play).performClick();
        waitFor(driver, service::isPlaying);

        main.findViewById(R.id.player_mini_btn_play).performClick();
        waitFor(driver, () -> !service.isPlaying());

        View repeat = main.findViewById(R.id.exo_repeat_toggle);
        // From loop 0, each tap moves one step: 1, then 2, then back to 0.
        int[] loops = {1, 2, 0};
        for (int loop : loops) {
            repeat.performClick();
            assertEquals(loop, service.getLoop());
        }

        // While paused, the notification's toggle action is titled "Play".
        tapAction(service, "Play");
        waitFor(driver, service::isPlaying);

        // A state extra of 0 is the system's headset-unplugged broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
        waitFor(driver, () -> !service.isPlaying());

        tapAction(service, main.getString(R.string.close));
        // Close clears the story (0) and removes the player notification.
        assertEquals(0, service.getStoryNum());
        assertTrue(shadowOf((android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    private static app.model.StoryInfo queued(Store.Story s) {
        // The media URL comes from the API base with its path swapped, matching where the stub
        // server serves voices.
        String url = AppDriver.server().baseUrl().replace("/api/json/", "/media/") + s.voice;
        return new com.google.gson.Gson().fromJson("{\"story_num\":" + s.story_num + ",\"customer_num\":" + s.customer_num
                + ",\"story_title\":\"" + s.story_title + "\",\"voice_src\":\"" + url + "\"}", app.model.StoryInfo.class);
    }

    /**
     * The long take does not end within a test, so the end is reported to the service's own
     * Player.Listener as ExoPlayer does.
     */
    private void ended(DalvoicePlayerService service) throws Exception {
        // Reflection by name: the service's listener field must stay "playerListener".
        Field f = DalvoicePlayerService.class.getDeclaredField("playerListener");
        f.setAccessible(true);
        ((androidx.media3.common.Player.Listener) f.get(service)).onPlaybackStateChanged(androidx.media3.common.Player.STATE_ENDED);
        driver.settle();
    }

    private static void bought(Store.User u, app.model.StoryInfo story) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            Store.Purchase p = new Store.Purchase();
            p.purchase_num = Store.nextKey(store.purchases);
            p.customer_num = u.customer_num;
            p.story_num = story.getStory_num();
            p.buy_date = store.now();
            store.purchases.put(p.purchase_num, p);
        }
    }

    private static void playQueued(DalvoicePlayerService service, app.model.StoryInfo story) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("story_num", String.valueOf(story.getStory_num()));
        map.put("voice_src", story.getVoice_src());
        // "buylist" makes the service queue from the signed-in user's buy list.
        map.put("playlistType", "buylist");
        map.put("data", new com.google.gson.Gson().toJson(story));
        service.play(map);
    }

    private static androidx.media3.exoplayer.ExoPlayer exo(DalvoicePlayerService service) throws Exception {
        Field f = DalvoicePlayerService.class.getDeclaredField("player");
        f.setAccessible(true);
        return (androidx.media3.exoplayer.ExoPlayer) f.get(service);
    }

    /** Waits until the story plays with its duration known (prev reads it). */
    private void playing(DalvoicePlayerService service, app.model.StoryInfo story) throws Exception {
        waitFor(driver, () -> {
            try {
                // Before the media is prepared, the duration is not known; prev needs it, so the
                // wait is for a duration over 5 s.
                return service.getStoryNum() == story.getStory_num() && service.isPlaying() && exo(service).getDuration() > 5000;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the reflection failure is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The queue (the buy list the playlist panel loads for the service) at its end: loop mode 0
     * stays on the last story, paused; mode 2 repeats it in place with no new play report; mode 1
     * wraps to the first. At the first story prev (within 3 s) stays; next at the last wraps.
     */
    @Test
    public void loopModesAndNextPrevAtTheQueueEnds() throws Exception {
        Store.User u = freshUser(0, 0);
        Store store = AppDriver.server().store();
        app.model.StoryInfo first = queued(story("Rain on the window"));
        app.model.StoryInfo last = queued(story("The lighthouse, part 1"));
        // Purchase order sets the queue order: the later purchase comes first in the buy list.
        bought(u, last);
        bought(u, first); // the buy list, newest first: first, last
        Activity main = driver.signIn(u.email, u.password);
        DalvoicePlayerService service = connectPlayer();

        service.setLoop(0);
        playQueued(service, last);
        waitFor(driver, service::isPlaying);
        // In loop mode 0, the end stays on the last story, paused.
        ended(service);
        assertEquals(last.getStory_num(), service.getStoryNum());
        assertTrue(!service.isPlaying());

        service.setLoop(2);
        int plays = store.plays.size();
        ended(service);
        waitFor(driver, service::isPlaying); // repeated in place, no new play report
        assertEquals(last.getStory_num(), service.getStoryNum());
        assertEquals(plays, store.plays.size());

        service.setLoop(1);
        ended(service);
        // Mode 1 wraps to the first story, which is a new play and adds one report.
        playing(service, first);
        assertEquals(plays + 1, store.plays.size());

        View prev = main.findViewById(R.id.player_mini_btn_prev);
        View next = main.findViewById(R.id.player_mini_btn_next);
        next.performClick();
        playing(service, last);
        // Back to 0 so prev, within 3 s of the start, moves to the previous story rather than
        // restarting.
        service.seekTo(0);
        prev.performClick();
        playing(service, first);
        service.seekTo(0);
        prev.performClick(); // at the first: stays
        driver.settle();
        assertEquals(first.getStory_num(), service.getStoryNum());
        // Three reports since the baseline: the wrap, next to last, and prev to first; prev at the
        // first adds none.
        assertEquals(plays + 3, store.plays.size());
        next.performClick();
        playing(service, last);
        next.performClick(); // at the last: wraps
        playing(service, first);
    }

    private static void near(long expected, DalvoicePlayerService service) throws Exception {
        long at = exo(service).getCurrentPosition();
        // Allows 1 s of drift, since playback and seeks need not land on the exact millisecond.
        assertTrue("at " + at + ", not " + expected, Math.abs(at - expected) < 1000);
    }

    /**
     * Player view (opened from the mini bar): seek bar drag, rewind / forward 10 s, mini prev to
     * the start; subtitles from the story's subtitle URL (CC toggle, language choice); like and
     * scrap reach the server; the comment count opens the comments.
     */
    @Test
    public void playerViewControlsSubtitlesLikeScrapAndComments() throws Exception {
        Store.User u = freshUser(0, 0);
        Store.Story st = story("The lighthouse, part 1");
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        DalvoicePlayerService service = connectPlayer();
        rowOf(main.getWindow().getDecorView(), st.story_title).findViewById(R.id.iv_play).performClick();
        playing(service, queued(st));
        main.findViewById(R.id.player_mini_btn_play).performClick();
        waitFor(driver, () -> !service.isPlaying());
        View mini = main.findViewById(R.id.player_mini_tv_title);
        while (!(mini instanceof androidx.constraintlayout.widget.ConstraintLayout)) mini = (View) mini.getParent();
        mini.performClick();
        driver.settle();
        View player = main.findViewById(R.id.playerLayout);
        assertTrue(player.isShown());

        android.widget.SeekBar bar = player.findViewById(R.id.exo_progress);
        // Reports a user drag to 120000 ms, that is, 2 minutes.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 120000, true);
        near(120000, service);
        player.findViewById(R.id.exo_rew).performClick();
        // Rewind steps back 10 s: 120000 → 110000.
        near(110000, service);
        player.findViewById(R.id.exo_ffwd).performClick();
        near(120000, service);
        main.findViewById(R.id.player_mini_btn_prev).performClick();
        // At 2 minutes, well past 3 s, mini prev restarts the current story at 0.
        near(0, service);

        TextView cue = player.findViewById(R.id.tf_subtitle);
        android.widget.Spinner language = player.findViewById(R.id.select_language2);
        for (int i : new int[] {1, 0}) {
            language.setSelection(i);
            // The listener is called directly, so the chosen language loads now rather than at a
            // later layout pass.
            language.getOnItemSelectedListener().onItemSelected(language, null, i, i);
            assertEquals((i == 0 ? "[en] " : "[ko] ") + st.story_title, cue.getText().toString());
        }
        boolean shown = cue.getVisibility() == View.VISIBLE; // each subtitle load flips it (setSubtitle)
        player.findViewById(R.id.btn_cc).performClick();
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, cue.getVisibility());
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, player.findViewById(R.id.tv_desc).getVisibility());

        player.findViewById(R.id.tv_like_count).performClick();
        driver.settle();
        // Likes are kept under "story:" plus the story number, as a set of customer numbers.
        assertTrue(AppDriver.server().store().likes.get("story:" + st.story_num).contains(u.customer_num));
        player.findViewById(R.id.iv_player_menu).performClick();
        // Scrap is an entry in the dialog the player menu opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvScrap).performClick();
        driver.settle();
        boolean scrapped = false;
        for (Store.Scrap s : AppDriver.server().store().scraps.values()) scrapped |= s.customer_num == u.customer_num && s.story_num == st.story_num;
        assertTrue("scrapped", scrapped);

        TextView comments = player.findViewById(R.id.tv_comment_msg); // a picture and a word, tappable
        // A width over 0 means the view is laid out; the hint and the start drawable are what it
        // shows.
        assertTrue(comments.getWidth() > 0 && comments.getHint().length() > 0 && comments.getCompoundDrawablesRelative()[0] != null);
        comments.performClick();
        driver.settle();
        assertTrue(AppDriver.tabTop(main) instanceof kr.co.rendarix.dalvoice.main.CommentFragment);
    }
}
