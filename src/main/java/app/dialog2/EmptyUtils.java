/*
 * Holds one static method whose body is empty, usable as a no-op.
 */
package app.dialog2;

public abstract class EmptyUtils {
    public static void doNothing() {
    }
}
