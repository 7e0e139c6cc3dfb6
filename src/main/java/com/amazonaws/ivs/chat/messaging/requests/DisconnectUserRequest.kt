package com.amazonaws.ivs.chat.messaging.requests

import java.util.UUID

/**
 * A request to disconnect a user.
 *
 * @property userId The user ID.
 * @property reason The reason the user is disconnected.
 */
data class DisconnectUserRequest @JvmOverloads constructor(
    val userId: String,
    val reason: String? = null,
) {
    internal val action = RequestAction.DISCONNECT_USER
    /**
     * This is outside the constructor, so two equal requests still carry different IDs, and copy()
     * makes a new one.
     */
    val requestId: String = UUID.randomUUID().toString()
}
