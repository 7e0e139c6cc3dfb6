package kr.co.rendarix.dalvoice.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.live.LiveChatFragment;
import app.live.GuestInviteDialog;
import app.live.LiveFragment;
import app.live.PasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.main.DefaultListFragment;
import kr.co.rendarix.dalvoice.main.MainActivity;
import stub.server.Store;

/** Live room jobs (issue 16): lists, create/edit, enter, listen, broadcast, members. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** Signs in and waits for the main screen (the splash between waits on the network). */
    static MainActivity signIn(AppDriver d, String email, String password) {
        Activity main = d.signIn(email, password);
        for (int i = 0; i < 40 && !(main instanceof MainActivity); i++) {
            d.settle();
            main = d.current();
        }
        return (MainActivity) main;
    }

    /** The home tab's live row "more" → the live list (or the list already on top). */
    static LiveFragment openLiveList(AppDriver d, MainActivity main) {
        Fragment home = AppDriver.tabTop(main);
        if (home instanceof LiveFragment) return (LiveFragment) home;
        assertTrue("home tab on top: " + home, home instanceof DefaultListFragment);
        home.requireView().findViewById(R.id.tv_live_list_more).performClick();
        d.settle();
        return (LiveFragment) AppDriver.tabTop(main);
    }


    /** From the main screen: opens the live list from the home tab and taps the room's row (new lives). */
    static LiveChatFragment enterRoom(AppDriver d, int roomNum) {
        MainActivity main = (MainActivity) d.current();
        LiveFragment live = openLiveList(d, main);
        String title = AppDriver.server().store().rooms.get(roomNum).room_title;
        RecyclerView list = live.requireView().findViewById(R.id.newLiveListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                row.performClick();
                d.settle();
                Fragment top = AppDriver.tabTop(main);
                return top instanceof LiveChatFragment ? (LiveChatFragment) top : null;
            }
        }
        throw new AssertionError("no row for " + title);
    }

    /** A new e-mail account (password pass1234) with honey, signed in on the main screen. */
    static Store.User signInFresh(AppDriver d, int cash) {
        Store store = AppDriver.server().store();
        Store.User u = new Store.User();
        synchronized (store) {
            u.customer_num = store.newCustomerNum();
            u.login_type = "email";
            u.email = "live" + u.customer_num + "@example.com";
            u.password = "pass1234";
            u.nickname = "Live" + u.customer_num;
            u.cash = cash;
            u.regist_date = store.now();
            store.users.put(u.customer_num, u);
        }
        signIn(d, u.email, u.password);
        return u;
    }

    /** Back in the room, as a user does: the app asks to confirm leaving a live room. */
    static void leaveRoom(AppDriver d) {
        ((MainActivity) d.current()).getOnBackPressedDispatcher().onBackPressed();
        d.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("asks to leave: " + confirm, confirm instanceof AlertDialog && confirm.isShowing());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
    }

    static String text(View root, int id) {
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
        assertTrue("joined", r.now.contains(me.customer_num));
        leaveRoom(d);
        assertTrue("back on the list", AppDriver.tabTop((MainActivity) d.current()) instanceof LiveFragment);
        assertFalse("left", r.now.contains(me.customer_num));
    }

    /** Types four digits into the password dialog and presses OK. */
    static void typePassword(AppDriver d, Dialog dialog, String pw) {
        int[] ids = {R.id.et_pw_1, R.id.et_pw_2, R.id.et_pw_3, R.id.et_pw_4};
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
        typePassword(d, pw, "0000");
        assertTrue("asked again", pw.isShowing());
        assertFalse(r.admitted.contains(me.customer_num));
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
        s.rooms.get(1).expelled.add(me.customer_num);
        enterRoom(d, 1);
        assertEquals("You were expelled from this room.", ShadowToast.getTextOfLatestToast());
        assertTrue("sent back", AppDriver.tabTop((MainActivity) d.current()) instanceof LiveFragment);
        assertFalse(s.rooms.get(1).now.contains(me.customer_num));

        enterRoom(d, 3);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue("follow invitation: " + invite, invite instanceof GuestInviteDialog && invite.isShowing());
    }

    @Test
    public void liveListFromHome() {
        AppDriver d = new AppDriver();
        MainActivity main = signIn(d, "listener@example.com", "listen1234");
        LiveFragment live = openLiveList(d, main);
        View v = live.requireView();
        Store s = AppDriver.server().store();
        RecyclerView top = v.findViewById(R.id.liveList);
        RecyclerView fresh = v.findViewById(R.id.newLiveListView);
        System.out.println("top=" + top.getAdapter().getItemCount() + " new=" + fresh.getAdapter().getItemCount()
                + " picks=" + ((RecyclerView) v.findViewById(R.id.adultChannelList)).getAdapter().getItemCount()
                + " banners=" + ((androidx.viewpager2.widget.ViewPager2) v.findViewById(R.id.bannerList)).getAdapter().getItemCount()
                + " goLive=" + v.findViewById(R.id.btnLiveOn).getVisibility());
    }
}
