/*
 * Final class with no members.
 */
package com.amazonaws.ivs.chat.messaging;

public final class RequestCallbackKt {

}
