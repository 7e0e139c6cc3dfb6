/*
 * Checks the follow lists, the block list and the feed. Each test creates fresh users, sets their
 * follow or block relations directly in the shared Store, signs in, and navigates to the list. It
 * finds the other user's row by the text in one of its views and taps that row's button. Each test
 * then asserts two things: that the change reached the Store, and that the list dropped or rebound
 * the row. Rows are looked up with Screens.row, giving the list id, the text view id and the
 * expected text.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Follow lists (FollowListFragment2), the block list (FollowListFragment) and the feed (FeedFragment). */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    /**
     * JUnit builds a new instance of the class for every test, so each test gets its own driver.
     * The store is the single stub server store that all the tests share.
     */
    private final AppDriver driver = new AppDriver();
    private final Store store = Screens.store();

    @Test
    public void followingListFromTheDrawerUnfollows() {
        // Fresh users keep these relations apart from the seeded accounts and from other tests.
        Store.User me = newUser("fan", 0, 0);
        Store.User star = newUser("star", 0, 0);
        // The follow is written into the Store before sign-in, so the following list loads it from
        // the server.
        store.follow(me.customer_num, star.customer_num);

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        drawerHeader(main).findViewById(R.id.tv_follow_title).performClick();
        driver.settle();
        // find looks the fragment up in the main activity. The drawer header's follow title opens
        // this list there.
        View list = find(main, FollowListFragment2.class).requireView();
        View row = row(list, R.id.follow_list_view, R.id.tvNick, star.nickname);
        assertNotNull(row);

        row.findViewById(R.id.tvFollowing).performClick();
        driver.settle();
        // The unfollow has to reach the server's Store, and the row has to leave the list without
        // a manual reload.
        assertFalse(store.followingOf(me.customer_num).contains(star.customer_num));
        assertNull(row(list, R.id.follow_list_view, R.id.tvNick, star.nickname));
    }

    @Test
    public void followersListFromOwnProfileFollowsBack() {
        Store.User me = newUser("maker", 0, 0);
        Store.User fan = newUser("fan", 0, 0);
        store.follow(fan.customer_num, me.customer_num);

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        // Tab 4 is the tab that opens ProfileFragment, as the lookup below requires.
        mainTabs(main).getTabAt(4).select();
        driver.settle();
        View profile = find(main, ProfileFragment.class).requireView();
        // The tab is chosen by its label text, not by its index. The follower count tapped next
        // belongs to the social tab.
        selectTab(profile.findViewById(R.id.tabs), profile.getContext().getString(R.string.tab_social));
        driver.settle();
        profile.findViewById(R.id.tvFollowCount).performClick();
        driver.settle();

        View list = find(main, FollowListFragment2.class).requireView();
        View row = row(list, R.id.follow_list_view, R.id.tvNick, fan.nickname);
        assertNotNull(row);
        row.findViewById(R.id.tvFollowing).performClick();
        driver.settle();
        assertTrue(store.followingOf(me.customer_num).contains(fan.customer_num));
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.follow_list_view)).getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged makes the adapter bind the rows again, so the button text reflects
        // the adapter's current data rather than the view as it was before the tap.
        row = row(list, R.id.follow_list_view, R.id.tvNick, fan.nickname); // bound again
        assertTrue(shows(row.findViewById(R.id.tvFollowing), main.getString(R.string.following)));
    }

    @Test
    public void blockListFromSettingsUnblocks() {
        Store.User me = newUser("reader", 0, 0);
        Store.User troll = newUser("troll", 0, 0);
        // computeIfAbsent creates the set for a user who has no block entry yet, then adds the
        // blocked user.
        store.blocks.computeIfAbsent(me.customer_num, k -> new java.util.HashSet<>()).add(troll.customer_num);

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_item_message_nav, 0);
        // The menu item opens another activity, which becomes driver.current(). That activity's
        // block-list button is then tapped.
        driver.settle();
        driver.current().findViewById(R.id.tv_block_list).performClick();
        driver.settle();

        // The block list still opens as a fragment of the main activity, which is why it is found
        // there.
        View list = find(main, FollowListFragment.class).requireView();
        View row = row(list, R.id.follow_list_view, R.id.tvNick, troll.nickname);
        assertNotNull(row);
        // In the block list, the same button view that shows following state acts as the unblock
        // button.
        row.findViewById(R.id.tvFollowing).performClick();
        driver.settle();
        assertFalse(store.blocksOf(me.customer_num).contains(troll.customer_num));
        assertNull(row(list, R.id.follow_list_view, R.id.tvNick, troll.nickname));
    }

    @Test
    public void feedShowsFollowersAndFollowedUsersNewStoriesAndFollowsBack() {
        Store.User me = newUser("reader", 0, 0);
        Store.User fan = newUser("fan", 0, 0);
        Store.User star = newUser("star", 0, 0);
        store.follow(fan.customer_num, me.customer_num);
        store.follow(me.customer_num, star.customer_num);
        // A story by a followed user, so the feed has an item for it. The feed's follower item
        // comes from the fan's follow.
        newStory(star, "Fresh episode", 0);

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_item_feed_nav, 0);
        driver.settle();
        View feed = find(main, FeedFragment.class).requireView();
        // Both kinds of feed item put their identifying text in tv_desc: the story's description
        // and the follower's nickname.
        assertNotNull(row(feed, R.id.feed_list_view, R.id.tv_desc, "Fresh episode"));
        View follower = row(feed, R.id.feed_list_view, R.id.tv_desc, fan.nickname);
        assertNotNull(follower);

        // The follower item's button follows the fan back.
        follower.findViewById(R.id.tv_button).performClick();
        driver.settle();
        assertTrue(store.followingOf(me.customer_num).contains(fan.customer_num));
        ((androidx.recyclerview.widget.RecyclerView) feed.findViewById(R.id.feed_list_view)).getAdapter().notifyDataSetChanged();
        follower = row(feed, R.id.feed_list_view, R.id.tv_desc, fan.nickname); // bound again
        // After the follow-back, the rebound button offers to cancel the follow.
        assertTrue(shows(follower.findViewById(R.id.tv_button), main.getString(R.string.following_cancel)));
    }
}
