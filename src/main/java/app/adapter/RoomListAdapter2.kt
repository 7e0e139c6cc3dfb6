/*
 * Shows a list of rooms in a RecyclerView and turns a tap on a row into a navigation callback or a
 * toast. Callers fill the list with addAll and empty it with clear, and both send the matching
 * change notifications. onBindViewHolder hands each position to RoomViewHolder.setItem, which
 * reads the room straight from the shared items list. setItem picks one of four visual states from
 * live_yn, publish_yn and public_range, loads the thumbnail and sizes it from the window width.
 * When a row is tapped, openRoom compares the room's customer_num with the stored
 * PREF_CUSTOMER_NUM to choose the callback type.
 */
package app.adapter

import com.bumptech.glide.request.RequestOptions
import app.model.RoomInfo
import app.ui.binding.LiveItemBinding2
import app.util2.PrefStore
import app.util2.StoryRequests

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import java.util.ArrayList
import java.util.HashMap

/**
 * The activity is used for the preference lookup, the toast and the window metrics, not only for
 * inflating views.
 */
class RoomListAdapter2(private val activity: Activity) : RecyclerView.Adapter<RoomListAdapter2.RoomViewHolder>() {

    /**
     * Backing list in display order; it changes only through addAll and clear, so the
     * notifications always match its contents.
     */
    private val items: MutableList<RoomInfo> = ArrayList()

    /**
     * Receives the navigation events from openRoom, and setItem also copies it into each row's tag
     * adapter when the row is bound, so rows that are already bound keep the old value until they
     * are bound again.
     */
    var adaptCallback: StoryRequests.ActionCallback? = null
    var liveList: Boolean = false

    /**
     * Appends at the end and reports the range that starts at the old size: with 5 rows, adding 3
     * inserts positions 5 to 7. A null list is ignored, and an empty list reports a range of zero
     * length.
     */
    fun addAll(list: List<RoomInfo>?) {
        val size = items.size
        if (list != null) {
            items.addAll(list)
            notifyItemRangeInserted(size, list.size)
        }
    }

