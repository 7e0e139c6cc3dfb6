/*
 * Shows a story feed in a RecyclerView. While headerItems is non-empty, position 0 holds a
 * horizontal profile list and every story row moves down by one. StoryViewHolder.setItem fills a
 * row and wires its clicks. User actions become string event types with string maps, sent to the
 * host's ActionCallback. Like and scrap requests go through StoryRequests with each holder's own
 * callback, whose completion events update matching items by story_num and redraw them through
 * updateItem. The menu dialog is kept in storyDialog so that buy and playlist completions can
 * reach it.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.StoryMenuDialog
import app.model.ChannelInfo
import app.model.StoryInfo
import app.ui.binding.RecommendUserListBinding
import app.ui.binding.StoryItemBinding2
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication

/**
 * Adapter positions and data indices differ by one whenever a header is shown, so every method
 * here converts between them by checking headerItems.size.
 */
class StoryFeedAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

companion object {
        /**
         * Public, so code outside the adapter can use this event name; the holder callback handles
         * it by setting scrap_yn to "n" on each item with the given story_num.
         */
        const val CALLBACK_TYPE_DELETE_SCRAP_STORY_COMPLETE: String = "callback_type_delete_scrap_story_complete"
}

    /**
     * Receives every event the rows raise. Each sender checks it for null first, so a null value
     * drops events. It is also handed to the header's inner list when that holder is built.
     */
    private var adaptCallback: StoryRequests.ActionCallback? = null
    /**
     * Indices here are data indices, one less than adapter positions while the header row exists.
     */
    private val items = ArrayList<StoryInfo>()
    /**
     * Non-empty means position 0 is the header row; its contents go to the inner profile list on
     * bind.
     */
    private val headerItems = ArrayList<ChannelInfo>()
    
    /**
     * One slot shared by all rows. Opening a menu from any row dismisses the previous dialog, and
     * dialog completions in dalvoiceCallback act on whatever dialog is stored here.
     */
    var storyDialog: StoryMenuDialog? = null

    fun setAdaptCallback(cb: StoryRequests.ActionCallback?) {
        adaptCallback = cb
    }

    fun addAll(list: List<StoryInfo>?) {
        // The insert position is computed before appending. With a header and 10 stories, new
        // items start at adapter position 11.
        val start = if (headerItems.size > 0) items.size + 1 else items.size
        if (list != null) {
            items.addAll(list)
            notifyItemRangeInserted(start, list.size)
        }
    }

    /**
     * Replaces the header contents rather than adding to them. Comparing the old count with the
     * new size picks change, remove, insert or no notification.
     */
    fun addHeaderItem(list: List<ChannelInfo>?) {
        val count = headerItems.size
        headerItems.clear()
        if (list != null) {
            headerItems.addAll(list)
        }
        if (count > 0) {
            if (headerItems.size > 0) {
                notifyItemChanged(0) // replace header (0 position)
            } else {
                // The header went from shown to empty, so row 0 disappears and every story moves
                // up one position.
                notifyItemRemoved(0)
            }
        } else {
            if (headerItems.size > 0) {
                notifyItemInserted(0)
            }
        }
    }

    fun clear() {
        val count = items.size
        items.clear()
        // The range starts after the header, which is kept. For example, a header plus 5 stories
        // removes positions 1 to 5 and leaves the header row in place.
        notifyItemRangeRemoved(if (headerItems.size > 0) 1 else 0, count)
    }

    fun getCount(): Int {
        return items.size
    }

    /**
     * Takes a data index, not an adapter position; an index out of range returns null.
     */
    fun getItem(pos: Int): StoryInfo? {
        return if (pos > -1 && pos < items.size) items[pos] else null
    }

    fun updateItem(pos: Int) {
        // Converts a data index to an adapter position, so index 3 redraws position 4 when a
        // header is shown.
        notifyItemChanged(if (headerItems.size > 0) pos + 1 else pos)
    }

    override fun getItemCount(): Int {
        val count = items.size
        return if (headerItems.size > 0) count + 1 else count
    }

    override fun getItemViewType(position: Int): Int {
        // -1 marks the header type and 0 a story. onCreateViewHolder and onBindViewHolder both
        // recheck headerItems, so all three methods agree on what row 0 is.
        return if (headerItems.size > 0 && position == 0) -1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (headerItems.size > 0 && viewType == -1) {
            val binding = RecommendUserListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RecommendUserHeaderViewHolder(binding)
        } else {
            val binding = StoryItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            StoryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (headerItems.size > 0 && position == 0) {
            if (holder is RecommendUserHeaderViewHolder) {
                val listAdapter = holder.recommendUserListAdapter
                if (listAdapter != null) {
                    // Refills the inner adapter from headerItems on every header bind, so the
                    // content from the latest addHeaderItem appears after notifyItemChanged(0).
                    listAdapter.clear()
                    listAdapter.addAll(headerItems)
                }
            }
        } else {
            if (holder is StoryViewHolder) {
                holder.setItem(position)
            }
        }
    }

    inner class RecommendUserHeaderViewHolder(binding: RecommendUserListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned in init below, before the holder is bound.
         */
        var recommendUserListAdapter: ProfileListAdapter? = null

        init {
            val llm = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recommendUserListView.layoutManager = llm

            val adapter = ProfileListAdapter().also {
                recommendUserListAdapter = it
                // adaptCallback is read once at creation, so a later setAdaptCallback does not
                // reach a header that already exists.
                it.setAdaptCallback(adaptCallback)
            }
            binding.recommendUserListView.adapter = adapter
        }
    }

    inner class StoryViewHolder(binding: StoryItemBinding2) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This and the next two flags are per holder and are reset from the item in each setItem,
         * because holders are reused for other stories.
         */
        private var recommended = false
        private var scrapped = false
        private var playing = false

        /**
         * Reposts a delete request from the dialog to the host under the same event name, with the
         * numbers turned back into strings.
         */
        private fun notifyDeleteStory(storyNum: Int, customerNum: Int) {
            if (adaptCallback != null) {
                val data = HashMap<String, String?>()
                data["customer_num"] = customerNum.toString()
                data["story_num"] = storyNum.toString()
                adaptCallback!!.dalvoiceCallBack("callback_type_delete_story", data)
            }
        }

        private fun moveToComment(storyNum: Int, customerNum: Int) {
            if (adaptCallback != null) {
                // Only positive story numbers are forwarded, so a story numbered 0 or below never
                // opens comments.
                if (storyNum > 0) {
                    val data = HashMap<String, String?>()
                    data["story_num"] = storyNum.toString()
                    data["customer_num"] = customerNum.toString()
                    adaptCallback!!.dalvoiceCallBack("callback_type_move_comment", data)
                }
            }
        }

        private fun moveToProfile(customerNum: Int, channelType: String?) {
            if (adaptCallback != null) {
                val data = HashMap<String, String?>()
                data["customer_num"] = customerNum.toString()
                data["channel_type"] = channelType
                adaptCallback!!.dalvoiceCallBack("callback_type_move_profile", data)
            }
        }

        private fun playAndPause(item: StoryInfo) {
            if (adaptCallback != null) {
                val data = HashMap<String, String?>()
                data["customer_num"] = item.customer_num.toString()
                data["story_num"] = item.story_num.toString()
                data["voice_src"] = item.voice_src
                // A fixed playlist type plus the whole item as JSON go along with the sources, so
                // the host has the full story data at hand.
                data["playlistType"] = "replaylist"
                data["data"] = Gson().toJson(item)
                data["subtitles_src"] = item.subtitles_src
                adaptCallback!!.dalvoiceCallBack("callback_type_play_and_pause", data)
            }
        }

        /**
         * Receives events from StoryRequests calls and from StoryMenuDialog. Like, scrap and
         * unscrap results update items, dialog commands are routed back into this holder, and any
         * other type goes to the host unchanged.
         */
        private val dalvoiceCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
            override fun dalvoiceCallBack(type: String?, data: HashMap<String, String?>?) {
                if (type == null) return
                when (type) {
                    "callback_type_recommend_story_complete" -> {
                        // Searches all items, not only this row's, since the result names a story
                        // number. For example, story_num "42" found at data index 3 sets
                        // recommend_yn, adds one to recommend_y and redraws position 4 when a
                        // header is shown.
                        val storyNum = StoryRequests.stringToInt(data?.get("story_num"))
                        for (i in 0 until items.size) {
                            val item = items[i]
                            if (item.story_num == storyNum) {
                                item.recommend_yn = "y"
                                item.recommend_y = item.recommend_y + 1
                                updateItem(i)
                            }
                        }
                    }
                    "callback_type_recommend_story" -> {
                        if (data == null) return
                        val storyNum = StoryRequests.stringToInt(data["story_num"])
                        // Goes through the recommended flag, so a like from the dialog is skipped
                        // when this row already counts as recommended.
                        recommendCheckStory(storyNum)
                    }
                    "callback_type_scrap_story_complete" -> {
                        val storyNum = StoryRequests.stringToInt(data?.get("story_num"))
                        for (i in 0 until items.size) {
                            val item = items[i]
                            if (item.story_num == storyNum) {
                                item.scrap_yn = "y"
                                updateItem(i)
                            }
                        }
                    }
                    "callback_type_scrap_story" -> {
                        if (data == null) return
                        val storyNum = StoryRequests.stringToInt(data["story_num"])
                        // Shares the toggle with the scrap button, so the dialog's scrap action
                        // removes the scrap when the row is already scrapped.
                        scrapCheckStory(storyNum)
                    }
                    CALLBACK_TYPE_DELETE_SCRAP_STORY_COMPLETE -> {
                        val storyNum = StoryRequests.stringToInt(data?.get("story_num"))
                        for (i in 0 until items.size) {
                            val item = items[i]
                            if (item.story_num == storyNum) {
                                item.scrap_yn = "n"
                                updateItem(i)
                            }
                        }
                    }
                    "callback_type_delete_story" -> {
                        if (data == null) return
                        val storyNum = StoryRequests.stringToInt(data["story_num"])
                        val customerNum = StoryRequests.stringToInt(data["customer_num"])
                        // Hands the parsed numbers to notifyDeleteStory, which reposts them to the
                        // host.
                        notifyDeleteStory(storyNum, customerNum)
                    }
                    "callback_type_story_buy_complete" -> {
                        if (storyDialog != null) {
                            storyDialog!!.buyCheckComplete()
                        }
                    }
                    "callback_type_add_playlist_complete" -> {
                        if (storyDialog != null) {
                            // playlistEnd runs before dismiss, both on the shared dialog slot, and
                            // the slot is not cleared here.
                            storyDialog!!.playlistEnd()
                        }
                        if (storyDialog != null) {
                            storyDialog!!.dismiss()
                        }
                    }
                    else -> {
                        if (adaptCallback != null) {
                            // Any other type passes through with its data as received, null
                            // included.
                            adaptCallback!!.dalvoiceCallBack(type, data)
                        }
                    }
                }
            }
        }

        private val profileImage: ImageView = binding.ivProfile
        private val nicknameText: TextView = binding.tvNick
        private val channelNameText: TextView = binding.tvChannelName
        private val playtimeText: TextView = binding.tvPlaytime
        private val timeText: TextView = binding.tvTime
        private val titleText: TextView = binding.tvTitle
        private val tagText: TextView = binding.tvTag
        private val descText: TextView = binding.tvDesc
        private val descMoreButton: TextView = binding.tvDescMore
        private val descFoldButton: TextView = binding.tvDescFold
        private val likeCountText: TextView = binding.tvLikeCount
        private val replyCountText: TextView = binding.tvReplyCount
        private val replyText: TextView = binding.tvReply
        private val playButton: ImageView = binding.ivPlay
        private val likeButton: ImageView = binding.ivLike
        private val replyButton: ImageView = binding.ivReply
        private val shareButton: ImageView = binding.ivShare
        private val scrapButton: ImageView = binding.ivScrap
        private val thumbnailImage: ImageView = binding.ivThumbnail
        private val layerThumbnailImage: ImageView = binding.ivLayerThumbnail
        private val layerView: View = binding.viewLayer
        private val layerCountText: TextView = binding.tvLayerCount
        private val moreButton: ImageButton = binding.btnMore
        private val playerLayout: LinearLayout = binding.llPlayer
        private val creatorImage: ImageView = binding.ivCreator
        private val ccImage: ImageView = binding.ivCc

        private fun viewStoryImage(item: StoryInfo, view: View) {
            if (adaptCallback != null) {
                val data = HashMap<String, String?>()
                data["img_src"] = item.img_src
                adaptCallback!!.dalvoiceCallBack("callback_type_view_story_image", data)
            }
        }

        // Only sends a recommend request once; the flag is reset on rebind
        fun recommendCheckStory(storyNum: Int) {
            if (!recommended) {
                recommended = true
                StoryRequests.recommendStory(activity, storyNum, dalvoiceCallback)
            }
        }

        // Toggles the scrap state: scraps when not scrapped, otherwise deletes the scrap
        fun scrapCheckStory(storyNum: Int) {
            if (!scrapped) {
                scrapped = true
                StoryRequests.scrapStory(activity, storyNum, dalvoiceCallback)
                return
            }
            scrapped = false
            StoryRequests.deleteScrap(activity, 0, storyNum, dalvoiceCallback)
        }

        @SuppressLint("ClickableViewAccessibility")
        fun setItem(index: Int) {
            // index is an adapter position, so with a header, position 5 reads items[4].
            val pos = if (headerItems.size > 0) index - 1 else index
            val item = items[pos]

            Glide.with(itemView.context)
                .load(item.img_src)
                .apply(RequestOptions().placeholder(R.drawable.profile_default).error(R.drawable.profile_default).circleCrop())
                .into(profileImage)

            profileImage.setOnClickListener { v -> viewStoryImage(item, v) }

            // The content thumbnail falls back to the profile image when thumbnail_src is null or
            // empty.
            val contentThumb = if (item.thumbnail_src != null && item.thumbnail_src!!.isNotEmpty()) item.thumbnail_src else item.img_src
            Glide.with(itemView.context)
                .load(contentThumb)
                .apply(RequestOptions().placeholder(R.drawable.small_profile_default).error(R.drawable.small_profile_default))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(itemView.context, 6.7f))))
                .into(thumbnailImage)

            thumbnailImage.setOnClickListener { v -> viewImages(item) }
            layerView.setOnClickListener { v -> viewImages(item) }
            layerCountText.setOnClickListener { v -> viewImages(item) }

            if (item.content_length > 0) {
                // Prefers the first image_list entry's thumbnail when it is non-empty; otherwise
                // it reuses contentThumb. The stack overlay and its count appear only when
                // content_length is above zero.
                val thumbImage = if (item.image_list != null && item.image_list!!.isNotEmpty() && item.image_list!![0]?.thumbnail_src?.isNotEmpty() == true) {
                    item.image_list!![0]?.thumbnail_src
                } else {
                    contentThumb
                }
                Glide.with(itemView.context)
                    .load(thumbImage)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(itemView.context, 6.7f))))
                    .apply(RequestOptions().placeholder(R.drawable.small_profile_default).error(R.drawable.small_profile_default))
                    .into(layerThumbnailImage)
                layerThumbnailImage.visibility = View.VISIBLE
                layerView.visibility = View.VISIBLE
                layerCountText.visibility = View.VISIBLE
                layerCountText.text = item.content_length.toString()
            } else {
                layerThumbnailImage.visibility = View.GONE
                layerView.visibility = View.GONE
                layerCountText.visibility = View.GONE
            }

            nicknameText.text = item.nickname
            nicknameText.setOnClickListener { v -> moveToProfile(item.customer_num, item.channel_type) }

            titleText.text = item.story_title
            channelNameText.text = item.channel_name
            timeText.text = item.regist_date

            // Tags
            tagText.text = ""
            // The ClickableSpans need LinkMovementMethod to get taps. The text is cleared just
            // above because append would otherwise add to the tags left by a reused row.
            tagText.movementMethod = LinkMovementMethod.getInstance()
            val tag = item.story_tag ?: ""
            if (tag.isNotEmpty()) {
                // Tags are comma separated and each is shown as "#tag" followed by a space, so
                // "a,b" shows "#a #b ". A click sends the tag without its "#" as search_word.
                val tags = tag.split(",")
                for (text in tags) {
                    val hashedText = "#$text"
                    tagText.append(StoryRequests.getTextStyle(hashedText, "#3a6eaa", true, object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (adaptCallback != null) {
                                val data = HashMap<String, String?>()
                                data["search_word"] = text
                                adaptCallback!!.dalvoiceCallBack("callback_type_move_search", data)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Overrides the default span drawing so tags use the paint's link
                            // color with no underline.
                            ds.color = ds.linkColor
                            ds.isUnderlineText = false
                        }
                    }))
                    tagText.append(" ")
                }
                tagText.visibility = View.VISIBLE
            } else {
                tagText.visibility = View.GONE
            }

            // Description
            val desc = item.story_desc ?: ""
            descText.text = desc
            // The description starts folded to one line on every bind. The more button shows only
            // for text over 30 characters or text with a newline, so a 25-character single line
            // gets neither button.
            if (desc.isNotEmpty()) {
                descText.visibility = View.VISIBLE
                descText.maxLines = 1
                if (desc.length > 30 || desc.contains("\n")) {
                    descMoreButton.visibility = View.VISIBLE
                    descFoldButton.visibility = View.GONE
                } else {
                    descMoreButton.visibility = View.GONE
                    descFoldButton.visibility = View.GONE
                }
            } else {
                descText.visibility = View.GONE
                descMoreButton.visibility = View.GONE
                descFoldButton.visibility = View.GONE
            }

            descMoreButton.setOnClickListener {
                descMoreButton.visibility = View.GONE
                descFoldButton.visibility = View.VISIBLE
                // Expanding allows up to 10 lines scrolled inside the TextView, and scrollTo(0, 0)
                // starts at the top. Folding keeps the scrolling movement method.
                descText.maxLines = 10
                descText.movementMethod = ScrollingMovementMethod()
                descText.scrollTo(0, 0)
            }

            descFoldButton.setOnClickListener {
                descMoreButton.visibility = View.VISIBLE
                descFoldButton.visibility = View.GONE
                descText.maxLines = 1
            }

            // Asks the parent chain not to intercept, so dragging the expanded description scrolls
            // the text, not the list. Returning false lets the TextView still handle the touch
            // itself.
            descText.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }

            // Stats
            val likeCountStr = activity.getText(R.string.popover_share_voice_cnt_title).toString() + " " +
                    NumberFormat.getInstance().format(item.recommend_y.toLong()) + activity.getText(R.string.voice_cnt_day_unit)
            // Built as the label, a space, recommend_y with locale digit grouping, then the unit
            // string.
            likeCountText.text = likeCountStr

            // Comments count as enabled only when comment_yn is "y" in any letter case; otherwise
            // the button, count and preview are all hidden.
            if (!"y".equals(item.comment_yn, ignoreCase = true)) {
                replyButton.visibility = View.GONE
                replyCountText.visibility = View.GONE
                replyText.visibility = View.GONE
            } else {
                replyButton.visibility = View.VISIBLE
                val replyCntStr = activity.getText(R.string.popover_share_cmt_cnt_title).toString() + " " +
                        NumberFormat.getInstance().format(item.comment_count.toLong()) + activity.getText(R.string.voice_cnt_day_unit)
                replyCountText.visibility = View.VISIBLE
                replyCountText.text = replyCntStr

                replyText.text = ""
                val commentList = item.comment
                if ((commentList?.size ?: 0) > 0) {
                    replyText.visibility = View.VISIBLE
                    // The color resource becomes "#" plus hex ARGB digits, because getTextStyle
                    // takes colors as strings, as with "#3a6eaa" above.
                    val bTag = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.noticeTab2Color))
                    // Previews only the first comment: the nickname with the true flag, a space,
                    // then the message with the false flag.
                    replyText.append(StoryRequests.getTextStyle(commentList?.get(0)?.nickname, bTag, true))
                    replyText.append(" ")
                    replyText.append(StoryRequests.getTextStyle(commentList?.get(0)?.comment_msg, bTag, false))
                } else {
                    replyText.visibility = View.GONE
                }
            }

            playtimeText.text = item.voice_playtime
            // Reset before the check, so a reused holder never keeps another story's play state.
            // The stop icon shows only when the global service has a voice set, is playing, and
            // holds this story's number.
            playing = false
            if (DalvoiceApplication.globalApplicationContext?.serviceInterface != null &&
                DalvoiceApplication.globalApplicationContext?.serviceInterface?.isSetVoice == true &&
                DalvoiceApplication.globalApplicationContext?.serviceInterface?.isPlaying == true) {
                playing = DalvoiceApplication.globalApplicationContext?.serviceInterface?.storyNum == item.story_num
            }
            setPlayUi(playing)

            playerLayout.setOnClickListener { v -> playAndPause(item) }
            playButton.setOnClickListener { v -> playAndPause(item) }

            // Syncs the flags to the item, so a counted like blocks repeat requests and the scrap
            // button toggles from the item's current state.
            recommended = "y" == item.recommend_yn
            if (recommended) {
                likeButton.setImageResource(R.drawable.minihome_cmt_fav_full_icon)
            } else {
                likeButton.setImageResource(R.drawable.minihome_cmt_fav_icon)
            }

            scrapped = "y" == item.scrap_yn
            if (scrapped) {
                scrapButton.setImageResource(R.drawable.story_scrap_on_icon)
            } else {
                scrapButton.setImageResource(R.drawable.story_scrap_off_icon)
            }

            likeButton.setOnClickListener { v -> recommendCheckStory(item.story_num) }
            replyButton.setOnClickListener { v -> moveToComment(item.story_num, item.customer_num) }
            replyCountText.setOnClickListener { v -> moveToComment(item.story_num, item.customer_num) }
            replyText.setOnClickListener { v -> moveToComment(item.story_num, item.customer_num) }
            shareButton.setOnClickListener { v -> StoryRequests.shareContent(activity, item) }
            scrapButton.setOnClickListener { v -> scrapCheckStory(item.story_num) }

            // Dismisses and clears any open dialog first, then makes one for this item with this
            // holder's callback, so dialog actions return through dalvoiceCallback.
            moreButton.setOnClickListener { v ->
                if (storyDialog != null) {
                    storyDialog!!.dismiss()
                    storyDialog = null
                }
                storyDialog = StoryMenuDialog(activity, item, dalvoiceCallback, true).apply {
                    show()
                    setOnDismissListener { dialog ->
                        if (storyDialog!!.isBlock()) {
                            if (adaptCallback != null) {
                                adaptCallback!!.dalvoiceCallBack("callback_type_reload_tap", null)
                            }
                        }
                    }
                }
            }

            if ("y" == item.isCreator) {
                creatorImage.visibility = View.VISIBLE
            } else {
                creatorImage.visibility = View.GONE
            }

            // The subtitle icon is hidden only when subtitles_src equals the empty string.
            if ("" == item.subtitles_src) {
                ccImage.visibility = View.GONE
            } else {
                ccImage.visibility = View.VISIBLE
            }
        }

        /**
         * Public, so a caller holding the row can switch between the play icon and the stop icon.
         */
        fun setPlayUi(isPlaying: Boolean) {
            if (!isPlaying) {
                playButton.setImageResource(R.drawable.big_play_button)
            } else {
                playButton.setImageResource(R.drawable.play_bar_stop_icon)
            }
        }

        /**
         * Sends thumbnail_src in place of img_src when it is non-empty. With a non-empty
         * image_list, the list goes as JSON with view_type under the gallery event; otherwise the
         * single-image event is used.
         */
        private fun viewImages(item: StoryInfo) {
            if (adaptCallback != null) {
                val data = HashMap<String, String?>()
                var srcImage = item.img_src ?: ""
                if (item.thumbnail_src != null && item.thumbnail_src!!.isNotEmpty()) {
                    srcImage = item.thumbnail_src!!
                }
                data["img_src"] = srcImage

                if (item.image_list != null && item.image_list!!.isNotEmpty()) {
                    data["image_list"] = Gson().toJson(item.image_list)
                    data["view_type"] = item.view_type
                    adaptCallback!!.dalvoiceCallBack("callback_type_view_image_view", data)
                } else {
                    adaptCallback!!.dalvoiceCallBack("callback_type_view_story_image", data)
                }
            }
        }
    }
}
