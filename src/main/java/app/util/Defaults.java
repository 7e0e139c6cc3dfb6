/*
 * Returns data, or def when data is null.
 */
package app.util;

public final class Defaults {

    public static <T> T defaultIfNull(T data, T def) {
        return data != null ? data : def;
    }

}
