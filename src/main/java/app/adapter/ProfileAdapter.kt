/*
 * Lists creator profiles in a RecyclerView, each with a rounded avatar, a nickname, a channel name
 * and profile info that can be expanded or folded. setItem resets each recycled holder's views
 * from the ChannelInfo at its position and then wires the more and fold buttons to switch the info
 * between one line and many. The image, the nickname and the whole row send the same profile move
 * event, with the customer number and channel type, to the callback set through setAdaptCallback.
 * Clicks send nothing until that callback is set.
 */
package app.adapter

import app.R
import app.model.ChannelInfo
import app.ui.binding.CreatorProfileBinding
import app.util2.StoryRequests
import app.util2.StoryRequests.ActionCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ProfileAdapter : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    private val profiles = ArrayList<ChannelInfo>()
    private var adaptCallback: ActionCallback? = null

    fun getItem(position: Int): ChannelInfo? {
        return if (position > -1 && position < profiles.size) {
            profiles[position]
        } else {
            null
        }
    }

    /**
     * The count has no cap here, so the inserted range begins at the old size and spans the added
     * list's size.
     */
    fun addAll(lst: List<ChannelInfo>?) {
        val positionStart = profiles.size
        lst?.let {
            profiles.addAll(it)
            notifyItemRangeInserted(positionStart, it.size)
        }
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    fun clear() {
        val count = profiles.size
        profiles.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding =
            CreatorProfileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.setItem(position)
    }

    fun setAdaptCallback(callback: ActionCallback?) {
        this.adaptCallback = callback
    }

    /**
     * Rebinding goes through setItem, which limits the info to one line and hides the fold button,
     * so an expanded entry comes back folded.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    inner class ProfileViewHolder(binding: CreatorProfileBinding) : RecyclerView.ViewHolder(binding.root) {
        private val profileImage: ImageView = binding.ivProfile
        private val nickView: TextView = binding.tvNick
        private val channelNameView: TextView = binding.tvChannelName
        private val profileInfoView: TextView = binding.tvProfileInfo
        private val followingView: TextView = binding.tvFollowing
        private val moreButton: ImageButton = binding.btnMore
        private val foldButton: ImageButton = binding.btnFold

        fun setItem(position: Int) {
            val item = profiles[position]
            val src = item.img_src
            // The 6.7 dp corner radius is turned into pixels for the current display before Glide
            // rounds the bitmap; the placeholder also serves as the error image.
            Glide.with(itemView.context)
                .load(src)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.icon_default_creator_profile)
                        .error(R.drawable.icon_default_creator_profile)
                )
                .apply(RequestOptions.bitmapTransform(RoundedCorners(
                    StoryRequests.convertDpToPixels(itemView.context,6.7f)
                )))
                .into(profileImage)

            nickView.text = item.nickname
            channelNameView.text = item.channel_name

            // Clears state left from the holder's previous item before this item's needs are
            // worked out.
            profileInfoView.text = ""
            foldButton.visibility = View.GONE
            if (item.profile_info != null && item.profile_info!!.isNotEmpty()) {
                profileInfoView.text = item.profile_info
                // Resets any expansion left from the view's previous binding; the fold button's
                // visibility is reset above.
                profileInfoView.maxLines = 1
                // The "more" button is only needed for long or multi-line info.
                if (item.profile_info?.length!! <= 30 && (item.profile_info?.contains("\n") == false)) {
                    // For example, single-line info of exactly 30 characters keeps the button
                    // hidden, while 31 characters or any line break makes it visible.
                    moreButton.visibility = View.GONE
                } else {
                    moreButton.visibility = View.VISIBLE
                }
            } else {
                // With no info there is nothing to expand, so both buttons stay hidden.
                moreButton.visibility = View.GONE
            }
            // Listeners are set again on every bind, and each acts only on this holder's own
            // views.
            moreButton.setOnClickListener {
                expandProfileInfo(this, it)
            }
            foldButton.setOnClickListener {
                collapseProfileInfo(this, it)
            }

            // The info is assigned again after the checks, so the view ends up showing the item's
            // value even when that value is null.
            profileInfoView.text = item.profile_info

            // A tap on the image, on the nickname or elsewhere on the row sends the same profile
            // move event.
            profileImage.setOnClickListener { this.openProfileImage(this@ProfileAdapter, item, it) }
            nickView.setOnClickListener { this.openProfileNick(this@ProfileAdapter, item, it) }
            itemView.setOnClickListener { this.openProfileItem(this@ProfileAdapter, item, it) }
            followingView.visibility = View.GONE
        }

        private fun expandProfileInfo(holder: ProfileViewHolder, v: View?) {
            holder.moreButton.visibility = View.GONE
            holder.foldButton.visibility = View.VISIBLE
            // Raises the one-line limit to 100 lines while the fold button offers the way back.
            holder.profileInfoView.maxLines = 100
        }

        private fun collapseProfileInfo(holder: ProfileViewHolder, v: View?) {
            // Restores the state that setItem gives long info: more visible, fold hidden, one
            // line.
            holder.moreButton.visibility = View.VISIBLE
            holder.foldButton.visibility = View.GONE
            holder.profileInfoView.maxLines = 1
        }

        private fun openProfileImage(adapter: ProfileAdapter, item: ChannelInfo, v: View?) {
            // The data map is built only when a callback is set; customer_num is turned into a
            // string and channel_type is passed as it is, and these are the only two keys the
            // receiver gets.
            adapter.adaptCallback.let { callback ->
                if (callback != null) {
                    val data = HashMap<String, String>()
                    data["customer_num"] = item.customer_num.toString()
                    data["channel_type"] = item.channel_type

                    adapter.adaptCallback?.let { it.dalvoiceCallBack("callback_type_move_profile", data) }
                }
            }
        }

        private fun openProfileNick(adapter: ProfileAdapter, item: ChannelInfo, v: View?) {
            // Same data and event type as openProfileImage, so a tap on the nickname leads where a
            // tap on the image does.
            adapter.adaptCallback.let { callback ->
                if (callback != null) {
                    val data = HashMap<String, String>()
                    data["customer_num"] = item.customer_num.toString()
                    data["channel_type"] = item.channel_type

                    adapter.adaptCallback?.let { it.dalvoiceCallBack("callback_type_move_profile", data) }
                }
            }
        }

        private fun openProfileItem(adapter: ProfileAdapter, item: ChannelInfo, v: View?) {
            // Bound to the row's root view and sends the same data as the image and nickname
            // handlers.
            adapter.adaptCallback.let { callback ->
                if (callback != null) {
                    val data = HashMap<String, String>()
                    data["customer_num"] = item.customer_num.toString()
                    data["channel_type"] = item.channel_type

                    adapter.adaptCallback?.let { it.dalvoiceCallBack("callback_type_move_profile", data) }
                }
            }
        }
    }
}
