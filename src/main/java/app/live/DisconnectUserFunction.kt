/*
 * Wraps a LiveChatFragment as a function value forwarding each disconnect request to
 * disconnectUser.
 */
package app.live

import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest

class DisconnectUserFunction(private val receiver: LiveChatFragment) : (DisconnectUserRequest) -> Unit {
    override fun invoke(p0: DisconnectUserRequest) {
        receiver.disconnectUser(p0)
    }
}
