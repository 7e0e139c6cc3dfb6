package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's configuration builder callback (ivs-broadcast is not served
 * here): gets a copy to change and returns it.
 */
public interface Builder<T> {
    T op(T value);
}
