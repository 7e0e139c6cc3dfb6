package com.amazonaws.ivs.chat.messaging.entities

import java.util.Date

/**
 * [ChatEvent] decorator for message deletion events
 *
 * @param id unique event identifier
 * @param messageId target of the delete operation
 * @param reason optional reason of the deletion
 * @param sendTime send date of the event
 * @param requestId optional request identifier
 * @param attributes optional set of (key,value) pairs attached to the event
 */
data class DeleteMessageEvent(
    val id: String,
    val messageId: String,
    val reason: String?,
    val sendTime: Date,
    val requestId: String? = null,
    val attributes: Map<String, String>? = null
) {
    companion object {
        /**
         * Full event name, including the system prefix, matched by from().
         */
        const val NAME = "aws:DELETE_MESSAGE"

        /**
         * Converts event to [DeleteMessageEvent]; throws [IllegalArgumentException] if the event
         * has another name or lacks the `MessageID` attribute
         */
        fun from(event: ChatEvent): DeleteMessageEvent {
            // The name check is exact and case-sensitive, unlike isSystemEvent, so
            // "aws:delete_message" is rejected.
            if (event.eventName != NAME) {
                throw IllegalArgumentException("Event `type` should be $NAME")
            }

            // MessageID is required, so a null attribute map fails the same way as a missing key;
            // Reason stays optional and may be null. The full attribute map is kept, including
            // MessageID and Reason.
            return DeleteMessageEvent(
                event.id,
                event.attributes?.get("MessageID") ?: throw IllegalArgumentException("Missing 'MessageID' attribute"),
                event.attributes["Reason"],
                event.sendTime,
                event.requestId,
                event.attributes
            )
        }
    }
}
