/*
 * Opens story lists from the home tab's buttons and rows, and compares what each list shows with
 * the stub server's Store. Expected counts use the Store's own data, for example today's plays by
 * the Store's clock, or channels of a given type. Tests that add rows do so under the store's lock
 * before the screen loads, and remove them in finally. showTheLastRowTwice is the paging helper:
 * it brings a list's last row into view with two scroll events. This test and HomeTest use it to
 * check that a second page is requested only once. firstList finds a fragment's first
 * RecyclerView.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Story lists opened from the home tab: charts by period, hot/new, audio drama, gallery home, channel stories. */
@RunWith(RobolectricTestRunner.class)
public class StoryListsTest {

    @Test
    public void dailyChartListsTodaysPlayedStories() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        Screens.find(main, DefaultListFragment.class).requireView().findViewById(R.id.btn_view_chart).performClick();
        driver.settle();
        View v = Screens.find(main, StoryListFragment3.class).requireView();
        TabLayout tabs = v.findViewById(R.id.tabs);
        // For a non-adult account the chart screen has four tabs, because the adult monthly tab is
        // removed.
        assertEquals("monthly (adult) tab removed for a non-adult", 4, tabs.getTabCount());
        // Tab 1 is the daily chart, the one this test checks.
        tabs.getTabAt(1).select();
        driver.settle();
        Store s = AppDriver.server().store();
        // Today is read from the Store's clock, not the device clock, so the stub server and the
        // test agree on the date.
        String today = s.clock.get().toLocalDate().toString();
        // Counts each story played today once, using distinct. Plays whose story key has no Store
        // entry are dropped, and only non-adult stories that are public to all count. The play
        // date is matched by its prefix against the ISO date string.
        long expected = s.plays.values().stream().filter(p -> p.play_date.startsWith(today))
                .map(p -> s.stories.get(p.story_num)).filter(st -> st != null && "n".equals(st.adult) && "all".equals(st.public_range))
                .distinct().count();
        assertEquals(expected, Screens.count(v.findViewById(R.id.chart_list_view)));
    }

    @Test
    public void homeButtonsOpenHotDramaAndGallery() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "mina@example.com", "mina1234");
        View home = Screens.find(main, DefaultListFragment.class).requireView();

        home.findViewById(R.id.tv_hot_new_list_more).performClick();
        driver.settle();
        HotFragment hot = Screens.find(main, HotFragment.class);
        assertNotNull(hot);
        // The hot list shows the same single entry as the home tab's hot/new row.
        assertEquals(1, Screens.count(hot.requireView().findViewById(R.id.banner_list_view)));
        ((androidx.activity.ComponentActivity) main).getOnBackPressedDispatcher().onBackPressed();
        driver.settle();

        home.findViewById(R.id.btn_audio_drama).performClick();
        driver.settle();
        DramaFragment drama = Screens.find(main, DramaFragment.class);
        assertNotNull(drama);
        // The drama list shows one row for every audio_drama channel in the Store.
        long dramaChannels = AppDriver.server().store().channels.values().stream()
                .filter(c -> "audio_drama".equals(c.channel_type)).count();
        assertEquals(dramaChannels, Screens.count(drama.requireView().findViewById(R.id.drama_list_view)));
        ((androidx.activity.ComponentActivity) main).getOnBackPressedDispatcher().onBackPressed();
        driver.settle();

        Store s = AppDriver.server().store();
        Store.Channel empty = new Store.Channel(); // its owner's one post is private, so the gallery does not list it
        Store.Gallery hidden;
        synchronized (s) {
            empty.story_channel_num = Store.nextKey(s.channels);
            empty.customer_num = Screens.freshUser("sketcher").customer_num;
            // The channel's only gallery post is made private right after it is created, all under
            // the lock.
            hidden = Screens.newGallery(s.users.get(empty.customer_num), "Not shown", 0);
            hidden.public_range = "private";
            empty.channel_name = "No pictures yet";
            empty.channel_type = "audio";
            s.channels.put(empty.story_channel_num, empty);
        }
        try {
            home.findViewById(R.id.btn_dalla_view).performClick();
            driver.settle();
            GalleryFragment gallery = Screens.find(main, GalleryFragment.class);
            assertNotNull(gallery);
            RecyclerView rows = gallery.requireView().findViewById(R.id.gallery_list_view);
            assertTrue("gallery channels listed", Screens.count(rows) > 0);
            boolean picture = false;
            // Rows that are not laid out, or that lack the gallery image view, are skipped rather
            // than failed.
            for (int i = 0; i < Screens.count(rows); i++) {
                View row = Screens.row(rows, i);
                if (row == null || row.findViewById(R.id.ivGallery1) == null) continue;
                assertFalse("channel without a visible post listed", Screens.shows(row, s.users.get(empty.customer_num).nickname));
                // At least one listed row has to show its first picture. A flag keeps the scan
                // from stopping at the first row.
                picture |= row.findViewById(R.id.ivGallery1).getVisibility() == View.VISIBLE;
            }
            assertTrue("a creator's first picture shows", picture);
        } finally {
            // Both the channel and its hidden post are removed, even when an assertion fails.
            s.channels.remove(empty.story_channel_num);
            s.galleries.remove(hidden.gallery_num);
        }
    }

    @Test
    public void themeListFromHome() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        Screens.find(main, DefaultListFragment.class).requireView().findViewById(R.id.tv_theme_list_more).performClick();
        driver.settle();
        BannerListFragment themes = Screens.find(main, BannerListFragment.class);
        assertNotNull("theme list opened", themes);
        // The theme list shows one row per non-adult genre in the Store.
        long genres = AppDriver.server().store().genres.values().stream().filter(g -> g.adult_yn.equals("n")).count();
        assertEquals(genres, Screens.count(themes.requireView().findViewById(R.id.banner_list_view)));
    }

    /** The theme list pages by 30: showing the last row loads the next page, once, however many scroll events come before the answer. */
    @Test
    public void themeListLoadsTheNextPageOnScroll() {
        Store store = AppDriver.server().store();
        java.util.List<Integer> added = new java.util.ArrayList<>();
        synchronized (store) {
            for (int i = 0; i < 30; i++) {
                Store.Genre g = new Store.Genre();
                // Each new genre takes a fresh key, and its order_num is set to that same key.
                g.genre_num = g.order_num = Store.nextKey(store.genres);
                g.genre_name = "Theme " + i;
                g.category_code = "story";
                store.genres.put(g.genre_num, g);
                added.add(g.genre_num);
            }
        }
        try {
            AppDriver driver = new AppDriver();
            Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
            Screens.find(main, DefaultListFragment.class).requireView().findViewById(R.id.tv_theme_list_more).performClick();
            driver.settle();
            RecyclerView themes = Screens.find(main, BannerListFragment.class).requireView().findViewById(R.id.banner_list_view);
            // The thirty added genres make sure a full first page of 30 is shown and that more
            // rows remain.
            assertEquals(30, Screens.count(themes));
            showTheLastRowTwice(themes);
            driver.settle();
            // After the scroll, the list holds every non-adult genre once, which shows the next
            // page was loaded exactly once.
            assertEquals(store.genres.values().stream().filter(g -> g.adult_yn.equals("n")).count(), Screens.count(themes));
        } finally {
            store.genres.keySet().removeAll(added);
        }
    }

    /** Lays the list out with its last row shown, and scrolls twice as a finger does. */
    static void showTheLastRowTwice(RecyclerView list) {
        // scrollToPosition alone only records the target. The measure and layout at a fixed 480 by
        // 800 size then actually place the rows, so the last one is bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A step up and back down delivers two scroll callbacks with no net movement. Both come
        // before the page request is answered, as when a finger flings.
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
    }

    @Test
    public void channelListFromHome() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "mina@example.com", "mina1234");
        // The adult-channel more link opens the channel list.
        Screens.find(main, DefaultListFragment.class).requireView().findViewById(R.id.tv_adult_channel_more).performClick();
        driver.settle();
        StoryChannelFragment channels = Screens.find(main, StoryChannelFragment.class);
        assertNotNull("channel list opened", channels);
        assertTrue("channels listed", Screens.count(channels.requireView().findViewById(R.id.themechannelListView)) > 0);
    }

    @Test
    public void adultChannelRowOpensItsStories() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "mina@example.com", "mina1234");
        RecyclerView channels = Screens.find(main, DefaultListFragment.class).requireView().findViewById(R.id.adult_channel_list);
        assertTrue("adult channel row filled", Screens.count(channels) > 0);
        Screens.row(channels, 0).performClick();
        driver.settle();
        StoryListFragment list = Screens.find(main, StoryListFragment.class);
        assertNotNull("channel's story list opened", list);
        // The first RecyclerView under the fragment's view holds the channel's stories.
        assertTrue("channel's stories listed", Screens.count(firstList(list.requireView())) > 0);
    }

    /**
     * Searches depth-first in child order and returns the view itself when it is a RecyclerView.
     * Returns null when the tree has none.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = firstList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
