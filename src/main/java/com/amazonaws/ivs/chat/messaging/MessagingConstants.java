/*
 * Non-instantiable class whose only member is its private constructor.
 */
package com.amazonaws.ivs.chat.messaging;

public final class MessagingConstants {

    private MessagingConstants() {}
}
