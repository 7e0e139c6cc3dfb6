/*
 * Signs in through AppDriver, checks that the home tab's rows match what the stub server's Store
 * holds, and taps rows to check which screen each one opens. Expected counts are computed from the
 * Store with the same filters the accounts are expected to see, such as non-adult banners and
 * genres for the non-adult account. Tests that change the Store do so before sign-in, so the first
 * load sees the change, and they undo it in a finally block. Every tap is followed by
 * driver.settle() before assertions, and the settings test goes back to the home tab after each
 * switch so the tab reads the new setting.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** The home tab's rows come from the server, and a row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeRowsFromServerAndChartButtonOpensCharts() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        DefaultListFragment home = Screens.find(main, DefaultListFragment.class);
        assertNotNull("home tab shows DefaultListFragment", home);
        View v = home.requireView();
        Store s = AppDriver.server().store();
        // The expected count is the top-placement banners that are not adult, which is all this
        // account sees.
        long topBanners = s.banners.values().stream()
                .filter(b -> b.placement.equals("mobile_main_top") && b.adult.equals("n")).count();
        assertEquals(topBanners, ((ViewPager2) v.findViewById(R.id.banner_list)).getAdapter().getItemCount());
        // With the seeded data, the hot/new row holds exactly one entry.
        assertEquals(1, ((ViewPager2) v.findViewById(R.id.hot_new_list)).getAdapter().getItemCount());
        long genres = s.genres.values().stream().filter(g -> g.adult_yn.equals("n")).count();
        // The theme row has one entry per non-adult genre in the Store.
        assertEquals(genres, Screens.count(v.findViewById(R.id.theme_list)));
        assertTrue("channel row filled", Screens.count(v.findViewById(R.id.channel_list)) > 0);

        v.findViewById(R.id.btn_view_chart).performClick();
        driver.settle();
        StoryListFragment3 chart = Screens.find(main, StoryListFragment3.class);
        assertNotNull("chart list opened", chart);
        assertTrue("chart shows stories", Screens.count(chart.requireView().findViewById(R.id.chart_list_view)) > 0);
    }

    @Test
    public void adultHomeShowsLiveRowAndChartPages() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "mina@example.com", "mina1234");
        View v = Screens.find(main, DefaultListFragment.class).requireView();
        assertTrue("live row filled", Screens.count(v.findViewById(R.id.live_list)) > 0);
        assertTrue("chart pages filled", ((ViewPager2) v.findViewById(R.id.chart_list)).getAdapter().getItemCount() > 0);
        // For this account, the chart section is visible. The settings test later hides it.
        assertEquals(View.VISIBLE, v.findViewById(R.id.chart_view).getVisibility());
    }

    /** The first theme (Healing) opens its own channel page, even while another genre is the most played. */
    @Test
    public void genreRowOpensItsChannels() {
        AppDriver driver = new AppDriver();
        Store store = AppDriver.server().store();
        // Story key 3 gets a million extra plays so that another genre is the most played. The
        // first theme must still be the Healing genre. The old count is restored in finally.
        Store.Story drama = store.stories.get(3);
        int plays = drama.play_count;
        drama.play_count += 1_000_000;
        // The first named channel whose genre is called Healing. The added channels copy its
        // owner, type, genre and date. get() throws when no such channel exists.
        Store.Channel seed = store.channels.values().stream().filter(c -> c.channel_name != null && store.genres.get(c.genre_num) != null
                && "Healing".equals(store.genres.get(c.genre_num).genre_name)).findFirst().get();
        java.util.List<Integer> added = new java.util.ArrayList<>();
        // Adds under the store's lock, so code that synchronizes on the store sees either all
        // forty channels or none of them.
        synchronized (store) {
            // The seed channel plus these forty gives at least 41 Healing channels. The first page
            // shows 40, so a second page must exist.
            for (int i = 0; i < 40; i++) { // a first page of 40 and one row more
                Store.Channel c = new Store.Channel();
                c.story_channel_num = Store.nextKey(store.channels);
                c.customer_num = seed.customer_num;
                c.channel_name = "Healing " + i;
                c.channel_type = seed.channel_type;
                c.genre_num = seed.genre_num;
                c.update_date = seed.update_date;
                store.channels.put(c.story_channel_num, c);
                added.add(c.story_channel_num);
            }
        }
        try {
            Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
            RecyclerView themes = Screens.find(main, DefaultListFragment.class).requireView().findViewById(R.id.theme_list);
            // Theme row 0 is the Healing genre, as the title check below confirms.
            Screens.row(themes, 0).performClick();
            driver.settle();
            ChannelListFragment channels = Screens.find(main, ChannelListFragment.class);
            assertNotNull("genre's channel list opened", channels);
            assertNotNull("theme list below it", Screens.find(main, BannerListFragment.class));
            assertEquals("Healing", ((android.widget.TextView) channels.requireView().findViewById(R.id.tvBannerTitle)).getText().toString());

            RecyclerView list = channels.requireView().findViewById(R.id.channelListView);
            // Before any scrolling, only the first page of 40 is shown.
            assertEquals(40, Screens.count(list));
            StoryListsTest.showTheLastRowTwice(list); // two scroll events before the next page comes
            driver.settle();
            // After the two scroll events, the list holds every channel of the genre exactly once.
            // A second page request, or one that came twice, would change this count.
            assertEquals(store.channels.values().stream().filter(c -> c.genre_num == seed.genre_num).count(), Screens.count(list));
        } finally {
            // Both changes are undone, so later tests see the seeded play counts and channels.
            drama.play_count = plays;
            store.channels.keySet().removeAll(added);
        }
    }

    /** The settings switches, read by the home tab when it is tapped again: rank hidden, adult off, recommend mode. */
    @Test
    public void settingsSwitchesChangeTheHomeTab() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "mina@example.com", "mina1234");
        // The three switches are tapped in turn and never reset, so their effects add up. At step
        // 0 only the rank is hidden. At step 1 adult is also off. At step 2 recommend mode is also
        // on.
        int[] switches = {R.id.rank_hidden_check, R.id.adult_check, R.id.home_list_check};
        for (int i = 0; i < switches.length; i++) {
            Screens.drawer(main, R.id.menu_item_message_nav);
            driver.settle();
            Activity settings = driver.current();
            settings.findViewById(switches[i]).performClick();
            // Finishing settings and settling returns to the main activity before the home tab is
            // tapped again.
            settings.finish();
            driver.settle();
            Screens.mainTabs(main).getTabAt(0).select();
            driver.settle();
            androidx.fragment.app.Fragment home = AppDriver.tabTop((MainActivity) main);
            // At step 2 the home tab becomes HomeListFragment, which lacks the views checked
            // below.
            if (i == 2) {
                assertEquals(HomeListFragment.class, home.getClass());
                continue;
            }
            View v = home.requireView();
            // The live row stays visible at step 0, while adult is still on, and disappears at
            // step 1 once adult is off.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, v.findViewById(R.id.live_list).getVisibility());
            // The chart section is gone at both steps, because the rank was hidden at step 0 and
            // stays hidden.
            assertEquals(View.GONE, v.findViewById(R.id.chart_view).getVisibility());
            assertEquals(View.VISIBLE, v.findViewById(R.id.theme_list).getVisibility());
        }
    }

    /** The alarm and timer entries open their screens; a followed channel opens its profile; the live row's more link the live list. */
    @Test
    public void alarmTimerFollowedAndLiveOpenTheirScreens() {
        // A fresh user marked adult, so the live row shows. This user follows customer 2, whose
        // channel fills the followed row.
        Store.User u = Screens.freshUser("home");
        u.adult = "y";
        synchronized (AppDriver.server().store()) {
            AppDriver.server().store().follow(u.customer_num, 2);
        }
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        View v = Screens.find(main, DefaultListFragment.class).requireView();
        // The alarm row is a ViewPager2, so its entries are reached through its inner
        // RecyclerView. Entry 0 must open AlarmActivity and entry 1 TimerActivity.
        RecyclerView entries = (RecyclerView) ((ViewPager2) v.findViewById(R.id.alarm_list)).getChildAt(0);
        Class<?>[] screens = {kr.co.rendarix.dalvoice.alarm.AlarmActivity.class, kr.co.rendarix.dalvoice.alarm.TimerActivity.class};
        for (int i = 0; i < 2; i++) {
            Screens.row(entries, i).performClick();
            driver.settle();
            assertEquals(screens[i], driver.current().getClass());
            // Finishing the screen and settling returns to the main activity before the next entry
            // is tapped.
            driver.current().finish();
            driver.settle();
        }

        Screens.row((RecyclerView) v.findViewById(R.id.channel_list), 0).performClick();
        driver.settle();
        // The profile opened on top of the tab carries the followed customer's number.
        assertEquals(2, AppDriver.tabTop((MainActivity) main).requireArguments().getInt("customer_num"));
        ((androidx.activity.ComponentActivity) main).getOnBackPressedDispatcher().onBackPressed();
        // The back press removes the profile, so the home view v is on screen again for the
        // live-more link.
        driver.settle();

        v.findViewById(R.id.tv_live_list_more).performClick();
        driver.settle();
        assertNotNull("live list opened", Screens.find(main, app.live.LiveFragment.class));
    }
}
