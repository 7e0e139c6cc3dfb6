/*
 * Robolectric tests for the notice board, the operator message form and the info slides, each
 * reached from the drawer. Each test signs in through the Screens helpers on its own AppDriver.
 * driver.settle() follows every click that starts screens or server calls, so the next assertion
 * sees the result. Where a check needs data, what the screens show is compared with the stub
 * server's Store: the notice rows and content, and the board a sent message creates.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.MessageDialog;
import app.dialog.WebViewDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.setting.DalvoiceSettingActivity;
import stub.server.Store;

/** Notices from settings (board list, a notice in the web dialog) and a message to the operators. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticeFromSettingsOpensInWebDialog() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        Screens.drawer(main, R.id.menu_item_message_nav);
        // Settling first lets the settings activity start, so driver.current() returns it rather
        // than the main screen.
        driver.settle();
        Activity settings = driver.current();
        assertTrue(settings instanceof DalvoiceSettingActivity);
        settings.findViewById(R.id.tv_board_title).performClick();
        driver.settle();
        // The system hands the settings screen's result back to the main screen.
        shadowOf(main).receiveResult(new Intent(main, DalvoiceSettingActivity.class),
                shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // The result only reaches the main screen through receiveResult. The board list fragment
        // appears after this settle.
        driver.settle();

        BoardListFragment board = Screens.find(main, BoardListFragment.class);
        assertNotNull("notice list opened", board);
        RecyclerView list = board.requireView().findViewById(R.id.board_list_view);
        Store s = AppDriver.server().store();
        // The row count must match only the stored boards of type "notice", so boards of any other
        // type must stay out of the list.
        assertEquals(s.boards.values().stream().filter(b -> "notice".equals(b.type)).count(), Screens.count(list));
        View row = Screens.row(list, 0);
        // The title is read before the click so the notice can be looked up by it. If two boards
        // share a title, findFirst takes the first one stored.
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.performClick();
        driver.settle();
        // Tapping a row must open the notice in a WebViewDialog, not in a new screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebViewDialog);
        // get() throws if no stored board has the shown title, which fails the test when the row
        // text does not come from the Store.
        Store.Board notice = s.boards.values().stream().filter(b -> b.title.equals(title)).findFirst().get();
        WebView web = findWeb(dialog.getWindow().getDecorView());
        // The notice body must be exactly the stored content, passed to the WebView's last
        // loadData call.
        assertEquals(notice.content, shadowOf(web).getLastLoadData().data);
    }

    /**
     * Depth-first search of the view tree. A view that is itself a WebView is returned before any
     * children are examined, the first match in child order wins, and null comes back when the
     * subtree has none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void messageToOperatorsIsStored() {
        // A fresh user gives the sent message a customer number no other stored board has, so the
        // lookup below finds just this message.
        Store.User u = Screens.freshUser("msg");
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        Screens.drawer(main, R.id.menu_item_msg_nav);
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message item in the drawer opens a MessageDialog directly rather than a screen.
        assertTrue(dialog instanceof MessageDialog);
        // An empty message is refused before anything is sent.
        dialog.findViewById(R.id.ibSend).performClick();
        // No settle is needed here: the empty-text check shows its toast at once, without a server
        // call.
        assertEquals(main.getString(R.string.chat_msg_noti), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etMessage)).setText("The player skips at the end.");
        dialog.findViewById(R.id.ibSend).performClick();
        // This settle lets the send request reach the server and the success toast appear.
        driver.settle();
        assertEquals(main.getString(R.string.eco_write_success), ShadowToast.getTextOfLatestToast());
        // The stored board is found by the fresh user's customer number. get() throws if the send
        // stored nothing.
        Store.Board sent = AppDriver.server().store().boards.values().stream()
                .filter(b -> b.customer_num == u.customer_num).findFirst().get();
        assertEquals("dalnamu", sent.type);
        assertEquals("The player skips at the end.", sent.content);
        // A category number above zero shows that the form sent a category picked from its list
        // rather than leaving it at zero.
        assertTrue("category from the list", sent.category_num > 0);
    }

    /** The message form's notice link opens the notice with its text. */
    @Test
    public void messageNoticeLinkShowsTheNotice() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        Screens.drawer(main, R.id.menu_item_msg_nav);
        driver.settle();
        // The warning text's click shows the notice dialog right away, so the latest dialog is
        // read without settling.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWarning).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The dialog's string form is the assertion message, so a failure names the dialog
        // actually shown.
        assertTrue(String.valueOf(notice), notice instanceof app.dialog.InputDialog);
        assertEquals(main.getString(R.string.message_notice), ((TextView) notice.findViewById(R.id.notiDesc)).getText().toString());
    }

    /** An info label opens its slides (five for the first guide); next steps through and hides at the last. */
    @Test
    public void infoPageShowsItsSlides() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        Screens.drawer(main, R.id.menu_item_info_nav);
        driver.settle();
        Screens.find(main, InfoFragment.class).requireView().findViewById(R.id.info_0).performClick();
        driver.settle();
        View slides = Screens.find(main, ImageSlideFragment.class).requireView();
        android.widget.ViewFlipper flipper = slides.findViewById(R.id.image_list);
        // Each of the first five flipper children must hold a loaded image. The loop does not
        // check that no sixth child exists.
        for (int i = 0; i < 5; i++) {
            assertNotNull("slide " + i, ((android.widget.ImageView) flipper.getChildAt(i)).getDrawable());
        }
        // Four next clicks from index 0 land on index 4, which the assertions below treat as the
        // last slide.
        for (int i = 0; i < 4; i++) slides.findViewById(R.id.btn_next).performClick();
        assertEquals(4, flipper.getDisplayedChild());
        // On the last slide next is hidden and prev stays visible.
        assertEquals(View.GONE, slides.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.VISIBLE, slides.findViewById(R.id.btn_prev).getVisibility());
        // one back from the last slide: next shows again
        slides.findViewById(R.id.btn_prev).performClick();
        assertEquals(View.VISIBLE, slides.findViewById(R.id.btn_next).getVisibility());
    }
}
