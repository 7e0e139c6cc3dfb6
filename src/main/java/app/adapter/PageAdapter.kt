/*
 * Shows banner images in a RecyclerView and turns a banner tap into either an in-app event or an
 * external view intent. Each tap runs the banner's page_link through DeepLinkParser. A link on the
 * app's own site that checkLink recognizes becomes a host callback event with its type and
 * parameters. A shop link is passed through linkParamCheck first, and any other link opens with
 * ACTION_VIEW.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Banner
import app.ui.binding.ImageCardBinding
import app.util2.DeepLinkParser
import app.util2.StoryRequests.ActionCallback
import com.bumptech.glide.Glide

class PageAdapter(private val activity: Activity) : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {

    /**
     * Changed only through addAll and clear, which notify RecyclerView of the exact range.
     */
    private val items = ArrayList<Banner>()
    private var adaptCallback: ActionCallback? = null
    fun setAdaptCallback(_adaptCallback: ActionCallback?) {
        adaptCallback = _adaptCallback
    }

    /**
     * Appends after the existing rows; a null list adds nothing.
     */
    fun addAll(src: List<Banner>?) {
        val google = items.size
        if (src != null) {
            items.addAll(src)
            notifyItemRangeInserted(google, src.size)
        }
    }

    fun clear() {
        // The size is captured before clearing so the removed range is still known.
        val google = items.size
        items.clear()
        notifyItemRangeRemoved(0, google)
    }

    fun getItem(position: Int): Banner? {
        return if (position > -1 && position < items.size) {
            items[position]
        } else null
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.setItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(binding)
    }

    inner class PageViewHolder(private val binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind replaces the click listener, so a recycled card always opens the banner it now
         * shows.
         */
        fun setItem(position: Int) {
            val item = items[position]

            Glide.with(itemView.context).load(item.thumbnail_src).into(binding.ivImage)
            binding.ivImage.setOnClickListener { v: View -> image_on_item_click(item, this@PageAdapter, v) }
        }

        private fun image_on_item_click(item: Banner, adapter: PageAdapter, v: View) {
            val pageLink = item.page_link
            val linkParser = DeepLinkParser(adapter.activity)

            // 다른 액티비티로 이동
            if (adapter.adaptCallback == null || pageLink == null || pageLink.isEmpty())
                // With no host callback or an empty link the tap is ignored, even for links that
                // would open externally.
                return

            // checkLink yields a pair whose first value is the event type and second the parameter
            // map; the casts below throw if it holds other types.
            val dnl = linkParser.checkLink(pageLink)
            val link: String
            // Only a link containing the site's own host and recognized by checkLink is turned
            // into an in-app event.
            if (pageLink.contains("www.voicestory.example") && dnl != null) {
                adapter.adaptCallback!!.dalvoiceCallBack(
                    dnl.first as String,
                    dnl.second as HashMap<String, String>
                )
            } else {
                link = if (pageLink.contains("voicestory.example/shop"))
                    linkParser.linkParamCheck(pageLink)
                else pageLink

                // Failures to start the activity, such as no app handling the URI, are caught and
                // logged, so the tap then does nothing.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                    adapter.activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}
