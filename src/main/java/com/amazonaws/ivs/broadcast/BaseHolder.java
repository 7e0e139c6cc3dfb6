/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.amazonaws.ivs.broadcast;

public abstract class BaseHolder {
}
