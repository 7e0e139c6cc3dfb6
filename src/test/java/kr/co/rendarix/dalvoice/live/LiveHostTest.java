/*
 * Tests a live room from the host's side. Each test signs in fresh, goes live through
 * LiveRoomTest, opens a feature from a room button or the room menu, fills the dialog that
 * LiveChatTest.dialog finds, and checks the rows in the stub server's Store. A guest's part, such
 * as a roulette spin, a vote or a message, is written straight into the store, or sent as another
 * member, before the host reopens the feature to see it. click taps then settles, so the server's
 * reply and the UI update land before the next check. A few tests also cover the live link, the
 * broadcast notification, ended rooms and a new background.
 */
package kr.co.rendarix.dalvoice.live;

import static kr.co.rendarix.dalvoice.live.LiveChatTest.dialog;
import static kr.co.rendarix.dalvoice.live.LiveChatTest.listShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.live.LiveRouletteDialog;
import app.live.LiveRouletteDialog2;
import app.live.LiveSurveyDialog;
import app.live.MessageStoryDialog;
import app.live.ManagerListDialog;
import app.live.LiveFragment;
import app.live.LiveMessageDialog;
import app.live.ImageCardDialog;
import app.live.MessageListDialog;
import app.live.VoteDialog;
import app.live.ProfileDialog;
import app.live.UserInfoDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.HoneyTest;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.SplashActivity;
import kr.co.rendarix.dalvoice.common.DalvoiceApplication;
import kr.co.rendarix.dalvoice.player.DalvoiceLiveBroadcastService;
import kr.co.rendarix.dalvoice.main.MainActivity;
import stub.server.Store;

/** The host's side of a live room: roulette, survey, inbox, chat settings, managers, notice, background, story message. */
@RunWith(RobolectricTestRunner.class)
public class LiveHostTest {
    /**
     * A new driver per test instance; the store belongs to the shared stub server, so its rows
     * persist between tests.
     */
    private final AppDriver d = new AppDriver();
    private final Store store = AppDriver.server().store();

