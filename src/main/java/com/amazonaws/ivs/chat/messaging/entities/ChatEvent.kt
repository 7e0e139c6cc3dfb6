package com.amazonaws.ivs.chat.messaging.entities

import java.util.Date

/**
 * Representation of chat event. Events might be dispatched by clients or system
 *
 * @param id unique event identifier
 * @param eventName type of the event
 * @param sendTime send date of the event
 * @param requestId optional request identifier
 * @param attributes optional set of (key,value) pairs attached to the event
 */
data class ChatEvent(
    val id: String,
    val eventName: String,
    val sendTime: Date,
    val requestId: String? = null,
    val attributes: Map<String, String>? = null
) {
    /**
     * True if the event name starts with the system prefix `aws:` (case-insensitive)
     */
    val isSystemEvent: Boolean
        get() = eventName.startsWith("aws:", true)
}
