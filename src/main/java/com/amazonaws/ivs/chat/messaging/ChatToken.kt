package com.amazonaws.ivs.chat.messaging

import java.util.Date

/**
 * Representation of chat room client credentials.
 *
 * @param token used to connect to the chat room
 * @param sessionExpirationTime optional time when the session expires
 * @param tokenExpirationTime optional time when the token expires
 */
data class ChatToken(
    val token: String,
    val sessionExpirationTime: Date?,
    val tokenExpirationTime: Date?
) {
}
