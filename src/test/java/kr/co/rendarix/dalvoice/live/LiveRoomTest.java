/*
 * Robolectric tests that drive the live-room screens through an AppDriver against the stub
 * server's Store, then check both the views and the Store's records. The helpers build on each
 * other: signInFresh makes and signs in a user, enterRoom goes through openLiveList and taps a
 * row, goLive creates a room through the room dialog, and leaveRoom answers the back prompt. Each
 * test makes its own AppDriver and may change the Store directly, for example to expel a user
 * before entry. After each click, d.settle() runs pending work before anything is asserted. Player
 * and broadcast states are read from log entries tagged "test".
 */
package kr.co.rendarix.dalvoice.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.live.GuestInviteDialog;
import app.live.LiveChatFragment;
import app.live.LiveFragment;
import app.live.LiveRoomDialog;
import app.live.PasswordDialog;

import com.amazonaws.ivs.broadcast.AudioDevice;
import com.amazonaws.ivs.broadcast.BroadcastSession;
import com.amazonaws.ivs.broadcast.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.common.DalvoiceApplication;
import kr.co.rendarix.dalvoice.main.DefaultListFragment;
import kr.co.rendarix.dalvoice.main.MainActivity;
import kr.co.rendarix.dalvoice.player.LiveBroadcastInterface;
import stub.server.Store;

