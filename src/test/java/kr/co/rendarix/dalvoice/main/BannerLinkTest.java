/*
 * Signs in through AppDriver, taps banners on the home tab and checks which screen each banner's
 * link leads to. A banner's page is brought into view in its ViewPager2, and its image is clicked
 * through the pager's inner RecyclerView. Each tap is followed by driver.settle() before anything
 * is asserted, because the screen change completes only after the click returns. Banners come from
 * the stub server's Store. The event test adds its own banner before signing in and removes it in
 * a finally block, so later tests see the seeded set. It then calls the dialog's WebViewClient
 * directly to check how links on the event page are routed.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.PageAdapter;
import app.dialog.WebViewDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** A home banner whose link is the app's own (its host as PageAdapter checks it) opens that screen inside the app. */
@RunWith(RobolectricTestRunner.class)
public class BannerLinkTest {

    @Test
    public void homeBannerWithAppLinkOpensItsScreenInTheApp() {
        // A new driver for each test, so no screen state carries over from another test.
        AppDriver driver = new AppDriver();
        MainActivity main = (MainActivity) driver.signIn("mina@example.com", "mina1234");
        Fragment home = AppDriver.tabTop(main);
        // The failure message prints the fragment actually found, which shows where navigation
        // went instead.
        assertTrue(String.valueOf(home), home instanceof DefaultListFragment);

        ViewPager2 banners = home.requireView().findViewById(R.id.banner_list);
        PageAdapter adapter = (PageAdapter) banners.getAdapter();
        // Stays -1 when no banner link matches, and the assertion below then fails with a readable
        // message. When several banners match, the loop keeps the last one.
        int attendance = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getPage_link().endsWith("/attendance")) attendance = i;
        }
        assertTrue("the server's banners reach the home screen", attendance >= 0);
        // Passing false jumps straight to the page without a smooth scroll. The settle that
        // follows lets ViewPager2 lay that page out, so its view holder exists.
        banners.setCurrentItem(attendance, false); // the user swipes to it
        driver.settle();
        // ViewPager2 keeps its pages in one inner RecyclerView, its first child.
        // findViewHolderForAdapterPosition returns a holder only for a page that has been laid
        // out, which the jump and settle above ensure.
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        pages.findViewHolderForAdapterPosition(attendance).itemView.findViewById(R.id.iv_image).performClick();
        driver.settle();

        assertTrue(String.valueOf(AppDriver.tabTop(main)), AppDriver.tabTop(main) instanceof AttendanceFragment);
    }

    /** A home banner with a genre link (/story/channel/genre/N) opens the genre's stories. */
    @Test
    public void homeBannerWithGenreLinkOpensTheGenresStories() {
        AppDriver driver = new AppDriver();
        MainActivity main = (MainActivity) driver.signIn("mina@example.com", "mina1234");
        ViewPager2 banners = AppDriver.tabTop(main).requireView().findViewById(R.id.banner_list);
        PageAdapter adapter = (PageAdapter) banners.getAdapter();
        int genre = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getPage_link().endsWith("/story/channel/genre/1")) genre = i;
        }
        banners.setCurrentItem(genre, false);
        driver.settle();
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        pages.findViewHolderForAdapterPosition(genre).itemView.findViewById(R.id.iv_image).performClick();
        driver.settle();
        Fragment list = AppDriver.tabTop(main);
        assertTrue(String.valueOf(list), list instanceof StoryListFragment);
        // The number in the link's last path segment, 1 here, reaches the list as its "genre_num"
        // argument.
        assertEquals(1, list.requireArguments().getInt("genre_num"));

        // a link to a genre the server does not have: no title, no list, and the wait ends
        driver.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.voicestory.example/story/genre/99"))
                .setClassName(RuntimeEnvironment.getApplication(), kr.co.rendarix.dalvoice.SplashActivity.class.getName()));
        // The deep link is started on SplashActivity, but by the time start returns the current
        // activity must be a MainActivity for this cast to hold. Its top fragment carries 99,
        // taken from the link's path.
        list = AppDriver.tabTop((MainActivity) driver.current());
        assertEquals(99, list.requireArguments().getInt("genre_num"));
        // ShadowDialog records every dialog shown in the test. No LoadingDialog may still be
        // showing, so the failed lookup of an unknown genre must dismiss the wait rather than
        // leave it up.
        assertFalse("still loading", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof app.util2.LoadingDialog && d.isShowing()));
    }

    /** The hot-new banners take the app's links under the same host as the top banners: in the app. */
    @Test
    public void hotNewBannerWithAppLinkOpensItsScreenInTheApp() {
        AppDriver driver = new AppDriver();
        MainActivity main = (MainActivity) driver.signIn("mina@example.com", "mina1234");
        // No setCurrentItem is needed here, because position 0 is the page a ViewPager2 shows
        // first.
        ViewPager2 hotNew = AppDriver.tabTop(main).requireView().findViewById(R.id.hot_new_list);
        RecyclerView pages = (RecyclerView) hotNew.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        driver.settle();
        assertTrue(String.valueOf(AppDriver.tabTop(main)), AppDriver.tabTop(main) instanceof StoryListFragment3);
    }

    /**
     * An event banner opens the event page in the app's web view; a link on that page to the app's
     * own host (as WebViewDialog checks it) opens its screen in the app, any other opens outside.
     */
    @Test
    public void eventPageLinksToTheAppsHostOpenInsideOthersOutside() {
        // The Store is changed before sign-in so the home screen's first load already includes the
        // new banner.
        Store store = AppDriver.server().store();
        Store.Banner event = new Store.Banner();
        // nextKey supplies a key not yet in the banners map, so no seeded banner is overwritten.
        event.banner_num = Store.nextKey(store.banners);
        event.placement = "mobile_main_top";
        event.banner_title = "Event";
        event.page_link = "https://www.voicestory.example/event/view/7";
        // A lower order_num than the seeded banners puts this one at adapter position 0, which the
        // click below relies on.
        event.order_num = -1; // first
        store.banners.put(event.banner_num, event);
        // The finally block removes the banner even when an assertion fails, keeping the shared
        // Store as other tests expect it.
        try {
            AppDriver driver = new AppDriver();
            MainActivity main = (MainActivity) driver.signIn("mina@example.com", "mina1234");
            ViewPager2 banners = AppDriver.tabTop(main).requireView().findViewById(R.id.banner_list);
            RecyclerView pages = (RecyclerView) banners.getChildAt(0);
            pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
            driver.settle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof WebViewDialog && dialog.isShowing());
            WebView page = dialog.findViewById(R.id.webview);
            // startsWith accepts a loaded URL with more after the banner's link. The message
            // prints the actual URL.
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(event.page_link));
            WebViewClient client = shadowOf(page).getWebViewClient();

            // Calling shouldOverrideUrlLoading directly stands for the user tapping a link on the
            // page, with no network needed.
            client.shouldOverrideUrlLoading(page, "https://www.example.org/attendance"); // not the app's host
            // Robolectric records started activities, and getNextStartedActivity takes the next
            // one. This is an ACTION_VIEW intent handed outside the app.
            Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals("https://www.example.org/attendance", outside.getDataString());

            // The same path on the app's own host has to close the dialog and open the screen
            // inside the app instead.
            client.shouldOverrideUrlLoading(page, "https://www.voicestory.example/attendance");
            driver.settle();
            assertFalse(dialog.isShowing());
            assertTrue(String.valueOf(AppDriver.tabTop(main)), AppDriver.tabTop(main) instanceof AttendanceFragment);
        } finally {
            store.banners.remove(event.banner_num);
        }
    }
}
