package kr.co.rendarix.dalvoice;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the server stand-in on loopback, then the app from its launcher, as
 * the host runs it. Each screen that opens is printed and saved as a PNG under target/screens/.
 * With -Dstart.email and -Dstart.password it signs in on the login screen and goes on.
 * Not part of the test run (surefire excludes it); run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        // Saves each screen as a PNG while the app runs.
        driver.screenshots = true;
        String email = System.getProperty("start.email");
        // Without start.email it stops at whatever screen the launcher opens. With an e-mail and
        // no password, an empty password is typed.
        Activity screen = email == null
                ? driver.launch()
                : driver.signIn(email, System.getProperty("start.password", ""));
        System.out.println("on screen: " + screen.getClass().getName());
    }
}
