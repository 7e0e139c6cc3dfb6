// Stand-in for the app's identity/adult verification screen. Verification is a sign-in service
// that is not rebuilt here: this plain screen answers "not verified" (RESULT_CANCELED) unless a
// test has called AuthActivity.setTestVerified(true); nothing in the app calls it. Verified, it
// answers RESULT_OK at once, as a finished verification would.
package kr.co.rendarix.dalvoice.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class AuthActivity extends AppCompatActivity {
    /**
     * Static, so it holds for the whole process and every later opening until reset.
     */
    private static boolean testVerified;

    /** For tests only: whether the next verification passes. */
    public static void setTestVerified(boolean verified) {
        testVerified = verified;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (testVerified) {
            // The result is set before finish so the caller receives it.
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        // Set before anything is shown, so leaving with back also answers RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("Not verified");
        setContentView(message);
    }
}
