/*
 * Empty abstract base type that declares no members or behavior.
 */
package com.amazonaws.ivs.broadcast.net;

public abstract class NetworkBase {
}
