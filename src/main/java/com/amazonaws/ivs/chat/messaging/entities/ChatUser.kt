package com.amazonaws.ivs.chat.messaging.entities

/**
 * Representation of a chat user.
 *
 * @param userId unique user identifier
 * @param attributes optional set of (key,value) pairs describing the user
 */
data class ChatUser(
    val userId: String,
    val attributes: Map<String, String>? = null
)
