/*
 * Tests for ProfileFragment on two paths: one's own profile from the main tab at index 4, and
 * another user's profile from tapping a story's author nick. The tests use the Screens helpers to
 * build users, stories and honey history in the Store. They find list rows by text and then
 * compare what the profile lists and hides with the Store's follow, report, block, story and gift
 * records. The helpers below record gifts, open the honey ranking tab and open the other-user
 * action menu.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.UserActionDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Profiles (ProfileFragment): one's own from the fifth tab, another user's from a story's nick. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final AppDriver driver = new AppDriver();
    private final Store store = Screens.store();

    @Test
    public void ownProfileListsOwnStoriesAndDeletesOne() {
        Store.User me = newUser("maker", 0, 0);
        Store.Story story = newStory(me, "Draft to delete", 0);

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        // Tab index 4, the fifth main tab, is the signed-in user's own profile.
        mainTabs(main).getTabAt(4).select();
        driver.settle();
        View profile = find(main, ProfileFragment.class).requireView();
        assertEquals(me.nickname, ((TextView) profile.findViewById(R.id.tv_nick)).getText().toString());
        // row finds a story_list_view row by the text of its tv_title view and returns null when
        // none matches, as the check after the delete relies on.
        View row = row(profile, R.id.story_list_view, R.id.tv_title, "Draft to delete");
        assertNotNull(row);

        row.findViewById(R.id.btn_more).performClick();
        // The more button's dialog is shown at once, so its delete item is clicked without
        // settling.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        // Settling lets the delete confirmation AlertDialog appear. Its positive button then
        // confirms the delete.
        driver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(store.stories.containsKey(story.story_num));
        assertNull(row(profile, R.id.story_list_view, R.id.tv_title, "Draft to delete"));
    }

    @Test
    public void anotherUsersMenuFollowsUnfollowsReportsAndBlocks() {
        Store.User me = newUser("fan", 0, 0);
        Store.User star = newUser("star", 0, 0);
        Store.Story story = newStory(star, "Star's story", 0);

        View screen = openStory(driver, me, story.story_num);
        // Tapping the author's nick on the story screen opens that author's profile in the current
        // activity.
        screen.findViewById(R.id.storylist_layout).findViewById(R.id.tv_nick).performClick();
        driver.settle();
        ProfileFragment fragment = find((FragmentActivity) driver.current(), ProfileFragment.class);
        View profile = fragment.requireView();
        assertEquals(star.nickname, ((TextView) profile.findViewById(R.id.tv_nick)).getText().toString());

        // The same follow item toggles the state: the first click follows, and the second click
        // below unfollows.
        userMenu(profile).findViewById(R.id.tv_follow).performClick();
        driver.settle();
        assertTrue(store.followingOf(me.customer_num).contains(star.customer_num));

        userMenu(profile).findViewById(R.id.tv_follow).performClick();
        driver.settle();
        assertFalse(store.followingOf(me.customer_num).contains(star.customer_num));

        // Reporting asks for confirmation first. The stored report must be of kind "user" and
        // carry both the target and the reporter.
        userMenu(profile).findViewById(R.id.tv_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertTrue(store.reports.stream().anyMatch(r -> r.kind.equals("user") && r.target == star.customer_num
                && r.customer_num == me.customer_num));

        // Blocking needs no confirmation dialog. The block is checked in the Store right after
        // settling.
        userMenu(profile).findViewById(R.id.tv_block).performClick();
        driver.settle();
        assertTrue(store.blocksOf(me.customer_num).contains(star.customer_num));
    }

    @Test
    public void ownHoneyRankingListsWhoSentHoney() {
        Store.User me = newUser("singer", 0, 0);
        Store.User fan = newUser("fan", 0, 0);
        // Records 40 honey received by me from fan outside any live room.
        gift(me, fan, 40);
        Store.User roomFan = newUser("roomfan", 0, 0);
        // Records 30 honey sent to me by roomFan in live room 0 with a message, so the live tabs
        // have a room gift to list.
        kr.co.rendarix.dalvoice.live.LiveChatTest.roomGift(0, roomFan, me.customer_num, 30, "For you");

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        mainTabs(main).getTabAt(4).select();
        driver.settle();
        View profile = find(main, ProfileFragment.class).requireView();
        View row = rankingRow(profile, fan);
        assertNotNull(row);
        // The amount is matched as the row formats it, with two leading spaces.
        assertTrue(shows(row, "  40"));

        // the live ranking and live honey tabs list the gifts received in rooms only
        com.google.android.material.tabs.TabLayout info = profile.findViewById(R.id.informationTabs);
        // Tabs 2 and 3 must each list the room sender and leave out the sender of the 40 honey
        // sent outside the room.
        for (int tab : new int[] {2, 3}) {
            info.getTabAt(tab).select();
            driver.settle();
            assertNotNull("live tab " + tab, row(profile, R.id.story_list_view, 0, roomFan.nickname));
            assertNull(row(profile, R.id.story_list_view, 0, fan.nickname));
        }
        // After the loop, tab 3 is still selected, and the room sender's row shows 30.
        assertTrue(shows(row(profile, R.id.story_list_view, 0, roomFan.nickname), "30"));
    }

    /** Another user's ranking lists who sent that user honey (not the viewer's senders), without the amounts. */
    @Test
    public void anotherUsersHoneyRankingListsTheirSendersWithoutAmounts() {
        Store.User me = newUser("visitor", 0, 0);
        Store.User star = newUser("star", 0, 0);
        Store.User fan = newUser("fan", 0, 0);
        Store.User myFan = newUser("myfan", 0, 0);
        gift(star, fan, 77);
        gift(me, myFan, 5);
        Store.Story story = newStory(star, "Star's song", 0);

        View screen = openStory(driver, me, story.story_num);
        screen.findViewById(R.id.storylist_layout).findViewById(R.id.tv_nick).performClick();
        driver.settle();
        View profile = find((FragmentActivity) driver.current(), ProfileFragment.class).requireView();
        View row = rankingRow(profile, fan);
        assertNotNull(row);
        // A visitor sees the star's sender but not the amount, so 77 must not appear.
        assertFalse(shows(row, "  77"));
        // myFan gave honey to the viewer, not to the star, so the star's ranking must leave that
        // sender out.
        assertNull(row(profile, R.id.story_list_view, 0, myFan.nickname));
    }

    /**
     * Adds a history row to the recipient through HoneyTest.historyRow, then points the row's
     * target at the sender, which is how the ranking links a gift to its sender.
     */
    private void gift(Store.User to, Store.User from, int amount) {
        kr.co.rendarix.dalvoice.HoneyTest.historyRow(to, "cash_51", amount, 0).target_customer_num = from.customer_num;
    }

    /** Opens the profile's honey tab (ranking first) and returns the sender's row, or null. */
    private View rankingRow(View profile, Store.User sender) {
        // The honey tab is picked by its label text, not by its index.
        selectTab(profile.findViewById(R.id.tabs), profile.getContext().getString(R.string.tab_social));
        driver.settle();
        return row(profile, R.id.story_list_view, 0, sender.nickname);
    }

    /**
     * Opens the other user's action menu. The dialog is shown at once, so no settle is needed
     * before checking its type.
     */
    private Dialog userMenu(View profile) {
        profile.findViewById(R.id.btn_user_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof UserActionDialog);
        return menu;
    }
}
