/*
 * Launches the app through AppDriver against the server stub and checks where the start-up version
 * check sends it. With no signed-in user the launcher ends on the login screen. When the stub's
 * minimum Android version is raised above the app's, the update popup opens instead; tapping
 * update downloads the build the stub serves, and the test compares the saved file byte for byte.
 * The version record is shared store state, so its fields are restored in a finally block for
 * later tests.
 */
package kr.co.rendarix.dalvoice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rendarix.dalvoice.account.LoginActivity;
import kr.co.rendarix.dalvoice.main.PopupVersionUpActivity;
import stub.server.Store;

/** The start from the launcher: version check, then login or the update popup. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void noUserGoesToLogin() {
        // A fresh driver has no stored sign-in, so launch() returns whatever screen the version
        // check leads to.
        Activity screen = new AppDriver().launch();
        assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
    }

    @Test
    public void minimumVersionAboveTheAppsOpensUpdatePopupThatDownloadsTheServersBuild() throws Exception {
        Store store = AppDriver.server().store();
        Store.Version v = store.versions.get("android");
        // Both values are kept so the finally block can put back the store's record, which later
        // tests read.
        int min = v.versionCode, now = v.nowVersionCode;
        try {
            v.versionCode = 101; // the app is 100
            v.nowVersionCode = 102;
            AppDriver driver = new AppDriver();
            Activity popup = driver.launch();
            assertTrue(String.valueOf(popup), popup instanceof PopupVersionUpActivity);
            assertEquals(popup.getString(R.string.update_required), ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString());

            popup.findViewById(R.id.btn_update).performClick();
            driver.settle();
            File apk = new File(popup.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Dalvoice.apk");
            byte[] served = store.media.get(v.appFile).data();
            // Polls at most 200 times, 25 ms apart (about 5 s), for the file to reach the served
            // length. The loop only bounds the wait; assertArrayEquals below fails if the file is
            // still missing or incomplete.
            for (int i = 0; i < 200 && !(apk.exists() && apk.length() == served.length); i++) Thread.sleep(25);
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        } finally {
            v.versionCode = min;
            v.nowVersionCode = now;
        }
    }
}