    /**
     * The size is read before clearing so that the removal range covers every old row: 8 rows
     * removes positions 0 to 7.
     */
    fun clear() {
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Returns null instead of throwing for -1 or for any position at or past the end.
     */
    fun getItem(position: Int): RoomInfo? {
        return if (position > -1 && position < items.size) {
            items[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        holder.setItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val binding = LiveItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomViewHolder(binding)
    }

    /**
     * Rebinds one row after the caller has changed its RoomInfo in place; the list itself stays
     * the same.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Declared inner so that binding can read items, activity and adaptCallback from the adapter.
     */
    inner class RoomViewHolder(binding: LiveItemBinding2) : RecyclerView.ViewHolder(binding.root) {

        private val blurOverlay: View = binding.ivBlur
        private val contentLayout: ConstraintLayout = binding.layout
        private val heartCountText: TextView = binding.tvHeart
        private val liveOffBadge: TextView = binding.badgeLiveOff
        private val liveOnairBadge: TextView = binding.tvLiveOnairBadge
        private val lockIcon: ImageView = binding.ivLock
        private val nicknameText: TextView = binding.tvNick
        private val reservationTime: TextView = binding.tvLiveResTime
        private val reservationTitle: TextView = binding.liveResTitle
        private val tagListView: RecyclerView = binding.tagListView
        private val thumbnail: ImageView = binding.ivThumb
        private val titleText: TextView = binding.tvTitle
        private val userCountText: TextView = binding.tvUser

        /**
         * Replaced by a new instance on every bind.
         */
        private var tagAdapter: RoomTagAdapter? = null

        /**
         * room_num is always in the map. A live room opens as owner or guest. A room that is not
         * live and whose publish_yn is not "n" only opens for its owner, and everyone else gets a
         * toast. Any other room is treated as ended and sends a summary.
         */
        private fun openRoom(room: RoomInfo, adapter: RoomListAdapter2, view: View) {
            val map = HashMap<String?, String?>()
            map["room_num"] = room.room_num.toString()
            if (room.live_yn == "y") {
                // 라이브중
                if (room.customer_num == PrefStore.get(adapter.activity, "PREF_CUSTOMER_NUM", 0)) {
                    // 본인라이브입장
                    adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_live_in", map)
                } else {
                    // 게스트입장
                    adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_live_guest_in", map)
                }
            } else if (room.publish_yn != "n") {
                // If no customer number is stored, the stored value is the default 0, and this
                // branch then fails even for a room whose customer_num is 0.
                if (room.publish_yn == "y" && PrefStore.get(adapter.activity, "PREF_CUSTOMER_NUM", 0) > 0
                    && room.customer_num == PrefStore.get(adapter.activity, "PREF_CUSTOMER_NUM", 0)
                ) {
                    map["room_num"] = room.room_num.toString()
                    adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_live_in", map)
                } else {
                    // 라이브 준비중
                    Toast.makeText(adapter.activity, activity.getString(R.string.live_not_ready), Toast.LENGTH_LONG).show()
                }
            } else {
                // 라이브종료
                map["img_src"] = room.img_src.toString()
                // Each summary value goes through toString(), so a null field reaches the receiver
                // as the text "null".
                map["nickname"] = room.nickname.toString()
                map["room_title"] = room.room_title.toString()
                map["running_time"] = room.running_time.toString()
                map["last_user"] = room.last_user.toString()
                map["play_count"] = room.play_count.toString()
                map["recommend_y"] = room.recommend_y.toString()
                map["cash_amount"] = room.cash_amount.toString()
                map["follow_user"] = room.follow_user.toString()
                map["start_date"] = room.start_date.toString()
                map["customer_num"] = room.customer_num.toString()

                // Owner and guest receive different callback types for the same ended room.
                if (room.customer_num == PrefStore.get(adapter.activity, "PREF_CUSTOMER_NUM", 0)) {
                    // 본인라이브 종료
                    adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_live_off", map)
                } else {
                    adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_live_guest_off", map)
                }
            }
        }

        fun setItem(position: Int) {
            val room = items[position]
            val stringImgSrc = room.img_src
            var thumbnailSrc = room.thumbnail_src
            // Uses thumbnail_src when it is non-null and non-empty, and img_src otherwise.
            if (thumbnailSrc != null && thumbnailSrc.isNotEmpty()) {
                thumbnailSrc = room.thumbnail_src
            } else {
                thumbnailSrc = stringImgSrc
            }

            // The default profile image shows while loading and on failure; the 3.3dp corner
            // radius is converted to pixels for the current screen.
            Glide.with(itemView.context).load(thumbnailSrc)
                .apply(RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(itemView.context, 3.3f))))
                .into(thumbnail)

            titleText.text = room.room_title

            nicknameText.text = room.nickname

            // The states are: live and private shows the lock and blur with no badges; live and
            // public shows the on-air badge; not live with publish_yn "n" shows the off badge and
            // the play count; any other case shows the blur and the reservation fields, with
            // counts of 0.
            if (room.live_yn == "y") {
                userCountText.text = room.now_user.toString()
                if (room.public_range == "private") {
                    lockIcon.visibility = View.VISIBLE
                    blurOverlay.visibility = View.VISIBLE
                    reservationTime.visibility = View.GONE
                    reservationTitle.visibility = View.GONE
                    liveOffBadge.visibility = View.GONE
                    liveOnairBadge.visibility = View.GONE
                } else {
                    blurOverlay.visibility = View.GONE
                    lockIcon.visibility = View.GONE
                    liveOnairBadge.visibility = View.VISIBLE
                    reservationTime.visibility = View.GONE
                    reservationTitle.visibility = View.GONE
                    liveOffBadge.visibility = View.GONE
                }
            } else {
                if (room.publish_yn == "n") {
                    blurOverlay.visibility = View.GONE
                    lockIcon.visibility = View.GONE
                    reservationTime.visibility = View.GONE
                    reservationTitle.visibility = View.GONE
                    liveOffBadge.visibility = View.VISIBLE
                    liveOnairBadge.visibility = View.GONE
                    userCountText.text = room.play_count.toString()
                } else {
                    blurOverlay.visibility = View.VISIBLE
                    lockIcon.visibility = View.GONE
                    liveOffBadge.visibility = View.GONE
                    liveOnairBadge.visibility = View.GONE
                    reservationTitle.visibility = View.VISIBLE
                    liveOnairBadge.visibility = View.GONE
                    reservationTime.visibility = View.VISIBLE
                    reservationTime.text = room.reservation_date
                    userCountText.text = "0"
                    heartCountText.text = "0"
                }
            }

            // The listener is set again on each bind and captures this room, so a recycled view
            // opens the room it currently shows.
            contentLayout.setOnClickListener { view: View ->
                openRoom(room, this@RoomListAdapter2, view)
            }

            // A new tag adapter is made on each bind and gets the current adaptCallback.
            tagAdapter = RoomTagAdapter()
            tagAdapter?.setAdaptCallback(adaptCallback)
            tagAdapter?.clear()
            val span: Float
            tagListView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val width: Int
            // On API 30 and above, the system bar insets are subtracted from the window bounds.
            // Older versions use the default display's pixel width with no insets removed.
            width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val width = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(width)
                width.widthPixels
            }
            // Half of the screen width in dp, minus 30dp of margins; images are 4:3
            val dp = width / activity.resources.displayMetrics.density
            // Example: 1080 px at density 2.625 is about 411.4dp; (411.4 - 30) / 2 gives a span of
            // about 190.7dp.
            span = (dp - 30) / 2

            // The thumbnail and blur get the same size so that the overlay covers the image
            // exactly; the height is 75% of the width, truncated, so a width of 500 px gives 375
            // px.
            val lp = thumbnail.layoutParams as ConstraintLayout.LayoutParams
            lp.width = StoryRequests.convertDpToPixels(activity, span)
            lp.height = (lp.width * 0.75).toInt()
            val lpBlur = blurOverlay.layoutParams as ConstraintLayout.LayoutParams
            lpBlur.width = StoryRequests.convertDpToPixels(activity, span)
            lpBlur.height = (lpBlur.width * 0.75).toInt()

            // Runs after the state branches for every row, so it replaces the "0" set for
            // scheduled rooms.
            heartCountText.text = room.recommend_y.toString()

            /* tag... adapter */
            val tagSize = room.room_tag!!.size
            // room_tag must not be null, because the !! above throws a NullPointerException before
            // this check runs.
            if (tagSize > 0) {
                tagListView.visibility = View.VISIBLE

                tagAdapter?.addAll(room.room_tag)
            } else {
                tagListView.visibility = View.GONE
            }
            // Assigned even when the list is hidden, which replaces the tag adapter of whatever
            // room this view showed before.
            tagListView.adapter = tagAdapter
        }
    }
}
