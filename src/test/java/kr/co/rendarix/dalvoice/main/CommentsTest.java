/*
 * Drives a story's comments screen as a signed-in reader, checking both the rendered list and the
 * stub server's Store. Each test seeds users, a story and one comment, opens the screen through
 * openComments and reaches a row's menu through menuOf. commentsOn counts the story's comments in
 * the store, so each action is verified on the server side as well as on screen. The first test
 * writes, likes and deletes; the second sends an empty comment, reports and blocks.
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
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CommentOptionDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** The comments screen (CommentFragment, from a story's reply button) and the comment menu (CommentOptionDialog). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The store the tests seed and the assertions read back.
     */
    private final Store store = Screens.store();

    /**
     * Opens the story as `me`, taps the reply icon inside the story's own layout and settles. It
     * returns the view of the CommentFragment now in the current activity; requireView throws if
     * that fragment has no view.
     */
    private View openComments(Store.User me, Store.Story story) {
        View screen = openStory(driver, me, story.story_num);
        screen.findViewById(R.id.storylist_layout).findViewById(R.id.iv_reply).performClick();
        driver.settle();
        return find((FragmentActivity) driver.current(), CommentFragment.class).requireView();
    }

    /**
     * The row of the comment list whose title text equals `text`; the assertNull checks below
     * expect null once no row carries the text.
     */
    private View row(View comments, String text) {
        return Screens.row(comments, R.id.comment_list_view, R.id.tv_title, text);
    }

    /**
     * Taps the row's more button and fails the test unless the newest dialog is a
     * CommentOptionDialog. Menus therefore have to be reopened before each action.
     */
    private Dialog menuOf(View comments, String text) {
        row(comments, text).findViewById(R.id.btn_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof CommentOptionDialog);
        return menu;
    }

    /**
     * Counts every stored comment on this story, whoever wrote it.
     */
    private long commentsOn(Store.Story story) {
        return store.comments.values().stream().filter(c -> c.story_num == story.story_num).count();
    }

    @Test
    public void writeLikeAndDeleteOwn() {
        // Three distinct users: the story's author, another commenter and the reader who acts.
        Store.User author = newUser("teller", 0, 0);
        Store.User other = newUser("other", 0, 0);
        Store.User me = newUser("reader", 0, 0);
        Store.Story story = newStory(author, "Comment me", 0);
        // The seeded comment the reader later likes.
        Store.Comment theirs = comment(other, story.story_num, 0, "other says hi");

        View comments = openComments(me, story);
        assertNotNull(row(comments, "other says hi"));

        ((EditText) comments.findViewById(R.id.et_comment)).setText("my two cents");
        comments.findViewById(R.id.tv_send).performClick();
        driver.settle();
        assertNotNull(row(comments, "my two cents"));
        // Two comments: the seeded one plus the one just sent.
        assertEquals(2, commentsOn(story));

        menuOf(comments, "other says hi").findViewById(R.id.tv_like).performClick();
        driver.settle();
        // Likes are keyed as "comment:" followed by the comment number, and only the reader's like
        // is expected.
        assertEquals(java.util.Set.of(me.customer_num), store.likesOf("comment:" + theirs.comment_num));

        menuOf(comments, "my two cents").findViewById(R.id.tv_delete).performClick();
        driver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertNull(row(comments, "my two cents"));
        // Back to the single seeded comment.
        assertEquals(1, commentsOn(story));
    }

    @Test
    public void emptyCommentIsNotSentAndReportAndBlockWork() {
        Store.User author = newUser("teller", 0, 0);
        Store.User troll = newUser("troll", 0, 0);
        Store.User me = newUser("reader", 0, 0);
        Store.Story story = newStory(author, "Comment me", 0);
        Store.Comment bad = comment(troll, story.story_num, 0, "rude words");

        View comments = openComments(me, story);
        // The field is left empty, so tapping send must not add a comment: the count stays at 1.
        comments.findViewById(R.id.tv_send).performClick();
        driver.settle();
        assertEquals(1, commentsOn(story));

        menuOf(comments, "rude words").findViewById(R.id.tv_report).performClick();
        driver.settle();
        // The report must name kind "comment", this comment as target and the reader as reporter.
        assertTrue(store.reports.stream().anyMatch(r -> r.kind.equals("comment") && r.target == bad.comment_num
                && r.customer_num == me.customer_num));

        menuOf(comments, "rude words").findViewById(R.id.tv_block).performClick();
        driver.settle();
        assertTrue(store.blocksOf(me.customer_num).contains(troll.customer_num));
        // The menu asks for the reload while the block is still in flight: pull to refresh, as a user would.
        find((FragmentActivity) driver.current(), CommentFragment.class).refresh();
        driver.settle();
        assertNull(row(comments, "rude words"));
        // Blocking only hides the comment from the reader; the comment itself stays in the store.
        assertFalse(store.comments.get(bad.comment_num) == null);
    }
}
