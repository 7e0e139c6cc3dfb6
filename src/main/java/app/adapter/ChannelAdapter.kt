/*
 * Shows a list of channel profiles, one row per ChannelInfo, each row with an image, a channel
 * name, a colored nickname and a profile text that can be expanded or folded. Rows are added in
 * batches with addAll and removed all at once with clear. onBindViewHolder hands the position to
 * ChannelViewHolder.setItem, which reads the adapter's own list, so the list and the notify calls
 * must stay in step. Tapping a row sends a "callback_type_move_profile" event to the callback
 * given through setAdaptCallback.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.ChannelInfo
import app.ui.binding.ProfileInfoBinding
import app.util2.StoryRequests
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The activity is used only to resolve the nickname color in setItem.
 */
class ChannelAdapter(private val activity: Activity) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    /**
     * Row n on screen is items[n]; only addAll and clear change this list.
     */
    private val items: MutableList<ChannelInfo> = ArrayList()
    /**
     * Stays null until setAdaptCallback is called, and while it is null row taps do nothing.
     */
    private var adaptCallback: StoryRequests.ActionCallback? = null

    /**
     * New rows go after the existing ones, so the insert starts at the old size: with 4 rows,
     * adding 3 notifies positions 4 to 6. A null list changes nothing and sends no notification.
     */
    fun addAll(target: List<ChannelInfo>?) {
        val curSize = items.size
        if (target != null) {
            items.addAll(target)
            notifyItemRangeInserted(curSize, target.size)
        }
    }

    /**
     * The old size is read before clearing so the removal notice covers every row that was on
     * screen.
     */
    fun clear() {
        val curSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, curSize)
    }

    /**
     * Returns null instead of throwing for any position outside 0 until size, for example -1 or
     * size itself.
     */
    fun getItem(position: Int): ChannelInfo? {
        return if (position > -1 && position < items.size) {
            items[position]
        } else null
    }

    override fun getItemCount(): Int = items.size

    fun setAdaptCallback(callback: StoryRequests.ActionCallback?) {
        adaptCallback = callback
    }

    /**
     * Only asks the RecyclerView to rebind that row, which calls setItem again with the current
     * contents of items.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * The holder reads items[position] itself, so position must be a valid index into items.
     */
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.setItem(position)
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ProfileInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    /**
     * An inner class, so each holder reads the adapter's items, activity and adaptCallback
     * directly.
     */
    inner class ChannelViewHolder(binding: ProfileInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val profileImage: ImageView
        private val nicknameText: TextView
        private val channelNameText: TextView
        private val profileInfoText: TextView
        private val moreButton: ImageButton
        private val foldButton: ImageButton
        private val rootLayout: ConstraintLayout

        init {
            profileImage = binding.ivProfile
            nicknameText = binding.tvNick
            channelNameText = binding.tvChannelName
            profileInfoText = binding.tvProfileInfo
            moreButton = binding.btnMore
            foldButton = binding.btnFold
            rootLayout = binding.layout
        }


        /**
         * target is the more button itself: it hides, the fold button appears, and the profile
         * text may grow to 100 lines.
         */
        private fun onMoreClick( target: View) {
            target.visibility = View.GONE
            foldButton.visibility = View.VISIBLE
            profileInfoText.setMaxLines(100)
        }

        /**
         * Reverses onMoreClick: the fold button hides, the more button returns, and the text goes
         * back to 3 lines.
         */
        private fun onFoldClick(target: View) {
            target.visibility = View.GONE
            moreButton.visibility = View.VISIBLE
            profileInfoText.setMaxLines(3)
        }

        /**
         * The map carries customer_num as text, the fixed view value "channel" and the channel's
         * channel_type; nothing is sent when no callback is set.
         */
        private fun onChannelClick(target: ChannelInfo, view: View) {
            if (adaptCallback != null) {
                val hashMap = HashMap<String, String>()
                hashMap["customer_num"] = target.customer_num.toString()
                hashMap["view"] = "channel"
                hashMap["channel_type"] = target.channel_type
                adaptCallback?.dalvoiceCallBack("callback_type_move_profile", hashMap)
            }
        }

        fun setItem( position: Int) {
            val item = items[position]
            // img_src is the fallback; a non-empty thumbnail_src replaces it, while a null or
            // empty one keeps img_src.
            var imageUrl = item.img_src
            if (item.thumbnail_src != null && item.thumbnail_src!!.length > 0) {
                imageUrl = item.thumbnail_src
            }
            // The default profile drawable shows while loading and on failure; corners are rounded
            // by the pixel value StoryRequests.convertDpToPixels returns for 3.3.
            Glide.with(itemView.context).load(imageUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.bg_profile_default)
                        .error(R.drawable.bg_profile_default)
                )
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(StoryRequests.convertDpToPixels(itemView.context, 3.3f))
                    )
                )
                .into(profileImage)
            channelNameText.text = item.channel_name
            nicknameText.text = ""

            // getColor returns an ARGB int, so a color of 0xFF333333 gives "#ff333333", with the
            // alpha first.
            val hexColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.color_2))
            // The text is emptied first so a recycled holder does not keep the previous nickname
            // before the styled one is appended.
            nicknameText.append(StoryRequests.getTextStyle(item.nickname, hexColor, false))

            // Clearing the text and hiding the fold button resets any expanded state left over
            // from a recycled row.
            profileInfoText.setText("")
            foldButton.visibility = View.GONE
            if (item.profile_info != null && item.profile_info!!.isNotEmpty()) {
                profileInfoText.text = item.profile_info
                profileInfoText.setMaxLines(3)
                val profileInfo: String = item.profile_info!!
                // Text longer than 30 characters, or text with any line break, gets a more button;
                // for example 31 characters shows it, while 20 characters on one line hides it.
                val isNeedMaxArea = profileInfo.length > 30 || profileInfo.contains("\n")

                if (isNeedMaxArea) {
                    moreButton.visibility = View.VISIBLE
                    foldButton.visibility = View.GONE
                } else {
                    moreButton.visibility = View.GONE
                }
            } else {
                moreButton.visibility = View.GONE
            }
            // Listeners are set again on every bind, replacing the ones from the previous row this
            // holder showed.
            moreButton.setOnClickListener { view: View -> onMoreClick( view) }
            foldButton.setOnClickListener { view: View -> onFoldClick( view) }
            profileInfoText.text = item.profile_info

            // The lambda captures this bind's item, so a tap reports the row that is shown now.
            rootLayout.setOnClickListener { view: View -> onChannelClick(item, view) }
        }
    }
}
