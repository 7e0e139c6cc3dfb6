package com.amazonaws.ivs.chat.messaging.entities

/**
 * Representation of an error event
 *
 * @param id ID of the error
 * @param errorCode server side error code
 * @param errorMessage error message related to the failure
 * @param requestId optional request identifier
 */
data class ChatError(
    val id: String,
    val errorCode: Int,
    val errorMessage: String,
    val requestId: String?
)
