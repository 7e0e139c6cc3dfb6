/*
 * Forwards each chat token callback to the given fragment's fetchChatToken, unchanged, when
 * invoked.
 */
package app.live

import com.amazonaws.ivs.chat.messaging.ChatTokenCallback

class SecondaryFetchChatTokenFunction(private val receiver: LiveChatFragment) : (ChatTokenCallback) -> Unit {
    override fun invoke(p0: ChatTokenCallback) {
        receiver.fetchChatToken(p0)
    }
}
