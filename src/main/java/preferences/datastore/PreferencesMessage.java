/*
 * Declares read access to a protobuf message holding a string-keyed map of Value entries. It lets
 * callers test for a key, count entries, and fetch values with a default or with a throw.
 */
package preferences.datastore;

import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface PreferencesMessage extends MessageLiteOrBuilder { 
    boolean containsPreferences(String str);

    @Deprecated
    Map<String, Value> getPreferences();

    int getPreferencesCount();

    Map<String, Value> getPreferencesMap();

    Value getPreferencesOrDefault(String str, Value value);

    Value getPreferencesOrThrow(String str);

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
