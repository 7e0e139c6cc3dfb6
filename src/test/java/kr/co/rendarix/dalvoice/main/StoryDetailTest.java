/*
 * Checks the story detail screen as the seeded account mina. Tests reach it either through the
 * search tab's row menu (openFromSearchMenu) or through the shared link (Screens.openStory). Each
 * story and its first comments come from a new user, so these tests do not depend on what others
 * change. The checks read both the screen (comment rows, dialogs, toasts, started intents) and the
 * Store (comments, likes, scraps, reports, blocks). The block test undoes its block in a finally
 * block, because mina is shared by every test here and the block would otherwise stay on her
 * record.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.SplashActivity;
import stub.server.Store;

import static kr.co.rendarix.dalvoice.main.Screens.*;

/**
 * Story detail (StoryListFragment2), signed in as mina (#1): reached from a searched story's "more"
 * menu, or (for the rules) from the story's shared link (https://…/share/story/N → Splash → move_story).
 */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Fields are set up again for each test instance. mina must already exist in the Store under
     * that e-mail.
     */
    private final Store store = Screens.store();
    private final Store.User mina = store.userByEmail("mina@example.com");

    @Test
    public void storyCommentsLikeScrapAndShare() {
        Store.User author = newUser("teller", 0, 0);
        // The author's customer number is added to the title, so each run's title is different and
        // the search finds this story.
        Store.Story story = newStory(author, "Harbour at dawn " + author.customer_num, 0);
        comment(author, story.story_num, 0, "first!");

        View screen = openFromSearchMenu(story.story_title);
        // The fragment's story_num argument shows the menu opened this story and not another
        // search result.
        assertEquals(story.story_num, find((FragmentActivity) driver.current(), StoryListFragment2.class).requireArguments().getInt("story_num"));
        assertEquals(story.story_title, ((TextView) screen.findViewById(R.id.storylist_layout).findViewById(R.id.tv_title)).getText().toString());
        // commentRow returns null when no row shows the text, so a non-null row means the seeded
        // comment is listed.
        assertNotNull(commentRow(screen, "first!"));

        // write a comment: stored by the server and listed
        ((EditText) screen.findViewById(R.id.etComment)).setText("lovely voice");
        screen.findViewById(R.id.tvSend).performClick();
        driver.settle();
        // The new comment must be both on screen and in the Store, under mina's number.
        assertNotNull(commentRow(screen, "lovely voice"));
        assertTrue(store.comments.values().stream()
                .anyMatch(c -> c.story_num == story.story_num && c.customer_num == mina.customer_num && c.comment_msg.equals("lovely voice")));

        // like twice: counted once
        screen.findViewById(R.id.iv_like).performClick();
        driver.settle();
        screen.findViewById(R.id.iv_like).performClick();
        driver.settle();
        // Comparing with a one-element Set shows that the second tap neither removed mina's like
        // nor added anyone else's.
        assertEquals(java.util.Set.of(mina.customer_num), store.likesOf("story:" + story.story_num));

        // scrap, then unscrap
        screen.findViewById(R.id.iv_scrap).performClick();
        driver.settle();
        // scrapped reads the Store, so each state is checked on the server side after its settle.
        assertTrue(scrapped(story));
        screen.findViewById(R.id.iv_scrap).performClick();
        driver.settle();
        assertFalse(scrapped(story));

        // share: ACTION_SEND with the story's link
        screen.findViewById(R.id.iv_share).performClick();
        // The share tap starts a chooser. The real send intent is the chooser's EXTRA_INTENT, read
        // from the application shadow's next started activity.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/story/" + story.story_num));
    }

    @Test
    public void deleteOwnCommentAndRefuseEmptyOne() {
        Store.User author = newUser("teller", 0, 0);
        Store.Story story = newStory(author, "Night train", 0);
        Store.Comment mine = comment(mina, story.story_num, 0, "mine to delete");

        View screen = openStory(driver, mina, story.story_num);
        // The comment box is still empty, so Send only shows the comment_input_msg toast. The
        // toast is checked without a settle.
        screen.findViewById(R.id.tvSend).performClick();
        assertEquals(screen.getContext().getString(R.string.comment_input_msg), ShadowToast.getTextOfLatestToast());

        // The row's more button opens the comment menu. Delete then asks for confirmation in an
        // androidx AlertDialog, which is accepted below.
        commentRow(screen, "mine to delete").findViewById(R.id.btn_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_delete).performClick();
        driver.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // Removal is checked in the Store by comment key and on screen by the missing row.
        assertFalse(store.comments.containsKey(mine.comment_num));
        assertEquals(null, commentRow(screen, "mine to delete"));
    }

    @Test
    public void reportAndBlockTheAuthorFromTheStoryMenu() {
        Store.User author = newUser("teller", 0, 0);
        Store.Story story = newStory(author, "Lighthouse keeper", 0);
        Store.User other = newUser("other", 0, 0);
        Store.Story otherStory = newStory(other, "Other tale", 0);
        comment(author, otherStory.story_num, 0, "by the blocked author");
        try {
            View screen = openStory(driver, mina, story.story_num);
            screen.findViewById(R.id.storylist_layout).findViewById(R.id.btn_more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
            driver.settle();
            // The report is stored with kind "story", this story's number as target, and mina as
            // reporter.
            assertTrue(store.reports.stream().anyMatch(r -> r.kind.equals("story") && r.target == story.story_num && r.customer_num == mina.customer_num));

            screen.findViewById(R.id.storylist_layout).findViewById(R.id.btn_more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock).performClick();
            driver.settle();
            // blocksOf lists the customers mina has blocked.
            assertTrue(store.blocksOf(mina.customer_num).contains(author.customer_num));

            // the blocked author's comments are no longer listed
            View otherScreen = openStory(driver, mina, otherStory.story_num);
            // The blocked author's comment was seeded on another user's story, so this checks that
            // blocking hides comments across stories, not just on the reported one.
            assertEquals(null, commentRow(otherScreen, "by the blocked author"));
        } finally {
            // getOrDefault with an empty set keeps remove from failing when mina has no block
            // entry.
            store.blocks.getOrDefault(mina.customer_num, new java.util.HashSet<>()).remove(author.customer_num);
        }
    }

    /** The story screen covers the search list below it (opaque, takes the taps); its send and more buttons show a word and a picture. */
    @Test
    public void storyScreenCoversTheListAndShowsItsButtons() {
        // Uses a title from the seeded data, not a new story.
        View screen = openFromSearchMenu("The lighthouse, part 1");
        // Clickable and a non-null background are what this test takes as covering the list and
        // taking its taps.
        assertTrue(screen.isClickable() && screen.getBackground() != null);
        TextView send = screen.findViewById(R.id.tvSend);
        // A non-zero width means the button was laid out with its text.
        assertTrue(send.getText().length() > 0 && send.getWidth() > 0);
        View more = screen.findViewById(R.id.storylist_layout).findViewById(R.id.btn_more);
        assertTrue(more.getWidth() > 0 && ((android.widget.ImageButton) more).getDrawable() != null);
    }

    /** As a user reaches a story: search its title, then the row's "more" menu → the story (StoryMenuDialog). */
    private View openFromSearchMenu(String title) {
        // Signs in again through Screens.signIn, which keeps settling until MainActivity is up.
        Activity main = Screens.signIn(driver, mina.email, mina.password);
        mainTabs(main).getTabAt(3).select();
        driver.settle();
        View search = find(main, SearchFragment.class).requireView();
        ((androidx.appcompat.widget.SearchView) ((androidx.appcompat.app.AppCompatActivity) main).getSupportActionBar().getCustomView()).setQuery(title, true);
        driver.settle();
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        // The message carries the result count, so a failure shows how many rows came back. The
        // row is looked up twice: once for this check and once for the tap.
        assertTrue("found " + count(search.findViewById(R.id.search_list_view)), row(search, R.id.search_list_view, R.id.tv_title, title) != null);
        row(search, R.id.search_list_view, R.id.tv_title, title).findViewById(R.id.btn_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof app.dialog.StoryMenuDialog);
        // btnMoveChannel in the StoryMenuDialog is the entry that opens the story screen.
        menu.findViewById(R.id.btnMoveChannel).performClick();
        driver.settle();
        StoryListFragment2 story = find((FragmentActivity) main, StoryListFragment2.class);
        assertNotNull("story screen from the menu", story);
        return story.requireView();
    }

    /**
     * True when the Store holds any scrap of this story by mina.
     */
    private boolean scrapped(Store.Story story) {
        return store.scraps.values().stream().anyMatch(s -> s.customer_num == mina.customer_num && s.story_num == story.story_num);
    }
}
