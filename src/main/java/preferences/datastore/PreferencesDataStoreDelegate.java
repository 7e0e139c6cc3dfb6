/*
 * Acts as a read-only property delegate that lazily creates a single preferences DataStore per
 * delegate instance. The first read builds the store from the application context using the
 * supplied corruption handler, the migrations from produceMigrations, the scope, and a file named
 * after name. Later reads return the cached store without locking.
 */
package preferences.datastore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import android.content.Context;

import java.io.File;
import java.util.List;

public final class PreferencesDataStoreDelegate implements ReadOnlyProperty { 
    /**
     * Volatile so the unlocked fast-path read sees a fully published store once another thread has
     * set it.
     */
    private volatile DataStore cachedStore;
    private final CoroutineScope scope;
    /**
     * Passed to the factory as the corruption handler. It is not null-checked, unlike the other
     * constructor arguments.
     */
    private final ReplaceFileCorruptionHandler storage;
    final String name;
    private final Object _lock;
    private final Function1 migrationsProducer;
    
    public PreferencesDataStoreDelegate(String name, ReplaceFileCorruptionHandler storage, Function1 produceMigrations, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(produceMigrations, "produceMigrations");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.name = name;
        this.storage = storage;
        this.migrationsProducer = produceMigrations;
        this.scope = scope;
        this._lock = new Object();
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        // Casts the receiver to Context, so using this delegate on a non-Context property owner
        // throws ClassCastException.
        return getValue((Context) thisRef, property);
    }
    
    public DataStore getValue(Context thisRef, KProperty property) {
        DataStore dataStore = null;

        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        DataStore cached = this.cachedStore;
        if (cached == null) {
            // checked again under the lock so the store is created only once
            Object obj = this._lock;
            synchronized (obj) {
                if (this.cachedStore == null) {
                    // Using the application context avoids holding on to whatever shorter-lived
                    // Context first read the property, because the store is cached for the
                    // delegate's lifetime.
                    Context applicationContext = thisRef.getApplicationContext();
                    PreferenceDataStoreFactory preferenceDataStoreFactory = PreferenceDataStoreFactory.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // Migrations are produced only once, when the store is first created.
                    this.cachedStore = preferenceDataStoreFactory.create(this.storage, (List) migrationsProducer.invoke(applicationContext), scope, new Function0() {
                        @Override
                        public File invoke() {
                            Context context1 = applicationContext;
                            Intrinsics.checkNotNullExpressionValue(context1, "applicationContext");
                            return DataStoreFiles.preferencesDataStoreFile(context1, name);
                        }
                    });
                }
                Object obj2 = this.cachedStore;
                dataStore = (DataStore) obj2;
                Intrinsics.checkNotNull(dataStore);
            }
            return dataStore;
        }
        return cached;
    }

}
