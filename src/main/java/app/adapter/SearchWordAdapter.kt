/*
 * Keeps a short list of recent search words and shows each one as a button with a delete control.
 * addAll puts a word at the front, moving or evicting entries so that no more than three are held.
 * Tapping a word, or its delete button, sends the word with square brackets removed to the
 * callback set through setAdaptCallback, under a search or delete event type.
 */
package app.adapter

import app.ui.binding.WordItemBinding
import app.util2.StoryRequests.ActionCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

class SearchWordAdapter : RecyclerView.Adapter<SearchWordAdapter.SearchWordViewHolder>() {
    private val words = ArrayList<String>()
    private var adaptCallback: ActionCallback? = null

    fun getItem(position: Int): String? {
        return if (position > -1 && position < words.size) {
            words[position]
        } else {
            null
        }
    }

    // Keeps at most three words, the newest first.
    fun addAll(lst: String?) {
        // Trace: with [c, b, a] held, adding d drops a at index 2 and gives [d, c, b]; adding b
        // after that removes it from its place and gives [b, d, c]. Because a repeat is removed
        // first, no word is held twice.
        lst?.let {
            if (words.size < 3) {
                if (!words.contains(it))
                    // While fewer than three words are held, a new word is placed first.
                    words.add(0, it)
                else {
                    words.remove(it)
                    words.add(0, it)
                }
            } else {
                if (!words.contains(it))
                    words.removeAt(2)
                else
                    words.remove(it)
                words.add(0, it)
            }
        }
        // Runs even when the input is null, and redraws every row because a move or eviction
        // shifts several positions at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return words.size
    }

    fun clear() {
        val count = words.size
        words.clear()
        notifyItemRangeRemoved(0, count)
    }

    /**
     * Returns the backing list itself, so changes made through it alter the adapter's data without
     * any notify call.
     */
    fun itemList(): MutableList<String> {
        return words
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchWordViewHolder {
        val binding =
            WordItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return SearchWordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchWordViewHolder, position: Int) {
        holder.setItem(position)
    }

    fun setAdaptCallback(callback: ActionCallback?) {
        this.adaptCallback = callback
    }

    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    inner class SearchWordViewHolder(binding: WordItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val wordButton: Button = binding.btnWord
        private val deleteButton: ImageButton = binding.btnDelete
        fun setItem(position: Int) {
            val item = words[position]

            wordButton.text = item
            wordButton.setOnClickListener { onSearchWordClick(item, this@SearchWordAdapter, it) }
            deleteButton.setOnClickListener { onWordDeleteClick(item, this@SearchWordAdapter, it) }
        }

        private fun onSearchWordClick(item: String, adapter: SearchWordAdapter, v: View?) {
            val data = HashMap<String, String>()
            // Square brackets are removed before the word is sent with the search event.
            data["search_word"] = item.replace("[", "").replace("]", "")
            adapter.adaptCallback?.let { callback ->
                callback.dalvoiceCallBack("callback_type_move_search", data)
            }
        }

        /**
         * Only reports the word to the callback; nothing here takes it out of the list.
         */
        private fun onWordDeleteClick(item: String, adapter: SearchWordAdapter, v: View?) {
            val data = HashMap<String, String>()
            data["items"] = item.replace("[", "").replace("]", "")
            adapter.adaptCallback?.let { callback ->
                callback.dalvoiceCallBack("callback_type_search_delete", data)
            }
        }
    }
}
