package com.amazonaws.ivs.chat.messaging.entities

import java.util.Date

/**
 * An event that indicates a user was disconnected.
 *
 * @property id The event ID.
 * @property userId The ID of the user to disconnect.
 * @property reason The reason the user is disconnected.
 * @property sendTime The time at which the event was sent.
 * @property requestId The unique request ID associated with the request.
 * @property attributes A map of custom attributes as key-value pairs that specifies metadata about the event.
 */
data class DisconnectUserEvent internal constructor(
    val id: String,
    val userId: String,
    val reason: String?,
    val sendTime: Date,
    val requestId: String? = null,
    val attributes: Map<String, String>? = null,
) {
    internal companion object {
        const val NAME = "aws:DISCONNECT_USER"
        /**
         * Builds the event from a generic chat event. Throws IllegalArgumentException if the name
         * is not NAME or the UserId attribute is absent.
         */
        fun from(event: ChatEvent): DisconnectUserEvent {
            if (event.eventName != NAME) {
                throw IllegalArgumentException("Event `type` should be $NAME")
            }
            val id = event.id
            // UserId is required. A null attributes map is treated the same as a map without the
            // key.
            val userId = event.attributes?.get("UserId") ?: run {
                throw IllegalArgumentException("Missing 'UserId' attribute")
            }
            // Reason is optional and stays null when the attribute is missing.
            val reason = event.attributes?.get("Reason")
            val sendTime = event.sendTime
            // The full attribute map is kept, so it still contains UserId and Reason.
            return DisconnectUserEvent(id, userId, reason, sendTime, event.requestId, event.attributes)
        }
    }
}
