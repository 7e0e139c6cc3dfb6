/*
 * Sends the system's MY_PACKAGE_REPLACED broadcast to the app's own package and lets the main
 * looper deliver it. It checks that the receiver launched SplashActivity. It then runs that intent
 * and checks that the splash, with nobody signed in, ends on LoginActivity.
 */
package kr.co.rendarix.dalvoice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.SplashActivity;
import kr.co.rendarix.dalvoice.account.LoginActivity;

/** After the app is updated the system's MY_PACKAGE_REPLACED starts the app again at its start. */
@RunWith(RobolectricTestRunner.class)
public class PackageReplacedTest {

    @Test
    public void appUpdatedStartsTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // The receiver runs on the main looper, so no activity has been started until this idle.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Starting the captured intent lets the splash do its routing. The driver returns the
        // screen it ends on.
        Activity screen = new AppDriver().start(started);
        assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
    }
}
