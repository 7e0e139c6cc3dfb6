/*
 * Checks the home tab's recommend list against data from the stub server. Each test sets
 * PREF_HOME_LIST, signs in through Screens and finds the HomeListFragment. It then taps the
 * fragment's tab icons and reads the adapter count of its one RecyclerView. The two delete tests
 * put plays or scraps straight into the Store for a fresh user. They confirm a delete in the
 * newest AlertDialog, then check both the list's row count and what is left in the Store.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util2.PrefStore;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** The home tab in recommend mode (PREF_HOME_LIST on): its tabs fill from the server; play history delete. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Returns the HomeListFragment's root view and passes the signed-in activity back through the
     * one-slot array main. The preference is written before sign-in, and the fragment is looked up
     * only after it.
     */
    private static View open(AppDriver driver, Activity[] main, String email, String password) {
        PrefStore.INSTANCE.put(RuntimeEnvironment.getApplication(), "PREF_HOME_LIST", true);
        main[0] = Screens.signIn(driver, email, password);
        HomeListFragment f = Screens.find(main[0], HomeListFragment.class);
        assertNotNull("recommend mode shows HomeListFragment", f);
        return f.requireView();
    }

    @Test
    public void tabsFillFromServer() {
        AppDriver driver = new AppDriver();
        Activity[] main = new Activity[1];
        View v = open(driver, main, "listener@example.com", "listen1234");
        // The list is looked up once and its adapter count is read again after each tab tap, so
        // the test expects every tab to fill this same RecyclerView.
        RecyclerView list = v.findViewById(R.id.recommendListView);
        assertTrue("channels", Screens.count(list) > 0);
        v.findViewById(R.id.ivTab1).performClick();
        driver.settle();
        assertTrue("today's plays", Screens.count(list) > 0);
        v.findViewById(R.id.ivTab3).performClick();
        driver.settle();
        assertTrue("recommended users", Screens.count(list) > 0);
    }

    @Test
    public void playHistoryDelete() {
        // The account is new, so its history holds only the two plays added below.
        Store.User u = Screens.freshUser("rec");
        Store s = AppDriver.server().store();
        // The Store's monitor is held while the plays are added, as Screens.freshUser does when it
        // adds a user.
        synchronized (s) {
            s.addPlay(u.customer_num, 1).play_date = s.now();
            s.addPlay(u.customer_num, 3).play_date = s.now();
        }
        AppDriver driver = new AppDriver();
        Activity[] main = new Activity[1];
        View v = open(driver, main, u.email, u.password);
        v.findViewById(R.id.ivTab5).performClick();
        driver.settle();
        RecyclerView list = v.findViewById(R.id.recommendListView);
        // One row for each seeded play.
        assertEquals(2, Screens.count(list));
        // The long press opens the delete confirmation. The cast below fails with
        // ClassCastException if the newest dialog is not an androidx AlertDialog.
        Screens.row(list, 0).performLongClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals(1, Screens.count(list));
        // Counts this user's plays not marked history_deleted, so it passes whether the entry is
        // flagged or removed: 2 seeded − 1 deleted = 1.
        assertEquals(1, s.plays.values().stream().filter(p -> p.customer_num == u.customer_num && !p.history_deleted).count());
    }

    @Test
    public void scrapsListAndDelete() {
        Store.User u = Screens.freshUser("rec");
        Store s = AppDriver.server().store();
        synchronized (s) {
            // Seeds two scraps, for stories 1 and 3, each stored under the key Store.nextKey
            // returns.
            for (int story : new int[] {1, 3}) {
                Store.Scrap sc = new Store.Scrap();
                sc.scrap_num = Store.nextKey(s.scraps);
                sc.customer_num = u.customer_num;
                sc.story_num = story;
                sc.regist_date = s.now();
                s.scraps.put(sc.scrap_num, sc);
            }
        }
        AppDriver driver = new AppDriver();
        Activity[] main = new Activity[1];
        View v = open(driver, main, u.email, u.password);
        v.findViewById(R.id.ivTab4).performClick();
        driver.settle();
        RecyclerView list = v.findViewById(R.id.recommendListView);
        assertEquals(2, Screens.count(list));
        // Here the long press goes to the row's tvTitle view, not to the whole row as in
        // playHistoryDelete.
        Screens.row(list, 0).findViewById(R.id.tvTitle).performLongClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // Of the two seeded scraps, one is left for this user in the Store.
        assertEquals(1, s.scraps.values().stream().filter(x -> x.customer_num == u.customer_num).count());
        assertEquals(1, Screens.count(list));
    }
}
