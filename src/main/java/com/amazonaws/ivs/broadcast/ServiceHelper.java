/*
 * Holds a static start method whose body performs no work when called.
 */
package com.amazonaws.ivs.broadcast;

public abstract class ServiceHelper {
    public static void start() {
    }
}
