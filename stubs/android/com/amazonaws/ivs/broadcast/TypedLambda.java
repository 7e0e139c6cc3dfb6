package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's callback type (ivs-broadcast is not served here).
 */
public interface TypedLambda<T> {
    void op(T value);
}
