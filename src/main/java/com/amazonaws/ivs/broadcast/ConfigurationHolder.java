/*
 * Declares an empty abstract class; it holds no state or behavior.
 */
package com.amazonaws.ivs.broadcast;

public abstract class ConfigurationHolder {
}
