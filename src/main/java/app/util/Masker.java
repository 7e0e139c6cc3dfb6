package app.util;

public abstract class Masker {
    // The value is always masked.
    public static Object hideIfNotDebug(Object o) {
        // The argument is never read; every input yields the same mask.
        return "#####";
    }
}
