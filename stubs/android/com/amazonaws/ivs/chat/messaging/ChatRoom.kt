package com.amazonaws.ivs.chat.messaging

import android.os.Handler
import android.os.Looper
import com.amazonaws.ivs.chat.messaging.entities.ChatError
import com.amazonaws.ivs.chat.messaging.entities.ChatEvent
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.amazonaws.ivs.chat.messaging.entities.ChatUser
import com.amazonaws.ivs.chat.messaging.entities.DeleteMessageEvent
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent
import com.amazonaws.ivs.chat.messaging.requests.DeleteMessageRequest
import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Stand-in for the IVS chat SDK's ChatRoom (ivs-chat-messaging is not served here), only what the
 * app calls. It is not the chat service: there is no socket. connect() asks the app's token
 * provider for a token and then counts as connected; each request the app makes is answered the
 * way the room would answer it (a sent message comes back to the listener as received, a delete or
 * disconnect request comes back as its event). The events the app's server sends to the room come
 * from the server stand-in: while connected, a background thread long-polls its live/chat/events
 * with the token (the server's tokens name the room and that address) and hands each event on
 * through deliver(); disconnecting stops it. Other members' messages reach the room through
 * deliver(), as the service would push them. Listener callbacks run on the main looper.
 *
 * @param regionOrUrl     region or URL of the chat service; only kept
 * @param tokenProvider   asked for a token on each connect()
 * @param maxMessageRate  kept; the stand-in does not limit the rate
 * @param id              ID of this room object
 */
class ChatRoom @JvmOverloads constructor(
    val regionOrUrl: String,
    private val tokenProvider: (ChatTokenCallback) -> Unit,
    val maxMessageRate: Int = 3,
    val id: String = UUID.randomUUID().toString(),
) {
    enum class State { DISCONNECTED, CONNECTING, CONNECTED }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: ChatRoomListener? = null
    @Volatile private var poller: Thread? = null
    @Volatile private var poll: HttpURLConnection? = null

    @Volatile var state: State = State.DISCONNECTED
        private set

    fun setListener(listener: ChatRoomListener?) {
        this.listener = listener
    }

    fun connect() {
        if (state != State.DISCONNECTED) {
            return
        }
        state = State.CONNECTING
        post { it.onConnecting(this) }
        tokenProvider(object : ChatTokenCallback {
            override fun onSuccess(token: ChatToken) {
                mainHandler.post {
                    if (state != State.CONNECTING) return@post
                    state = State.CONNECTED
                    synchronized(rooms) { rooms.add(this@ChatRoom) }
                    listener?.onConnected(this@ChatRoom)
                    listen(token.token)
                }
            }

            override fun onFailure(error: Throwable) {
                mainHandler.post {
                    if (state != State.CONNECTING) return@post
                    state = State.DISCONNECTED
                    listener?.onDisconnected(this@ChatRoom, DisconnectReason.FETCH_TOKEN_ERROR)
                }
            }
        })
    }

    fun disconnect() {
        close(DisconnectReason.CLIENT_DISCONNECT)
    }

    /** Sends a message: the room confirms it and hands it to the listener as received. */
    @JvmOverloads
    fun sendMessage(request: SendMessageRequest, callback: RequestCallback<SendMessageRequest, ChatMessage>? = null): String {
        if (reject(request, request.requestId, callback)) return request.requestId
        val message = ChatMessage(UUID.randomUUID().toString(), ChatUser(localUserId), request.content,
            Date(), request.requestId, request.attributes)
        mainHandler.post {
            callback?.onConfirmed(request, message)
            listener?.onMessageReceived(this, message)
        }
        return request.requestId
    }

    @JvmOverloads
    fun deleteMessage(request: DeleteMessageRequest, callback: RequestCallback<DeleteMessageRequest, DeleteMessageEvent>? = null): String {
        if (reject(request, request.requestId, callback)) return request.requestId
        val attributes = mutableMapOf("MessageID" to request.messageId)
        request.reason?.let { attributes["Reason"] = it }
        val event = DeleteMessageEvent.from(ChatEvent(UUID.randomUUID().toString(), DeleteMessageEvent.NAME,
            Date(), request.requestId, attributes))
        mainHandler.post {
            callback?.onConfirmed(request, event)
            listener?.onMessageDeleted(this, event)
        }
        return request.requestId
    }

    @JvmOverloads
    fun disconnectUser(request: DisconnectUserRequest, callback: RequestCallback<DisconnectUserRequest, DisconnectUserEvent>? = null): String {
        if (reject(request, request.requestId, callback)) return request.requestId
        val attributes = mutableMapOf("UserId" to request.userId)
        request.reason?.let { attributes["Reason"] = it }
        val event = DisconnectUserEvent.from(ChatEvent(UUID.randomUUID().toString(), DisconnectUserEvent.NAME,
            Date(), request.requestId, attributes))
        mainHandler.post {
            callback?.onConfirmed(request, event)
            listener?.onUserDisconnected(this, event)
        }
        return request.requestId
    }

    /** What the service would push: another member's message, if connected. */
    fun deliver(message: ChatMessage) {
        if (state != State.CONNECTED) return
        post { it.onMessageReceived(this, message) }
    }

    /**
     * What the service would push: an event, if connected. aws:DELETE_MESSAGE and
     * aws:DISCONNECT_USER go to their own callbacks; a disconnect of this room's user closes it
     * with SERVER_DISCONNECT.
     */
    fun deliver(event: ChatEvent) {
        if (state != State.CONNECTED) return
        mainHandler.post {
            when (event.eventName) {
                DeleteMessageEvent.NAME -> listener?.onMessageDeleted(this, DeleteMessageEvent.from(event))
                DisconnectUserEvent.NAME -> {
                    val disconnect = DisconnectUserEvent.from(event)
                    listener?.onUserDisconnected(this, disconnect)
                    if (disconnect.userId == localUserId) close(DisconnectReason.SERVER_DISCONNECT)
                }
                else -> listener?.onEventReceived(this, event)
            }
        }
    }

    /** Long-polls the server stand-in for the token's room events until this room disconnects. */
    private fun listen(token: String) {
        val claims = String(Base64.getUrlDecoder().decode(token.substringBefore('.')))
        val address = claims.split('&').firstOrNull { it.startsWith("events=") } ?: return
        val url = URLDecoder.decode(address.substringAfter('='), "UTF-8") + "?token=" + URLEncoder.encode(token, "UTF-8") + "&after="
        val listening = thread(start = false, isDaemon = true, name = "chat-room-$id") {
            var after = 0
            while (poller === Thread.currentThread()) {
                try {
                    val connection = URL(url + after).openConnection() as HttpURLConnection
                    poll = connection
                    val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    val events = answer.getJSONArray("events")
                    for (i in 0 until events.length()) {
                        val event = events.getJSONObject(i)
                        val attributes = event.getJSONObject("attributes")
                        deliver(ChatEvent(event.getString("id"), event.getString("eventName"), Date(event.getLong("sendTime")),
                            null, attributes.keys().asSequence().associateWith { attributes.getString(it) }))
                    }
                    after = answer.getInt("after")
                } catch (e: Exception) {
                    if (poller === Thread.currentThread()) Thread.sleep(1000)
                }
            }
        }
        poller = listening
        listening.start()
    }

    private fun close(reason: DisconnectReason) {
        if (state == State.DISCONNECTED) {
            return
        }
        state = State.DISCONNECTED
        poller = null
        poll?.disconnect()
        synchronized(rooms) { rooms.remove(this) }
        post { it.onDisconnected(this, reason) }
    }

    private fun <Request> reject(request: Request, requestId: String, callback: RequestCallback<Request, *>?): Boolean {
        if (state == State.CONNECTED) {
            return false
        }
        val error = ChatError(UUID.randomUUID().toString(), ChatErrorCodes.BAD_REQUEST, "Room is not connected", requestId)
        mainHandler.post { callback?.onRejected(request, error) }
        return true
    }

    private fun post(call: (ChatRoomListener) -> Unit) {
        mainHandler.post { listener?.let(call) }
    }

    companion object {
        private val rooms = ArrayList<ChatRoom>()

        /**
         * The user ID the service puts as sender of messages sent from this device (the real one
         * reads it from the token). Set it to the signed-in customer number.
         */
        @JvmStatic
        var localUserId: String = "0"

        /** Rooms connected now, oldest first, so a test can deliver() through the one the app holds. */
        @JvmStatic
        fun connectedRooms(): List<ChatRoom> = synchronized(rooms) { ArrayList(rooms) }
    }
}
