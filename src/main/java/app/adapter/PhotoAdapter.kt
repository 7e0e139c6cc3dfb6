/*
 * Shows banner thumbnails in a RecyclerView and sends a tap either to a host callback or to an
 * external view intent. Items come in through addAll and clear, and getItemCount caps how many are
 * bound, so every range notice is taken from that capped count. Each bound holder loads the
 * thumbnail with Glide and sets a click listener that checks the banner's page link with
 * DeepLinkParser. Taps do nothing until a callback has been set with setAdaptCallback.
 */
package app.adapter

import app.R
import app.model.Banner
import app.ui.binding.ImageCardBinding2
import app.util2.DeepLinkParser
import app.util2.StoryRequests.ActionCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PhotoAdapter(private val activity: Activity) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    private val items = ArrayList<Banner>()
    private var adaptCallback: ActionCallback? = null

    /**
     * Returns null rather than throwing for an index outside the backing list, and still returns
     * held items beyond the 30 that are shown.
     */
    fun getItem(position: Int): Banner? {
        return if (position > -1 && position < items.size) {
            items[position]
        } else {
            null
        }
    }

    fun addAll(lst: List<Banner>?) {
        // The start comes from the capped count, so only rows that become visible are announced:
        // with 25 held and 10 added, rows 25 to 29 are notified and the count stays at 30; once 30
        // are held, the range is empty.
        val positionStart = itemCount
        lst?.let {
            items.addAll(it)
            notifyItemRangeInserted(positionStart, itemCount - positionStart)
        }
    }

    // Shows at most 30 items.
    override fun getItemCount(): Int {
        return if (items.size < 30) items.size else 30
    }

    fun clear() {
        // The capped count is read before clearing, because that is how many rows are on screen
        // and must be reported as removed.
        val count = itemCount
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding =
            ImageCardBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.setItem(position)
    }

    fun setAdaptCallback(callback: ActionCallback?) {
        this.adaptCallback = callback
    }

    inner class PhotoViewHolder(binding: ImageCardBinding2) : RecyclerView.ViewHolder(binding.root) {
        private val imageView: ImageView = binding.ivImage
        fun setItem(position: Int) {
            val item = items[position]
            val src = item.thumbnail_src
            Glide.with(itemView.context)
                .load(src)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.color_default_image_stroke)
                        .error(R.drawable.color_default_image_stroke)
                )
                .into(imageView)

            // Set on every bind, so the listener holds the banner now at this position and
            // replaces the one from the holder's earlier use.
            imageView.setOnClickListener { this.openPageLink(item, this@PhotoAdapter, it) }
        }

        private fun openPageLink(item: Banner, adapter: PhotoAdapter, v: View?) {
            val pageUrl = item.page_link
            val parser = DeepLinkParser(adapter.activity)
            // Nothing happens unless a callback is set and the page link is non-empty; only the
            // first branch calls the callback, but the intent branch needs it to be set as well.
            adapter.adaptCallback?.let { callback ->
                pageUrl?.let { url ->
                    if (url.isEmpty())
                        return
                    val urlHost = parser.checkLink(url)
                    if (url.contains("www.voicestory.example") && urlHost != null) {
                        adapter.adaptCallback?.let { it ->
                            it.dalvoiceCallBack(urlHost.first, urlHost.second)
                        }
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Links that contain the shop path go through linkParamCheck before they
                        // are parsed into the intent's data.
                        if (url.contains("voicestory.example/shop")) {
                            val emailUri = parser.linkParamCheck(url)
                            intent.data = Uri.parse(emailUri)
                        } else
                            intent.data = Uri.parse(url)
                        adapter.activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
