/*
 * Declares an empty abstract marker class with no members or behavior.
 */
package com.amazonaws.ivs.broadcast;

@SuppressWarnings("WeakerAccess")
public abstract class BaseMarker2  {
}
