/*
 * Supplies trusted root certificates, as PEM text, to a native object named by a handle. A
 * background worker first offers cached roots from a gzip file in the app cache directory, then
 * falls back to a bundled raw resource, and reports failure to native code if neither is accepted.
 * It then wakes hourly. When the cache file is missing, or 24 hours have passed since the
 * timestamp kept in shared preferences, it reads the Android CA store and hands it to native code,
 * and only if that set is accepted does it rewrite the cache and its timestamp.
 */
package com.amazonaws.ivs.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class CertValidator {
    /**
     * Minimum cache age before the system store is read again: a cache written 23 hours ago is
     * kept, and one written 24 hours ago is refreshed.
     */
    private static final long CACHE_UPDATE_INTERVAL_MS = TimeUnit.HOURS.toMillis(24);
    /**
     * Sleep between checks, so a refresh can start up to an hour after the 24-hour mark.
     */
    private static final long LOOP_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);
    private static final String CACHE_FILE_NAME = "amazon-ivs-broadcast-sdk-trusted-roots-cache.pem.gz";
    /**
     * Used both to decode cached and bundled PEM text and to encode it for the cache; PEM text is
     * plain ASCII.
     */
    private static final Charset CHARSET = StandardCharsets.US_ASCII;

    // Certificate counts passed to the native layer along with the loaded roots
    private static final int CERT_COUNT_SYSTEM = 100;
    private static final int CERT_COUNT_DEFAULT = 30;

    static {
        Platform.loadBroadcastLibrary();
    }

    private final Context mContext;
    private final long mHandle;
    private final SharedPreferences mSharedPrefs;
    private final File mCacheFile;

    CertValidator(Context context, long handle) {
        // Keeps the application context, since the worker thread holds it for as long as it runs.
        mContext = context.getApplicationContext();
        mHandle = handle;
        mCacheFile = new File(mContext.getCacheDir(), CACHE_FILE_NAME);
        mSharedPrefs = SDKSharedPrefs.getSharedPrefs(mContext);
        // A zero handle starts no worker, so no roots are ever delivered for it.
        if (mHandle != 0) {
            Thread thread = new Thread(this::threadRunnable);
            thread.setName("IVS SDK certificate worker");
            thread.start();
        }
    }

    private boolean isTimeToUpdateFromSystem() {
        // A missing preference reads as 0, so a first run counts as overdue and refreshes at once.
        long millis = System.currentTimeMillis() - mSharedPrefs.getLong("last_trusted_roots_cache_updated", 0L);
        return millis >= CACHE_UPDATE_INTERVAL_MS;
    }

    /**
     * Returns the decompressed cache text, or null when the file is absent or any open or read
     * step fails.
     */
    private String loadCacheRoots() {
        if (!mCacheFile.exists()) {
            return null;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(mCacheFile);
        } catch (Exception e) {
            Logging.w("Error loading trusted roots cache", e);
            return null;
        }
        // Each stream is opened in its own try, so a failure is logged and returns null while
        // streams already opened are still closed by try-with-resources.
        try (FileInputStream fis_ = fis) {
            GZIPInputStream gis;
            try {
                gis = new GZIPInputStream(fis);
            } catch (Exception e) {
                Logging.w("Error loading trusted roots cache", e);
                return null;
            }
            try (GZIPInputStream gis_ = gis) {
                StringBuilder sb = new StringBuilder();
                byte[] buf = new byte[1 << 16];
                while (true) {
                    int r = gis.read(buf);
                    // read returns -1 at end of stream; decoding each chunk on its own is fine
                    // because ASCII uses one byte per character.
                    if (r <= 0) {
                        return sb.toString();
                    }
                    sb.append(new String(buf, 0, r, CHARSET));
                }
            }
        } catch (Exception e) {
            Logging.w("Error loading trusted roots cache", e);
            return null;
        }
    }

    /**
     * Tries sources in order and stops at the first one the native side accepts: cache, then
     * bundled defaults; failure is reported only when both are unreadable or rejected.
     */
    private void loadInitialRoots() {
        String certs = loadCacheRoots();
        if (certs != null && setLoadedRootsImpl(mHandle, certs, "cached", CERT_COUNT_SYSTEM)) {
            return;
        }

        certs = loadDefaultRoots();
        if (certs != null && setLoadedRootsImpl(mHandle, certs, "default", CERT_COUNT_DEFAULT)) {
            return;
        }

        setFailedToLoadRootsImpl(mHandle);
    }

    @SuppressLint("ApplySharedPref")
    private void saveCacheRoots(String certs) {
        long time = System.currentTimeMillis();
        // Writes to a temp file first and renames it over the cache, so the cache file is replaced
        // only after the whole archive has been written.
        File tempFile = new File(mContext.getCacheDir(), "ivs-stages-trusted-roots-cache-temp-" + time + ".pem.gz");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(tempFile);
        } catch (Exception e) {
            Logging.w("Error saving trusted roots cache");
            return;
        }
        try (FileOutputStream fos_ = fos) {
            GZIPOutputStream gos;
            try {
                gos = new GZIPOutputStream(fos);
            } catch (Exception e) {
                Logging.w("Error saving trusted roots cache");
                return;
            }
            // Closing the gzip stream writes its trailer, and this happens before renameTo runs.
            try (GZIPOutputStream gos_ = gos) {
                gos.write(certs.getBytes(CHARSET));
            }
        } catch (Exception ex) {
            Logging.w("Error saving trusted roots cache");
            return;
        }
        // The timestamp is stored only when the rename succeeds, so after a failed save the next
        // check can still find the cache due.
        if (tempFile.renameTo(mCacheFile)) {
            SharedPreferences.Editor edit = mSharedPrefs.edit();
            edit.putLong("last_trusted_roots_cache_updated", time);
            // commit writes synchronously, which is why the lint warning about apply is
            // suppressed.
            edit.commit();
        }
    }

    private void threadRunnable() {
        loadInitialRoots();
        while (true) {
            // The initial load above never updates the timestamp, so this check alone decides when
            // the system store is read.
            if (!mCacheFile.exists() || isTimeToUpdateFromSystem()) {
                String certs = loadSystemRoots();
                // Only roots the native side accepted are cached, so the cached attempt on the
                // next start replays a set that was accepted before.
                if (certs != null && setLoadedRootsImpl(mHandle, certs, "system", CERT_COUNT_SYSTEM)) {
                    saveCacheRoots(certs);
                }
            }

            try {
                Thread.sleep(LOOP_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop goes on to its next check.
                Logging.w("Interrupted", e);
            }
        }
    }

    /**
     * Reads the bundled root list resource in 64 KiB chunks, and logs and returns null on any
     * failure.
     */
    String loadDefaultRoots() {
        try (InputStream certStream = mContext.getResources().openRawResource(R.raw.ivs_default_trusted_ssl_root_list)) {
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1 << 16];
            while (true) {
                int r = certStream.read(buf, 0, 1 << 16);
                if (r <= 0) {
                    break;
                }
                sb.append(new String(buf, 0, r, CHARSET));
            }
            return sb.toString();
        } catch (Exception e) {
            Logging.e("Error loading default certificates", e);
        }
        return null;
    }

    /**
     * Builds one PEM block per entry in the Android CA store; an empty store yields an empty
     * string, not null.
     */
    String loadSystemRoots() {
        try {
            StringBuilder sb = new StringBuilder();
            KeyStore ks = KeyStore.getInstance("AndroidCAStore");
            if (ks != null) {
                ks.load(null, null);
                Enumeration<String> aliases = ks.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    // Any exception, including a failed cast, turns the whole result into null
                    // rather than skipping the entry.
                    X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
                    byte[] rawCertData = cert.getEncoded();
                    sb.append("-----BEGIN CERTIFICATE-----\n").append(Base64.encodeToString(rawCertData, Base64.DEFAULT));
                    // Make sure the encoded block ends with a newline before the footer
                    if (sb.charAt(sb.length() - 1) != '\n') {
                        sb.append('\n');
                    }
                    sb.append("-----END CERTIFICATE-----\n");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Logging.e("Error loading system certificates", e);
        }
        return null;
    }

    /**
     * Returns whether the native side accepted the PEM set; the source label and count are passed
     * along with it.
     */
    private native boolean setLoadedRootsImpl(long getter, String certs, String sourceIdentifier, int certCount);
    private native void setFailedToLoadRootsImpl(long getter);
}
