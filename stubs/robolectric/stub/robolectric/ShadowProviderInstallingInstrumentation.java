package stub.robolectric;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Stand-in for Android's start of the app's process, which creates the content providers the
 * manifest declares before Application.onCreate; Robolectric 4.18 creates none (so, for one, the
 * Facebook SDK's init provider never runs). Everything else is Robolectric's own Instrumentation
 * shadow.
 */
@Implements(Instrumentation.class)
public class ShadowProviderInstallingInstrumentation extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application application) {
        clearFileProviderPaths();
        PackageInfo packageInfo;
        try {
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null && packageInfo.providers != null) {
            // Every provider of the package is created, even one declared for another process,
            // which Android creates only in that process.
            for (ProviderInfo providerInfo : packageInfo.providers) {
                try {
                    Class<? extends ContentProvider> providerClass = Class.forName(providerInfo.name).asSubclass(ContentProvider.class);
                    Robolectric.buildContentProvider(providerClass).create(providerInfo);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("Provider class not found: " + providerInfo.name, e);
                }
            }
        }
        application.onCreate();
    }

    /**
     * A new process starts with FileProvider's static cache of path roots empty. Robolectric keeps
     * statics from one test to the next while each test gets a new data directory, so without this
     * every later test's files would be matched against the first test's roots and refused.
     */
    private static void clearFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            Object paths = cache.get(null);
            synchronized (paths) {
                ((java.util.Map<?, ?>) paths).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FileProvider's path cache not found", e);
        }
    }
}
