package app.util2

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES for the values the server must read back (mac, passwords, owner/target numbers) and for the
 * ones it sends encrypted (live ingest endpoint and stream key).
 *
 * The call sites pass placeholder key literals of differing length where the one secret shared with
 * the server belongs; the key argument is therefore not used. The key is the setting
 * dalvoice.crypto.key (system property, default "dalvoice-stand-in-key"), which the server stand-in
 * reads too: AES key = SHA-256 of its UTF-8 bytes, AES/CBC/PKCS5Padding with a zero IV, standard
 * Base64 without line breaks.
 */
object CryptoUtil {
    private const val KEY_PROPERTY = "dalvoice.crypto.key"
    private const val DEFAULT_KEY = "dalvoice-stand-in-key"

    /**
     * A new Cipher is made per call, so concurrent encode and decode calls share no cipher state.
     */
    private fun cipher(mode: Int): Cipher {
        val setting = System.getProperty(KEY_PROPERTY, DEFAULT_KEY)
        // A key setting of any length hashes to 32 bytes, which gives AES-256.
        val key = MessageDigest.getInstance("SHA-256").digest(setting.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16)))
        return cipher
    }

    @JvmStatic
    fun AES_Base64Encode(key: String?, plain: String): String {
        // PKCS5 pads to whole 16-byte blocks. For example, 5 bytes of plain text encrypt to 16
        // bytes (24 Base64 chars), and 16 bytes encrypt to 32 (44 chars).
        val encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(encrypted)
    }

    @JvmStatic
    fun AES_Base64Decode(key: String?, cipherText: String): String {
        // Only leading and trailing whitespace is trimmed. Inner line breaks make the basic
        // decoder throw IllegalArgumentException, and text made with another key usually fails
        // with BadPaddingException.
        val decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText.trim()))
        return String(decrypted, Charsets.UTF_8)
    }
}
