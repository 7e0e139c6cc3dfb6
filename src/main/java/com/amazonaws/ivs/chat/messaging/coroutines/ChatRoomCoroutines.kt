package com.amazonaws.ivs.chat.messaging.coroutines

import com.amazonaws.ivs.chat.messaging.ChatException
import com.amazonaws.ivs.chat.messaging.ChatRoom
import com.amazonaws.ivs.chat.messaging.ChatToken
import com.amazonaws.ivs.chat.messaging.RequestCallback
import com.amazonaws.ivs.chat.messaging.entities.ChatError
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.amazonaws.ivs.chat.messaging.entities.DeleteMessageEvent
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent
import com.amazonaws.ivs.chat.messaging.requests.DeleteMessageRequest
import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Create a new ChatRoom object whose token is supplied by a suspending provider.
 *
 * @param regionOrUrl     String representing the region or URL to the control plane.
 * @param tokenProvider   A suspending function that provides a valid token for a user in a room if success,
 *                        otherwise throws error.
 * @param maxMessageRate  Maximum frequency (messages per second) to send chat messages. The
 *                        default value is 3.
 * @param id              ID for the chat room.
 */
fun ChatRoom(
    regionOrUrl: String,
    tokenProvider: suspend () -> ChatToken,
    maxMessageRate: Int = 3,
    id: String = UUID.randomUUID().toString(),
): ChatRoom {
    // Dispatchers.Main makes the provider and the token callback run on the main thread; the extra
    // Job keeps one failed fetch from cancelling the others.
    val scope = CoroutineScope(Dispatchers.Main + Job())
    val room = ChatRoom(
        regionOrUrl,
        { chatTokenCallback ->
            scope.launch {
                // Failures of the provider or of onSuccess are both reported through onFailure
                try {
                    // The provider runs once per token request from the room, so each refresh
                    // suspends here again.
                    val token = tokenProvider()
                    chatTokenCallback.onSuccess(token)
                } catch (e: Throwable) {
                    // Catching Throwable also catches CancellationException, so a cancelled fetch
                    // is reported to the room as a failure too.
                    chatTokenCallback.onFailure(e)
                }
            }
        },
        maxMessageRate,
        id
    )

    // The scope lives as long as the room; a single Job parents every token fetch, so cancelling
    // it stops any fetch still running.
    room.setScope(scope)
    return room
}

/**
 * Delete a message from the chat room.
 *
 * Suspends until the request is confirmed and returns the resulting [DeleteMessageEvent].
 * If the request is rejected, a [ChatException] is thrown.
 */
suspend fun ChatRoom.awaitDeleteMessage(request: DeleteMessageRequest): DeleteMessageEvent =
    suspendCancellableCoroutine { cont ->
        deleteMessage(request, object : RequestCallback<DeleteMessageRequest, DeleteMessageEvent> {
            override fun onConfirmed(request: DeleteMessageRequest, response: DeleteMessageEvent) {
                // A continuation resumes only once; the callback is expected to fire a single
                // confirm or reject.
                cont.resume(response)
            }

            override fun onRejected(request: DeleteMessageRequest, error: ChatError) {
                // The rejection error is wrapped so callers catch a ChatException instead of
                // checking a ChatError.
                cont.resumeWithException(ChatException(error))
            }
        })
    }

/**
 * Disconnect a user from the chat room.
 *
 * Suspends until the request is confirmed and returns the resulting [DisconnectUserEvent].
 * If the request is rejected, a [ChatException] is thrown.
 */
suspend fun ChatRoom.awaitDisconnectUser(request: DisconnectUserRequest): DisconnectUserEvent =
    suspendCancellableCoroutine { cont ->
        disconnectUser(request, object : RequestCallback<DisconnectUserRequest, DisconnectUserEvent> {
            override fun onConfirmed(request: DisconnectUserRequest, response: DisconnectUserEvent) {
                // Cancelling the caller does not withdraw the request; a later confirm is then
                // ignored.
                cont.resume(response)
            }

            override fun onRejected(request: DisconnectUserRequest, error: ChatError) {
                // Rejections surface as a thrown ChatException.
                cont.resumeWithException(ChatException(error))
            }
        })
    }

