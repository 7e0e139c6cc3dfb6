/*
 * Shows a list of user profiles, each row with a rounded image, nick, channel name, a one-line
 * description that can be expanded, a creator badge and a follow button. Rows read from the shared
 * items list that addAll and clear maintain, and taps on the image or nick forward a move-profile
 * event to adaptCallback. The follow button sends one of three server requests, chosen by the
 * row's following flag and the adapter-wide blocked flag. The Retrofit callbacks then either
 * restyle the button or ask the host through adaptCallback to reload. checkBlock must be called
 * before rows bind for them to show the unblock label.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.model.PointResponse
import app.model.User2
import app.ui.binding.CreatorProfileBinding
import app.util2.ApiClient
import app.util2.StoryRequests
import app.util2.StoryRequests.ActionCallback
import app.util2.CryptoUtil
import app.util2.PrefStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileAdapter3(private val activity: Activity) : RecyclerView.Adapter<ProfileAdapter3.ProfileViewHolder>() {

    /**
     * Backing data for every row; positions passed to setItem index straight into this list, which
     * changes only through addAll and clear, each sending the matching range notification.
     */
    private val items = mutableListOf<User2>()
    /**
     * Host-supplied receiver for "callback_type_move_profile" events (with customer_num and
     * channel_type) and "callback_type_reload" events (with null data); while it is null those
     * events are dropped.
     */
    var adaptCallback: ActionCallback? = null
    /**
     * Applies to all rows at once; it starts false and only checkBlock sets it, to true, with no
     * member here turning it back.
     */
    private var blocked = false

    inner class ProfileViewHolder(binding: CreatorProfileBinding) : RecyclerView.ViewHolder(binding.root) {

        private val profileImage = binding.ivProfile
        private val nickText = binding.tvNick
        private val channelNameText = binding.tvChannelName
        private val profileInfoText = binding.tvProfileInfo
        private val followButton = binding.tvFollowing
        private val moreButton = binding.btnMore
        private val foldButton = binding.btnFold
        private val creatorIcon = binding.ivCreator
        /**
         * Per holder, rewritten on each bind from is_following (except on the owner's own row or
         * in blocked mode) and flipped by the follow callbacks; toggleFollow reads it to pick
         * unfollow over follow.
         */
        var following = false

        /**
         * Expands the description to up to 100 lines and swaps the more button for the fold
         * button; onFoldClick reverses both.
         */
        private fun onMoreClick(holder: ProfileViewHolder, view: View) {
            holder.moreButton.visibility = View.INVISIBLE
            holder.foldButton.visibility = View.VISIBLE
            holder.profileInfoText.maxLines = 100
        }

        private fun onFoldClick(holder: ProfileViewHolder, view: View) {
            holder.moreButton.visibility = View.VISIBLE
            holder.foldButton.visibility = View.INVISIBLE
            holder.profileInfoText.maxLines = 1
        }

        /**
         * Sends customer_num as a string with channel_type so the host can open that profile;
         * onNickClick sends the identical event, so both taps behave the same.
         */
        private fun onProfileImageClick(
            adapter: ProfileAdapter3,
            user: User2,
            view: View
        ) {
            if (adaptCallback != null) {
                val `object` = hashMapOf<String, String>(
                    "customer_num" to user.customer_num.toString(),
                    "channel_type" to user.channel_type
                )
                adaptCallback?.dalvoiceCallBack("callback_type_move_profile", `object`)
            }
        }

        private fun onNickClick(
            adapter: ProfileAdapter3,
            user: User2,
            view: View
        ) {
            if (adaptCallback != null) {
                val `object` = hashMapOf<String, String>(
                    "customer_num" to user.customer_num.toString(),
                    "channel_type" to user.channel_type
                )
                adaptCallback?.dalvoiceCallBack("callback_type_move_profile", `object`)
            }
        }

        private fun onFollowClick(holder: ProfileViewHolder, user: User2, view: View) {
            holder.toggleFollow(user.customer_num)
        }

        private inner class FollowAddCallback(
            val adapter: ProfileAdapter3,
            val holder: ProfileViewHolder
        ) : Callback<PointResponse> {
            // The user tapped; no reload follows a follow, so the user keeps it for the next bind.
            private val user = items.getOrNull(holder.adapterPosition)

            /**
             * A failed call leaves the button and following untouched, with no message shown.
             */
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {}

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                // The toast shows the server's msg for any parsed body, but the button changes
                // only when result is true.
                if (response.isSuccessful) {
                    val body = response.body()
                    body?.apply {
                        Toast.makeText(adapter.activity, msg, Toast.LENGTH_SHORT).show()
                        if (result) {
                            // View changes are posted with runOnUiThread so they run on the UI
                            // thread.
                            adapter.activity.runOnUiThread { markFollowed(holder, adapter) }
                        }
                    }
                }
            }

            private fun markFollowed(holder: ProfileViewHolder, adapter: ProfileAdapter3) {
                holder.following = true
                holder.followButton.setTextColor(ContextCompat.getColor(adapter.activity, android.R.color.white))
                holder.followButton.setBackgroundResource(R.drawable.layer_follow_btn_bg_selected)
                holder.followButton.text = adapter.activity.getString(R.string.following)
                // Stores "y" on the model so a later bind of this position, which reads
                // is_following, keeps showing the followed style.
                user?.set_following("y")
            }
        }

        private inner class FollowDeleteCallback(
            val adapter: ProfileAdapter3,
            val holder: ProfileViewHolder
        ) : Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {}

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    body?.apply {
                        Toast.makeText(adapter.activity, msg, Toast.LENGTH_SHORT).show()
                        if (result) {
                            adapter.activity.runOnUiThread {
                                markUnfollowed(holder, adapter)
                            }
                        }
                    }
                }
            }

            private fun markUnfollowed(holder: ProfileViewHolder, adapter: ProfileAdapter3) {
                holder.following = false
                holder.followButton.setTextColor(ContextCompat.getColor(adapter.activity, R.color.key_color))
                holder.followButton.setBackgroundResource(R.drawable.layer_follow_btn_bg_normal)
                holder.followButton.text = adapter.activity.getString(R.string.follow)
                // Unlike a follow, an unfollow asks the host to reload, so the list is refetched
                // rather than patched in place.
                adapter.adaptCallback?.apply { dalvoiceCallBack("callback_type_reload", null) }
            }

        }

        private inner class BlockDeleteCallback(private val adapter: ProfileAdapter3) :
            Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {}

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    body?.apply {
                        Toast.makeText(adapter.activity, msg, Toast.LENGTH_SHORT).show()
                        // Unblocking changes no view here; the row is redrawn only when the host
                        // handles the reload.
                        if (result) adapter.adaptCallback?.apply {
                            dalvoiceCallBack("callback_type_reload", null)
                        }
                    }
                }
            }

        }

        // Unfollows, unblocks or follows the target depending on the current state.
        private fun toggleFollow(targetNum: Int) {
            // 0 is the default when no customer number is stored, so any value of 0 or below means
            // no login: a toast is shown and no request is sent.
            val ownerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            if (ownerNum <= 0) {
                Toast.makeText(activity,
                    activity.getString(R.string.not_login_use_possible),
                    Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // The same body serves all three endpoints; both customer numbers are AES-encrypted
            // and Base64-encoded via CryptoUtil before sending.
            val `object` = hashMapOf<String, String>(
                "owner_num" to CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", ownerNum.toString()),
                "target_num" to CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", targetNum.toString()),
                "country" to StoryRequests.getLanguage(activity),
                "container" to "android"
            )
            // following is checked before blocked, so a row marked as following sends an unfollow
            // even in blocked mode; the api methods return a nullable Call, and with null nothing
            // is sent.
            if (following) {
                with(ApiClient.apiService.userFollowingDel(`object`)) {
                    this?.enqueue(FollowDeleteCallback(this@ProfileAdapter3, this@ProfileViewHolder))
                }
            } else if (blocked) {
                with(ApiClient.apiService.userBlockDel(`object`)) {
                    this?.enqueue(BlockDeleteCallback(this@ProfileAdapter3))
                }
            } else {
                with(ApiClient.apiService.userFollowingAdd(`object`)) {
                    this?.enqueue(FollowAddCallback(this@ProfileAdapter3, this@ProfileViewHolder))
                }
            }
        }

        fun setItem(position: Int) {
            // Runs on every bind, including for recycled holders, so each view state and click
            // listener is set again from the user at this position.
            val user = items[position]

            // The placeholder and error image are the same drawable; corners are rounded by 6.7 dp
            // converted to pixels for the device.
            Glide.with(itemView.context)
                    .load(user.img_src)
                    .apply(RequestOptions().placeholder(R.drawable.side_default).error(R.drawable.side_default))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(itemView.context, 6.7f))))
                    .into(profileImage)

            nickText.text = user.nick
            channelNameText.text = user.channel_name
            profileInfoText.text = ""

            if (user.profile_info?.isNotEmpty() == true) {
                profileInfoText.text = user.profile_info
                profileInfoText.apply { maxLines = 1 }
                // For example "Hello" (5 chars, no newline) hides the more button, while a 31-char
                // text or one containing a line break shows it, since one line may not show all of
                // it.
                if (user.profile_info!!.length <= 30 && !user.profile_info!!.contains("\n")) {
                    moreButton.visibility = View.INVISIBLE
                } else {
                    moreButton.visibility = View.VISIBLE
                }
            } else {
                moreButton.visibility = View.INVISIBLE
            }
            // Listeners are reattached on each bind so they refer to this holder and the current
            // user rather than the one bound before.
            moreButton.setOnClickListener { onMoreClick(this@ProfileViewHolder, it) }
            foldButton.setOnClickListener { onFoldClick(this@ProfileViewHolder, it) }

            profileInfoText.text = user.profile_info
            profileImage.setOnClickListener { onProfileImageClick(this@ProfileAdapter3, user, it) }
            nickText.setOnClickListener { onNickClick(this@ProfileAdapter3, user, it) }

            // The logged-in user's own row hides the follow button, so a user cannot follow
            // themselves from here.
            if (PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0) == user.customer_num) {
                followButton.visibility = View.GONE
            } else if (blocked) {
                // In blocked mode only the label changes to the release text; a tap then reaches
                // toggleFollow's unblock branch when following is false.
                followButton.text = activity.getString(R.string.block_release)
            } else {
                followButton.visibility = View.VISIBLE
                if ("y" == user.is_following) {
                    following = true
                    followButton.apply {
                        setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                        setBackgroundResource(R.drawable.layer_follow_btn_bg_selected)
                        text = activity.getString(R.string.following)
                    }
                } else {
                    following = false
                    followButton.apply {
                        setTextColor(ContextCompat.getColor(activity, R.color.key_color))
                        setBackgroundResource(R.drawable.layer_follow_btn_bg_normal)
                        text = activity.getString(R.string.follow)
                    }
                }
            }

            // The ?. skips the badge when the binding has no such view.
            if (user.isCreator == "y") {
                creatorIcon?.apply { visibility = View.VISIBLE }
            } else {
                creatorIcon?.apply { visibility = View.INVISIBLE }
            }

            // user is captured per bind, so onFollowClick passes the customer_num of the row
            // currently shown.
            followButton.setOnClickListener { onFollowClick(this@ProfileViewHolder, user, it) }
        }

    }

    fun addAll(users: List<User2>?) {
        // Old size is taken before adding so the inserted range starts at the old end: 10 items
        // plus 5 new notify (10, 5). A null list changes nothing.
        val position = items.size
        users?.apply {
            items.addAll(users)
            notifyItemRangeInserted(position, users.size)
        }
    }

    fun clear() {
        // Size is read before clearing, since afterwards it is 0: 7 items notify removal of (0,
        // 7).
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.setItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ProfileViewHolder(CreatorProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    /**
     * Affects only rows bound after the call, since no change is notified here.
     */
    fun checkBlock() { blocked = true }
}
