/*
 * Drives the playlist and buy list screens through their views and checks both the stub server's
 * store and the rendered lists. Each test seeds rows (groups, playlist items, purchases, scraps)
 * straight into the shared Store under its lock, signs in through AppDriver, opens a screen from
 * the drawer header and acts by clicks, dialogs and drags, calling settle after each step so
 * responses arrive before anything is checked. row and shows find a RecyclerView row by its exact
 * text, and drag feeds moves to the adapter's listener. PlayerTest supplies story lookup by title,
 * fresh users and the player service, and its take setup runs around every test.
 */
package kr.co.rendarix.dalvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import kr.co.rendarix.dalvoice.main.BuyListFragment;
import kr.co.rendarix.dalvoice.main.MainActivity;
import kr.co.rendarix.dalvoice.main.PlaylistFragment;
import kr.co.rendarix.dalvoice.main.PlaylistFragment2;
import kr.co.rendarix.dalvoice.player.DalvoicePlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

/** Playlist jobs: the play list and its groups from the drawer header, the buy list. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, while store is
     * the one store of the shared stub server.
     */
    private final AppDriver driver = new AppDriver();
    private final Store store = AppDriver.server().store();
    /**
     * Used only for its take setup around each test, not run as a test here.
     */
    private final PlayerTest takes = new PlayerTest();

    /** Ten-minute takes, as in PlayerTest, so what a test plays does not end and move on by itself. */
    @Before
    public void longTakes() {
        takes.longTake();
    }

    @After
    public void seedTakes() {
        // JUnit runs this after each test even when the test fails, pairing seedTake with the
        // longTake call above.
        takes.seedTake();
    }

    private Store.PlaylistGroup group(Store.User u, String name, int order) {
        // Holds the store's lock so that taking the next key and putting the row happen together,
        // with no other writer in between.
        synchronized (store) {
            Store.PlaylistGroup g = new Store.PlaylistGroup();
            // nextKey derives the new key from the keys already in the map, so seeded groups never
            // reuse a key.
            g.playlist_group_num = Store.nextKey(store.playlistGroups);
            g.customer_num = u.customer_num;
            g.group_name = name;
            g.order_num = order;
            // A new group has the same registration and update time.
            g.regist_date = g.update_date = store.now();
            store.playlistGroups.put(g.playlist_group_num, g);
            return g;
        }
    }

    /**
     * Static so other tests can seed items too; the tests here pass group 0 for rows that appear
     * on the Play list tab.
     */
    static Store.PlaylistItem item(Store.User u, int group, String title, int order) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            Store.PlaylistItem i = new Store.PlaylistItem();
            i.playlist_num = Store.nextKey(store.playlistItems);
            i.customer_num = u.customer_num;
            i.playlist_group_num = group;
            // The item points at the seeded story with that title, looked up by PlayerTest.
            i.story_num = PlayerTest.story(title).story_num;
            i.order_num = order;
            i.regist_date = store.now();
            store.playlistItems.put(i.playlist_num, i);
            return i;
        }
    }

    /** The drawer header's label opens its screen on the showing tab. */
    static Fragment openFromHeader(AppDriver driver, MainActivity main, int label) {
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(label).performClick();
        // Lets the click's fragment change and its server call finish before the tab's top
        // fragment is read.
        driver.settle();
        return AppDriver.tabTop(main);
    }

    /** Lays the list out and returns the row showing the text, or null. */
    static View row(RecyclerView list, String text) {
        // An exact 480 by 6000 pixel size makes the list bind rows for the whole space; only rows
        // laid out inside it are searched, so a row below it would read as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        // Returns the first child row whose views show the text anywhere, searched depth first.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static boolean shows(View v, String text) {
        // Compares the whole text, so "Night" does not match a row showing "Late night".
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        // Recurses into every child of a group until one TextView matches.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** A drag reports each step to the list's ItemTouchHelper callback, as onMove does. */
    private static void drag(RecyclerView list, int from, int to) {
        ((app.util2.ItemMoveHelper.ItemMoveListener) list.getAdapter()).onItemMoved(from, to);
    }

    /** Types a name in the latest name dialog (RefundExt layout) and confirms. */
    private void typeName(String name) {
        // Takes the most recent dialog, so it must be called right after the dialog asking for the
        // name has opened.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_refund_ext)).setText(name);
        // Confirming with the positive button is what sends the name; settle then waits for the
        // reply and the list refresh.
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
    }

    /**
     * Play list tab: reorder by drag (playlist/move), remove a row in edit mode (playlist/delete),
     * and add a story to a group from its menu (StoryMenuDialog → BuyCheckDialog → playlist/add).
     */
    @Test
    public void playListReorderRemoveAndAddToGroup() {
        // A new user for each test, so only the rows seeded below belong to it.
        Store.User u = PlayerTest.freshUser(0, 0);
        Store.PlaylistGroup commute = group(u, "Commute", 1);
        Store.PlaylistItem rain = item(u, 0, "Rain on the window", 1);
        // Two ungrouped items, Rain first (order 1) and the lighthouse second (order 2), plus one
        // group, Commute, for the add step.
        Store.PlaylistItem lighthouse = item(u, 0, "The lighthouse, part 1", 2);
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        View screen = openFromHeader(driver, main, R.id.tv_playlists).requireView();
        RecyclerView list = screen.findViewById(R.id.playListView);
        assertNotNull(row(list, "Rain on the window"));
        assertNotNull(row(list, "The lighthouse, part 1"));

        View edit = screen.findViewById(R.id.btnUpdate);
        // btnUpdate toggles edit mode: this click enters it, the drag swaps rows 0 and 1, and the
        // next click leaves it, which is when the new order is sent.
        edit.performClick();
        drag(list, 0, 1);
        edit.performClick();
        driver.settle();
        // After the swap the orders flip, from Rain 1 and lighthouse 2 to the lighthouse before
        // Rain.
        assertTrue(lighthouse.order_num < rain.order_num);

        // The delete buttons exist only in edit mode, so it is entered again before the tap.
        edit.performClick();
        row(list, "Rain on the window").findViewById(R.id.ivDelete).performClick();
        driver.settle();
        // The row must be gone both from the store and from the laid-out list.
        assertFalse(store.playlistItems.containsKey(rain.playlist_num));
        assertNull(row(list, "Rain on the window"));
        // Leaves edit mode so the menu button below is back on the row.
        edit.performClick();
        driver.settle();

        row(list, "The lighthouse, part 1").findViewById(R.id.btnMore).performClick();
        // The story's menu is the newest dialog; its playlist entry opens the group choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlaylist).performClick();
        driver.settle();
        Dialog groups = null;
        // Scans every dialog ever shown and keeps the last BuyCheckDialog still showing, since
        // earlier dialogs stay in the list.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof app.dialog.BuyCheckDialog && d.isShowing()) groups = d;
        assertNotNull("group choice", groups);
        // The group choice lists groups by name; tapping Commute adds the story there.
        row(groups.findViewById(R.id.playListView), "Commute").performClick();
        driver.settle();
        boolean added = false;
        for (Store.PlaylistItem i : store.playlistItems.values()) {
            // Looks for any item joining this user, the Commute group and the lighthouse story.
            added |= i.customer_num == u.customer_num && i.playlist_group_num == commute.playlist_group_num && i.story_num == lighthouse.story_num;
        }
        assertTrue("added to the group", added);
        // The group choice closes once a group is picked.
        assertFalse(groups.isShowing());
    }

    /** A story row swiped left by finger opens on its Delete (the row's swipeView moves, not the row), and Delete removes it. */
    @Test
    public void storyRowSwipedOpensOnItsDelete() {
        Store.User u = PlayerTest.freshUser(0, 0);
        Store.PlaylistItem rain = item(u, 0, "Rain on the window", 1);
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        RecyclerView list = openFromHeader(driver, main, R.id.tv_playlists).requireView().findViewById(R.id.playListView);
        View row = row(list, "Rain on the window");
        // Touches at the row's vertical centre so every event stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at x 400, inside the 480 pixel wide list.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, y, 0));
        // Ten moves from x 380 down to 200 in steps of 20, 200 pixels leftwards in all; the event
        // time grows by the same amount, from t+20 to t+200.
        for (int x = 380; x >= 200; x -= 20) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400 - x, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ItemTouchHelper applies swipe offsets while the list is drawn, so the list is drawn once
        // into a bitmap of its laid-out size before any translation is read.
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 6000, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue("swipeView moved", row.findViewById(R.id.swipeView).getTranslationX() < 0);
        // Only the inner swipeView slides; the row itself keeps a zero offset.
        assertEquals(0f, row.getTranslationX(), 0f);
        // The Delete button uncovered by the swipe removes the item from the store.
        row.findViewById(R.id.tvRemove).performClick();
        driver.settle();
        assertFalse(store.playlistItems.containsKey(rain.playlist_num));
    }

    /**
     * Groups tab: add, rename (PlaylistEditDialog), reorder by drag, delete; a group opens its
     * stories, and one played there queues the group in the playlist panel.
     */
    @Test
    public void groupsAddRenameReorderDeleteAndOpen() throws Exception {
        Store.User u = PlayerTest.freshUser(0, 0);
        Store.PlaylistGroup commute = group(u, "Commute", 1);
        // The Commute group holds two stories, the lighthouse first and Rain second.
        item(u, commute.playlist_group_num, "The lighthouse, part 1", 1);
        item(u, commute.playlist_group_num, "Rain on the window", 2);
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        // The connected service tells which story is playing, checked after the play tap.
        DalvoicePlayerService service = PlayerTest.connectPlayer();
        View screen = openFromHeader(driver, main, R.id.tv_playlists).requireView();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Tab 1 is the groups tab; tab 0 is the play list.
        tabs.getTabAt(1).select();
        driver.settle();
        RecyclerView list = screen.findViewById(R.id.playListView);
        assertNotNull(row(list, "Commute"));

        screen.findViewById(R.id.btnAdd).performClick();
        // btnAdd opens the name dialog that typeName fills in and confirms.
        typeName("Night");
        View night = row(list, "Night");
        assertNotNull(night);

        night.findViewById(R.id.btn_more).performClick();
        // The group's menu is the newest dialog; its update entry opens the rename dialog for
        // typeName.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate).performClick();
        typeName("Late night");
        Store.PlaylistGroup late = null;
        // The user has just two groups, so the one that is not Commute is the renamed one.
        for (Store.PlaylistGroup g : store.playlistGroups.values()) if (g.customer_num == u.customer_num && g != commute) late = g;
        assertEquals("Late night", late.group_name);

        View edit = screen.findViewById(R.id.btnUpdate);
        edit.performClick();
        // The same enter, drag and leave cycle as on the play list, which moves Late night ahead
        // of Commute.
        drag(list, 0, 1);
        edit.performClick();
        driver.settle();
        assertTrue(late.order_num < commute.order_num);
        edit.performClick();
        drag(list, 0, 1); // the other tab is chosen while still editing: the order is kept all the same
        tabs.getTabAt(0).select();
        driver.settle();
        // The drag done while still editing counts, putting Commute back ahead of Late night.
        assertTrue(commute.order_num < late.order_num);
        // The button reads the edit label again, showing that leaving the tab also left edit mode.
        assertEquals(main.getString(R.string.app_edit), ((android.widget.TextView) edit).getText().toString());
        tabs.getTabAt(1).select();
        driver.settle();

        row(list, "Late night").findViewById(R.id.btn_more).performClick();
        // Delete in the group's menu removes the group from the store and the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        driver.settle();
        assertFalse(store.playlistGroups.containsKey(late.playlist_group_num));
        assertNull(row(list, "Late night"));

        // Tapping the group's swipe_view opens its stories on a new screen.
        row(list, "Commute").findViewById(R.id.swipe_view).performClick();
        driver.settle();
        Fragment inGroup = AppDriver.tabTop(main);
        assertTrue("group screen, got " + inGroup, inGroup instanceof PlaylistFragment2);
        // Plays the lighthouse, the group's first story.
        row(inGroup.requireView().findViewById(R.id.playListView), "The lighthouse, part 1").findViewById(R.id.ivPlay).performClick();
        driver.settle();
        assertEquals(PlayerTest.story("The lighthouse, part 1").story_num, service.getStoryNum());
        // The mini player's list button opens the playlist panel.
        main.findViewById(R.id.player_mini_btn_list).performClick();
        driver.settle();
        RecyclerView queue = main.findViewById(R.id.play_list_view);
        assertTrue(queue.isShown());
        // The panel queues the whole group, two stories, so Rain shows there as well.
        assertEquals(2, queue.getAdapter().getItemCount());
        assertNotNull(row(queue, "Rain on the window"));
    }

    /**
     * Each purchase names either a story or a gallery; the tests leave the other number at 0.
     */
    private void bought(Store.User u, int story, int gallery) {
        synchronized (store) {
            Store.Purchase p = new Store.Purchase();
            p.purchase_num = Store.nextKey(store.purchases);
            p.customer_num = u.customer_num;
            p.story_num = story;
            p.gallery_num = gallery;
            p.buy_date = store.now();
            store.purchases.put(p.purchase_num, p);
        }
    }

    /** The type spinner's choice, as a tap on its entry reports it. */
    private void chooseType(View screen, int position) {
        Spinner type = screen.findViewById(R.id.selectType);
        type.setSelection(position);
        // Calls the listener directly, with the position also standing as the id and no row view.
        type.getOnItemSelectedListener().onItemSelected(type, null, position, position);
        driver.settle();
    }

    private void scrap(Store.User u, Store.Story story) {
        synchronized (store) {
            Store.Scrap s = new Store.Scrap();
            // Keyed the same way as the other seeding helpers.
            s.scrap_num = Store.nextKey(store.scraps);
            s.customer_num = u.customer_num;
            s.story_num = story.story_num;
            s.regist_date = store.now();
            store.scraps.put(s.scrap_num, s);
        }
    }

    /**
     * Buy list from the drawer header: bought stories and galleries, scrapped stories; rows play.
     * Played from the scraps, the playlist panel (mini player's list button) queues the scraps;
     * choosing one there plays it.
     */
    @Test
    public void buyListScrapsAndThePlaylistPanel() throws Exception {
        Store.User u = PlayerTest.freshUser(0, 0);
        Store.Story rain = PlayerTest.story("Rain on the window");
        Store.Story lighthouse = PlayerTest.story("The lighthouse, part 1");
        // Rain is bought as a story, and gallery 2 is bought with no story.
        bought(u, rain.story_num, 0);
        bought(u, 0, 2);
        scrap(u, rain);
        // Both stories are scrapped, but only Rain is bought.
        scrap(u, lighthouse);
        MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
        DalvoicePlayerService service = PlayerTest.connectPlayer();
        View screen = openFromHeader(driver, main, R.id.tv_buylists).requireView();
        assertTrue(AppDriver.tabTop(main) instanceof BuyListFragment);
        RecyclerView list = screen.findViewById(R.id.storyListView);
        // The lighthouse is scrapped but not bought, so the bought list leaves it out.
        assertNull(row(list, "The lighthouse, part 1"));
        row(list, "Rain on the window").findViewById(R.id.iv_play).performClick();
        driver.settle();
        assertEquals(rain.story_num, service.getStoryNum());

        // Type 1 lists bought galleries, where gallery 2 shows as Lighthouse storyboard; type 0
        // brings the stories back.
        chooseType(screen, 1);
        assertNotNull(row(list, "Lighthouse storyboard"));
        chooseType(screen, 0);

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 lists the scraps, so Rain shows here too, now as a scrap.
        driver.settle();
        assertNotNull(row(list, "Rain on the window"));
        // This list's play button has the id ivPlay, the bought list's has iv_play.
        row(list, "The lighthouse, part 1").findViewById(R.id.ivPlay).performClick();
        driver.settle();
        assertEquals(lighthouse.story_num, service.getStoryNum());

        main.findViewById(R.id.player_mini_btn_list).performClick();
        driver.settle();
        RecyclerView queue = main.findViewById(R.id.play_list_view);
        assertTrue(queue.isShown());
        // Played from the scraps, the panel queues both scraps, two rows.
        assertEquals(2, queue.getAdapter().getItemCount());
        row(queue, "Rain on the window").findViewById(R.id.iv_play).performClick();
        driver.settle();
        // Choosing Rain in the panel switches the player to it.
        assertEquals(rain.story_num, service.getStoryNum());
    }
}
