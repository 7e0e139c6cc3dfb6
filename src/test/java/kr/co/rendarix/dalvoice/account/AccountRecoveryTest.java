/*
 * Drives the login screen's two recovery paths through AppDriver and the server stub. Forgot id
 * only opens a notice dialog and closes it. The password search is a separate activity that checks
 * the typed address with the server as it is entered: an unknown address shows a message and keeps
 * OK disabled, while a registered one enables OK and logs a reset request in the stub's store.
 * Confirming shows a mail-sent InfoDialog whose OK leads back to the login screen.
 */
package kr.co.rendarix.dalvoice.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import app.dialog.ForgotIdDialog;
import app.dialog.InfoDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgot id and the password search from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void forgotIdShowsItsNotice() {
        // No user is signed in, so launch() stops on the login screen.
        Activity login = driver.launch();
        login.findViewById(R.id.tv_forgotid).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForgotIdDialog);
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.forgot_id_notice), ((TextView) dialog.findViewById(R.id.kakao_loginMsg)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordSearchChecksTheAddressThenSendsAndReturnsToLogin() {
        Activity login = driver.launch();
        login.findViewById(R.id.tv_forgot).performClick();
        driver.settle();
        Activity search = driver.current();
        assertEquals(PwSearchActivity.class, search.getClass());
        EditText email = search.findViewById(R.id.et_email);

        // An address with no account must leave OK disabled, so the send step below cannot run for
        // it.
        email.setText("nobody@example.com");
        driver.settle();
        assertEquals("No account is registered with this e-mail.", ((TextView) search.findViewById(R.id.tv_email)).getText().toString());
        assertFalse(search.findViewById(R.id.btn_ok).isEnabled());

        // Taken before the registered address is typed, this size is the index the new request
        // must land at. The check runs before OK is tapped, so the request is logged as the
        // address is entered.
        int requests = AppDriver.server().store().passwordResetRequests.size();
        email.setText("listener@example.com");
        driver.settle();
        assertTrue(search.findViewById(R.id.btn_ok).isEnabled());
        assertEquals("listener@example.com", AppDriver.server().store().passwordResetRequests.get(requests));

        // Tapping OK shows the mail-sent InfoDialog; its own OK, after a settle, returns to
        // LoginActivity.
        search.findViewById(R.id.btn_ok).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof InfoDialog);
        assertEquals(search.getString(R.string.pw_search_mail_sent), ((TextView) info.findViewById(R.id.tv_msg)).getText().toString());
        info.findViewById(R.id.btnOK).performClick();
        driver.settle();
        assertEquals(LoginActivity.class, driver.current().getClass());
    }
}
