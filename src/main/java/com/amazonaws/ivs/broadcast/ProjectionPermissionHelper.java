/*
 * Holds a static prepare method whose body performs no work when called.
 */
package com.amazonaws.ivs.broadcast;

public abstract class ProjectionPermissionHelper {
	public static void prepare() {
	}
}
