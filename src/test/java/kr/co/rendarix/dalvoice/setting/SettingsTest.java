/*
 * Robolectric tests that drive the app through its settings screen, opened from the navigation
 * drawer, and check what each row does: stored switches, info and web page dialogs, dark mode, the
 * version row, adult verification, password change, provider accounts, sign-out and account
 * deletion. Most tests add their own e-mail account to the server's Store, sign in through
 * AppDriver and open settings with the drawer item. After each click that starts a screen or a
 * request they call driver.settle() before reading driver.current(). The two @After methods put
 * back static state that a test may have changed, the verified flag and AppCompat's night mode.
 */
package kr.co.rendarix.dalvoice.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.dialog.InfoDialog;
import app.dialog.LoginTypeDialog;
import app.dialog.SignoutDialog;
import app.dialog.WebViewDialog;
import app.util2.PrefStore;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.account.AuthActivity;
import kr.co.rendarix.dalvoice.account.LoginActivity;
import kr.co.rendarix.dalvoice.account.PwChangeActivity;
import kr.co.rendarix.dalvoice.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.Store;

/** The settings screen from the drawer, password change, sign out and delete. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh driver, but the
     * server it reaches through AppDriver.server() is static and its Store keeps changes between
     * tests.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The application context, used to read the PrefStore values the screens write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void notVerified() {
        // The adult-verification test sets this static flag to true; clearing it after every test
        // keeps later tests on the unverified path.
        AuthActivity.setTestVerified(false);
    }

    /** A new e-mail account in the server's store, so that changes stay its own. */
    private static Store.User freshAccount(String password) {
        // A new customer number from the Store keeps each account apart, so one test's password
        // change or deletion touches no other test's user.
        Store store = AppDriver.server().store();
        Store.User u = new Store.User();
        u.customer_num = store.newCustomerNum();
        u.login_type = "email";
        u.email = "set" + u.customer_num + "@example.com";
        u.password = password;
        u.nickname = "set" + u.customer_num;
        u.regist_date = store.now();
        // Keyed by customer number, the same key the deletion test looks up to check that the user
        // is gone.
        store.users.put(u.customer_num, u);
        return u;
    }

    /** A provider's account in settings: its type shown, the login-type notice naming it for the password, sign-out back to the start. */
    private void providerSettingsNoticeThenSignOut(String type) {
        // Expects the main screen with its drawer to be current, as it is right after a provider
        // sign-in.
        NavigationView nav = driver.current().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.menu_item_message_nav, 0);
        driver.settle();
        Activity settings = driver.current();
        assertEquals(type, ((TextView) settings.findViewById(R.id.tv_type)).getText().toString());
        settings.findViewById(R.id.tv_pw_change).performClick();
        driver.settle();
        // For a provider account the password row opens no new screen: settings stays current and
        // a LoginTypeDialog names the provider instead.
        assertEquals(DalvoiceSettingActivity.class, driver.current().getClass());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginTypeDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.kakao_login_msg)).getText().toString().contains(type));
        // The click goes to the settings activity held from before the dialog, and sign-out leads
        // back to the login screen.
        settings.findViewById(R.id.tv_logout).performClick();
        driver.settle();
        assertEquals(LoginActivity.class, driver.current().getClass());
    }

    /**
     * Signs in, checks that the main screen opened, then takes the drawer item that leads to
     * DalvoiceSettingActivity.
     */
    private Activity openSettings(String email, String password) {
        Activity main = driver.signIn(email, password);
        assertEquals(MainActivity.class, main.getClass());
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.menu_item_message_nav, 0);
        driver.settle();
        Activity settings = driver.current();
        assertEquals(DalvoiceSettingActivity.class, settings.getClass());
        return settings;
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesAreStoredAndLoginInfoAndPagesShow() {
        Store.User u = freshAccount("pass1234");
        Activity settings = openSettings(u.email, "pass1234");

        // On a new account every push switch starts on, so the all switch is checked.
        assertTrue(((CompoundButton) settings.findViewById(R.id.sc_all)).isChecked());
        ((CompoundButton) settings.findViewById(R.id.sc_event)).setChecked(false);
        // The default passed is true, the opposite of the expected value, so the assertion fails
        // if the switch wrote nothing.
        assertFalse(PrefStore.INSTANCE.get(app, "PREF_PUSH_EVENT", true));
        // Turning off one switch also clears the all switch.
        assertFalse(((CompoundButton) settings.findViewById(R.id.sc_all)).isChecked());
        settings.findViewById(R.id.home_list).performClick();
        // The default false likewise makes a missing write fail.
        assertTrue(PrefStore.INSTANCE.get(app, "PREF_HOME_LIST", false));
        assertEquals(String.valueOf(u.customer_num), text(settings, R.id.tv_customer_num));

        // The login-type row shows an InfoDialog whose message is the account's e-mail.
        settings.findViewById(R.id.tv_login_type).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof InfoDialog);
        assertTrue(info.isShowing());
        assertEquals(u.email, ((TextView) info.findViewById(R.id.tv_msg)).getText().toString());
        info.dismiss();

        // The license row opens a WebViewDialog on the bundled asset page.
        settings.findViewById(R.id.tv_license).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof WebViewDialog);
        assertTrue(page.isShowing());
        assertEquals("file:///android_asset/opensource_license.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.dismiss();
        settings.findViewById(R.id.tv_term_title).performClick();
        // Only the start of the terms URL is compared.
        assertTrue(shadowOf((android.webkit.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview))
                .getLastLoadedUrl().startsWith("https://www.service.example/member/terms"));
    }

    /** Each control the login and settings jobs start from has a size and shows a word or a picture. */
    @Test
    public void loginAndSettingsControlsHaveASizeAndAWordOrPicture() {
        Store.User u = freshAccount("pass1234");
        // A fresh launch lands on the login screen.
        Activity login = driver.launch();
        assertShows(login, R.id.et_email, R.id.et_password, R.id.btn_input_delete1, R.id.btn_input_delete2, R.id.ic_pw_see,
                R.id.tv_forgotid, R.id.tv_forgot, R.id.tv_join, R.id.iv_Kakao_login, R.id.iv_FacebookLogin);
        ((EditText) login.findViewById(R.id.et_email)).setText(u.email);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1234");
        login.findViewById(R.id.btn_Login).performClick();
        driver.settle();
        NavigationView nav = driver.current().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.menu_item_message_nav, 0);
        driver.settle();
        Activity settings = driver.current();
        assertEquals(DalvoiceSettingActivity.class, settings.getClass());
        assertShows(settings, R.id.tv_logout, R.id.tv_signout, R.id.tv_pw_change, R.id.tv_term_title, R.id.tv_privacy_title,
                R.id.tv_youth_title, R.id.tv_license, R.id.tv_login_type, R.id.center_info, R.id.tv_system_setting,
                R.id.tv_type, R.id.tv_version);
    }

    /**
     * Each id must have a laid-out size and some visible content. The failure message uses the
     * resource entry name.
     */
    private static void assertShows(Activity a, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            String name = a.getResources().getResourceEntryName(id);
            assertTrue(name + " has a size", v.getWidth() > 0 && v.getHeight() > 0);
            // EditText is tested first because it is a subclass of TextView: an empty field must
            // still show a hint. Any view that is neither a TextView nor an EditText is cast to
            // ImageView, so a view of another class throws ClassCastException.
            boolean shows = v instanceof EditText ? ((EditText) v).getHint() != null && ((EditText) v).getHint().length() > 0
                    : v instanceof TextView ? ((TextView) v).getText().length() > 0
                    : ((android.widget.ImageView) v).getDrawable() != null;
            assertTrue(name + " shows a word or a picture", shows);
        }
    }

    /** The switch stores DARK_MODE and reloads: the app starts over to the main screen in day mode. */
    @Test
    public void darkModeSwitchReloadsInDayMode() {
        Store.User u = freshAccount("pass1234");
        Activity settings = openSettings(u.email, "pass1234");
        ((CompoundButton) settings.findViewById(R.id.dark_check)).setChecked(false);
        // The default true makes a missing write fail, as with the push switches.
        assertFalse(PrefStore.INSTANCE.get(app, "DARK_MODE", true));
        // Settling lets the reload finish, so the app starts over on MainActivity.
        driver.settle();
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
    }

    /** AppCompat's night mode is static: set back without applying, so the next test's splash recreates no screen left from this one. */
    @After
    public void nightModeBack() throws ReflectiveOperationException {
        // The field is private and static: setAccessible lets it be written, and the null receiver
        // targets the static field.
        java.lang.reflect.Field mode = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        mode.setAccessible(true);
        mode.setInt(null, androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Test
    public void versionRowSaysLatestOrDownloadsTheBuild() throws Exception {
        // The Store's android version entry. The test raises its version code and puts it back in
        // finally, because the Store outlives the test.
        Store.Version v = AppDriver.server().store().versions.get("android");
        Store.User u = freshAccount("pass1234");
        Activity settings = openSettings(u.email, "pass1234");
        assertEquals(settings.getString(2131952445), text(settings, R.id.tv_version));
        // With the stored version unchanged, the download row stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_download_apk).getVisibility());
        // Finishing settings and settling makes the main screen current again, so the drawer can
        // reopen settings with the new version.
        settings.finish();
        driver.settle();

        int now = v.nowVersionCode;
        try {
            // One above the stored code, for example 12 becomes 13, so the reopened settings shows
            // the download row.
            v.nowVersionCode = now + 1;
            NavigationView nav = driver.current().findViewById(R.id.nav_view);
            nav.getMenu().performIdentifierAction(R.id.menu_item_message_nav, 0);
            driver.settle();
            settings = driver.current();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_download_apk).getVisibility());
            settings.findViewById(R.id.tv_download_apk).performClick();
            File apk = new File(settings.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Dalvoice.apk");
            // Settles at most 100 times until the file has any bytes, so a download that never
            // writes fails the length check below instead of looping forever.
            for (int i = 0; i < 100 && apk.length() == 0; i++) {
                driver.settle();
            }
            // The downloaded file must be exactly as long as the media bytes the Store holds for
            // the version's appFile.
            assertEquals(AppDriver.server().store().media.get(v.appFile).data().length, apk.length());
        } finally {
            v.nowVersionCode = now;
        }
    }

    @Test
    @Config(qualifiers = "ko")
    public void adultVerificationIsNotVerifiedUnlessSet() {
        Store.User u = freshAccount("pass1234");
        Activity settings = openSettings(u.email, "pass1234");
        // Unverified, the auth row opens AuthActivity, and finishing it returns to settings.
        settings.findViewById(R.id.tv_auth).performClick();
        driver.settle();
        Activity auth = driver.current();
        assertEquals(AuthActivity.class, auth.getClass());
        auth.finish();
        driver.settle();
        assertEquals(DalvoiceSettingActivity.class, driver.current().getClass());

        // Verified, the same row closes settings and the app reloads.
        AuthActivity.setTestVerified(true);
        driver.current().findViewById(R.id.tv_auth).performClick();
        driver.settle();
        // verified: the settings close with a reload and the app starts over to the main screen
        assertEquals(MainActivity.class, driver.current().getClass());
        // The first settings instance is finished or destroyed, not just hidden behind the main
        // screen.
        assertTrue(settings.isFinishing() || settings.isDestroyed());
    }

    @Test
    public void passwordChangeRefusesWrongOldMismatchAndSameThenChanges() {
        Store.User u = freshAccount("pass1234");
        Activity settings = openSettings(u.email, "pass1234");
        settings.findViewById(R.id.tv_pw_change).performClick();
        driver.settle();
        Activity change = driver.current();
        assertEquals(PwChangeActivity.class, change.getClass());
        EditText old = change.findViewById(R.id.et_before_pw);
        EditText neu = change.findViewById(R.id.et_after_pw);
        EditText confirm = change.findViewById(R.id.et_after_confirm_pw);

        old.setText("pass1234");
        neu.setText("next5678");
        // The confirmation differs from the new password by one character.
        confirm.setText("next5679");
        // The mismatch message appears in tv_changepw as soon as the text changes, before OK is
        // pressed.
        assertEquals(change.getString(R.string.txt_account_status_change_pw_error_confirm), text(change, R.id.tv_changepw));
        change.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // OK with a mismatch leaves the server's password as it was.
        assertEquals("pass1234", u.password);

        neu.setText("pass1234");
        // A new password equal to the old one shows the same-password message.
        assertEquals(change.getString(R.string.txt_account_status_change_pw_error_samepw), text(change, R.id.tv_changepw));
        confirm.setText("pass1234");
        change.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // Even with a matching confirmation, the same password gets the common error toast and the
        // screen stays.
        assertEquals(change.getString(R.string.txt_common_error), ShadowToast.getTextOfLatestToast());
        assertSame(change);

        old.setText("wrong999");
        neu.setText("next5678");
        confirm.setText("next5678");
        // A wrong old password with a valid new pair also leaves the password unchanged.
        change.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals("pass1234", u.password);
        assertSame(change);

        old.setText("pass1234");
        // With the right old password, the server's user takes the new password, a success toast
        // shows, and the app returns to settings.
        change.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals("next5678", u.password);
        assertEquals(change.getString(R.string.common_result_success), ShadowToast.getTextOfLatestToast());
        assertEquals(DalvoiceSettingActivity.class, driver.current().getClass());
    }

    /**
     * Compares identity with the current activity, so a new screen of the same class fails. It
     * shadows JUnit's assertSame, and the call inside is fully qualified to reach JUnit's.
     */
    private void assertSame(Activity expected) {
        org.junit.Assert.assertSame(expected, driver.current());
    }

    @Test
    public void kakaoAccountsGetTheLoginTypeNoticeInsteadOfPasswordChange() {
        Store store = AppDriver.server().store();
        // Sets a static Kakao test account so the Kakao button signs in without the real SDK. The
        // finally block clears it so later launches do not pick it up.
        com.kakao.sdk.user.UserApiClient.setTestAccount(new com.kakao.sdk.user.model.User(880002L,
                new com.kakao.sdk.user.model.Account(new com.kakao.sdk.user.model.Profile("Kakao Park"), "park@kakao.example")));
        try {
            Activity login = driver.launch();
            login.findViewById(R.id.iv_Kakao_login).performClick();
            driver.settle();
            providerSettingsNoticeThenSignOut("Kakao");
            // Sign-out sets the stored customer number to 0 and the token to the empty string.
            assertEquals(0, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
            assertEquals("", PrefStore.INSTANCE.get(app, "PREF_TOKEN", ""));
        } finally {
            com.kakao.sdk.user.UserApiClient.setTestAccount(null);
        }
    }

    @Test
    public void lineAccountsGetTheLoginTypeNoticeAndSignOut() {
        // A static LINE test account, cleared in finally like the Kakao one.
        com.linecorp.linesdk.auth.LineLoginApi.setTestAccount(new com.linecorp.linesdk.LineProfile("U-line-5151", "Line Park"), "park@line.example");
        try {
            Activity login = driver.launch();
            login.findViewById(R.id.line_login_btn).performClick();
            // The LINE button starts an activity for a result. The test takes that intent from the
            // shadow and answers RESULT_OK with an empty intent in place of the LINE login screen.
            Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent());
            driver.settle();
            // The LINE sign-in is recorded under this login type.
            assertEquals("login_type_line", PrefStore.INSTANCE.get(app, "PREF_LOGIN_TYPE", ""));
            providerSettingsNoticeThenSignOut("LINE");
        } finally {
            com.linecorp.linesdk.auth.LineLoginApi.setTestAccount(null, null);
        }
    }

    @Test
    public void signOutClearsPrefsAndDeleteRemovesTheAccount() {
        Store.User u = freshAccount("pass1234");
        Activity settings = openSettings(u.email, "pass1234");
        // Logout from settings returns to the login screen and clears the customer number and
        // login type.
        settings.findViewById(R.id.tv_logout).performClick();
        driver.settle();
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertEquals(0, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
        assertEquals("", PrefStore.INSTANCE.get(app, "PREF_LOGIN_TYPE", ""));

        // signed in again, the account is deleted through the sign-out dialog
        ((EditText) driver.current().findViewById(R.id.et_email)).setText(u.email);
        ((EditText) driver.current().findViewById(R.id.et_password)).setText("pass1234");
        driver.current().findViewById(R.id.btn_Login).performClick();
        driver.settle();
        NavigationView nav = driver.current().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.menu_item_message_nav, 0);
        driver.settle();
        settings = driver.current();
        // The delete row shows a SignoutDialog, and its OK button deletes the account.
        settings.findViewById(R.id.tv_signout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignoutDialog);
        dialog.findViewById(R.id.btn_ok).performClick();
        driver.settle();

        // The user is gone from the Store's users map.
        assertNull(AppDriver.server().store().users.get(u.customer_num));
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertEquals(0, (int) PrefStore.INSTANCE.get(app, "PREF_CUSTOMER_NUM", 0));
        Activity again = driver.current();
        ((EditText) again.findViewById(R.id.et_email)).setText(u.email);
        ((EditText) again.findViewById(R.id.et_password)).setText("pass1234");
        again.findViewById(R.id.btn_Login).performClick();
        driver.settle();
        // A sign-in with the deleted account's e-mail shows this toast and stays on the login
        // screen.
        assertEquals("No account is registered with this e-mail.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, driver.current().getClass());
    }
}