    /**
     * Only sets the field; the dialog reads its fields when its OK button is pressed.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private void click(View v) {
        v.performClick();
        // Waits for the tap's server call and UI update before the caller checks anything.
        d.settle();
    }

    @Test
    public void hostSetsUpARouletteSeesItsSpinsAndEndsIt() {
        // A fresh host with the 0 argument, who then opens a room titled Roulette night.
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "Roulette night", null).requireView();
        Store.Room room = LiveRoomTest.roomOf(me);
        // With no roulette in the room, the roulette button opens the setup dialog.
        click(v.findViewById(R.id.ib_live_roulette));
        Dialog setup = dialog(LiveRouletteDialog2.class);
        type(setup, R.id.et_price, "3");
        type(setup, R.id.et_desc1, "A song");
        type(setup, R.id.et_percent1, "70");
        // The setup starts with one entry; tv_add_category adds the second entry's fields.
        click(setup.findViewById(R.id.tv_add_category));
        type(setup, R.id.et_desc2, "A story");
        type(setup, R.id.et_percent2, "30");
        click(setup.findViewById(R.id.btn_ok));
        assertFalse(setup.isShowing());
        // nextKey minus one reads back the roulette that was just added, the newest key.
        Store.Roulette r = store.roulettes.get(Store.nextKey(store.roulettes) - 1);
        // Room, price 3, both descriptions and both shares 70 and 30, stored as doubles, are
        // compared in one list so a failure shows them all.
        assertEquals(List.of(room.room_num, 3, List.of("A song", "A story"), List.of(70.0, 30.0)),
                List.of(r.room_num, r.price, r.desc, r.percent));

        Store.User guest = LiveRoomTest.newUser();
        Store.RouletteRun run = new Store.RouletteRun();
        run.roulette_result_num = Store.nextKey(store.rouletteRuns);
        run.roulette_num = r.roulette_num;
        run.room_num = room.room_num;
        run.customer_num = guest.customer_num;
        // The guest's spin landed on entry 2, the second description.
        run.result_num = 2;
        run.result_desc = "A story";
        store.rouletteRuns.put(run.roulette_result_num, run);
        // Now that a roulette exists, the same button opens the results dialog.
        click(v.findViewById(R.id.ib_live_roulette));
        Dialog results = dialog(LiveRouletteDialog.class);
        assertTrue(listShows(results.findViewById(R.id.prizelist), guest.nickname));
        // Tapping the roulette layout asks for confirmation, and the positive button ends the
        // roulette.
        click(results.findViewById(R.id.roulette_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        // Ending sets the roulette's state to end and closes the results dialog.
        assertEquals("end", r.state);
        assertFalse(results.isShowing());
    }

    /** Shares that add up to 100 are kept as typed, also where their doubles' sum is a hair over 100. */
    @Test
    public void rouletteSharesAddingUpTo100AreKept() {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "Roulette shares", null).requireView();
        click(v.findViewById(R.id.ib_live_roulette));
        Dialog setup = dialog(LiveRouletteDialog2.class);
        type(setup, R.id.et_price, "1");
        String[] descs = {"A song", "A story", "A poem"}, shares = {"0.2", "83.9", "15.9"};
        // The first entry's fields already exist, so tv_add_category is tapped only before the
        // second and third.
        for (int i = 0; i < 3; i++) {
            if (i > 0) click(setup.findViewById(R.id.tv_add_category));
            // ids looks up et_desc1 to et_desc3 and the matching share fields by name.
            type(setup, ids("et_desc", i + 1), descs[i]);
            type(setup, ids("et_percent", i + 1), shares[i]);
        }
        // The third share still reads as typed just before confirming.
        assertEquals("15.9", ((EditText) setup.findViewById(R.id.et_percent3)).getText().toString());
        click(setup.findViewById(R.id.btn_ok));
        Store.Roulette r = store.roulettes.get(Store.nextKey(store.roulettes) - 1);
        // The shares are stored exactly as typed, 0.2, 83.9 and 15.9.
        assertEquals(List.of(0.2, 83.9, 15.9), r.percent);
    }

    private static int ids(String name, int n) {
        Context c = RuntimeEnvironment.getApplication();
        // Resolves an id by its resource name at runtime; getIdentifier gives 0 when no id has
        // that name.
        return c.getResources().getIdentifier(name + n, "id", c.getPackageName());
    }

    @Test
    public void hostSetsUpASurveySeesTheVotesAndEndsIt() {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "Vote night", null).requireView();
        click(v.findViewById(R.id.ib_live_vote));
        Dialog setup = dialog(LiveSurveyDialog.class);
        type(setup, R.id.et_title, "Which story next?");
        type(setup, R.id.et_desc1, "The lighthouse");
        click(setup.findViewById(R.id.tvAddCategory));
        type(setup, R.id.et_desc2, "The orchard");
        // check_double allows several choices, which the store keeps as multiple_yn y.
        click(setup.findViewById(R.id.check_double));
        ((android.widget.Spinner) setup.findViewById(R.id.select_end)).setSelection(1); // ends at a time
        d.settle();
        for (int day : new int[] {1, 2}) { // the date is picked twice; the second one counts
            click(setup.findViewById(R.id.et_live_date_reserve));
            android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so month 0 with day 2 is stored as 2099-1-2, with no
            // zero padding.
            date.updateDate(2099, 0, day);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        click(setup.findViewById(R.id.et_live_time_reserve));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // 10 and 30 are stored as the time 10:30:00, after the date and a space.
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(setup.findViewById(R.id.btn_ok));
        assertFalse(setup.isShowing());
        Store.Survey s = store.surveys.get(Store.nextKey(store.surveys) - 1);
        assertEquals(List.of(LiveRoomTest.roomOf(me).room_num, "Which story next?", List.of("The lighthouse", "The orchard")),
                List.of(s.room_num, s.survey_title, s.desc));
        // Anonymity was left untouched and stays n.
        assertEquals(List.of("y", "n", "2099-1-2 10:30:00"), List.of(s.multiple_yn, s.anonymity_yn, s.end_time));

        Store.SurveyVote vote = new Store.SurveyVote();
        vote.survey_vote_num = Store.nextKey(store.surveyVotes);
        vote.survey_num = s.survey_num;
        vote.customer_num = LiveRoomTest.newUser().customer_num;
        // The vote is for choice 2, The orchard.
        vote.vote_num.add(2);
        store.surveyVotes.put(vote.survey_vote_num, vote);
        click(v.findViewById(R.id.ib_live_vote));
        Dialog results = dialog(VoteDialog.class);
        assertTrue(listShows(results.findViewById(R.id.vote_list), "The orchard"));
        // As with the roulette, the results layout asks first, and the positive button ends the
        // survey.
        click(results.findViewById(R.id.vote_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("end", s.state);
        assertFalse(results.isShowing());
    }

    /**
     * Writes a message from a member to the room's host, with the type code also used as the
     * title.
     */
    private Store.LiveMessage message(Store.Room room, Store.User from, String type, String text) {
        Store.LiveMessage m = new Store.LiveMessage();
        m.message_num = Store.nextKey(store.liveMessages);
        m.room_num = room.room_num;
        m.customer_num = from.customer_num;
        // The room's own host is the target, so the message shows in the host's inbox.
        m.target_customer_num = room.customer_num;
        m.message_type_code = type;
        m.message_title = type;
        m.message_text = text;
        m.message_date = store.now();
        store.liveMessages.put(m.message_num, m);
        return m;
    }

    @Test
    public void hostReadsTheInboxMarksPublicDeletesAndDeletesAll() {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "Inbox night", null).requireView();
        Store.Room room = LiveRoomTest.roomOf(me);
        Store.User guest = LiveRoomTest.newUser();
        Store.LiveMessage first = message(room, guest, "story", "Read my story");
        Store.LiveMessage second = message(room, guest, "story", "Another one");
        // Two story messages and one whisper; only the story messages are expected in this inbox.
        Store.LiveMessage whisper = message(room, guest, "whisper", "Psst");
        click(v.findViewById(R.id.ib_live_mail));
        Dialog inbox = dialog(MessageListDialog.class);
        RecyclerView list = inbox.findViewById(R.id.messagelist);
        assertTrue(listShows(list, "Another one") && listShows(list, "Read my story"));
        // The second row holds the first message, so the list runs newest first.
        View row = list.getChildAt(1);
        ((CompoundButton) row.findViewById(R.id.switchAll)).setChecked(true);
        d.settle();
        // The row's switch marks that message public in the store.
        assertEquals("y", first.public_yn);
        click(row);
        // Tapping the row opens the message in an ImageCardDialog, which is dismissed before going
        // on.
        assertTrue(LiveChatTest.shows(dialog(ImageCardDialog.class).getWindow().getDecorView(), "Read my story"));
        ShadowDialog.getLatestDialog().dismiss();
        click(list.getChildAt(0).findViewById(R.id.ib_close));
        // Closing a row marks the message deleted for the target in the store and drops the row.
        assertEquals("y", second.target_delete_yn);
        assertFalse(listShows(list, "Another one"));
        click(inbox.findViewById(R.id.tvAllDelete));
        // Delete all marks the remaining story message, while the whisper, not in this list, keeps
        // n.
        assertEquals(List.of("y", "n"), List.of(first.target_delete_yn, whisper.target_delete_yn));
    }

    /** The room menu → chat settings → the join-notice switch; then a member joins: does a row show? */
    private boolean joinNoticeShown(View room, Store.Room live, boolean setting) {
        // The room menu leads to the chat display settings, whose sc_in switch is set before
        // closing them.
        click(room.findViewById(R.id.ib_live_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnChatSet));
        Dialog settings = dialog(LiveMessageDialog.class);
        ((CompoundButton) settings.findViewById(R.id.sc_in)).setChecked(setting);
        click(settings.findViewById(R.id.ib_close));
        RecyclerView chat = room.findViewById(R.id.chartList);
        // The row count is taken before the join, so the result shows whether exactly one row was
        // added.
        int rows = chat.getAdapter().getItemCount();
        // Another new user sends the join request as a member, not through this app.
        LiveChatTest.asMember(LiveRoomTest.newUser(), "live/room/join", "room_num", String.valueOf(live.room_num));
        String members = String.valueOf(live.now.size());
        // The member count in the room's store row is the count the host's tv_user must show once
        // the join has arrived; polled with settles.
        assertTrue("the join reached the room", LiveChatTest.eventually(d, () -> members.equals(LiveRoomTest.text(room, R.id.tv_user))));
        return chat.getAdapter().getItemCount() == rows + 1;
    }

    @Test
    public void hostHidesJoinNoticesInTheChatDisplaySettings() {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "Quiet night", null).requireView();
        Store.Room room = LiveRoomTest.roomOf(me);
        // Waits for the host's own join to reach the room before any join is counted.
        assertTrue("joined", LiveChatTest.eventually(d, () -> room.now.contains(me.customer_num)));
        assertFalse(joinNoticeShown(v, room, false));
        // Off first, then on, each with its own new member.
        assertTrue(joinNoticeShown(v, room, true));
    }

    @Test
    public void liveLinkOpensTheLiveList() {
        Store.User me = LiveRoomTest.newUser();
        d.signIn(me.email, me.password);
        // The live link is addressed to the start screen by class name.
        d.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.voicestory.example/live"),
                RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Settles up to 40 times until the start has handed over to MainActivity.
        for (int i = 0; i < 40 && !(d.current() instanceof MainActivity); i++) d.settle();
        assertTrue(AppDriver.tabTop((MainActivity) d.current()) instanceof LiveFragment);
    }

    /** Lays the list out, taps the named row's button, sees the question asked and confirms. */
    private void toggleManager(Dialog managers, int listId, String nickname, int question) {
        RecyclerView list = managers.findViewById(listId);
        // Fails early when the list does not show the nickname at all.
        assertTrue(nickname + " listed", listShows(list, nickname));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Picks the row by its nickname view, then taps that row's button.
            if (LiveChatTest.shows(list.getChildAt(i).findViewById(R.id.tv_nick), nickname)) {
                click(list.getChildAt(i).findViewById(R.id.tv_following));
                AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
                // The confirm dialog must ask the expected question before it is accepted.
                assertTrue(LiveChatTest.shows(ask.findViewById(android.R.id.message), ask.getContext().getString(question)));
                ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                d.settle();
                // Stops after the first matching row; if no laid-out row matches, nothing is
                // tapped and the caller's store check fails.
                return;
            }
        }
    }

    @Test
    public void hostSearchesAddsAndRemovesAManager() {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        Store.User helper = LiveRoomTest.newUser();
        View v = LiveRoomTest.goLive(d, "Helpers night", null).requireView();
        click(v.findViewById(R.id.ib_live_content));
        // The room menu leads through editing to the manager list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_manager));
        Dialog managers = dialog(ManagerListDialog.class);
        ((SearchView) managers.findViewById(R.id.searchView)).setQuery(helper.nickname, true);
        // Submitting the query makes the dialog search for the helper's nickname.
        d.settle();
        // Adding is asked from the user list; removing below is asked from the manager list, each
        // with its own question.
        toggleManager(managers, R.id.user_list_view, helper.nickname, R.string.secondary_manager_4);
        assertTrue(store.isManager(me.customer_num, helper.customer_num));
        toggleManager(managers, R.id.manager_list_view, helper.nickname, R.string.manager_cancel_1);
        assertFalse(store.isManager(me.customer_num, helper.customer_num));
    }

    @Test
    public void guestSendsAPaidStoryMessageThatReachesTheHostsInbox() {
        // The guest starts with one more than the story message price, so exactly 1 is left once
        // it is paid.
        Store.User guest = HoneyTest.freshUser(Store.STORY_MESSAGE_PRICE + 1, 0);
        // Opens room 1 as a guest; its host is the message's target checked below.
        View v = LiveChatTest.openAsGuest(d, guest, 1).requireView();
        int messages = store.liveMessages.size();
        click(v.findViewById(R.id.ib_mail));
        Dialog story = dialog(MessageStoryDialog.class);
        type(story, R.id.et_title, "The lighthouse");
        type(story, R.id.et_msg, "Please read it tonight");
        click(story.findViewById(R.id.btn_ok));
        // OK without the price check box ticked sends nothing.
        assertEquals("nothing sent before the price is agreed", messages, store.liveMessages.size());
        ((CompoundButton) story.findViewById(R.id.check)).setChecked(true);
        // With the box ticked OK sends the message and closes the dialog.
        click(story.findViewById(R.id.btn_ok));
        assertFalse(story.isShowing());
        // Price plus 1 minus the price leaves a balance of 1.
        assertEquals(1, store.users.get(guest.customer_num).cash);
        Store.LiveMessage m = store.liveMessages.get(Store.nextKey(store.liveMessages) - 1);
        assertEquals(List.of("story", "The lighthouse", "Please read it tonight", store.rooms.get(1).customer_num),
                List.of(m.message_type_code, m.message_title, m.message_text, m.target_customer_num));
    }

    @Test
    public void hostOpensAndClosesTheNoticeLayer() {
        LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "Notice night", null).requireView();
        // The notice text shown for the room titled Notice night.
        assertEquals("Notice of Notice night", LiveRoomTest.text(v, R.id.tv_notice));
        click(v.findViewById(R.id.ibNotice));
        // ibNotice shows the notice layer and ib_noti_close hides it again.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_noti).getVisibility());
        click(v.findViewById(R.id.ib_noti_close));
        assertEquals(View.GONE, v.findViewById(R.id.layout_noti).getVisibility());
    }

    @Test
    public void broadcastNotificationShowsTheRoomAndItsCloseStopsTheBroadcast() throws Exception {
        LiveRoomTest.signInFresh(d, 0);
        // ib_start starts the broadcast, which posts the notification.
        click(LiveRoomTest.goLive(d, "Late broadcast", null).requireView().findViewById(R.id.ib_start));
        // The service is read by reflection from the application's live broadcast interface.
        DalvoiceLiveBroadcastService service = (DalvoiceLiveBroadcastService) LiveRoomTest.field(
                DalvoiceApplication.getGlobalApplicationContext().getServiceInterfaceLiveBroadcast(), "service");
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification the service posted under its id.
        Notification n = shadowOf(nm).getNotification(996);
        assertEquals("Late broadcast", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The close action is the notification's last action.
        Notification.Action close = n.actions[n.actions.length - 1];
        assertEquals(service.getString(R.string.close), String.valueOf(close.title));
        // Empties the queue of started services so the next one taken comes from the close action.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        close.actionIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DalvoiceLiveBroadcastService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the close intent is handed to
        // onStartCommand directly.
        service.onStartCommand(started, 0, 1);
        d.settle();
        // The last state recorded is DISCONNECTED, and the notification is gone.
        assertEquals("State=DISCONNECTED", LiveRoomTest.states().get(LiveRoomTest.states().size() - 1));
        assertNull(shadowOf(nm).getNotification(996));
    }

    @Test
    public void endedRoomsOpenTheHostsAndTheGuestsSummaries() {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        click(LiveRoomTest.goLive(d, "Short show", null).requireView().findViewById(R.id.ib_start));
        // Broadcasts, leaves, then refreshes the live list so the ended room shows.
        LiveRoomTest.leaveRoom(d);
        ((LiveFragment) AppDriver.tabTop((MainActivity) d.current())).refresh();
        d.settle();
        // Entering an ended room opens no room screen.
        assertNull(LiveRoomTest.enterRoom(d, LiveRoomTest.roomOf(me).room_num));
        Dialog host = dialog(UserInfoDialog.class);
        // For the host's own room a UserInfoDialog shows the room title.
        assertTrue(LiveChatTest.shows(host.getWindow().getDecorView(), "Short show"));
        host.dismiss();
        // Room 4 of the seeded store is someone else's, so a ProfileDialog shows its host's
        // nickname.
        assertNull(LiveRoomTest.enterRoom(d, 4));
        Dialog guest = dialog(ProfileDialog.class);
        assertTrue(LiveChatTest.shows(guest.getWindow().getDecorView(), store.users.get(store.rooms.get(4).customer_num).nickname));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void hostChangesTheRoomBackgroundWithAPictureFromTheGallery() throws Exception {
        Store.User me = LiveRoomTest.signInFresh(d, 0);
        View v = LiveRoomTest.goLive(d, "New look", null).requireView();
        MainActivity main = (MainActivity) d.current();
        click(v.findViewById(R.id.tv_edit_bg));
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.image_upload_list)).performItemClick(null, 1, 1);
        // Choosing item 1 of the upload list starts a gallery pick.
        d.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        java.io.File picture = new java.io.File(main.getCacheDir(), "bg.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
        // A 24 by 24 picture filled with one color, written to the cache dir as a PNG.
        bitmap.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picture's file URI as the pick's result.
        shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        d.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The picked picture then goes to a crop step, which returns OK with an empty intent.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(main).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());
        d.settle();
        String bg = LiveRoomTest.roomOf(me).bg_image;
        // The room's background now names a media entry stored with an image content type.
        assertTrue(bg, bg != null && store.media.get(bg).contentType().startsWith("image/"));
    }
}
