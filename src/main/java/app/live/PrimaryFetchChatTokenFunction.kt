/*
 * Function value forwarding each chat token callback to the fragment's fetchChatToken for
 * completion.
 */
package app.live

import com.amazonaws.ivs.chat.messaging.ChatTokenCallback

class PrimaryFetchChatTokenFunction(private val receiver: LiveChatFragment) : (ChatTokenCallback) -> Unit {
    override fun invoke(p0: ChatTokenCallback) {
        receiver.fetchChatToken(p0)
    }
}
