/*
 * Sends honey from a story's more menu to the story's author. Each test makes a fresh sender and
 * receiver with Screens.newUser and gives the receiver a free story. It opens that story through
 * its shared link and picks tvSendHoney to get a SendHoneyDialog. Balances are read from the
 * Store.User objects newUser returned, which are the same objects it put into store.users.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.coupon.SendHoneyDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Send honey (app.coupon.SendHoneyDialog) from a story's menu: user/cash/send, balance checked. */
@RunWith(RobolectricTestRunner.class)
public class SendHoneyTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    private Dialog openSendHoney(Store.User sender, Store.Story story) {
        View screen = openStory(driver, sender, story.story_num);
        screen.findViewById(R.id.storylist_layout).findViewById(R.id.btn_more).performClick();
        // The first newest dialog is the story menu. After the settle, the newest one must be the
        // send dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSendHoney).performClick();
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SendHoneyDialog);
        return dialog;
    }

    @Test
    public void presetAmountIsSentToTheStorysAuthor() {
        Store.User sender = newUser("giver", 80, 0);
        Store.User receiver = newUser("singer", 0, 0);
        Store.Story story = newStory(receiver, "Lullaby", 0);

        Dialog dialog = openSendHoney(sender, story);
        // The dialog shows the sender's balance of 80 at the start of its text.
        assertTrue(((TextView) dialog.findViewById(R.id.sendto_userhoney)).getText().toString().startsWith("80"));
        // Picks a preset amount. The checks below expect 50: 80 − 50 = 30 left, and the receiver
        // goes from 0 to 50.
        dialog.findViewById(R.id.sendto_honey2).performClick();
        dialog.findViewById(R.id.sendto_tv_send).performClick();
        driver.settle();

        assertEquals(30, sender.cash);
        assertEquals(50, receiver.cash);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("50 honey sent"));
        assertTrue(!dialog.isShowing());
        // recorded as the receiver's gift from the sender: what their honey ranking (user/cash/ranking_lists) sums
        assertTrue(Screens.store().cashHistory.values().stream().anyMatch(e -> e.customer_num == receiver.customer_num
                && e.type.equals("cash_51") && e.target_customer_num == sender.customer_num && e.cash_amount == 50
                && e.story_num == story.story_num));
    }

    @Test
    public void moreThanTheBalanceIsRefusedAndAllSendsEverything() {
        Store.User sender = newUser("giver", 25, 0);
        Store.User receiver = newUser("singer", 0, 0);
        Store.Story story = newStory(receiver, "Rain", 0);

        Dialog dialog = openSendHoney(sender, story);
        ((EditText) dialog.findViewById(R.id.sendto_et_send_honey)).setText("26");
        // 26 is one more than the balance of 25, so the send is refused with the insufficient
        // toast and the balance stays as it was.
        dialog.findViewById(R.id.sendto_tv_send).performClick();
        driver.settle();
        assertEquals(dialog.getContext().getString(R.string.krs_text_send_insufficient), ShadowToast.getTextOfLatestToast());
        assertEquals(25, sender.cash);

        // Send all picks the whole balance: 25 moves, leaving the sender at 0 and the receiver at
        // 25.
        dialog.findViewById(R.id.tv_send_all_cash).performClick();
        dialog.findViewById(R.id.sendto_tv_send).performClick();
        driver.settle();
        assertEquals(0, sender.cash);
        assertEquals(25, receiver.cash);
    }
}
