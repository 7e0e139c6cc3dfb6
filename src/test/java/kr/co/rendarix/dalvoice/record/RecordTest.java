/*
 * Robolectric tests that drive the record screen end to end through AppDriver: each test starts
 * RecordActivity, clicks its buttons, calls settle so queued work runs, and answers dialogs found
 * through ShadowDialog. Results are checked in three places: rows read back from RecordDatabase,
 * files in the app's files directory and private fields read by reflection, and the stub server's
 * Store for uploads and voice messages. Helpers seed saved recordings (file, duration metadata and
 * row), open the list tab and lay out its rows. The upload and message tests sign in as fresh
 * HoneyTest users so the server can attribute stories, messages and honey to them.
 */
package kr.co.rendarix.dalvoice.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.RecordDatabase;
import app.util2.StoryRequests;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The microphone permission is granted before the activity starts, unlike
     * microphoneAnswerReachesTheRecordScreen, which starts without it.
     */
    private Activity recordScreen() {
        driver.launch();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return driver.start(new Intent(app, RecordActivity.class));
    }

    /** Record, pause, resume, stop; the edit dialog names it; saving keeps it as a row for the recorded file. */
    @Test
    public void recordPauseResumeStopSavesTheRecording() throws Exception {
        Activity screen = recordScreen();
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_pause).performClick();
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        // Settling lets the stop handling finish, so the edit dialog exists before it is fetched
        // as the latest dialog.
        driver.settle();
        // Cancelling the edit dialog leads to a second AlertDialog; its negative button is the one
        // that keeps the recording, as the row checks below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        driver.settle();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();

        RecordDatabase db = new RecordDatabase(app);
        db.open();
        // Exactly one row must exist, its name must be a path under the files directory, and its
        // title must have the shape four digits, dot, two digits, dot, two digits, space, then
        // three colon-separated pairs.
        try (Cursor c = db.getAllColumns()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(c.getColumnIndex("name")).startsWith(app.getFilesDir().getAbsolutePath()));
            assertTrue(c.getString(c.getColumnIndex("title")).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}"));
            assertEquals("n", c.getString(c.getColumnIndex("is_upload")));
        } finally {
            db.close();
        }

        // stopped while paused, then start: a new recording begins
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tabs);
        // After a save the screen shows the list tab, so tab 0 is selected again to reach the
        // record buttons.
        tabs.getTabAt(0).select(); // saving showed the list tab
        driver.settle();
        // This recording is paused and then stopped without a resume, and it is saved the same way
        // as the first one.
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_pause).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        driver.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();
        tabs.getTabAt(0).select();
        driver.settle();
        // A start after a stop that came while paused must begin a new recording, which shows as
        // record_msg_on in the status text.
        screen.findViewById(R.id.ib_record_start).performClick();
        assertEquals(app.getString(R.string.record_msg_on), text(screen.getWindow().getDecorView(), R.id.record_msg));

        // the screen goes while recording: the recorder lets go of the microphone
        java.lang.reflect.Field field = app.dialog2.VoiceRecordFragment.class.getDeclaredField("recorder");
        field.setAccessible(true);
        android.media.MediaRecorder recorder = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof app.dialog2.VoiceRecordFragment) recorder = (android.media.MediaRecorder) field.get(f);
        }
        screen.finish();
        driver.settle();
        // The shadow reports STATE_RELEASED only once release has been called on the recorder.
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    /** After one recording is sent for upload (OK), a later one that is cancelled is not uploaded: the save-or-delete choice comes. */
    @Test
    public void cancelAfterAnUploadDoesNotUpload() {
        Activity screen = recordScreen();
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        driver.settle();
        // OK on the first edit dialog sends that recording for upload; the second recording
        // follows in the same activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        driver.settle();

        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        driver.settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog is recognised by its tv_title field before its cancel button is used.
        assertNotNull(edit.findViewById(R.id.tv_title));
        edit.findViewById(R.id.btn_cancel).performClick();
        driver.settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // The failure message prints the dialog, so a wrong dialog type shows which dialog
        // actually appeared.
        assertTrue(String.valueOf(latest), latest instanceof androidx.appcompat.app.AlertDialog);
        // The save-or-delete choice is recognised by its msg_record_split message rather than by
        // dialog type alone.
        assertEquals(app.getString(R.string.msg_record_split),
                ((android.widget.TextView) latest.findViewById(android.R.id.message)).getText().toString());
    }

    /** Without microphone access: a denial of the screen's first ask gets the notice; start asks again and a grant records. */
    @Test
    public void microphoneAnswerReachesTheRecordScreen() {
        driver.launch();
        // No grant is made here, so starting the screen makes it request the microphone, and
        // Robolectric records that request.
        Activity screen = driver.start(new Intent(app, RecordActivity.class));
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        // The test answers that request itself, using the request code Robolectric recorded,
        // because no system prompt runs under Robolectric.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, mic, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        driver.settle();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("permission"));
        // Pressing start without the permission asks again; the grant is applied to the
        // application shadow before the new request is answered, so later checks see the
        // permission held.
        screen.findViewById(R.id.ib_record_start).performClick();
        shadowOf(app).grantPermissions(mic);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, mic, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        driver.settle();
        assertEquals(app.getString(R.string.record_msg_on), text(screen.getWindow().getDecorView(), R.id.record_msg));
    }

    /** A saved recording as VoiceRecordFragment keeps it: a file in the app's files, a row, and its duration for the retriever. */
    private File savedRecording(String title, long durationMs) throws Exception {
        // The file name comes from the title with spaces turned into underscores, for example
        // "Kept take" becomes Kept_take.m4a; the three bytes are not audio, so the duration comes
        // only from the metadata registered below.
        File voice = new File(app.getFilesDir(), title.replace(' ', '_') + ".m4a");
        java.nio.file.Files.write(voice.toPath(), new byte[] {1, 2, 3});
        // The metadata is keyed on the file's URI, so a retriever pointed at this file reports
        // durationMs as its duration.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.fromFile(voice)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        RecordDatabase db = new RecordDatabase(app);
        db.open();
        // The fourth argument becomes the description that uploadAsStory later expects as
        // story_desc, and "n" matches the is_upload value of a recording that has not been
        // uploaded.
        db.insertColumn(voice.getAbsolutePath(), "", title, "About " + title, "all", "n", 0, "");
        db.close();
        return voice;
    }

    private RecyclerView listTab(Activity screen) {
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        return screen.findViewById(R.id.record_list_view);
    }

    private static View rowAt(RecyclerView list, int position) {
        // A RecyclerView creates no holders until it is measured and laid out, so a fixed 480 by
        // 800 layout is forced before the lookup; the helper returns null when no holder exists
        // for that position.
        list.measure(0, 0); list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private Activity recordScreenAs(Store.User u) {
        // Unlike recordScreen, this signs in as a server user, so uploads are stored under that
        // user's customer_num.
        driver.signIn(u.email, u.password);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return driver.start(new Intent(app, RecordActivity.class));
    }

    private static String text(View root, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list shows rows whose file exists, with durations; play one; rename it; delete it with its file. */
    @Test
    public void savedRecordingsPlayEditDelete() throws Exception {
        // Two rows are seeded but only the first keeps its file, so the list must show just the
        // kept take.
        File kept = savedRecording("Kept take", 65_000);
        File lost = savedRecording("Lost take", 1_000);
        assertTrue(lost.delete());
        Activity screen = recordScreen();
        RecyclerView list = listTab(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = rowAt(list, 0);
        assertEquals("Kept take", text(row, R.id.tv_title));
        // The expected duration string is built by the same StoryRequests.getTimeFormat call from
        // 65,000 ms, so the test checks which formatter is used rather than a fixed text.
        assertEquals(StoryRequests.getTimeFormat(65_000), text(row, R.id.tv_playtime));

        row.findViewById(R.id.iv_play).performClick();
        driver.settle();
        // The private player field is read by reflection to confirm that the play click loaded the
        // kept file and set it to play.
        java.lang.reflect.Field f = RecordActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) f.get(screen);
        assertTrue(player.getPlayWhenReady());
        assertEquals(kept.getAbsolutePath(), player.getCurrentMediaItem().localConfiguration.uri.getPath());

        row.findViewById(R.id.tv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog opens with the current title, and saving the new one must rebind the
        // row.
        assertEquals("Kept take", text(edit.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) edit.findViewById(R.id.tv_title)).setText("Renamed take");
        edit.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals("Renamed take", text(rowAt(list, 0), R.id.tv_title));

        rowAt(list, 0).findViewById(R.id.iv_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(kept.exists());
        RecordDatabase db = new RecordDatabase(app);
        db.open();
        try (Cursor c = db.getAllColumns()) {
            // The lost take's row remains in the database; it was only left out of the list
            // because its file is missing.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Lost take", c.getString(c.getColumnIndex("title")));
        } finally {
            db.close();
        }
    }

    /** Upload with the range "friends" chosen in OptionDialog: story/upload stores it as the author's story and the row is marked uploaded. */
    @Test
    public void uploadAsStory() throws Exception {
        Store.User u = kr.co.rendarix.dalvoice.HoneyTest.freshUser(0, 0);
        savedRecording("Upload take", 3_000);
        Activity screen = recordScreenAs(u);
        rowAt(listTab(screen), 0).findViewById(R.id.tv_upload).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        // Option 2 in the range dialog is the choice the assertions below expect to arrive as
        // "friends".
        range.findViewById(R.id.rb_option2).performClick();
        range.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        Store.Story story = null;
        // The story is found by its author's customer_num; if several match, the last one is kept.
        for (Store.Story s : AppDriver.server().store().stories.values()) if (s.customer_num == u.customer_num) story = s;
        assertNotNull("no story uploaded", story);
        assertEquals("Upload take", story.story_title);
        assertEquals("About Upload take", story.story_desc);
        assertEquals("friends", story.public_range);
        // A successful upload finishes the screen with a result whose type extra tells the caller
        // to move to the social screen.
        assertTrue(screen.isFinishing());
        assertEquals("callback_type_move_social", shadowOf(screen).getResultIntent().getStringExtra("type"));
        RecordDatabase db = new RecordDatabase(app);
        db.open();
        try (Cursor c = db.getAllColumns()) {
            c.moveToFirst();
            // The local row is updated as well, with is_upload set to "y" and the chosen range
            // stored.
            assertEquals("y", c.getString(c.getColumnIndex("is_upload")));
            assertEquals("friends", c.getString(c.getColumnIndex("public_range")));
        } finally {
            db.close();
        }
    }

    /** Range "private" sends it as a voice message to a chosen follower, with its title, paid in honey. */
    @Test
    public void sendAsVoiceMessageToAFollower() throws Exception {
        Store store = AppDriver.server().store();
        Store.User u = kr.co.rendarix.dalvoice.HoneyTest.freshUser(20, 0);
        Store.User friend = kr.co.rendarix.dalvoice.HoneyTest.freshUser(0, 0);
        // The follow must exist before the follower list is loaded, otherwise the send dialog
        // would have nobody to show.
        synchronized (store) { store.follow(u.customer_num, friend.customer_num); }
        savedRecording("Message take", 3_000);
        Activity screen = recordScreenAs(u);
        rowAt(listTab(screen), 0).findViewById(R.id.tv_upload).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        // Option 4 opens the follower search dialog instead of uploading a story.
        range.findViewById(R.id.rb_option4).performClick();
        range.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        Dialog send = ShadowDialog.getLatestDialog();
        android.widget.ListView follows = send.findViewById(R.id.searchlistview);
        // Only the one follower that was set up may appear in the list.
        assertEquals(1, follows.getAdapter().getCount());
        follows.getAdapter().getView(0, null, follows).performClick();
        driver.settle();
        send = ShadowDialog.getLatestDialog();
        // The confirmation text is the use_cash string with {person} replaced by the friend's
        // nickname.
        assertEquals(screen.getString(R.string.use_cash).replace("{person}", friend.nickname), text(send.getWindow().getDecorView(), R.id.tv_msg));
        send.findViewById(R.id.btn_ok).performClick();
        driver.settle();

        Store.VoiceMessage sent = null;
        for (Store.VoiceMessage v : store.voiceMessages.values()) if (v.customer_num == u.customer_num) sent = v;
        assertNotNull("no voice message sent", sent);
        assertEquals(friend.customer_num, sent.target_customer_num);
        assertEquals("Message take", sent.message_title);
        // The sender starts with 20 honey and must end with 19 after one send.
        assertEquals("the 1 honey the dialog states", 19, u.cash);
        assertEquals("callback_type_move_profile_librry", shadowOf(screen).getResultIntent().getStringExtra("type"));
    }

    /** The server refuses a voice message (too little honey); once the sender has honey, the same dialog sends it. */
    @Test
    public void refusedVoiceMessageCanBeSentAgain() throws Exception {
        Store store = AppDriver.server().store();
        // The sender starts with exactly the voice message price, so the app, which counts the
        // honey it signed in with, lets the send go ahead.
        Store.User u = kr.co.rendarix.dalvoice.HoneyTest.freshUser(store.voiceMessagePrice, 0);
        Store.User friend = kr.co.rendarix.dalvoice.HoneyTest.freshUser(0, 0);
        synchronized (store) { store.follow(u.customer_num, friend.customer_num); }
        savedRecording("Retry take", 3_000);
        Activity screen = recordScreenAs(u);
        // Setting the server-side honey to 0 after sign-in makes the server refuse the first
        // attempt while the app still believes it can pay.
        u.cash = 0; // spent meanwhile: the app still counts the honey it signed in with
        for (int attempt = 0; attempt < 2; attempt++) {
            // On the second pass the server-side honey is restored, so the same flow through
            // range, follower and confirm must now succeed.
            if (attempt == 1) u.cash = 20;
            rowAt(listTab(screen), 0).findViewById(R.id.tv_upload).performClick();
            Dialog range = ShadowDialog.getLatestDialog();
            range.findViewById(R.id.rb_option4).performClick();
            range.findViewById(R.id.btn_ok).performClick();
            driver.settle();
            android.widget.ListView follows = ShadowDialog.getLatestDialog().findViewById(R.id.searchlistview);
            follows.getAdapter().getView(0, null, follows).performClick();
            driver.settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            driver.settle();
        }
        // Only the end result is checked: at least one message from this sender must exist after
        // both attempts.
        assertTrue("not sent", store.voiceMessages.values().stream().anyMatch(v -> v.customer_num == u.customer_num));
    }
}
