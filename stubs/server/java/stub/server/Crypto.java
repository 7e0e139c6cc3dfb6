package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES scheme shared with the app's CryptoUtil (stand-in server side).
 * Key = SHA-256 of the UTF-8 bytes of system property dalvoice.crypto.key (default
 * "dalvoice-stand-in-key"), AES/CBC/PKCS5Padding with a zero IV, standard Base64 without line breaks.
 * Used for mac, user_password_enc, owner_num/target_num/target and the other encrypted fields.
 */
public final class Crypto {
    public static final String KEY_PROPERTY = "dalvoice.crypto.key";
    public static final String DEFAULT_KEY = "dalvoice-stand-in-key";
    private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[16]);

    private Crypto() {}

    public static String encode(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inverse of encode; throws IllegalArgumentException when the text is not a valid cipher text. */
    public static String decode(String encoded) {
        try {
            byte[] in = Base64.getDecoder().decode(encoded.trim());
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not decodable with the shared key", e);
        }
    }

    /** decode, or null when the text is missing or not decodable. */
    public static String decodeOrNull(String encoded) {
        if (encoded == null || encoded.isEmpty()) return null;
        try {
            return decode(encoded);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        String setting = System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(setting.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), ZERO_IV);
        return c;
    }
}
