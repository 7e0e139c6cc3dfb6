/*
 * Gives each kind of chat row its own subclass of one sealed type, holding the payload it came
 * from, so one list can mix the kinds and a `when` over ChatEntry can cover every kind.
 */
package app.live

import app.model.CustomerProfileResponse
import com.amazonaws.ivs.chat.messaging.entities.ChatEvent
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest

/** One row of the live chat list (ChatAdapter draws each kind differently). */
sealed class ChatEntry {
    class SystemEntry(val message: ChatEvent) : ChatEntry()
    class UserMessageEntry(val message: ChatMessage) : ChatEntry()
    class DonationEntry(val message: CustomerProfileResponse, val color: String) : ChatEntry()
    class RequestEntry(val request: SendMessageRequest) : ChatEntry()
    class NoticeEntry(val request: SendMessageRequest) : ChatEntry()
    /**
     * Starts false; it is the only field here that can change after construction.
     */
    class DisconnectEntry(val message: DisconnectUserEvent) : ChatEntry() { var sent = false }
}
