/*
 * Shows a list of stories in a RecyclerView and lets the user reorder them by drag in an edit
 * mode, then saves the new order to the server. Each row can play, buy, delete, open images or a
 * profile, like, comment, or open a menu. The adapter owns the story list. Each StoryViewHolder
 * binds one row in setItem and routes its clicks either to network calls through StoryRequests or
 * ApiClient, or up to the host through the callback given to setAdaptCallback, as a type string
 * plus a string map. Edit mode starts with updateList, which snapshots the current playlist_num
 * order, and ends with updateSave, which sends the new order only when it differs from that
 * snapshot. startDrag must be called before a row is touched in edit mode, because the touch
 * handler calls the lateinit dragListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialog.StoryMenuDialog
import app.model.BaseResponse
import app.model.StoryInfo
import app.ui.binding.ItemSwipeBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.ItemMoveHelper
import app.util2.PrefStore
import app.util2.StoryRequests
import app.util2.StoryRequests.ActionCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.NumberFormat
import java.util.Collections
import java.util.HashMap

/**
 * Implements ItemMoveHelper.ItemMoveListener so the move helper can swap rows while a drag is in
 * progress.
 */
class PlaylistAdapter2(private val activity: Activity) : RecyclerView.Adapter<PlaylistAdapter2.StoryViewHolder>(),
    ItemMoveHelper.ItemMoveListener {

    /**
     * Host hook that begins a drag for a row; it is called from the edit-mode touch listener on
     * ACTION_DOWN.
     */
    interface DragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }


    /**
     * Backing list for the rows; every notify call and setItem index directly into it, so
     * positions here are adapter positions.
     */
    private val items = mutableListOf<StoryInfo>()
    /**
     * Rebuilt from items in savePlaylist, in current row order, and compared with
     * originalPlaylistNums.
     */
    private val playlistNums = mutableListOf<String>()
    /**
     * Snapshot of the playlist_num order taken by updateList when edit mode starts.
     */
    private val originalPlaylistNums = mutableListOf<String>()
    /**
     * Must be set through startDrag before rows are bound in edit mode; touching a row before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dragListener: DragListener

    /**
     * Receives every holder callback type the holder does not return from, plus completion events
     * such as callback_type_delete_playlist_complete.
     */
    private var adaptCallback: ActionCallback? = null
    /**
     * Passed into each StoryMenuDialog as it is created in showPlaylistDialog.
     */
    private var allowDelete = false
    private var isPlaylist = false
    /**
     * Sent as playlistType in play requests only when groupNum is null.
     */
    private var playlistType = ""
    /**
     * Read on every bind: true shows drag and delete controls, false shows play controls.
     */
    private var editMode = false
    /**
     * Null means no group. Once setGroupNum is called, play requests carry the group number and
     * name and playlistType "grouplist" instead of playlistType.
     */
    private var groupNum: Int? = null
    private var groupName = ""

    fun setAdaptCallback(callback: ActionCallback?) {
        adaptCallback = callback
    }

    fun setAllowDelete(allow: Boolean) {
        allowDelete = allow
    }

    fun setGroupNum(groupNum: Int, name: String) {
        this.groupNum = groupNum
        this.groupName = name
    }

    fun setPlaylist(value: Boolean) {
        isPlaylist = value
    }

    fun setPlaylistType(type: String) {
        playlistType = type
    }

    fun startDrag(listener: DragListener) {
        dragListener = listener
    }

    /**
     * Rebinds one row; holder callbacks call it after changing scrap or recommend fields in items.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Enters edit mode, snapshots the order, then rebinds every row so each shows the drag icon
     * and delete button.
     */
    fun updateList() {
        editMode = true
        originalPlaylistNums.clear()
        for (i in items) {
            // Adds one string per story, so index i of the snapshot matches row i at the moment of
            // the call.
            originalPlaylistNums.addAll(listOf(i.playlist_num.toString()))
        }
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * editMode is cleared locally before the request is sent, so rows leave edit mode even if the
     * save later fails.
     */
    fun updateSave() {
        editMode = false
        savePlaylist()
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * Joins the current order with commas; for example, rows with playlist_num 5, 3, 9 are sent as
     * "5,3,9".
     */
    private fun savePlaylist() {
        playlistNums.clear()
        for (i in items) {
            playlistNums.addAll(listOf(i.playlist_num.toString()))
        }
        val params = hashMapOf<String, String>()
        // customer_num, time and mac are added only when a stored customer number above 0 exists.
        // The mac is computed from the same customer_num and time strings sent with it.
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val currtime = System.currentTimeMillis()
            val apiMac = CryptoUtil.AES_Base64Encode(
                "YOUR_API_MAC_KEY", "customer_num=$customerNum&time=$currtime&")
            params["customer_num"] = customerNum.toString()
            params["time"] = currtime.toString()
            params["mac"] = apiMac
        }
        params["country"] = StoryRequests.getLanguage(activity)
        params["container"] = "android"
        params["playlist_num"] = playlistNums.joinToString(",")
        // List equality compares element by element in order, so ["5","3"] against ["3","5"]
        // differs and is sent, while an unchanged order sends nothing and shows no toast.
        if (originalPlaylistNums != playlistNums) {
            ApiClient.getApiService().playlistMove(params)?.enqueue(object : Callback<BaseResponse> {
                // A failure is only printed; the lists and the host are not told.
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.let { model ->
                            if (model.result) {
                                editMode = false
                                playlistNums.clear()
                                originalPlaylistNums.clear()
                                adaptCallback?.dalvoiceCallBack("callback_type_delete_playlist_complete", null)
                            }
                            Toast.makeText(activity, model.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
    }

    /**
     * Appends after existing rows; the insert range starts at the old count. A null list changes
     * nothing.
     */
    fun addAll(list: List<StoryInfo>?) {
        val position = itemCount
        list?.let {
            items.addAll(it)
            notifyItemRangeInserted(position, it.size)
        }
    }

    /**
     * The old count is read before clearing, so the removed range covers every previous row.
     */
    fun clear() {
        val size = itemCount
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Returns null instead of throwing for any position outside 0 until the item count.
     */
    fun getItem(position: Int): StoryInfo? {
        return if (position > -1 && position < items.size) {
            items[position]
        } else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * In edit mode a touch listener starts a drag on ACTION_DOWN and returns false, so the event
     * still reaches click handling. When not in edit mode, setItem replaces that listener with
     * ignoreTouch, so rebound rows stop starting drags.
     */
    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        if (editMode) {
            holder.swipeLayout.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder)
                }
                false
            }
        }
        holder.setItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = ItemSwipeBinding.inflate(from, parent, false)
        return StoryViewHolder(binding)
    }

    /**
     * Swaps the two entries and their playlist_num values together, so savePlaylist later reads
     * the moved order from items.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemSwiped(position: Int) {

    }

    /**
     * One row. It keeps its own menu dialog and its own recommend and scrap flags, which setItem
     * resets from the bound StoryInfo on every bind.
     */
    inner class StoryViewHolder(binding: ItemSwipeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * At most one open menu per holder; showPlaylistDialog dismisses the previous one before
         * creating a new one.
         */
        private var dialog: StoryMenuDialog? = null

        /**
         * Prevents a second recommend request from the same row until the row is rebound.
         */
        private var isRecommended = false
        /**
         * Decides whether the next scrap tap adds a scrap or deletes it.
         */
        private var isScrapped = false
        var linear: ConstraintLayout = binding.linear
        var swipeLayout: LinearLayout = binding.swipeView
        var btnMore: ImageButton = binding.btnMore
        private val creatorIcon: ImageView = binding.ivCreator
        private val deleteButton: ImageButton = binding.ivDelete
        private val honeyIcon: ImageView = binding.ivHoney
        private val playButton: ImageButton = binding.ivPlay
        private val profileImage: ImageView = binding.ivProfile
        private val subtitleIcon: ImageView = binding.ivCc
        private val layerIcon: ImageView = binding.ivLayer
        private val honeyCountText: TextView = binding.tvHoneyMoney
        private val nameText: TextView = binding.tvName
        private val titleText: TextView = binding.tvTitle
        private val layerCountText: TextView = binding.tvLayerCount
        private val playtimeText: TextView = binding.tvDescPlaytime
        private val likeCountText: TextView = binding.tvLikeCount
        private val commentCountText: TextView = binding.tvCommentCount
        private val removeText: TextView = binding.tvRemove

        /**
         * Given to StoryRequests and StoryMenuDialog. Branches that return handle the type here.
         * Any other type, including unknown ones, falls through to adaptCallback with the same
         * params.
         */
        private val callback = object : ActionCallback {
            override fun dalvoiceCallBack(type: String?, params: HashMap<String, String?>?) {
                // A null type is dropped and never forwarded.
                type ?: return
                when (type) {
                    "callback_type_delete_group_playlist" -> {
                        // 플레이리스트 삭제 요청
                        params ?: return
                        // The string playlist_num from params is converted and handed to
                        // deletePlaylist on this holder.
                        val num = StoryRequests.stringToInt(params["playlist_num"])
                        deletePlaylist(num)
                        return
                    }

                    "callback_type_story_buy_complete" -> {
                        // 구매 완료 후 결제 정보 숨김
                        setBuyContent(true)
                        // Only visibility changes here through setBuyContent; the row's click
                        // listeners stay as buy handlers until it is rebound.
                        dialog?.buyCheckComplete()
                        return
                    }

                    "callback_type_scrap_story" -> {
                        params ?: return
                        scrapCheckStory(StoryRequests.stringToInt(params["story_num"]))
                        return
                    }

                    "callback_type_scrap_story_complete" -> {
                        // Every item with this story_num is updated and rebound, so a story listed
                        // twice changes in both rows.
                        val num = StoryRequests.stringToInt(params?.get("story_num"))
                        for (i in items.indices) {
                            if (items[i].story_num == num) {
                                items[i].scrap_yn = "y"
                                updateItem(i)
                            }
                        }
                        return
                    }

                    "callback_type_delete_scrap_story_complete" -> {
                        val num = StoryRequests.stringToInt(params?.get("story_num"))
                        for (i in items.indices) {
                            if (items[i].story_num == num) {
                                items[i].scrap_yn = "n"
                                updateItem(i)
                            }
                        }
                        return
                    }

                    "callback_type_add_playlist_complete" -> {
                        // Closes the menu without telling the host.
                        dialog?.playlistEnd()
                        dialog?.dismiss()
                        return
                    }

                    "callback_type_recommend_story" -> {
                        params ?: return
                        recommendCheckStory(StoryRequests.stringToInt(params["story_num"]))
                        return
                    }

                    "callback_type_recommend_story_complete" -> {
                        val num = StoryRequests.stringToInt(params?.get("story_num"))
                        for (i in items.indices) {
                            if (items[i].story_num == num) {
                                items[i].recommend_yn = "y"
                                // The count is raised locally so the row shows, for example, 42
                                // instead of 41 without a refetch.
                                items[i].recommend_y += 1
                                updateItem(i)
                            }
                        }
                        return
                    }

                }
                // Reached only by types with no returning branch above.
                adaptCallback?.dalvoiceCallBack(type, params)
            }
        }

        // 플레이리스트 삭제
        private fun deletePlaylist(playlistNum: Int) {
            // Requires a stored customer number above 0; otherwise it shows a toast and sends
            // nothing. playlist_num is added only when above 0, so 0 sends the request without it.
            val params = hashMapOf<String, String>()
            val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            if (customerNum <= 0) {
                Toast.makeText(activity, activity.getString(R.string.error_not_found_user),
                    Toast.LENGTH_SHORT).show()
                return
            }
            val currtime = System.currentTimeMillis()
            val apiMac = CryptoUtil.AES_Base64Encode(
                "YOUR_API_MAC_KEY", "customer_num=$customerNum&time=$currtime&")

            params["customer_num"] = customerNum.toString()
            params["time"] = currtime.toString()
            params["mac"] = apiMac
            params["country"] = StoryRequests.getLanguage(activity)
            params["container"] = "android"
            if (playlistNum > 0) {
                params["playlist_num"] = playlistNum.toString()
            }
            // Failures and result false do nothing. On result true the msg is toasted if present
            // and the host is told; items is not changed here.
            ApiClient.getApiService().playlistDelete(params)?.enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {}

                override fun onResponse(call: Call<BaseResponse>,
                    response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.let { model ->
                            if (model.result) {
                                if (model.msg != null) {
                                    Toast.makeText(activity, model.msg, Toast.LENGTH_SHORT).show()
                                }
                                adaptCallback?.dalvoiceCallBack("callback_type_delete_playlist_complete", null)
                            }
                        }
                    }
                }
            })
        }

        // 선결제 버튼을 눌렀을 경우, 구매 정보 호출
        private fun buyStoryFromButton(adapter: PlaylistAdapter2, story: StoryInfo, holder: StoryViewHolder, view: View) {
            // All four buy handlers make the same call. The holder callback's story_buy_complete
            // branch later updates this row.
            StoryRequests.storyBuyCheck(adapter.activity, story.story_num, holder.callback)
        }

        // 선결제 아이템을 눌렀을 경우, 구매 정보 호출
        private fun buyStoryFromItem(adapter: PlaylistAdapter2, story: StoryInfo, holder: StoryViewHolder, view: View) {
            StoryRequests.storyBuyCheck(adapter.activity, story.story_num, holder.callback)
        }

        // 선결제 스와이프 영역을 눌렀을 경우, 구매 정보 호출
        private fun buyStoryFromSwipe(adapter: PlaylistAdapter2, story: StoryInfo, holder: StoryViewHolder, view: View) {
            StoryRequests.storyBuyCheck(adapter.activity, story.story_num, holder.callback)
        }

        // 선결제 레이어를 눌렀을 경우, 구매 정보 호출
        private fun buyStoryFromCount(adapter: PlaylistAdapter2, story: StoryInfo, holder: StoryViewHolder, view: View) {
            StoryRequests.storyBuyCheck(adapter.activity, story.story_num, holder.callback)
        }

        private fun deleteFromButton(holder: StoryViewHolder, story: StoryInfo, view: View) {
            // Deletes by the row story's playlist_num, not by adapter position.
            holder.deletePlaylist(story.playlist_num)
        }

        private fun deleteFromSwipe(holder: StoryViewHolder, story: StoryInfo, view: View) {
            holder.deletePlaylist(story.playlist_num)
        }

        // 레이어 개수를 눌렀을 경우, 이미지 목록 보기
        private fun viewImageList(adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            // Does nothing without a host callback. image_list is turned into a JSON string
            // because params carry only strings.
            adapter.adaptCallback ?: return

            val params = hashMapOf<String, String?>()
            params["image_list"] = Gson().toJson(story.image_list)
            params["view_type"] = story.view_type
            val imgSrc = story.img_src ?: ""
            // thumbnail_src wins when non-empty; otherwise img_src is used, or "" when img_src is
            // null.
            params["img_src"] = if (!story.thumbnail_src.isNullOrEmpty()) {
                story.thumbnail_src
            } else {
                imgSrc
            }
            adapter.adaptCallback?.dalvoiceCallBack("callback_type_view_image_view", params)
        }

        private fun viewImage(adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            adapter.adaptCallback ?: return

            val imgSrc = story.img_src ?: ""
            val params = hashMapOf<String, String?>()
            params["img_src"] = if (!story.thumbnail_src.isNullOrEmpty()) {
                story.thumbnail_src
            } else {
                imgSrc
            }
            // With no image list the host gets a single-image event. Otherwise it gets the gallery
            // event with the same keys viewImageList sends.
            if (story.image_list.isNullOrEmpty()) {
                adapter.adaptCallback?.dalvoiceCallBack("callback_type_view_story_image", params)
            } else {
                params["image_list"] = Gson().toJson(story.image_list)
                params["view_type"] = story.view_type
                adapter.adaptCallback?.dalvoiceCallBack("callback_type_view_image_view", params)
            }
        }

        private fun showPlaylistDialog(holder: StoryViewHolder, adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            // Dismisses any menu still open from an earlier tap so only one stays attached to this
            // holder.
            holder.dialog?.let { myDialog ->
                myDialog.dismiss()
                holder.dialog = null
            }
            // Each tap creates a fresh dialog bound to this story and to the holder callback.
            holder.dialog = StoryMenuDialog(adapter.activity, story, holder.callback, adapter.allowDelete)
            if (adapter.isPlaylist) {
                holder.dialog?.setPlaylist(adapter.isPlaylist)
            }
            holder.dialog?.show()
            // On dismiss, the host is asked to refresh the profile only when the dialog reports
            // isBlock.
            holder.dialog?.setOnDismissListener { di ->
                holder.dialog ?: return@setOnDismissListener
                if (holder.dialog!!.isBlock()) {
                    adapter.adaptCallback?.dalvoiceCallBack("callback_type_refresh_profile", null)
                }
            }
        }

        /**
         * Goes through the holder callback so recommendCheckStory applies its one-time guard.
         */
        private fun recommendClick(story: StoryInfo, holder: StoryViewHolder, view: View) {
            val params = hashMapOf<String, String?>()
            params["story_num"] = story.story_num.toString()
            holder.callback.dalvoiceCallBack("callback_type_recommend_story", params)
        }

        /**
         * callback_type_move_comment has no branch in the holder callback, so it passes straight
         * to adaptCallback.
         */
        private fun commentClick(story: StoryInfo, holder: StoryViewHolder, view: View) {
            val params = hashMapOf<String, String?>()
            params["story_num"] = story.story_num.toString()
            params["customer_num"] = story.customer_num.toString()
            holder.callback.dalvoiceCallBack("callback_type_move_comment", params)
        }

        /**
         * view=channel is added only when the story has a channel (story_channel_num above 0);
         * channel_type is always sent.
         */
        private fun profileClick(adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            adapter.adaptCallback ?: return

            val params = hashMapOf<String, String?>()
            params["customer_num"] = story.customer_num.toString()
            if (story.story_channel_num > 0) {
                params["view"] = "channel"
            }
            params["channel_type"] = story.channel_type
            adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_profile", params)
        }

        /**
         * Returns false so touches go on to click handling; setItem installs it outside edit mode
         * in place of the drag listener.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun ignoreTouch(view: View, event: MotionEvent?): Boolean {
            return false
        }

        /**
         * Sets every view and listener on each bind, because holders are reused and would
         * otherwise keep another story's state.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun setItem(position: Int) {
            val adapter = this@PlaylistAdapter2
            val story = items[position]
            val item = story
            val imgSrc = item.img_src
            // The thumbnail is preferred; img_src is used when thumbnail_src is null or empty.
            val url = if (!item.thumbnail_src.isNullOrEmpty()) item.thumbnail_src else imgSrc
            val requestBuilder = Glide.with(itemView.context).load(url)
                .apply(RequestOptions().placeholder(R.drawable.thumb_small).error(R.drawable.thumb_small))
            // Corners are rounded by 6.7dp converted to pixels. The placeholder and the error
            // image are the same drawable.
            requestBuilder.apply(RequestOptions.bitmapTransform(
                RoundedCorners(
                    StoryRequests.convertDpToPixels(itemView.context, 6.7f))))
                .into(profileImage)
            profileImage.setOnClickListener { view -> viewImage(adapter, item, view) }

            // 레이어
            if (item.content_length > 0) {
                // Layer count and icon show only when content_length is above 0.
                layerCountText.visibility = View.VISIBLE
                layerCountText.text = item.content_length.toString()
                layerIcon.visibility = View.VISIBLE
            } else {
                layerCountText.visibility = View.GONE
                layerIcon.visibility = View.GONE
            }
            titleText.setOnClickListener { view -> profileClick(adapter, item, view) }

            if (!adapter.editMode) {
                swipeLayout.setOnTouchListener { view, event -> ignoreTouch(view, event) }
            }
            if (adapter.isPlaylist) {
                nameText.visibility = View.VISIBLE
                // The creator icon shows only when isCreator is exactly "y". Channel stories show
                // the channel name; others show the nickname.
                if (item.isCreator == "y") creatorIcon.visibility = View.VISIBLE
                else creatorIcon.visibility = View.GONE
                if (item.story_channel_num > 0) nameText.text = item.channel_name
                else nameText.text = item.nickname
            } else {
                nameText.visibility = View.GONE
                creatorIcon.visibility = View.GONE
                // Non-playlist rows hide the name and indent the playtime by 13dp.
                val layoutParams = playtimeText.layoutParams as ViewGroup.MarginLayoutParams // item_swipe holds it in a LinearLayout
                layoutParams.marginStart = StoryRequests.convertDpToPixels(adapter.activity, 13f)
            }
            // Measures the characters now in nameText; names over 7 characters are limited to 7
            // ems.
            if (nameText.length() > 7) nameText.maxEms = 7
            titleText.text = item.story_title
            playtimeText.text = item.voice_playtime

            isRecommended = item.recommend_yn == "y"
            isScrapped = item.scrap_yn == "y"
            // Reset to "0" on every bind; only the buy branch writes the price before
            // setBuyContent(false) reads it back.
            honeyCountText.text = "0"

            // Stories without a channel are always playable, whatever their price; free stories
            // come next. Any other story is playable when bought or when voice_src is present.
            // Example: a channel story priced 30 with no buy_date and no voice_src goes to the buy
            // branch and shows "30".
            when {
                story.story_channel_num == 0 -> {
                    setBuyContent(true)
                    playButton.setOnClickListener { view -> playFromButton(adapter, item, view) }
                    linear.setOnClickListener { view -> playFromLayout(adapter, item, view) }
                    swipeLayout.setOnClickListener { view -> playFromSwipe(adapter, item, view) }
                    layerCountText.setOnClickListener { view -> viewImageList(adapter, item, view) }
                }

                story.sale_price == 0 -> {
                    // 무료
                    setBuyContent(true)
                    playButton.setOnClickListener { view -> playFromButton(adapter, item, view) }
                    linear.setOnClickListener { view -> playFromLayout(adapter, item, view) }
                    swipeLayout.setOnClickListener { view -> playFromSwipe(adapter, item, view) }
                    layerCountText.setOnClickListener { view -> viewImageList(adapter, item, view) }
                }

                else -> {
                    // buy_date counts only together with a price above 0; a non-empty voice_src
                    // alone is enough.
                    if ((item.sale_price > 0 && !item.buy_date.isNullOrEmpty()) || !item.voice_src.isNullOrEmpty()) {
                        // 구매완료 또는 재생 가능
                        setBuyContent(true)
                        playButton.setOnClickListener { view -> playFromButton(adapter, item, view) }
                        linear.setOnClickListener { view -> playFromLayout(adapter, item, view) }
                        swipeLayout.setOnClickListener { view -> playFromSwipe(adapter, item, view) }
                        layerCountText.setOnClickListener { view -> viewImageList(adapter, item, view) }
                    } else {
                        // 구매필요
                        honeyCountText.text = story.sale_price.toString()
                        setBuyContent(false)

                        playButton.setOnClickListener { view -> buyStoryFromButton(adapter, item, this, view) }
                        linear.setOnClickListener { view -> buyStoryFromItem(adapter, item, this, view) }
                        swipeLayout.setOnClickListener { view -> buyStoryFromSwipe(adapter, item, this, view) }
                        layerCountText.setOnClickListener { view -> buyStoryFromCount(adapter, item, this, view) }
                    }
                }
            }
            // Edit mode swaps the more button for a disabled drag icon, hides play, shows delete
            // and shifts the thumbnail 15dp; otherwise the margin goes back to 0dp.
            if (adapter.editMode) {
                btnMore.setImageResource(R.drawable.ico_drag)
                btnMore.isEnabled = false
                playButton.visibility = View.GONE
                deleteButton.visibility = View.VISIBLE
                val layoutParams = profileImage.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = StoryRequests.convertDpToPixels(adapter.activity, 15f)
            } else {
                btnMore.setImageResource(R.drawable.ico_more_darkgray)
                btnMore.isEnabled = true
                playButton.visibility = View.VISIBLE
                deleteButton.visibility = View.GONE
                val layoutParams = profileImage.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = StoryRequests.convertDpToPixels(adapter.activity, 0f)
            }

            // Both controls call deletePlaylist right away, with no confirmation step.
            removeText.setOnClickListener { view -> deleteFromButton(this, item, view) }
            deleteButton.setOnClickListener { view -> deleteFromSwipe(this, item, view) }
            btnMore.setOnClickListener { view -> showPlaylistDialog(this, adapter, item, view) }
            // Only an exact empty string hides the subtitle icon; a null value shows it.
            if (story.subtitles_src == "") {
                subtitleIcon.visibility = View.GONE
            } else {
                subtitleIcon.visibility = View.VISIBLE
            }
            // Compared ignoring case; INVISIBLE keeps the count's space in the layout.
            if (story.comment_yn.equals("y", ignoreCase = true)) {
                commentCountText.visibility = View.VISIBLE
            } else {
                commentCountText.visibility = View.INVISIBLE
            }
            if (isRecommended) {
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_selector, 0, 0, 0)
            } else {
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_off, 0, 0, 0)
            }
            // Uses the default locale's grouping, so 12345 shows as "12,345" in English locales.
            likeCountText.text = NumberFormat.getInstance().format(story.recommend_y)
            commentCountText.text = NumberFormat.getInstance().format(story.comment_count)
            // Both clicks go through the holder callback: recommend is handled locally, and
            // comment is forwarded to the host.
            likeCountText.setOnClickListener { view -> recommendClick(story, this, view) }
            commentCountText.setOnClickListener { view -> commentClick(story, this, view) }
        }

        // 일반 플레이버튼을 눌렀을 경우
        private fun playFromButton(adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            // Does nothing without a host callback. The three play handlers send identical keys,
            // including the whole story as JSON under data.
            adapter.adaptCallback ?: return

            val params = hashMapOf<String, String?>()
            params["customer_num"] = story.customer_num.toString()
            params["story_num"] = story.story_num.toString()
            params["voice_src"] = story.voice_src
            params["type"] = "mini"
            // A set group overrides playlistType with "grouplist" and adds the group number and
            // name.
            if (adapter.groupNum != null) {
                params["playlist_group_num"] = adapter.groupNum.toString()
                params["playlist_group_name"] = adapter.groupName
                params["playlistType"] = "grouplist"
            } else {
                params["playlistType"] = adapter.playlistType
            }
            if (adapter.isPlaylist) {
                // isPlaylist is sent only when true, as the string "true".
                params["isPlaylist"] = adapter.isPlaylist.toString()
            }
            params["data"] = Gson().toJson(story)
            params["subtitles_src"] = story.subtitles_src

            adapter.adaptCallback?.dalvoiceCallBack("callback_type_play_and_pause", params)
        }

        // 레이아웃을 눌러 재생을 요청하는 경우
        private fun playFromLayout(adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            adapter.adaptCallback ?: return

            val params = hashMapOf<String, String?>()
            params["customer_num"] = story.customer_num.toString()
            params["story_num"] = story.story_num.toString()
            params["voice_src"] = story.voice_src
            params["type"] = "mini"
            if (adapter.groupNum != null) {
                params["playlist_group_num"] = adapter.groupNum.toString()
                params["playlist_group_name"] = adapter.groupName
                params["playlistType"] = "grouplist"
            } else {
                params["playlistType"] = adapter.playlistType
            }
            if (adapter.isPlaylist) {
                params["isPlaylist"] = adapter.isPlaylist.toString()
            }
            params["data"] = Gson().toJson(story)

            params["subtitles_src"] = story.subtitles_src

            adapter.adaptCallback?.dalvoiceCallBack("callback_type_play_and_pause", params)
        }


        // 결제, 재생 정보 출력
        private fun setBuyContent(isPlay: Boolean) {
            // The playable state hides the price and its icon and puts the ic_cc image on
            // layerIcon.
            if (isPlay) {
                honeyCountText.visibility = View.GONE
                honeyIcon.visibility = View.GONE
                layerIcon.setImageResource(R.drawable.ic_cc)
            } else {
                // Parses the price text written in setItem; a price of 0 keeps the price hidden
                // even in the buy state.
                if (honeyCountText.text.toString().toInt() > 0) {
                    honeyCountText.visibility = View.VISIBLE
                    honeyIcon.visibility = View.VISIBLE
                    layerIcon.setImageResource(R.drawable.ic_honey)
                } else {
                    honeyCountText.visibility = View.GONE
                    honeyIcon.visibility = View.GONE
                }
            }
        }

        // 스와이프 재생을 요청하는 경우
        private fun playFromSwipe(adapter: PlaylistAdapter2, story: StoryInfo, view: View) {
            // Same request as playFromButton; only the view that triggers it differs.
            adapter.adaptCallback ?: return

            val params = hashMapOf<String, String?>()
            params["customer_num"] = story.customer_num.toString()
            params["story_num"] = story.story_num.toString()
            params["voice_src"] = story.voice_src
            params["type"] = "mini"
            if (adapter.groupNum != null) {
                params["playlist_group_num"] = adapter.groupNum.toString()
                params["playlist_group_name"] = adapter.groupName
                params["playlistType"] = "grouplist"
            } else {
                params["playlistType"] = adapter.playlistType
            }
            if (adapter.isPlaylist) {
                params["isPlaylist"] = adapter.isPlaylist.toString()
            }
            params["data"] = Gson().toJson(story)
            params["subtitles_src"] = story.subtitles_src

            adapter.adaptCallback?.dalvoiceCallBack("callback_type_play_and_pause", params)
        }

        // 추천
        private fun recommendCheckStory(number: Int) {
            // The flag is set before the request, so repeated taps send one request until the row
            // is rebound from recommend_yn.
            if (!isRecommended) {
                isRecommended = true
                StoryRequests.recommendStory(activity, number, callback)
            }
        }

        // 스크랩
        private fun scrapCheckStory(number: Int) {
            // Toggles the flag before each request: the first tap scraps, the next deletes the
            // scrap with 0 as the second argument.
            if (!isScrapped) {
                isScrapped = true
                StoryRequests.scrapStory(activity, number, callback)
            } else {
                isScrapped = false
                StoryRequests.deleteScrap(activity, 0, number, callback)
            }
        }
    }
}
