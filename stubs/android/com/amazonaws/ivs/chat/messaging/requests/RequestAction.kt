package com.amazonaws.ivs.chat.messaging.requests

/**
 * Stand-in for the IVS chat SDK's request kinds (ivs-chat-messaging is not served here). Only the
 * three the request classes name.
 */
enum class RequestAction {
    SEND_MESSAGE,
    DELETE_MESSAGE,
    DISCONNECT_USER
}