/** Live room jobs: lists, create/edit, enter, listen, broadcast, members. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** Signs in and waits for the main screen (the splash between waits on the network). */
    static MainActivity signIn(AppDriver d, String email, String password) {
        // d.signIn can return the splash instead of the main screen, so this waits up to 40 settle
        // rounds and re-reads the current activity each round.
        Activity main = d.signIn(email, password);
        for (int i = 0; i < 40 && !(main instanceof MainActivity); i++) {
            d.settle();
            main = d.current();
        }
        // If the main screen never arrives within the 40 rounds, this cast throws
        // ClassCastException.
        return (MainActivity) main;
    }

    /** The home tab's live row "more" → the live list (or the list already on top). */
    static LiveFragment openLiveList(AppDriver d, MainActivity main) {
        Fragment home = AppDriver.tabTop(main);
        // If the live list is already on top it is returned as it is, so helpers can call this
        // again without first going back to home.
        if (home instanceof LiveFragment) return (LiveFragment) home;
        assertTrue("home tab on top: " + home, home instanceof DefaultListFragment);
        View more = home.requireView().findViewById(R.id.tv_live_list_more);
        assertTrue("home shows the live row's more", more.isShown());
        more.performClick();
        d.settle();
        // The cast fails if the tap on more left some other fragment on top of the tab.
        return (LiveFragment) AppDriver.tabTop(main);
    }


    /** From the main screen: opens the live list from the home tab and taps the room's row (new lives). */
    static LiveChatFragment enterRoom(AppDriver d, int roomNum) {
        MainActivity main = (MainActivity) d.current();
        LiveFragment live = openLiveList(d, main);
        // The row to tap is found by title, which is looked up in the store's rooms map with
        // roomNum as the key.
        String title = AppDriver.server().store().rooms.get(roomNum).room_title;
        RecyclerView list = live.requireView().findViewById(R.id.newLiveListView);
        // A RecyclerView only creates rows as children once it has been measured and laid out, so
        // an exact 1080 x 8000 px pass makes the rows within that height searchable; a row below
        // 8000 px would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the CharSequence directly, and the first row with that title
            // wins.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                row.performClick();
                d.settle();
                Fragment top = AppDriver.tabTop(main);
                // This is null when the tap does not put a chat fragment on top, as when entry is
                // refused; callers that only check toasts or dialogs ignore the result.
                return top instanceof LiveChatFragment ? (LiveChatFragment) top : null;
            }
        }
        throw new AssertionError("no row for " + title);
    }

    /** A new adult e-mail account (so home shows the live row) with honey, signed in on the main screen. */
    static Store.User signInFresh(AppDriver d, int cash) {
        Store.User u = newUser();
        // The balance is set before sign-in, so the app shows it; the honey-box test passes 12 and
        // expects the label to read "12".
        u.cash = cash;
        u.adult = "y";
        signIn(d, u.email, u.password);
        return u;
    }

    /** Back in the room, as a user does: the app asks to confirm leaving a live room. */
    static void leaveRoom(AppDriver d) {
        ((MainActivity) d.current()).getOnBackPressedDispatcher().onBackPressed();
        d.settle();
        // The assertion fails unless the back press opened a showing AlertDialog, and its positive
        // button is what leaves the room.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("asks to leave: " + confirm, confirm instanceof AlertDialog && confirm.isShowing());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    static String text(View root, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void enterRoomShowsInfoJoinsAndLeaves() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        Store.Room r = AppDriver.server().store().rooms.get(1);
        View v = enterRoom(d, 1).requireView();
        assertEquals(r.room_title, text(v, R.id.tv_title));
        assertEquals(r.room_desc, text(v, R.id.tv_notice));
        // Joining is checked on the server side through the room's now set, and leaving must
        // remove the user from it again.
        assertTrue("joined", r.now.contains(me.customer_num));
        leaveRoom(d);
        assertTrue("back on the list", AppDriver.tabTop((MainActivity) d.current()) instanceof LiveFragment);
        assertFalse("left", r.now.contains(me.customer_num));
    }

    /** The notice button shows the room's notice; its close hides it. */
    @Test
    public void noticeOpensAndItsCloseHidesIt() {
        AppDriver d = new AppDriver();
        signInFresh(d, 0);
        View v = enterRoom(d, 1).requireView();
        v.findViewById(R.id.ibNotice).performClick();
        assertTrue("notice shown", v.findViewById(R.id.tv_notice).isShown());
        v.findViewById(R.id.ib_noti_close).performClick();
        assertFalse("notice hidden", v.findViewById(R.id.tv_notice).isShown());
    }

    /** The room covers the live list (opaque, takes the taps) and its roulette button sits below the room's controls. */
    @Test
    public void roomCoversTheListAndRouletteSitsBelowTheControls() {
        AppDriver d = new AppDriver();
        signInFresh(d, 0);
        View v = enterRoom(d, 1).requireView();
        assertTrue("takes the taps", v.isClickable());
        // An alpha of 255 means fully opaque; the cast fails if the background is not a plain
        // ColorDrawable.
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) v.getBackground()).getAlpha());
        // The room's controls are taken to be the parent of the chat list.
        View roulette = v.findViewById(R.id.ib_live_roulette), controls = (View) v.findViewById(R.id.chartList).getParent();
        // In window y coordinates, controls.getBottom() <= roulette.getTop() puts the roulette
        // below the controls; a height above 0 shows it was actually laid out.
        assertTrue("roulette at " + roulette.getTop() + ", controls end at " + controls.getBottom(), controls.getBottom() <= roulette.getTop() && roulette.getHeight() > 0);
        assertNotNull(((android.widget.ImageButton) roulette).getDrawable());
    }

    /** A room with a background (every seeded room has one): the picture stays behind, the chat list and title on screen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void roomWithBackgroundKeepsChatListAndTitleOnScreen() {
        AppDriver d = new AppDriver();
        signInFresh(d, 0);
        View v = enterRoom(d, 1).requireView();
        assertNotNull("background shown", ((android.widget.ImageView) v.findViewById(R.id.live_background)).getDrawable());
        // The qualifier's 891dp at xxhdpi (3x) gives a window about 2673 px high, so a view at y
        // 2600 and 100 px high would fail.
        int windowHeight = v.getRootView().getHeight();
        for (int id : new int[] {R.id.chartList, R.id.tv_title}) {
            View shown = v.findViewById(id);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            // Each view must have a size and lie fully inside the window: its top at or below 0
            // and its bottom at or above the window height.
            assertTrue(shown.getResources().getResourceEntryName(id) + " at " + at[1] + ", " + shown.getHeight() + " high, window " + windowHeight,
                    shown.getHeight() > 0 && at[1] >= 0 && at[1] + shown.getHeight() <= windowHeight);
        }
    }

    /** Types four digits into the password dialog and presses OK. */
    static void typePassword(AppDriver d, Dialog dialog, String pw) {
        int[] ids = {R.id.et_pw_1, R.id.et_pw_2, R.id.et_pw_3, R.id.et_pw_4};
        // Each of the first four characters of pw goes into its own box; a shorter pw throws
        // StringIndexOutOfBoundsException and extra characters are ignored.
        for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(ids[i])).setText(pw.substring(i, i + 1));
        dialog.findViewById(R.id.btn_ok).performClick();
        d.settle();
    }

    @Test
    public void passwordRoomRefusesWrongAndEntersWithRight() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        Store.Room r = AppDriver.server().store().rooms.get(2);
        LiveChatFragment room = enterRoom(d, 2);
        Dialog pw = ShadowDialog.getLatestDialog();
        assertTrue("password asked", pw instanceof PasswordDialog && pw.isShowing());
        // "0000" is used as a wrong password for room 2, and the dialog must stay open without the
        // user being admitted.
        typePassword(d, pw, "0000");
        assertTrue("asked again", pw.isShowing());
        assertFalse(r.admitted.contains(me.customer_num));
        // With the room's own password the dialog closes and the room fragment from enterRoom
        // shows the title.
        typePassword(d, pw, r.password);
        assertFalse(pw.isShowing());
        assertEquals(r.room_title, text(room.requireView(), R.id.tv_title));
        assertTrue("joined", r.now.contains(me.customer_num));
    }

    @Test
    public void entryRefusedWhenExpelledAndFollowersOnlyAsksToFollow() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        Store s = AppDriver.server().store();
        // The Store is changed before entry, so the server refuses the join.
        s.rooms.get(1).expelled.add(me.customer_num);
        enterRoom(d, 1);
        assertEquals("You were expelled from this room.", ShadowToast.getTextOfLatestToast());
        assertTrue("sent back", AppDriver.tabTop((MainActivity) d.current()) instanceof LiveFragment);
        assertFalse(s.rooms.get(1).now.contains(me.customer_num));

        // Room 3 is taken here to be followers-only; entering it must show the follow invitation
        // instead of the room.
        enterRoom(d, 3);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue("follow invitation: " + invite, invite instanceof GuestInviteDialog && invite.isShowing());
    }

    @Test
    public void liveListFromHomeShowsBannerTopNewPicksAndGoLive() {
        AppDriver d = new AppDriver();
        signInFresh(d, 0);
        View v = openLiveList(d, (MainActivity) d.current()).requireView();
        Store s = AppDriver.server().store();
        // The expected counts come from the Store: banners placed at "mobile_live_top", rooms with
        // live_yn "y", and every room for the new list.
        long banners = s.banners.values().stream().filter(b -> b.placement.equals("mobile_live_top")).count();
        long onAir = s.rooms.values().stream().filter(r -> r.live_yn.equals("y")).count();
        assertEquals(banners, ((ViewPager2) v.findViewById(R.id.bannerList)).getAdapter().getItemCount());
        assertEquals(onAir, count(v, R.id.liveList));
        assertEquals(s.rooms.size(), count(v, R.id.newLiveListView));
        RecyclerView fresh = v.findViewById(R.id.newLiveListView);
        fresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        fresh.layout(0, 0, 1080, 8000);
        for (int i = 0; i < fresh.getChildCount(); i++) {
            View row = fresh.getChildAt(i);
            // The row's room is matched by title; get() throws if no room has that title.
            Store.Room r = s.rooms.values().stream().filter(x -> x.room_title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())).findFirst().get();
            // The Reserved label must show exactly when the room is not on air and is published:
            // live_yn "n" and publish_yn "y" shows it, while live_yn "y" hides it whatever
            // publish_yn holds.
            assertEquals(r.room_title + " reads Reserved only while not on air", !r.live_yn.equals("y") && r.publish_yn.equals("y"), row.findViewById(R.id.live_res_title).getVisibility() == View.VISIBLE);
            assertFalse(r.room_title + " ended, reads LIVE", !r.live_yn.equals("y") && row.findViewById(R.id.tv_live_onair_badge).getVisibility() == View.VISIBLE);
        }
        assertTrue("picks", count(v, R.id.adultChannelList) > 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.btnLiveOn).getVisibility());
    }

    static int count(View root, int listId) {
        // This counts the adapter's items, not laid-out children, so rows off screen count too.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The app's own listeners log the player's and the broadcast session's states under "test". */
    static List<String> appLog() {
        List<String> out = new ArrayList<>();
        // ShadowLog keeps the app's log calls; only messages under the "test" tag are returned, in
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) out.add(item.msg);
        return out;
    }

    @Test
    public void guestListensAndMutes() {
        AppDriver d = new AppDriver();
        signInFresh(d, 0);
        View v = enterRoom(d, 1).requireView();
        List<String> log = appLog();
        // If PLAYING was never logged, indexOf gives -1, so the order check also requires that it
        // was logged.
        assertTrue("player ready then playing: " + log, log.contains("READY") && log.indexOf("PLAYING") > log.indexOf("READY"));
        LiveBroadcastInterface live = DalvoiceApplication.getGlobalApplicationContext().getServiceInterfaceLiveBroadcast();
        assertNotNull(live.getPlayer());
        // The volume button toggles mute: the first tap mutes, the second unmutes.
        v.findViewById(R.id.ib_live_volume).performClick();
        assertTrue(live.isVolumeMuted());
        v.findViewById(R.id.ib_live_volume).performClick();
        assertFalse(live.isVolumeMuted());
    }

    @Test
    public void guestWhoEnteredBeforeTheStartPlaysWhenTheHostStarts() {
        AppDriver d = new AppDriver();
        Store.User host = newUser();
        // The room is fetched only after this update call made as the host, so this call is what
        // gives the host a room to find.
        LiveChatTest.asMember(host, "live/room/update", "room_title", "Starting soon");
        Store.Room r = roomOf(host);
        View v = LiveChatTest.openAsGuest(d, newUser(), r.room_num).requireView();
        // The run timer must read under ten seconds, with the prefix "00:00:0", while the host has
        // not started.
        assertTrue("0 s run before the start: " + text(v, R.id.tv_live_time),
                LiveChatTest.eventually(d, () -> text(v, R.id.tv_live_time).startsWith("00:00:0")));
        assertFalse("nothing plays before the start", appLog().contains("PLAYING"));
        // The host starts the broadcast through the server, and the guest learns of it from the
        // chat's start message.
        LiveChatTest.asMember(host, "live/room/broadcast", "room_num", String.valueOf(r.room_num), "type", "start");
        assertTrue(LiveChatTest.eventually(d, () -> LiveChatTest.listShows(v.findViewById(R.id.chartList),
                LiveChatTest.string(R.string.c_BROADCAST_START))));
        // Two seconds of simulated main-looper time pass before PLAYING is expected.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        d.settle();
        assertTrue("playing: " + appLog(), appLog().contains("PLAYING"));
    }

    /** "Go live" on the live list → LiveRoomDialog: title, notice, a tag, a type, private with a password → OK. */
    static LiveChatFragment goLive(AppDriver d, String title, String password) {
        MainActivity main = (MainActivity) d.current();
        openLiveList(d, main).requireView().findViewById(R.id.btnLiveOn).performClick();
        d.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("room dialog: " + dialog, dialog instanceof LiveRoomDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.et_notice)).setText("Notice of " + title);
        ((EditText) dialog.findViewById(R.id.et_tag1)).setText("story");
        ((CheckBox) dialog.findViewById(R.id.check2)).setChecked(true);
        // With a null password, the range is left as the dialog opened it.
        if (password != null) {
            ((RadioButton) dialog.findViewById(R.id.rg_range_private)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.et_pw)).setText(password);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        d.settle();
        // The cast fails if OK did not put the new room's chat fragment on top.
        return (LiveChatFragment) AppDriver.tabTop(main);
    }

    static Store.Room roomOf(Store.User host) {
        // Returns the first room whose owner is the host, or null if there is none; with several
        // rooms, the map's value order decides.
        return AppDriver.server().store().rooms.values().stream().filter(r -> r.customer_num == host.customer_num).findFirst().orElse(null);
    }

    @Test
    public void goLiveCreatesRoomThenHostEditsIt() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        LiveChatFragment room = goLive(d, "Evening tales", "4321");
        Store.Room r = roomOf(me);
        assertNotNull("room created", r);
        // Checking check2 is stored as the type list ["2"], and the private radio button is stored
        // as public_range "private".
        assertEquals(List.of("Evening tales", "Notice of Evening tales", "private", "4321", List.of("story"), List.of("2")),
                List.of(r.room_title, r.room_desc, r.public_range, r.password, r.room_tag, r.type));
        View v = room.requireView();
        assertEquals("Evening tales", text(v, R.id.tv_title));
        // Before going on air, the host sees the start button.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ib_start).getVisibility());

        v.findViewById(R.id.ib_live_content).performClick();
        // The content button opens a menu whose Edit opens the room dialog again, filled with the
        // current values.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit).performClick();
        d.settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("Evening tales", title.getText().toString());
        title.setText("Late tales");
        edit.findViewById(R.id.btn_ok).performClick();
        d.settle();
        // Only the title was retyped, and the password survives the edit.
        assertEquals(List.of("Late tales", "4321"), List.of(r.room_title, r.password));
        assertEquals("Late tales", text(v, R.id.tv_title));
    }

    @Test
    public void hostBroadcastsMutesMicAndStops() throws Exception {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        View v = goLive(d, "On air now", null).requireView();
        Store.Room r = roomOf(me);
        // Guest-only controls must be hidden in the host's own room.
        for (int id : new int[] {R.id.ib_live_menu, R.id.ibSendCash}) assertFalse("a guest's control", v.findViewById(id).isShown());
        // The log is cleared so that states() sees only this broadcast's session states.
        ShadowLog.clear();
        v.findViewById(R.id.ib_start).performClick();
        d.settle();
        assertEquals("y", r.live_yn);
        assertEquals(List.of("State=CONNECTING", "State=CONNECTED"), states());
        LiveBroadcastInterface live = DalvoiceApplication.getGlobalApplicationContext().getServiceInterfaceLiveBroadcast();
        // Reflection reaches the private "service" field of the live interface and then its
        // "broadcastSession".
        BroadcastSession session = (BroadcastSession) field(field(live, "service"), "broadcastSession");

        // The mute work runs on the session's executor; submitting an empty task there and waiting
        // on it with get() blocks until that executor has reached it, so the queued work gets its
        // turn before the checks.
        v.findViewById(R.id.ib_live_sound).performClick();
        ((java.util.concurrent.ExecutorService) field(session, "executor")).submit(() -> { }).get();
        d.settle();
        assertTrue("mic muted", live.isMuted());
        // The microphone is the first attached device with a PCM stream, and a gain of 0 is what
        // muted means on the session.
        AudioDevice mic = (AudioDevice) session.listAttachedDevices().stream()
                .filter(x -> x.getDescriptor().hasStream(Device.Descriptor.StreamType.PCM)).findFirst().get();
        assertEquals(0f, mic.getGain(), 0f);

        // As host, leaving the room also ends the broadcast: live_yn goes back to "n" and the last
        // session state is DISCONNECTED.
        leaveRoom(d);
        assertEquals("n", r.live_yn);
        assertEquals("State=DISCONNECTED", states().get(states().size() - 1));
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        Class<?> c = o.getClass();
        while (java.util.Arrays.stream(c.getDeclaredFields()).noneMatch(x -> x.getName().equals(name))) c = c.getSuperclass();
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static List<String> states() {
        List<String> out = new ArrayList<>();
        // Only the broadcast session's "State=" messages are kept, so player messages such as
        // READY are left out.
        for (String m : appLog()) if (m.startsWith("State=")) out.add(m);
        return out;
    }

    static Store.User newUser() {
        return kr.co.rendarix.dalvoice.HoneyTest.freshUser(0, 0);
    }

    /** The room's user list (ib_user_list) → the member's row → the member popup. */
    static Dialog memberPopup(AppDriver d, View room, Store.User member) {
        room.findViewById(R.id.ib_user_list).performClick();
        d.settle();
        // The member list is searched in the latest dialog, with the same exact-size layout pass
        // as enterRoom, here 4000 px high.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.user_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (member.nickname.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_nick)).getText())) {
                list.getChildAt(i).performClick();
                d.settle();
                // The popup for the tapped member is taken to be the newest dialog.
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no member row " + member.nickname);
    }

    @Test
    public void hostKicksAndManagesMembersFromTheirPopup() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        Store s = AppDriver.server().store();
        Store.User guest = newUser();
        Store.User other = newUser();
        View v = goLive(d, "Members night", null).requireView();
        Store.Room r = roomOf(me);
        // Both members join through the server, not through the UI, so the host's list picks them
        // up from the room's state.
        for (Store.User x : List.of(guest, other)) LiveChatTest.asMember(x, "live/room/join", "room_num", String.valueOf(r.room_num));

        // Each action starts from a freshly opened popup for that member.
        memberPopup(d, v, guest).findViewById(R.id.tv_follow).performClick();
        d.settle();
        assertTrue("followed", s.followingOf(me.customer_num).contains(guest.customer_num));
        memberPopup(d, v, guest).findViewById(R.id.tv_add_manager).performClick();
        d.settle();
        assertTrue("manager", s.isManager(me.customer_num, guest.customer_num));
        // The manager entry toggles: a second tap on the same member removes the manager again.
        memberPopup(d, v, guest).findViewById(R.id.tv_add_manager).performClick();
        d.settle();
        assertFalse("manager removed", s.isManager(me.customer_num, guest.customer_num));

        memberPopup(d, v, other).findViewById(R.id.tv_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertTrue("reported", s.reports.stream().anyMatch(x -> x.target == other.customer_num && x.customer_num == me.customer_num));
        memberPopup(d, v, other).findViewById(R.id.tv_send_honey).performClick();
        d.settle();
        Dialog honey = ShadowDialog.getLatestDialog();
        assertTrue("honey dialog", honey instanceof app.coupon.SendHoneyDialog && honey.isShowing());
        memberPopup(d, v, other).findViewById(R.id.tv_block).performClick();
        d.settle();
        // Blocking expels the member: they are added to expelled and removed from now.
        assertTrue("expelled", r.expelled.contains(other.customer_num) && !r.now.contains(other.customer_num));
        // The member count label is polled until it equals the size of the room's now set.
        assertTrue("the member count falls", LiveChatTest.eventually(d, () -> text(v, R.id.tv_user).equals(String.valueOf(r.now.size()))));
    }

    /** The host expels a guest who is in the room: the chat disconnects her and her app leaves the room. */
    @Test
    public void expelledGuestIsDisconnectedAndLeavesTheRoom() {
        AppDriver d = new AppDriver();
        Store.User guest = newUser();
        LiveChatTest.openAsGuest(d, guest, 1);
        // The host is the owner of room 1, looked up in the Store's users by the room's
        // customer_num.
        Store.User host = AppDriver.server().store().users.get(AppDriver.server().store().rooms.get(1).customer_num);
        LiveChatTest.asMember(host, "live/room/expel", "room_num", "1", "target_customer_num", String.valueOf(guest.customer_num));
        // The app is polled until the chat fragment is no longer on top.
        assertTrue("left the room", LiveChatTest.eventually(d, () -> !(AppDriver.tabTop((MainActivity) d.current()) instanceof LiveChatFragment)));
        assertTrue("chat disconnected", com.amazonaws.ivs.chat.messaging.ChatRoom.connectedRooms().isEmpty());
    }

    @Test
    public void guestFollowsTheHost() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        View v = enterRoom(d, 1).requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_follow).getVisibility());
        v.findViewById(R.id.tv_follow).performClick();
        d.settle();
        // The test expects the host of room 1 to be customer 1, so following the host adds 1 to
        // the guest's following set, and the button then hides.
        assertTrue(AppDriver.server().store().followingOf(me.customer_num).contains(1));
        assertEquals(View.GONE, v.findViewById(R.id.tv_follow).getVisibility());
    }

    /** The room menu's honey box opened again lists from its first page: the newest row shows, none twice. */
    @Test
    public void roomMenuHoneyBoxOpenedAgainListsFromTheTop() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        Store s = AppDriver.server().store();
        View v = enterRoom(d, 1).requireView();
        RecyclerView list = null;
        // Each round adds a spend row for story 1, then story 2, closes the previous box and opens
        // it again from the room menu.
        for (int story = 1; story <= 2; story++) {
            kr.co.rendarix.dalvoice.HoneyTest.historyRow(me, "cash_60", -1, story);
            // The previous honey box is closed through the btn_close found in the same window as
            // its list.
            if (list != null) list.getRootView().findViewById(R.id.btn_close).performClick();
            v.findViewById(R.id.ib_live_content).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnHoney).performClick();
            d.settle();
            // The box is searched among the dialogs shown rather than taken as the latest one, and
            // must be a showing HoneyPointDialog.
            list = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof app.dialog.HoneyPointDialog && x.isShowing())
                    .findFirst().get().findViewById(R.id.honey_list_view);
        }
        // After the second round the box must hold exactly the two rows the Store now has, with
        // story 2's row among them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue("the newest row", LiveChatTest.listShows(list, s.stories.get(2).story_title));
    }

    /** A guest's room menu (the guest's menu button) shows the guest's entries and none of the host's; its Report reports the host, its Share shares the room. */
    @Test
    public void guestRoomMenuShowsNoHostEntry() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 0);
        View room = enterRoom(d, 1).requireView();
        assertTrue("guest's controls", room.findViewById(R.id.ib_live_menu).isShown() && room.findViewById(R.id.ibSendCash).isShown());
        room.findViewById(R.id.ib_live_menu).performClick();
        d.settle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("menu: " + menu, menu instanceof app.live.LiveMoreDialog && menu.isShowing());
        assertTrue("report offered", menu.findViewById(R.id.btnReport).isShown());
        // Host-only entries must be hidden in a guest's menu; each failure message names the
        // resource entry.
        for (int id : new int[] {R.id.btnEdit, R.id.btnContent, R.id.btnHoney, R.id.btnChatSet, R.id.btnIce, R.id.btnEmoji, R.id.btnTop}) {
            assertFalse(menu.getContext().getResources().getResourceEntryName(id), menu.findViewById(id).isShown());
        }
        Store.Room r = AppDriver.server().store().rooms.get(1);
        menu.findViewById(R.id.btnReport).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        // The report's target is the room's owner and the reporter is the guest.
        assertTrue("host reported", AppDriver.server().store().reports.stream().anyMatch(x -> x.target == r.customer_num && x.customer_num == me.customer_num));

        room.findViewById(R.id.ib_live_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        // Share starts a chooser intent; the text inside its wrapped send intent must end with the
        // room path "/live/room/1".
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT), send.getStringExtra(android.content.Intent.EXTRA_TEXT).endsWith("/live/room/1"));
    }

    /** The room menu's honey button opens the honey box: the balance, what was spent, and on the other tab what came in. */
    @Test
    public void roomMenuHoneyBoxListsSpendAndReceive() {
        AppDriver d = new AppDriver();
        Store.User me = signInFresh(d, 12);
        Store s = AppDriver.server().store();
        // -3 becomes a "cash_60" spend row on story 1, while 5 and 10 become "cash_51" rows with
        // story 0, which the box lists as received.
        for (int amount : new int[] {-3, 5, 10}) {
            kr.co.rendarix.dalvoice.HoneyTest.historyRow(me, amount < 0 ? "cash_60" : "cash_51", amount, amount < 0 ? 1 : 0);
        }
        View v = enterRoom(d, 1).requireView();
        v.findViewById(R.id.ib_live_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHoney).performClick();
        d.settle();
        Dialog box = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof app.dialog.HoneyPointDialog && x.isShowing()).findFirst().orElse(null);
        assertNotNull("honey box", box);
        assertEquals("12", text(box.getWindow().getDecorView(), R.id.honey_cnt));
        RecyclerView list = box.findViewById(R.id.honey_list_view);
        // The first tab holds only what was spent: the single -3 row, which names story 1.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("spent on the story", LiveChatTest.listShows(list, s.stories.get(1).story_title));
        ((com.google.android.material.tabs.TabLayout) box.findViewById(R.id.tabs)).getTabAt(1).select();
        d.settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(LiveChatTest.listShows(list, s.stories.get(1).story_title));
    }
}
