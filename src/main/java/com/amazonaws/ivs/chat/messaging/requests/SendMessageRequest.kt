package com.amazonaws.ivs.chat.messaging.requests

import java.util.UUID

/**
 * An object containing a request to send a message.
 *
 * @property content The message content.
 * @property attributes A map of custom attributes as key-value pairs that specifies metadata about the message.
 */
data class SendMessageRequest @JvmOverloads constructor(val content: String, val attributes: Map<String, String>? = null) {
    internal val action : RequestAction = RequestAction.SEND_MESSAGE
    /**
     * A new UUID is made for every instance, copies included. It plays no part in data-class
     * equality.
     */
    val requestId: String = UUID.randomUUID().toString()
}
