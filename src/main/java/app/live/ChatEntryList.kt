package app.live

import app.adapter.ChatAdapter
import app.model.CustomerProfileResponse
import com.amazonaws.ivs.chat.messaging.entities.ChatEvent
import java.util.Date

/**
 * The rows of the live chat. ChatAdapter reads entries; each change here notifies the adapter
 * given to setAdapter, so changes belong on the main thread.
 */
class ChatEntryList {
    val entries: MutableList<ChatEntry> = ArrayList()
    private var adapter: ChatAdapter? = null

    fun setAdapter(adapter: ChatAdapter) {
        this.adapter = adapter
    }

    fun getSize(): Int = entries.size

    fun addSystemMessage(event: ChatEvent) {
        entries.add(ChatEntry.SystemEntry(event))
        // Notified after the add, so size - 1 is the index of the new last row.
        adapter?.notifyItemInserted(entries.size - 1)
    }

    /** The date is when the message came; rows are kept in arrival order. */
    fun addReceivedMessage(message: CustomerProfileResponse, date: Date, color: String) {
        entries.add(ChatEntry.DonationEntry(message, color))
        adapter?.notifyItemInserted(entries.size - 1)
    }

    fun removeAll() {
        // Read before clear: the adapter must be told how many rows went, and after clear the size
        // is 0.
        val size = entries.size
        entries.clear()
        adapter?.notifyItemRangeRemoved(0, size)
    }
}
