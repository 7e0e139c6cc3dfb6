/*
 * Checks that signing in by e-mail through the shared AppDriver ends on MainActivity, and that the
 * drawer header then shows the seeded user's nickname and honey count.
 */
package kr.co.rendarix.dalvoice.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.main.MainActivity;

/** E-mail sign-in on the login screen leads to the main screen, whose drawer header shows the user's state. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {

    @Test
    public void signInOpensMainWithNickAndHoneyInDrawerHeader() {
        Activity main = new AppDriver().signIn("mina@example.com", "mina1234");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("Mina", ((TextView) main.findViewById(R.id.nav_tv_nick)).getText().toString());
        // The expected honey text is read live from the stub server's store (user 1's cash), so
        // the check still holds if another test changes that balance.
        assertEquals(String.valueOf(AppDriver.server().store().users.get(1).cash),
                ((TextView) main.findViewById(R.id.tv_honey_num)).getText().toString());
    }
}
