/*
 * Walks the sign-up screen reached from the login screen, driving real views and reading results
 * back from the stub server's Store. Each step changes a view and then calls driver.settle()
 * before reading labels, so the asynchronous server replies have landed. The main test checks
 * taken e-mail and nickname messages, issues and enters an e-mail code, opens the terms dialog and
 * submits the form. It then expects the new Store user, MainActivity and the stored customer
 * number. The other tests cover ticking the agreements before typing, and rejection of a wrong
 * code.
 */
package kr.co.rendarix.dalvoice.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.dialog.WebViewDialog;
import app.util2.PrefStore;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.server.Store;

/** Signing up with an e-mail code from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    /**
     * A new AppDriver per test instance; the stub server behind AppDriver.server() is static and
     * its Store is shared across tests.
     */
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads a label's current text as a String; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void joinWithTheEmailCodeSignsInAndOpensMain() {
        Store store = AppDriver.server().store();
        // A suffix from the nanosecond clock (0 to 999999) makes a clash with accounts left in the
        // shared Store by earlier tests unlikely.
        String suffix = String.valueOf(System.nanoTime() % 1_000_000);
        String email = "new" + suffix + "@example.com";
        String nick = "nb" + suffix;

        Activity login = driver.launch();
        login.findViewById(R.id.tv_join).performClick();
        driver.settle();
        Activity join = driver.current();
        assertEquals(JoinActivity.class, join.getClass());

        // id and nickname are checked while typing: taken ones show the server's message
        ((EditText) join.findViewById(R.id.et_email)).setText("mina@example.com");
        ((EditText) join.findViewById(R.id.et_name)).setText(store.users.get(1).nickname);
        // Both fields are settled together, so the two duplicate-check replies are read after one
        // settle.
        driver.settle();
        assertEquals("This e-mail is already registered.", text(join, R.id.tv_email));
        assertEquals("This nickname is already taken.", text(join, R.id.tv_nickname));

        ((EditText) join.findViewById(R.id.et_email)).setText(email);
        ((EditText) join.findViewById(R.id.et_name)).setText(nick);
        driver.settle();
        // Empty labels mean the fresh e-mail and nickname passed the checks; the earlier error
        // text must have been cleared.
        assertEquals("", text(join, R.id.tv_email));
        assertEquals("", text(join, R.id.tv_nickname));

        // the e-mail code: issued by the server (nothing is sent), typed in and checked
        join.findViewById(R.id.btn_email_num).performClick();
        driver.settle();
        String code = null;
        // The code is read straight from the Store's map instead of from any message; if several
        // codes match this e-mail, the last one met in the map's iteration order wins.
        for (Store.EmailCode c : store.emailCodes.values()) if (c.email.equals(email)) code = c.code;
        assertNotNull(code);
        ((EditText) join.findViewById(R.id.et_email_num)).setText(code);
        join.findViewById(R.id.btn_email_num_check).performClick();
        driver.settle();
        assertEquals(join.getString(R.string.verified), text(join, R.id.tv_email_check_msg));
        assertTrue("verified shown", join.findViewById(R.id.tv_email_check_msg).isShown());

        // the terms page opens in the web dialog (the screen ignores taps within 2 s of its start)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        join.findViewById(R.id.tv_agree_terms).performClick();
        // getLatestDialog returns the most recently created dialog, so this must follow the click
        // with nothing else opening a dialog in between.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof WebViewDialog);
        assertTrue(terms.isShowing());
        terms.dismiss();

        ((EditText) join.findViewById(R.id.et_password)).setText("fresh123");
        ((EditText) join.findViewById(R.id.et_confirm_password)).setText("fresh123");
        ((CompoundButton) join.findViewById(R.id.btn_agree_terms)).setChecked(true);
        ((CompoundButton) join.findViewById(R.id.btn_agree_privacy)).setChecked(true);
        join.findViewById(R.id.btn_signup).performClick();
        driver.settle();

        // The account must exist in the Store with the typed nickname and password. The final
        // check ties the saved PREF_CUSTOMER_NUM to the new user's number.
        Store.User created = store.userByEmail(email);
        assertNotNull(created);
        assertEquals(nick, created.nickname);
        assertEquals("fresh123", created.password);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals(created.customer_num, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
    }

    /** Ticking the agreements first and filling the fields after it makes sign-up pressable too. */
    @Test
    public void agreeingBeforeTypingEnablesSignUp() {
        // Every field is filled here except the e-mail code, and the test only asserts that
        // sign-up is enabled; it never presses it.
        driver.launch().findViewById(R.id.tv_join).performClick();
        driver.settle();
        Activity join = driver.current();
        ((CompoundButton) join.findViewById(R.id.btn_agree_terms)).setChecked(true);
        ((CompoundButton) join.findViewById(R.id.btn_agree_privacy)).setChecked(true);
        ((EditText) join.findViewById(R.id.et_email)).setText("first" + (System.nanoTime() % 1_000_000) + "@example.com");
        ((EditText) join.findViewById(R.id.et_name)).setText("agreedfirst");
        ((EditText) join.findViewById(R.id.et_password)).setText("fresh123");
        ((EditText) join.findViewById(R.id.et_confirm_password)).setText("fresh123");
        // One settle after all the input, so the enabled state reflects the agreements set first
        // and the fields typed after.
        driver.settle();
        assertTrue(join.findViewById(R.id.btn_signup).isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String email = "wrong" + (System.nanoTime() % 1_000_000) + "@example.com";
        Activity login = driver.launch();
        login.findViewById(R.id.tv_join).performClick();
        driver.settle();
        Activity join = driver.current();
        ((EditText) join.findViewById(R.id.et_email)).setText(email);
        join.findViewById(R.id.btn_email_num).performClick();
        driver.settle();
        ((EditText) join.findViewById(R.id.et_email_num)).setText("000000".equals(lastCode(email)) ? "111111" : "000000");
        join.findViewById(R.id.btn_email_num_check).performClick();
        driver.settle();
        // The rejection shows up in the error label, not in the check-message label used for
        // success.
        assertEquals(join.getString(R.string.invalid_verification_code), text(join, R.id.tv_email_error_msg));
    }

    /**
     * Same lookup as the inline loop in the main test: last matching code in map order, or null if
     * this e-mail has none.
     */
    private static String lastCode(String email) {
        String code = null;
        for (Store.EmailCode c : AppDriver.server().store().emailCodes.values()) if (c.email.equals(email)) code = c.code;
        return code;
    }
}
