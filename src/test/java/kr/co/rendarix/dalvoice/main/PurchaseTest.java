/*
 * Tests for buying paid stories and galleries. Each test creates a seller and a buyer with set
 * honey and point balances, opens the content and goes through the buy check. When there is enough
 * honey, a PointDialog confirms the price; when there is not, the shop opens instead. The checks
 * then read the buyer's Store balances and purchase records. newUser's second and third arguments
 * are honey and points, as the balance checks show.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.coupon.PointDialog;
import app.coupon.ShopDialog;
import app.util2.PrefStore;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/**
 * Buying a paid story (story menu → "add to playlist": story/buycheck → PointDialog → story/buy) and a
 * paid gallery (the locked post's image layer: gallery/buycheck → PointDialog → gallery/buy).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final AppDriver driver = new AppDriver();
    private final Store store = Screens.store();

    /**
     * Opens the story as the buyer and taps its more button. It returns the playlist item without
     * clicking it, so a test can click it more than once.
     */
    private View storyMenu(Store.User buyer, Store.Story story) {
        View screen = openStory(driver, buyer, story.story_num);
        screen.findViewById(R.id.storylist_layout).findViewById(R.id.btn_more).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.tvPlaylist);
    }

    private long purchases(Store.User buyer) {
        return store.purchases.values().stream().filter(p -> p.customer_num == buyer.customer_num).count();
    }

    /**
     * Counts every PointDialog shown in the test, so a second confirmation would raise the count.
     */
    private long pointDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PointDialog).count();
    }

    @Test
    public void buyAStoryWithHoneyThenTheCheckSaysOwned() {
        Store.User author = newUser("seller", 0, 0);
        // The buyer starts with 50 honey and 30 points.
        Store.User buyer = newUser("buyer", 50, 30);
        Store.Story story = newStory(author, "Paid tale", 15);

        View addToPlaylist = storyMenu(buyer, story);
        addToPlaylist.performClick();
        driver.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PointDialog);
        // The confirmation text must contain the price, 15.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString().contains("15"));
        confirm.findViewById(R.id.btn_ok).performClick();
        driver.settle();

        // With points-first not chosen, the price comes from honey only: 50 − 15 = 35, and the
        // points stay at 30.
        assertEquals(35, buyer.cash);
        assertEquals(30, buyer.point);
        assertEquals(1, purchases(buyer));

        // asked again: the server says owned, no second confirmation, nothing debited
        addToPlaylist.performClick();
        driver.settle();
        // Buying the same story again must not show a second confirmation, so exactly one
        // PointDialog has been shown in total.
        assertEquals(1, pointDialogsShown());
        assertEquals(35, buyer.cash);
        assertEquals(1, purchases(buyer));
    }

    @Test
    public void pointsFirstIsKeptAndSpendsPointsBeforeHoney() {
        Store.User author = newUser("seller", 0, 0);
        Store.User buyer = newUser("buyer", 20, 10);
        Store.Story story = newStory(author, "Paid tale", 15);

        storyMenu(buyer, story).performClick();
        driver.settle();
        Dialog first = ShadowDialog.getLatestDialog();
        // Ticking point_check saves the points-first choice, and a new PointDialog replaces the
        // first one.
        first.findViewById(R.id.point_check).performClick();
        driver.settle();
        assertEquals("y", PrefStore.INSTANCE.get(RuntimeEnvironment.getApplication(), "PREF_FIRST_POINT", "n"));

        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != first && again instanceof PointDialog);
        again.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // Points are spent first: the 10 points cover part of the price of 15, and the remaining 5
        // comes from honey, so 20 − 5 = 15 honey and 0 points.
        assertEquals(15, buyer.cash);
        assertEquals(0, buyer.point);
        assertEquals(1, purchases(buyer));
    }

    @Test
    public void notEnoughHoneyOpensTheShop() {
        Store.User author = newUser("seller", 0, 0);
        // 5 honey is less than the price of 15, so no confirmation may appear.
        Store.User buyer = newUser("buyer", 5, 0);
        Store.Story story = newStory(author, "Paid tale", 15);

        storyMenu(buyer, story).performClick();
        driver.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not enough honey"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopDialog);
        assertEquals(0, pointDialogsShown());
        assertEquals(5, buyer.cash);
        assertEquals(0, purchases(buyer));
    }

    @Test
    public void buyAPaidGallery() {
        Store.User author = newUser("painter", 0, 0);
        Store.User buyer = newUser("buyer", 40, 0);
        Store.Gallery gallery = newGallery(author, "Paid sketches", 12);

        // Opening the gallery link shows the post in a GalleryCommentFragment.
        FragmentActivity main = openLink(driver, buyer, "/gallery/view/" + gallery.gallery_num);
        View screen = find(main, GalleryCommentFragment.class).requireView();
        View item = screen.findViewById(R.id.gallerylist_layout);
        assertEquals("12", ((TextView) item.findViewById(R.id.tvPrice)).getText().toString());
        // The comment box is disabled while the post is still locked.
        assertTrue(!screen.findViewById(R.id.et_comment).isEnabled());

        // The locked image layer starts the buy check. Its PointDialog is then confirmed with OK.
        item.findViewById(R.id.view_layer).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // 40 − 12 leaves 28 honey.
        assertEquals(28, buyer.cash);
        assertTrue(store.purchases.values().stream()
                .anyMatch(p -> p.customer_num == buyer.customer_num && p.gallery_num == gallery.gallery_num));

        // the drawer's honey box names the post that was bought
        main.findViewById(R.id.tv_honey_title).performClick();
        driver.settle();
        // The honey list is searched in the current activity's window, where a row must name the
        // bought post.
        assertNotNull(row(driver.current().getWindow().getDecorView(), R.id.honey_list_view, 0, "Paid sketches"));
    }
}
