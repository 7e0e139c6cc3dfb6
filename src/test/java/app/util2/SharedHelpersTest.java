package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the server calls and the sign-in state rest on: what CryptoUtil writes is what the
 * server stand-in reads (one shared key setting, whatever key literal a call site passes), and
 * PrefStore keeps each type and forgets a key put to null (sign-out).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private static final String MAC_TEXT = "customer_num=1&time=2&";

    @After
    public void clearKeySetting() {
        // System properties outlive a test in the JVM. Clearing makes every test start from the
        // default key setting.
        System.clearProperty("dalvoice.crypto.key");
    }

    @Test
    public void encodeIsAesCbcOfTheSharedKeySettingWhateverKeyTheCallerPasses() {
        // SHA-256("dalvoice-stand-in-key") as AES-256 key, zero IV, PKCS5, Base64 (openssl enc).
        String expected = "arCYhzsqW77eOm25j9mWtxyVh6wRZj7XRiU4OJzmMLM=";
        // Two different key literals give the same text, so the first argument plays no part. A
        // fixed IV makes the output repeatable, which lets an exact value be asserted.
        assertEquals(expected, CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", MAC_TEXT));
        assertEquals(expected, CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER_0123456789AB", MAC_TEXT));
        assertEquals(MAC_TEXT, CryptoUtil.AES_Base64Decode("YOUR_AES_KEY", expected));
    }

    @Test
    public void anotherKeySettingCannotReadIt() {
        String encoded = CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", "1234");
        System.setProperty("dalvoice.crypto.key", "another-key");
        // The key setting is read on each call, so changing the property changes the output at
        // once.
        assertNotEquals(encoded, CryptoUtil.AES_Base64Encode("YOUR_MAC_KEY", "1234"));
        String read;
        try {
            // A wrong key either throws on padding or yields other text. Both count as unreadable.
            read = CryptoUtil.AES_Base64Decode("YOUR_MAC_KEY", encoded);
        } catch (Exception e) {
            read = null;
        }
        assertNotEquals("1234", read);
    }

    @Test
    public void prefStoreKeepsEachTypeAndNullRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        PrefStore.put(context, "PREF_CUSTOMER_NUM", 7);
        PrefStore.put(context, "PREF_TOKEN", "token-7");
        PrefStore.put(context, "DARK_MODE", false);
        assertEquals(7, PrefStore.get(context, "PREF_CUSTOMER_NUM", 0));
        assertEquals("token-7", PrefStore.get(context, "PREF_TOKEN", ""));
        assertFalse(PrefStore.get(context, "DARK_MODE", true));

        // put with null removes the key rather than storing a value.
        PrefStore.put(context, "PREF_CUSTOMER_NUM", null);
        PrefStore.put(context, "PREF_TOKEN", null);
        PrefStore.put(context, "DARK_MODE", null);
        assertEquals(0, PrefStore.get(context, "PREF_CUSTOMER_NUM", 0));
        assertEquals("", PrefStore.get(context, "PREF_TOKEN", ""));
        // The default true comes back, so DARK_MODE was removed, not kept as false.
        assertTrue(PrefStore.get(context, "DARK_MODE", true));
    }
}
