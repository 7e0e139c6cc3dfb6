/*
 * Checks the feed tab at position 1 (FavoritesFragment) against the stub Store. Following owner 2
 * lists that owner's public, non-adult stories. A pull to refresh picks up a story added to the
 * store in the meantime, and the all-stories view deletes the user's own story after a
 * confirmation. Each test creates a fresh user, changes the store while holding its lock, signs in
 * with a new AppDriver and selects tab 1 before reading the fragment's adapter.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** The feed tab lists the stories of the channels the user follows. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void feedListsFollowedChannelsStories() {
        Store.User u = Screens.freshUser("feed");
        Store s = AppDriver.server().store();
        // The store is only changed while its monitor is held, as in the other tests here.
        synchronized (s) {
            // The fresh user follows customer 2, whose stories the feed should list.
            s.follow(u.customer_num, 2);
        }
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        Screens.mainTabs(main).getTabAt(1).select();
        driver.settle();
        FavoritesFragment feed = Screens.find(main, FavoritesFragment.class);
        assertNotNull("feed tab shows FavoritesFragment", feed);
        // The header reads the subscription-feed title, which shows the tab opened in
        // followed-channels mode.
        assertEquals(main.getString(R.string.subscription_feed),
                ((TextView) feed.requireView().findViewById(R.id.tvType)).getText().toString());
        // Expected count: owner 2's stories that are both non-adult ("n") and public to all. For
        // example, with 5 stories of which 1 is adult, the feed should hold 4.
        long joons = s.stories.values().stream()
                .filter(st -> st.customer_num == 2 && "n".equals(st.adult) && "all".equals(st.public_range)).count();
        assertEquals(joons, feed.adapter.getCount());
    }

    /** Pull to refresh (refresh() asks limit 0 = all) shows a story published meanwhile, with every earlier one. */
    @Test
    public void pullToRefreshShowsNewStory() throws Exception {
        Store.User u = Screens.freshUser("feed");
        Store s = AppDriver.server().store();
        synchronized (s) {
            s.follow(u.customer_num, 2);
        }
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        Screens.mainTabs(main).getTabAt(1).select();
        driver.settle();
        FavoritesFragment feed = Screens.find(main, FavoritesFragment.class);
        // Count before the new story exists; the refresh must raise it by exactly one.
        int before = feed.adapter.getCount();
        Store.Story added = new Store.Story();
        synchronized (s) {
            // An existing non-adult story of owner 2 lends channel, genre, category and media to
            // the new one; get() throws if there is none.
            Store.Story model = s.stories.values().stream().filter(st -> st.customer_num == 2 && "n".equals(st.adult)).findFirst().get();
            // A fresh key so the new story does not replace a seeded one.
            added.story_num = Store.nextKey(s.stories);
            added.customer_num = 2;
            added.story_channel_num = model.story_channel_num;
            added.genre_num = model.genre_num;
            added.category_num = model.category_num;
            added.story_title = "The lighthouse, part 2";
            added.story_desc = "Second episode.";
            added.story_tag = "drama";
            added.voice = model.voice;
            added.image = model.image;
            added.voice_playtime = model.voice_playtime;
            // Dated with the store's current time; the test expects the story first in the list
            // after the refresh.
            added.regist_date = added.update_date = s.now();
            s.stories.put(added.story_num, added);
        }
        // The finally block removes the added story, so later tests read the store as seeded.
        try {
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = feed.requireView().findViewById(R.id.swipeRefreshStoryListView);
            // The layout's private mListener is read by reflection and its onRefresh called
            // directly, standing in for the swipe gesture.
            java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            driver.settle();
            // One story more than before, with the new one at position 0.
            assertEquals(before + 1, feed.adapter.getCount());
            assertEquals("The lighthouse, part 2", feed.adapter.getItem(0).getStory_title());
        } finally {
            synchronized (s) {
                s.stories.remove(added.story_num);
            }
        }
    }

    /** On the all-stories feed, the more menu of the user's own story deletes it after the confirm. */
    @Test
    public void ownStoryDeletedFromFeed() {
        Store.User u = Screens.freshUser("feed");
        Store.Story mine = Screens.newStory(u, "My first whisper", 0);
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        Screens.mainTabs(main).getTabAt(1).select();
        driver.settle();
        FavoritesFragment feed = Screens.find(main, FavoritesFragment.class);
        // Tapping the type switch moves the tab from followed channels to all stories, where the
        // user's own story appears.
        feed.requireView().findViewById(R.id.scType).performClick();
        driver.settle();
        android.view.View row = Screens.row(feed.requireView(), R.id.story_list_view, 0, "My first whisper");
        // The row's more button opens the story menu; its delete entry then asks for a
        // confirmation.
        row.findViewById(R.id.btn_more).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // The story must be gone both from the server's store and from the list.
        assertEquals(null, AppDriver.server().store().stories.get(mine.story_num));
        assertEquals(null, Screens.row(feed.requireView(), R.id.story_list_view, 0, "My first whisper"));
    }
}
