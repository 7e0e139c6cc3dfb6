/*
 * Exercises gallery posts in two places. A /gallery/view/<num> link opens GalleryCommentFragment,
 * where the post's more button (via menu) opens StoryDialog for comment, scrap, report, share,
 * delete, honey, profile, block, tag search and record. On the own profile's gallery tab, the grid
 * cells (via cell) open ImageViewerDialog or delete the post. Tests seed users and galleries
 * through the Screens helpers, act through views and dialogs, and assert both on screen and in the
 * shared Store.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ImageViewerDialog;
import app.dialog.StoryDialog;
import app.dialog.StoryImageDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/**
 * A gallery post (GalleryCommentFragment, from a gallery link) with its menu (StoryDialog), and the
 * profile's gallery tab (GalleryAdapter): the image viewer (ImageViewerDialog) and deleting one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * A new driver for each test, because JUnit creates a new instance per test method.
     */
    private final AppDriver driver = new AppDriver();
    private final Store store = Screens.store();

    /**
     * Taps the more button inside the given post layout and fails unless the newest dialog is a
     * StoryDialog. Every menu action needs a fresh call.
     */
    private Dialog menu(View item) {
        item.findViewById(R.id.btnMore).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof StoryDialog);
        return menu;
    }

    /** The grid cell at the position, laid out as the screen would. */
    private static View cell(androidx.recyclerview.widget.RecyclerView grid, int position) {
        // The grid is measured at exactly 480×2000 and laid out so RecyclerView binds holders for
        // the positions that fit. findViewHolderForAdapterPosition returns null for positions that
        // are not laid out.
        grid.requestLayout();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // On failure the message reports item count, child count, visibility and layout manager to
        // show why no holder was bound.
        assertNotNull("cell " + position + " of " + grid.getAdapter().getItemCount() + ", children " + grid.getChildCount()
                + ", shown " + grid.isShown() + ", manager " + grid.getLayoutManager(), holder);
        return holder.itemView;
    }

    @Test
    public void galleryPostCommentsAndMenu() {
        Store.User painter = newUser("painter", 0, 0);
        Store.User me = newUser("viewer", 0, 0);
        Store.Gallery gallery = newGallery(painter, "Free sketches", 0);
        // A comment on the gallery rather than a story: story number 0, gallery number set.
        comment(painter, 0, gallery.gallery_num, "drawn at night");

        FragmentActivity main = openLink(driver, me, "/gallery/view/" + gallery.gallery_num);
        View screen = find(main, GalleryCommentFragment.class).requireView();
        View item = screen.findViewById(R.id.gallerylist_layout);
        assertEquals("Free sketches", ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());
        // The seeded comment appears in the post's comment list.
        assertNotNull(row(screen, R.id.comment_list_view, R.id.tv_title, "drawn at night"));

        ((EditText) screen.findViewById(R.id.et_comment)).setText("love the colours");
        screen.findViewById(R.id.tv_send).performClick();
        driver.settle();
        assertNotNull(row(screen, R.id.comment_list_view, R.id.tv_title, "love the colours"));
        // The sent comment is stored against this gallery and this viewer.
        assertTrue(store.comments.values().stream().anyMatch(c -> c.gallery_num == gallery.gallery_num
                && c.customer_num == me.customer_num));

        // The scrap must be stored for this viewer and this gallery.
        menu(item).findViewById(R.id.tv_scrap).performClick();
        driver.settle();
        assertTrue(store.scraps.values().stream().anyMatch(s -> s.customer_num == me.customer_num
                && s.gallery_num == gallery.gallery_num));

        menu(item).findViewById(R.id.tv_report).performClick();
        driver.settle();
        // The report is stored with kind "gallery" and the gallery as target.
        assertTrue(store.reports.stream().anyMatch(r -> r.kind.equals("gallery") && r.target == gallery.gallery_num));

        // Tapping the thumbnail opens the full image dialog.
        item.findViewById(R.id.ivThumbnail).performClick();
        driver.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StoryImageDialog);

        // share: the shared link opens this post again
        menu(item).findViewById(R.id.tv_share).performClick();
        // Sharing starts a chooser; the real ACTION_SEND intent travels inside its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the path of the shared link is fed back through openLink, which must land on the
        // same gallery number.
        main = openLink(driver, me, android.net.Uri.parse(link).getPath());
        assertEquals(gallery.gallery_num, find(main, GalleryCommentFragment.class).requireArguments().getInt("gallery_num"));
    }

    @Test
    public void ownGalleryPostDeletedFromItsMenuCloses() {
        Store.User me = newUser("painter", 0, 0);
        Store.Gallery gallery = newGallery(me, "Old sketch", 0);
        FragmentActivity main = openLink(driver, me, "/gallery/view/" + gallery.gallery_num);
        View item = find(main, GalleryCommentFragment.class).requireView().findViewById(R.id.gallerylist_layout);

        // Delete on one's own post asks for a confirmation before removing it.
        menu(item).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(store.galleries.containsKey(gallery.gallery_num));
        // After the delete the post screen is closed, so no GalleryCommentFragment remains.
        assertEquals(null, find(main, GalleryCommentFragment.class));
    }

    @Test
    public void galleryMenuSendsHoneyOpensProfileBlocksSearchesTagAndRecords() {
        Store.User painter = newUser("painter", 0, 0);
        Store.User me = newUser("viewer", 0, 0);
        Store.Gallery gallery = newGallery(painter, "Inks", 0);
        // Two comma-separated tags; the menu's tag text is expected to carry a clickable span for
        // each.
        gallery.tag = "ink,night";
        FragmentActivity main = openLink(driver, me, "/gallery/view/" + gallery.gallery_num);
        View item = find(main, GalleryCommentFragment.class).requireView().findViewById(R.id.gallerylist_layout);

        menu(item).findViewById(R.id.tv_send_honey).performClick();
        driver.settle();
        // The honey dialog is dismissed so the next menu opens on a clear screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.coupon.SendHoneyDialog);
        ShadowDialog.getLatestDialog().dismiss();

        menu(item).findViewById(R.id.iv_profile).performClick();
        driver.settle();
        // The profile screen opened on top of the current tab must belong to the painter.
        ProfileFragment profile = (ProfileFragment) AppDriver.tabTop((MainActivity) main);
        assertEquals(painter.customer_num, profile.requireArguments().getInt("customer_num"));

        menu(item).findViewById(R.id.tv_block).performClick();
        driver.settle();
        // Blocking records the painter in the viewer's block list.
        assertTrue(store.blocksOf(me.customer_num).contains(painter.customer_num));

        TextView tags = menu(item).findViewById(R.id.tv_tag);
        ((android.text.Spanned) tags.getText()).getSpans(0, tags.length(), android.text.style.ClickableSpan.class)[1].onClick(tags);
        driver.settle();
        assertEquals(3, mainTabs(main).getSelectedTabPosition());
        assertEquals("night", ((androidx.appcompat.widget.SearchView) ((MainActivity) main).getSupportActionBar().getCustomView()).getQuery().toString());

        menu(item).findViewById(R.id.tv_record).performClick();
        driver.settle();
        // The record entry starts RecordActivity aimed at the painter through the target_num
        // extra.
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof kr.co.rendarix.dalvoice.record.RecordActivity);
        assertEquals(painter.customer_num, driver.current().getIntent().getIntExtra("target_num", 0));
    }

    @Test
    public void profileGalleryTabViewsPageAndWebtoonAndDeletesOwn() {
        Store.User me = newUser("painter", 0, 0);
        Store.Gallery basic = newGallery(me, "Pages", 0);
        Store.Gallery webtoon = newGallery(me, "Strip", 0);
        // The second gallery is switched to webtoon view, so the two viewer layouts can be told
        // apart.
        webtoon.view_type = "webtoon";

        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        // Tab 4 opens the signed-in user's own profile.
        mainTabs(main).getTabAt(4).select();
        driver.settle();
        View profile = find(main, ProfileFragment.class).requireView();
        selectTab(profile.findViewById(R.id.tabs), profile.getContext().getString(R.string.tab_gallery));
        driver.settle();
        androidx.recyclerview.widget.RecyclerView grid = profile.findViewById(R.id.story_list_view);
        // Both seeded galleries are listed on the gallery tab.
        assertEquals(2, grid.getAdapter().getItemCount());

        // newest first: the webtoon, then the page gallery
        cell(grid, 0).findViewById(R.id.iv_image).performClick();
        driver.settle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof ImageViewerDialog);
        // A webtoon opens with the imgListView list shown and the imgList pager hidden; a page
        // gallery shows imgList.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imgListView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.imgList).getVisibility());
        // Opening a gallery in the viewer counts one view.
        assertEquals(1, webtoon.view_count);
        viewer.dismiss();

        cell(grid, 1).findViewById(R.id.iv_image).performClick();
        driver.settle();
        viewer = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imgList).getVisibility());
        assertEquals(1, basic.view_count);
        viewer.dismiss();

        // A long press on the page gallery's cell asks to delete it.
        cell(grid, 1).findViewById(R.id.iv_image).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(store.galleries.containsKey(basic.gallery_num));

        // or from the cell's menu (StoryDialog), which offers delete on one's own post
        cell(grid, 0).findViewById(R.id.iv_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(store.galleries.containsKey(webtoon.gallery_num));
    }
}
