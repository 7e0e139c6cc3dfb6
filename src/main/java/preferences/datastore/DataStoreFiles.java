/*
 * Builds the DataStore file for a preferences store by adding ".preferences_pb" to the name. For
 * example, "settings" becomes "settings.preferences_pb", placed via DataStoreFile.dataStoreFile.
 */
package preferences.datastore;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import java.io.File;

public abstract class DataStoreFiles {

    public static final File preferencesDataStoreFile(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        File file = DataStoreFile.dataStoreFile(context, name + ".preferences_pb");
        return file;
    }
}
