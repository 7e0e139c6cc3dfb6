/*
 * Exercises the login screen's four sign-in routes against the stub server. E-mail sign-in is
 * checked through the PrefStore values it saves, and a wrong password must leave the screen and
 * prefs unchanged. The Kakao and LINE tests inject profiles through the SDK clients' static
 * setTestAccount hooks, then expect a Store user found by provider and id, plus MainActivity. The
 * @After hook clears those hooks so no profile leaks into the next test. Facebook is followed only
 * until the SDK starts its own activity.
 */
package kr.co.rendarix.dalvoice.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import app.util2.PrefStore;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stub.server.Store;

/** Signing in with e-mail, Kakao, LINE and Facebook from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Each test starts from driver.launch() or driver.signIn(), which return the activity the
     * tests then query.
     */
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The test accounts are static state on the SDK clients; without this reset a profile set in
     * one test would make the next test's sign-in succeed.
     */
    @After
    public void noTestAccounts() {
        UserApiClient.setTestAccount(null);
        LineLoginApi.setTestAccount(null, null);
    }

    @Test
    public void emailSignInStoresTheAccountAndOpensMain() {
        // The seeded user 2's credentials; the assertions below compare the saved prefs with that
        // Store entry.
        Activity screen = driver.signIn("joon@example.com", "joon1234");

        assertEquals(MainActivity.class, screen.getClass());
        Store.User joon = AppDriver.server().store().users.get(2);
        assertEquals(2, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
        assertEquals(joon.token, PrefStore.INSTANCE.get(app, "PREF_TOKEN", ""));
        assertEquals(joon.nickname, PrefStore.INSTANCE.get(app, "PREF_NICK_NAME", ""));
        // PREF_LOGIN_TYPE holds the login-type key string, here the e-mail one.
        assertEquals("login_type_email", PrefStore.INSTANCE.get(app, "PREF_LOGIN_TYPE", ""));
    }

    @Test
    public void emptyFieldKeepsLoginOffAndWrongPasswordShowsTheServersMessage() {
        Activity login = driver.launch();
        EditText email = login.findViewById(R.id.et_email);
        EditText password = login.findViewById(R.id.et_password);
        // The login button stays disabled while either field is empty.
        assertFalse(login.findViewById(R.id.btn_Login).isEnabled());
        email.setText("joon@example.com");
        assertFalse(login.findViewById(R.id.btn_Login).isEnabled());
        // Typing a character and then erasing it checks that an emptied password field disables
        // the button again, not just one never touched.
        password.setText("x");
        password.setText("");
        assertFalse(login.findViewById(R.id.btn_Login).isEnabled());

        password.setText("joon9999");
        assertTrue(login.findViewById(R.id.btn_Login).isEnabled());
        login.findViewById(R.id.btn_Login).performClick();
        driver.settle();

        // The toast text comes from the server's reply. A default of 0 for PREF_CUSTOMER_NUM means
        // no account was saved.
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertSame(login, driver.current());
        assertEquals(0, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
    }

    @Test
    public void kakaoCancelledStaysThenAnAccountIsCreatedAndSignedIn() {
        Activity login = driver.launch();
        // No Kakao test account is set at this point, so the SDK reports no user. The screen must
        // show the wrong_tip toast and stay on login.
        login.findViewById(R.id.iv_Kakao_login).performClick();
        driver.settle();
        assertEquals(login.getString(R.string.wrong_tip), ShadowToast.getTextOfLatestToast());
        assertSame(login, driver.current());

        // Kakao user id 770001 becomes the sns key "770001" looked up in the Store below.
        UserApiClient.setTestAccount(new User(770001L, new Account(new Profile("Kakao Kim"), "kim@kakao.example")));
        login.findViewById(R.id.iv_Kakao_login).performClick();
        driver.settle();

        // The Store finds accounts by provider name and the provider's user id as a string.
        Store.User created = AppDriver.server().store().userBySns("kakao", "770001");
        assertNotNull(created);
        assertEquals("Kakao Kim", created.nickname);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals(created.customer_num, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
        assertEquals("login_type_kakao", PrefStore.INSTANCE.get(app, "PREF_LOGIN_TYPE", ""));
    }

    @Test
    public void lineSignInCreatesTheAccount() {
        // Set before launch, so the LINE result handler sees this profile when the result arrives.
        LineLoginApi.setTestAccount(new LineProfile("U-line-4242", "Line Lee"), "lee@line.example");
        Activity login = driver.launch();
        login.findViewById(R.id.line_login_btn).performClick();
        // The button starts LINE's login for a result; the test plays the SDK's part by returning
        // RESULT_OK with an empty Intent.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LineLoginApi.ACTION_LOGIN, request.getAction());
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent());
        driver.settle();

        Store.User created = AppDriver.server().store().userBySns("line", "U-line-4242");
        assertNotNull(created);
        assertEquals("Line Lee", created.nickname);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals(created.customer_num, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
    }

    /**
     * Facebook's login is the real SDK: its login screen is Facebook's web dialog, which needs
     * Facebook's servers, so the sign-in runs here as far as the SDK's own login activity starting.
     */
    @Test
    public void facebookStartsTheSdksLogin() {
        Activity login = driver.launch();
        login.findViewById(R.id.iv_FacebookLogin).performClick();
        // Idling the main looper, instead of driver.settle(), is enough to catch the SDK's
        // startActivity call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertNotNull(started);
        // Only the package prefix of the started activity is checked; the message shows the class
        // name on failure.
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().startsWith("com.facebook."));
    }
}
