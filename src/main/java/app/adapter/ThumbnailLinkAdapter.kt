/*
 * Shows up to four banner thumbnails in a RecyclerView, and tapping one follows the banner's page
 * link. Links to the service's own site that DeepLinkParser recognises are passed to adaptCallback
 * as a type and data pair. Other links open in an outside viewer, and shop links are rewritten
 * first. Extra banners stay in items but are never shown.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.model.Banner
import app.ui.binding.ImageCardBinding
import app.util2.DeepLinkParser
import app.util2.StoryRequests.ActionCallback

class ThumbnailLinkAdapter(private val activity: Activity) : RecyclerView.Adapter<ThumbnailLinkAdapter.ThumbnailViewHolder>() {
    private val items = mutableListOf<Banner>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, pos: Int) {
        holder.setItem(pos)
    }

    override fun getItemCount(): Int {
        // Only the first four banners are ever shown.
        if(items.size < 4) return items.size
        return 4
    }

    fun addAll(list: List<Banner>?) {
        val position = itemCount
        if (list != null) {
            items.addAll(list)
            // The count reflects the four-item cap. For example, 3 shown plus 5 added notifies
            // just 1 inserted at 3, and a full list notifies 0.
            notifyItemRangeInserted(position, itemCount - position)
        }
    }

    fun clear() {
        val count = itemCount
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /**
     * Can return banners beyond the four shown.
     */
    fun getItem(pos: Int): Banner? {
        if (pos > -1 && pos < items.size) return items[pos]
        return null
    }

    var adaptCallback: ActionCallback? = null

    inner class ThumbnailViewHolder(binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root) {
        private val image = binding.ivImage

        fun setItem(pos: Int) {
            val item = items[pos]
            Glide.with(itemView.context).load(item.thumbnail_src).into(image)
            image.setOnClickListener { onLinkClick(item) }
        }

        private fun onLinkClick(item:Banner) {
            val link = item.page_link
            val deepLink = DeepLinkParser(activity)
            // Nothing happens when there is no callback or the link is null or empty.
            if(adaptCallback != null && link != null && link.isNotEmpty()) {
                val checked = deepLink.checkLink(link)
                if(link.contains("www.voicestory.example") && checked != null){
                    adaptCallback!!.dalvoiceCallBack(checked.first,checked.second)
                }else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Shop links go through linkParamCheck before opening; every other link opens
                    // as it is.
                    if (link.contains("voicestory.example/shop")) {
                        intent.data = Uri.parse(deepLink.linkParamCheck(link))
                    } else {
                        intent.data = Uri.parse(link)
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }
}
