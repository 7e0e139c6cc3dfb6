package com.amazonaws.ivs.chat.messaging.entities

import java.util.Date

/**
 * Representation of user sent message
 *
 * @param id unique message identifier
 * @param sender user sending message
 * @param content text sent by user
 * @param sendTime send date of the message
 * @param requestId optional request identifier
 * @param attributes optional set of (key,value) pairs attached to the message
 */
data class ChatMessage(
    val id: String,
    val sender: ChatUser,
    val content: String,
    val sendTime: Date,
    val requestId: String? = null,
    val attributes: Map<String, String>? = null
)
