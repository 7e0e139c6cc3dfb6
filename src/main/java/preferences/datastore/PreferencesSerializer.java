/*
 * Reads the stored Preferences protobuf from a stream. A parse failure is turned into DataStore's
 * CorruptionException, so DataStore can treat the data as corrupt, for example by calling a
 * configured corruption handler. Other IOExceptions from the stream propagate unchanged.
 */
package preferences.datastore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class PreferencesSerializer { 
    public static final Companion Companion = new Companion(null);
    
    public static final class Companion {
        private Companion() {}
        
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
        
        public final Preferences readFrom(InputStream input) throws IOException {
            Intrinsics.checkNotNullParameter(input, "input");
            try {
                Preferences parseFrom = Preferences.parseFrom(input);
                Intrinsics.checkNotNullExpressionValue(parseFrom, "{\n                Prefer\u2026From(input)\n            }");
                return parseFrom;
            } catch (InvalidProtocolBufferException exception) {
                throw new CorruptionException("Unable to parse preferences proto.", exception);
            }
        }
    }
}
