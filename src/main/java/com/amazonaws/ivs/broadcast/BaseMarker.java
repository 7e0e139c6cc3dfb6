/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.amazonaws.ivs.broadcast;

public abstract class BaseMarker {}
