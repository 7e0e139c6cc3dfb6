/*
 * Checks that each control of the main screen opens its target: the bottom tabs, the drawer items
 * and the drawer header. Before each test, signIn starts a new AppDriver and signs in a seeded
 * account. Fragments are identified through top, which reads the current tab's top screen, and
 * started activities through nextStarted. Dialogs are read with shownDialog. Tabs are clicked
 * through their views and drawer items run through the menu, each followed by settle except where
 * an activity launch is checked directly.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.coupon.ShopDialog;
import app.coupon.CouponDialog;
import app.dialog.AdultMainDialog;
import app.dialog.MessageDialog;
import app.dialog.ProfileEditDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.honey.HoneyBoxActivity;
import kr.co.rendarix.dalvoice.record.RecordActivity;
import kr.co.rendarix.dalvoice.setting.DalvoiceSettingActivity;

/** The main screen's bottom tabs, drawer items and drawer-header controls each open their screen. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {
    /**
     * Set again by signIn before each test.
     */
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void signIn() {
        driver = new AppDriver();
        // A seeded account; its own profile is expected to carry customer number 1.
        main = (MainActivity) driver.signIn("mina@example.com", "mina1234");
    }

    private static Fragment top(MainActivity main) {
        return AppDriver.tabTop(main);
    }

    private Class<?> nextStarted() {
        // Pops the next activity intent the application started. The result is null when there is
        // none or it names no component; an unknown class fails the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The bottom tab bar (beside the tab container; tab screens have views of their own named tabs). */
    private TabLayout tabs() {
        // The bar is found among the siblings of the tab container. Tab screens have views with
        // the same tabs id, so a plain findViewById could return one of those instead.
        android.view.ViewGroup row = (android.view.ViewGroup) main.findViewById(R.id.fragment_frame).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getId() == R.id.tabs) return (TabLayout) row.getChildAt(i);
        }
        throw new AssertionError("no tab bar");
    }

    private void tab(int position) {
        TabLayout tabs = tabs();
        // Clicking the tab's view goes through the same path as a user's tap.
        tabs.getTabAt(position).view.performClick();
        driver.settle();
    }

    @Test
    public void bottomTabsOpenTheirScreens() {
        // Kept before switching so the selected position can be checked after the record tab.
        TabLayout tabs = tabs();
        tab(1);
        assertTrue(String.valueOf(top(main)), top(main) instanceof FavoritesFragment);
        tab(3);
        assertTrue(String.valueOf(top(main)), top(main) instanceof SearchFragment);
        tab(4);
        Fragment profile = top(main);
        assertTrue(String.valueOf(profile), profile instanceof ProfileFragment);
        // The profile tab opens the user's own profile, flagged by my_profile.
        assertTrue(profile.requireArguments().getBoolean("my_profile"));
        assertEquals(1, profile.requireArguments().getInt("customer_num"));

        // The record tab is clicked directly, so its launch is checked before settling.
        tabs.getTabAt(2).view.performClick(); // record: opens the studio, the tab bar stays where it was
        assertEquals(RecordActivity.class, nextStarted());
        // The selection stays at 4 (profile), the last tab that showed a screen.
        assertEquals(4, tabs.getSelectedTabPosition());
        driver.settle();

        tab(0);
        assertTrue(String.valueOf(top(main)), top(main) instanceof DefaultListFragment);
    }

    private void drawer(int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Runs the drawer item as if it were chosen, with no flags.
        menu.performIdentifierAction(item, 0);
        driver.settle();
    }

    private Dialog shownDialog() {
        // Fails unless a dialog exists and is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d != null && d.isShowing());
        return d;
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        drawer(R.id.menu_item_free_charge_list_nav);
        assertTrue(String.valueOf(top(main)), top(main) instanceof FreeListFragment);
        drawer(R.id.menu_item_attendance_nav);
        assertTrue(String.valueOf(top(main)), top(main) instanceof AttendanceFragment);
        drawer(R.id.menu_item_feed_nav);
        assertTrue(String.valueOf(top(main)), top(main) instanceof FeedFragment);
        drawer(R.id.menu_item_info_nav);
        assertTrue(String.valueOf(top(main)), top(main) instanceof InfoFragment);

        drawer(R.id.menu_item_msg_nav);
        Dialog message = shownDialog();
        assertTrue(String.valueOf(message), message instanceof MessageDialog);
        // Each dialog is dismissed so the next one checked is the newest.
        message.dismiss();
        drawer(R.id.menu_item_coupns_nav);
        Dialog coupon = shownDialog();
        assertTrue(String.valueOf(coupon), coupon instanceof CouponDialog);
        coupon.dismiss();
        driver.settle();

        // The settings item (named message_nav) opens the settings screen.
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Run without settle so the started settings activity is read at once.
        menu.performIdentifierAction(R.id.menu_item_message_nav, 0);
        assertEquals(DalvoiceSettingActivity.class, nextStarted());

        // The auth item is expected to show the adult-content dialog in this environment.
        drawer(R.id.menu_item_auth_nav); // outside Korean: the adult-content dialog
        Dialog adult = shownDialog();
        assertTrue(String.valueOf(adult), adult instanceof AdultMainDialog);
    }

    @Test
    public void drawerHeaderControlsOpenTheirScreens() {
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // Each of the four header views must start HoneyBoxActivity. nextStarted consumes one
        // intent per click, so every view is checked on its own.
        for (int id : new int[] {R.id.tv_honey_title, R.id.tv_honey_num, R.id.tv_point_num, R.id.tv_point_title}) {
            header.findViewById(id).performClick();
            assertEquals(HoneyBoxActivity.class, nextStarted());
        }
        // The charge layout opens the shop dialog, which is closed again before the next control.
        header.findViewById(R.id.layout_honey_charge).performClick();
        Dialog shop = shownDialog();
        assertTrue(String.valueOf(shop), shop instanceof ShopDialog);
        shop.dismiss();
        driver.settle();

        header.findViewById(R.id.tv_buylists).performClick();
        driver.settle();
        assertTrue(String.valueOf(top(main)), top(main) instanceof BuyListFragment);
        header.findViewById(R.id.tv_playlists).performClick();
        driver.settle();
        assertTrue(String.valueOf(top(main)), top(main) instanceof PlaylistFragment);
        header.findViewById(R.id.tv_follow_title).performClick();
        driver.settle();
        Fragment follow = top(main);
        assertTrue(String.valueOf(follow), follow instanceof FollowListFragment2);
        // The follow title opens the follow list in "following" mode.
        assertEquals("following", follow.requireArguments().getString("type"));

        // The profile area of the header opens the profile editor as a dialog.
        header.findViewById(R.id.layout_profile).performClick();
        Dialog edit = shownDialog();
        assertTrue(String.valueOf(edit), edit instanceof ProfileEditDialog);
    }
}
