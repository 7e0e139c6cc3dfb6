/*
 * Another empty abstract class with no members of its own to inherit.
 */
package com.amazonaws.ivs.broadcast;

public abstract class BaseMarker3 {
}
