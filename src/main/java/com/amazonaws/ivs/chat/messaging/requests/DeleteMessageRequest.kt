package com.amazonaws.ivs.chat.messaging.requests

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * A request to delete a message.
 *
 * @property messageId The ID of the message to delete.
 * @property reason The reason the message is deleted.
 */
data class DeleteMessageRequest @JvmOverloads constructor(
    @field:SerializedName("Id") val messageId: String,
    val reason: String? = null,
) {
    internal val action = RequestAction.DELETE_MESSAGE
    /**
     * This is declared in the body, so equals, hashCode and copy ignore it. Each copy gets a fresh
     * ID.
     */
    val requestId: String = UUID.randomUUID().toString()
}