/**
 * Send a chat message.
 *
 * Suspends until the request is confirmed and returns the sent [ChatMessage].
 * If the request is rejected, a [ChatException] is thrown.
 */
suspend fun ChatRoom.awaitSendMessage(request: SendMessageRequest): ChatMessage =
    suspendCancellableCoroutine { cont ->
        sendMessage(request, object : RequestCallback<SendMessageRequest, ChatMessage> {
            override fun onConfirmed(request: SendMessageRequest, response: ChatMessage) {
                // The returned message is the confirmed one, not the request.
                cont.resume(response)
            }

            override fun onRejected(request: SendMessageRequest, error: ChatError) {
                // Rejections, such as a rate limit hit, surface as a thrown ChatException.
                cont.resumeWithException(ChatException(error))
            }
        })
    }

/**
 * Flow of delete message events received by the room.
 */
fun ChatRoom.deletedMessages(): Flow<DeleteMessageEvent> = callbackFlow {
    setDeleteMessageListener { event ->
        logDebug("Sending delete message event to deletedMessages flow $event")

        // trySend never suspends the listener; if the channel is closed or full the event is
        // dropped and only logged.
        trySend(event).onFailure {
            logError("Did fail to send delete message event to deletedMessages flow: $event", it)
        }
    }

    // Clearing the listener on close keeps the room from holding a dead producer. A room has one
    // listener of this kind, so a second collector or any other setter replaces the first.
    awaitClose { setDeleteMessageListener(null) }
}

/**
 * Flow of disconnect user events received by the room.
 */
fun ChatRoom.disconnectedUsers(): Flow<DisconnectUserEvent> = callbackFlow {
    setDisconnectUserListener { event ->
        logDebug("Sending disconnect user event to disconnectedUsers flow $event")

        // Events sent while nobody collects are dropped rather than queued past the channel
        // buffer.
        trySend(event).onFailure {
            logError("Did fail to send disconnect user event to disconnectedUsers flow: $event", it)
        }
    }

    // Collection ends by removing the listener, so only one collector at a time sees these events.
    awaitClose { setDisconnectUserListener(null) }
}

/**
 * Flow of events received by the room.
 */
fun ChatRoom.receivedEvents() = callbackFlow {
    setReceiveEventListener { event ->
        logDebug("Sending event to receivedEvents flow $event")
        // A failed send is only logged; the room keeps running.
        trySend(event).onFailure {
            logError("Did fail to send event to receivedEvents flow: $event", it)
        }
    }

    // Setting null here also removes a listener set directly on the room.
    awaitClose { setReceiveEventListener(null) }
}

/**
 * Flow of messages received by the room.
 */
fun ChatRoom.receivedMessages(): Flow<ChatMessage> = callbackFlow {
    setReceiveMessageListener { message ->
        logDebug("Sending message to receivedMessages flow $message")
        // Messages that cannot be buffered are lost, not retried.
        trySend(message).onFailure {
            logError("Did fail to send message to receivedMessages flow: $message", it)
        }
    }

    // Cancelling the collector detaches the listener.
    awaitClose { setReceiveMessageListener(null) }
}

/**
 * Flow of the room's state changes.
 */
fun ChatRoom.stateChanges() = callbackFlow {
    setStateChangeListener { state ->
        trySend(state).onFailure {
            // A dropped state change is only logged, so collectors may miss intermediate states.
            logError("Did fail to send state to stateChanges flow: $state", it)
        }
    }
    // The listener is removed when the flow is closed or cancelled.
    awaitClose { setStateChangeListener(null) }
}
