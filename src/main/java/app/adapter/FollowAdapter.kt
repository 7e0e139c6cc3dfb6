/*
 * Shows up to three creator profiles in a RecyclerView and lets the user follow one of them. Items
 * are appended with addAll or dropped with clear, and each change sends a range notification.
 * onBindViewHolder passes the position to ProfileViewHolder.setItem, which fills the card and
 * attaches its click listeners. Taps on the picture or nickname go to adaptCallback with the
 * creator's customer_num and channel_type. The follow button calls followUser, which encrypts both
 * customer numbers and enqueues a Retrofit request; FollowCallback then restyles the button and
 * asks adaptCallback to reload.
 */
package app.adapter

import app.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import app.model.ChannelInfo
import app.model.PointResponse
import app.ui.binding.CreatorProfileBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowAdapter(private val activity: Activity) : RecyclerView.Adapter<FollowAdapter.ProfileViewHolder>() {
    /**
     * The list can hold more than three entries, but getItemCount caps what is displayed.
     */
    private val items = ArrayList<ChannelInfo>()
    /**
     * Receives navigation and reload requests from the holders; while it is null, profile taps do
     * nothing and a successful follow requests no reload.
     */
    var adaptCallback: StoryRequests.ActionCallback? = null

    fun addAll(list: List<ChannelInfo>?) {
        // Insertion starts at the previous visible count, and a null list changes nothing. Because
        // itemCount is capped, adding to an adapter already showing three items notifies a range
        // of 3 - 3 = 0.
        val beforeSize = itemCount
        list?.let {
            items.addAll(it)
            notifyItemRangeInserted(beforeSize, itemCount - beforeSize)
        }
    }

    fun clear() {
        // The removed range covers only the visible count, which is at most three.
        val beforeSize = itemCount
        items.clear()
        notifyItemRangeRemoved(0, beforeSize)
    }


    fun getItem(position: Int): ChannelInfo? {
        // Positions outside the backing list, including RecyclerView.NO_POSITION (-1), return null
        // instead of throwing.
        return if (position > -1 && position < items.size) {
            items[position]
        } else {
            null
        }
    }

    // At most three profiles are shown
    override fun getItemCount(): Int {
        return if (items.size < 3) items.size else 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = CreatorProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.setItem(position)
    }


    inner class ProfileViewHolder(binding: CreatorProfileBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only FollowCallback sets this, on a successful follow, and setItem never resets it.
         */
        var followed = false
        private val profileImage = binding.ivProfile
        private val nickName = binding.tvNick
        private val channelName = binding.tvChannelName
        private val profileInfo = binding.tvProfileInfo
        /**
         * Public so that FollowCallback can restyle the button.
         */
        val followButton = binding.tvFollowing

        private val moreButton = binding.btnMore
        private val foldButton = binding.btnFold
        private val creatorIcon = binding.ivCreator

        fun setItem(position: Int) {
            // Indexes the list directly; onBindViewHolder passes only positions below itemCount,
            // which never exceeds items.size.
            val item = items[position]
            // Loads the avatar with the default image as placeholder and error image. Its corners
            // are rounded by 6.7dp, converted to pixels for the current display.
            Glide.with(itemView.context)
                .load(item.img_src)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                )
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            StoryRequests.convertDpToPixels(
                                itemView.context, 6.7f
                            )
                        )
                    )
                )
                .into(profileImage)

            nickName.text = item.nickname
            channelName.text = item.channel_name

            // Reset on every bind because holders are recycled; otherwise a previous creator's
            // text or expanded state could remain.
            profileInfo.text = ""
            foldButton.visibility = View.INVISIBLE

            // The more button shows when the info may need more than one line. For example, a
            // 20-character text with no newline hides it, a 20-character text containing a newline
            // shows it, and a 31-character text always shows it. Empty or null info hides it.
            item.profile_info?.let {
                if (it.isNotEmpty()) {
                    profileInfo.text = it
                    profileInfo.maxLines = 1
                    if (it.length <= 30) {
                        moreButton.visibility = if (it.contains("\n")) View.VISIBLE else View.INVISIBLE
                    } else {
                        moreButton.visibility = View.VISIBLE
                    }
                } else {
                    moreButton.visibility = View.INVISIBLE
                }

            } ?: run { moreButton.visibility = View.INVISIBLE }

            // Expanding raises maxLines to 100 and swaps in the fold button, and folding reverses
            // both. The listeners are replaced on every bind, so they act on the current card.
            moreButton.setOnClickListener {
                moreButton.visibility = View.INVISIBLE
                foldButton.visibility = View.VISIBLE
                profileInfo.maxLines = 100
            }
            foldButton.setOnClickListener {
                moreButton.visibility = View.VISIBLE
                foldButton.visibility = View.INVISIBLE
                profileInfo.maxLines = 1
            }

            profileInfo.text = item.profile_info

            // Picture and nickname taps send the same move-profile request, with customer_num
            // converted to a string because the map holds only strings.
            profileImage.setOnClickListener {
                adaptCallback?.let {
                    val param = java.util.HashMap<String, String>()
                    param["customer_num"] = item.customer_num.toString()
                    param["channel_type"] = item.channel_type
                    adaptCallback?.dalvoiceCallBack("callback_type_move_profile", param)
                }
            }
            nickName.setOnClickListener {
                adaptCallback?.let {
                    val param = java.util.HashMap<String, String>()
                    param["customer_num"] = item.customer_num.toString()
                    param["channel_type"] = item.channel_type
                    adaptCallback?.dalvoiceCallBack("callback_type_move_profile", param)
                }
            }


            // The button is hidden on the signed-in user's own card. Otherwise it gets its default
            // style on every bind, which also undoes FollowCallback's restyle when the holder is
            // recycled.
            val sessionCustomerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            if (sessionCustomerNum == item.customer_num) {
                followButton.visibility = View.GONE
            } else {
                followButton.visibility = View.VISIBLE
                followButton.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.go_main_button_text_color
                    )
                )
                followButton.setBackgroundResource(R.drawable.follow_btn)
                followButton.text = activity.getString(R.string.following)
            }

            // Only the exact string "y" marks a creator, and the safe call skips a null icon view.
            if (item.isCreator == "y") {
                creatorIcon?.visibility = View.VISIBLE
            } else {
                creatorIcon?.visibility = View.INVISIBLE
            }

            // The tap uses the creator number captured at bind time rather than the position.
            followButton.setOnClickListener {
                followUser(item.customer_num)
            }
        }


        /**
         * Receives the adapter and holder explicitly. A successful HTTP response with a body
         * always shows the server message, but the button is restyled only when result is true.
         * Responses that are not successful produce no feedback.
         */
        inner class FollowCallback(private val adapter: FollowAdapter, private val holder: ProfileViewHolder) : Callback<PointResponse> {
            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        Toast.makeText(adapter.activity, it.msg, Toast.LENGTH_SHORT).show()
                        if (it.result) {
                            adapter.activity.runOnUiThread {
                                holder.followed = true
                                holder.followButton.setTextColor(
                                    ContextCompat.getColor(
                                        adapter.activity,
                                        android.R.color.white
                                    )
                                )
                                holder.followButton.setBackgroundResource(R.drawable.round_main_button)
                                holder.followButton.text = adapter.activity.getString(R.string.follow)

                                // The reload request passes a null map, so receivers must accept
                                // null params.
                                adapter.adaptCallback?.dalvoiceCallBack("callback_type_reload", null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PointResponse>, t: Throwable) {
            }
        }

        private fun followUser(customerNum: Int) {
            val sessionCustomerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            // A stored number of zero or below counts as signed out: the user sees the login
            // message and no request is sent.
            if (sessionCustomerNum <= 0) {
                Toast.makeText(activity, activity.getString(R.string.msg_login), Toast.LENGTH_SHORT).show()
                return
            }
            // Owner and target numbers are sent AES-encrypted
            val key = "AES_KEY_PLACEHOLDER"
            val encryptedCustomerNum = CryptoUtil.AES_Base64Encode(key, sessionCustomerNum.toString())
            val encryptedTargetCustomerNum = CryptoUtil.AES_Base64Encode(key, customerNum.toString())

            // Every value is a string, and country comes from StoryRequests.getLanguage.
            val param = java.util.HashMap<String, String>()
            param["owner_num"] = encryptedCustomerNum
            param["target_num"] = encryptedTargetCustomerNum
            param["country"] = StoryRequests.getLanguage(activity)
            param["container"] = "android"

            // If userFollowingAdd returns null, nothing is enqueued and the user gets no feedback.
            ApiClient.getApiService().userFollowingAdd(param)?.apply {
                enqueue(FollowCallback(this@FollowAdapter, this@ProfileViewHolder))
            }
        }
    }
}
