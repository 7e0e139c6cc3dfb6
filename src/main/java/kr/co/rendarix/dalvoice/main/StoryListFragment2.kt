/*
 * Shows one story at the top of a comment sheet, with a paged comment list and a comment input
 * below it. onCreateView inflates the binding and wraps its embedded story layout in an inner
 * StoryViewHolder. onViewCreated reads the story number and runs init, which wires the list, the
 * input and swipe refresh, and sets a flag that onStart consumes to call loadStory. loadStory
 * fills the holder and then calls loadComments; sending or deleting a comment calls refresh, which
 * reloads from offset zero. Actions from the holder, the comment adapter and the menu dialog all
 * return through dalvoiceCallback, which handles local results and forwards other types to the
 * host's handler.
 */
package kr.co.rendarix.dalvoice.main

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import java.text.NumberFormat
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import app.adapter.CommentAdapter
import app.dialog.StoryMenuDialog
import app.model.CommentListResponse
import app.model.DetailResponse
import app.model.PointResponse
import app.model.StoryInfo
import app.ui.binding.CommentSheetBinding
import app.ui.binding.StoryItemBinding2
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.DrawableDividerDecoration
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoryListFragment2 : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the many binding!! accesses assume the
     * view exists at that moment.
     */
    private var binding: CommentSheetBinding? = null
    internal var commentAdapter: CommentAdapter? = null

    /**
     * Set by the host through setDalvoiceCallBackHandler. It receives the navigation events the
     * holder dispatches and every callback type the when below does not handle itself.
     */
    private var dalvoiceCallBackHandler: StoryRequests.ActionCallback? = null
    /**
     * Passed to the StoryRequests calls, the CommentAdapter and each StoryMenuDialog, so their
     * results arrive here as a type string plus an optional string map.
     */
    private val dalvoiceCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(type: String?, objectData: HashMap<String, String>?) {
            if (type == null) return
            when (type) {
                "callback_type_recommend_story_complete" -> {
                    // The heart is filled and the cached story is marked as recommended with its
                    // count raised by one; the count label itself is only rewritten by
                    // setStoryData.
                    if (storyViewHolder != null) {
                        storyViewHolder!!.btnLike.setImageResource(R.drawable.heart)
                    }
                    if (storyData != null) {
                        storyData!!.recommend_yn = "y"
                    }
                    storyData!!.recommend_y = storyData!!.recommend_y + 1
                }

                "callback_type_scrap_story_complete" -> {
                    // The scrap icon and scrap_yn change only when the request reports completion,
                    // not when the button is tapped.
                    if (storyViewHolder != null) {
                        storyViewHolder!!.btnScrap.setImageResource(R.drawable.news_post_on)
                    }
                    if (storyData != null) {
                        storyData!!.scrap_yn = "y"
                    }
                }

                "callback_type_delete_scrap_story_complete" -> {
                    if (storyViewHolder != null) {
                        storyViewHolder!!.btnScrap.setImageResource(R.drawable.news_post)
                    }
                    if (storyData != null) {
                        storyData!!.scrap_yn = "n"
                    }
                }

                "callback_type_view_comment" -> binding!!.layoutReply.visibility = View.VISIBLE
                "callback_type_recommend_story" -> {
                    // The story number arrives as a string and is parsed with stringToInt. The
                    // holder's recommendCheckStory then refuses to send again if the story is
                    // already liked.
                    if (objectData == null) return
                    val storyNum = StoryRequests.stringToInt(objectData["story_num"])
                    if (storyViewHolder != null) {
                        storyViewHolder!!.recommendCheckStory(storyNum)
                    }
                }

                "callback_type_scrap_story" -> {
                    // Routed to the holder's toggle, which either scraps or removes the scrap
                    // depending on its current isScrap flag.
                    if (objectData == null) return
                    val storyNum = StoryRequests.stringToInt(objectData["story_num"])
                    if (storyViewHolder != null) {
                        storyViewHolder!!.scrapCheckStory(storyNum)
                    }
                }

                "callback_type_write_re_comment" -> {
                    // Stores the parent comment number so that the next sendComment posts it as
                    // org_comment_num. The input is cleared and given the reply hint and focus.
                    if (objectData == null || objectData["org_comment_num"] == null) return
                    replyCommentNum = StoryRequests.stringToInt(objectData["org_comment_num"])
                    binding!!.etComment.setText("")
                    binding!!.etComment.hint = getString(R.string.story_comment_reply_msg)
                    binding!!.etComment.requestFocus()
                }

                "callback_type_delete_comment" -> {
                    if (objectData == null) return
                    // Any pending reply target is dropped, so the next comment posted is a
                    // top-level one.
                    replyCommentNum = 0

                    val commentNum = StoryRequests.stringToInt(objectData["comment_num"])
                    val pref_customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
                    // Returns only when both parts hold: no stored customer or no context, and a
                    // story author different from the stored customer. Example: stored 7, author
                    // 5, context present, so the confirmation dialog is shown.
                    if ((pref_customerNum <= 0 || context == null) && storyCustomerNum != pref_customerNum) return

                    // deleteComment runs only from the positive button; cancel does nothing.
                    val alertDialog = AlertDialog.Builder(requireContext())
                        .setMessage(R.string.dialog_comment_delete_msg)
                        .setPositiveButton(R.string.common_ok) { dialog, which -> deleteComment(commentNum) }
                        .setNegativeButton(R.string.common_cancel) { dialog, which -> }
                        .create()

                    alertDialog.show()
                }

                "callback_type_add_playlist_complete" -> {
                    // The open menu dialog is told that the playlist add finished and is then
                    // dismissed.
                    if (storyBuyDialog != null) {
                        storyBuyDialog!!.playlistEnd()
                    }
                    if (storyBuyDialog != null) {
                        storyBuyDialog!!.dismiss()
                    }
                }

                "callback_type_story_buy_complete" -> {
                    if (storyBuyDialog != null) {
                        storyBuyDialog!!.buyCheckComplete()
                    }
                }

                else -> if (dalvoiceCallBackHandler != null) {
                    dalvoiceCallBackHandler!!.dalvoiceCallBack(type, objectData)
                }
            }
        }
    }

    /**
     * Built once per onCreateView around binding.storylistLayout, so it refers to the current
     * view's widgets.
     */
    private var storyViewHolder: StoryViewHolder? = null
    private var storyData: StoryInfo? = null
    /**
     * Author of the loaded story, set in setStoryData. It is handed to the adapter after each
     * comment page and compared in the delete check.
     */
    private var storyCustomerNum = 0
    /**
     * The menu dialog last opened from btnMore; opening a new one dismisses and replaces it.
     */
    private var storyBuyDialog: StoryMenuDialog? = null

    /**
     * Read from the "story_num" argument in onViewCreated and sent with every story and comment
     * request.
     */
    private var storyNum = 0
    /**
     * 0 means a top-level comment; any other value is the number of the comment being replied to.
     */
    private var replyCommentNum = 0
    /**
     * Set by init and cleared by onStart, so the story loads once per view creation.
     */
    private var pendingStoryLoad = false

    // comment list
    internal var isLoading: Boolean = false
    /**
     * One progress dialog shared by all requests. It is created only when null and nulled when
     * dismissed, so overlapping requests reuse a single dialog.
     */
    internal var loadingDialog: LoadingDialog? = null
    /**
     * Total comment count reported by the server. Paging stops once the adapter holds this many.
     */
    internal var totalCommentCount = 0
    /**
     * Next page offset, taken from the adapter's item count after each page. Example: after pages
     * of 40 and 40 it is 80, and with a total of 95 the next scroll requests offset 80, limit 40.
     */
    internal var commentOffset = 0
    private val commentPageSize = 40

    /**
     * Binds one story to the sheet's header views. It is inner, so it reads and writes the
     * fragment's binding, storyData and callbacks. It is a RecyclerView.ViewHolder only so that
     * getViewHolder can return it.
     */
    inner class StoryViewHolder(holderBinding: StoryItemBinding2) :
        RecyclerView.ViewHolder(holderBinding.root) {

        private var btnPlay: ImageView = holderBinding.ivPlay
        var btnLike: ImageView = holderBinding.ivLike
        private var btnInfo: ImageView = holderBinding.ivProfile
        private var btnReply: ImageView = holderBinding.ivReply
        private var btnShare: ImageView = holderBinding.ivShare
        var btnScrap: ImageView = holderBinding.ivScrap
        private var imgThumb: ImageView = holderBinding.ivThumbnail
        private var btnCountThumb: ImageView = holderBinding.ivLayerThumbnail
        private var btnCountDesign: View = holderBinding.viewLayer
        private var tvCountThumb: TextView = holderBinding.tvLayerCount
        private var tvPlayTime: TextView = holderBinding.tvPlaytime
        private var tvNickname: TextView = holderBinding.tvNick
        private var tvChannelName: TextView = holderBinding.tvChannelName
        private var tvDate: TextView = holderBinding.tvTime
        private var tvTitle: TextView = holderBinding.tvTitle
        private var tvTag: TextView = holderBinding.tvTag
        private var tvContent: TextView = holderBinding.tvDesc
        private var tvMore: TextView = holderBinding.tvDescMore
        private var tvFold: TextView = holderBinding.tvDescFold
        private var btnInfoMore: TextView = holderBinding.tvLikeCount
        private var tvReply: TextView = holderBinding.tvReplyCount
        private var tvReplyPlus: TextView = holderBinding.tvReply
        private var btnMore: ImageButton = holderBinding.btnMore
        private var layerPlayer: LinearLayout = holderBinding.llPlayer
        private var ivCreator: ImageView = holderBinding.ivCreator
        private var ivCc: ImageView = holderBinding.ivCc

        /**
         * isLike and isScrap mirror the story's flags and are flipped before their requests, so
         * repeated taps do not send duplicate requests.
         */
        private var isPlaying = false
        private var isLike = false
        private var isScrap = false

        fun setPlayUi(isPlaying: Boolean) {
            if (!isPlaying) {
                btnPlay.setImageResource(R.drawable.play)
            } else {
                btnPlay.setImageResource(R.drawable.pause)
            }
        }

        /**
         * Only recommends, never withdraws. isLike is set before the request, so a second tap is
         * ignored until setStoryData resets the flag from server data.
         */
        fun recommendCheckStory(storyNum: Int) {
            val currentActivity = activity ?: // activity is null.
            return

            if (!isLike) {
                isLike = true
                StoryRequests.recommendStory(currentActivity, storyNum, dalvoiceCallback)
            }
        }

        /**
         * Toggles the local flag at once, then either scraps the story or deletes the scrap,
         * passing 0 as the second argument. The icon waits for the completion callback.
         */
        fun scrapCheckStory(storyNum: Int) {
            val currentActivity = activity ?: // activity is null.
            return

            if (!isScrap) {
                isScrap = true
                StoryRequests.scrapStory(currentActivity, storyNum, dalvoiceCallback)
            } else {
                isScrap = false
                StoryRequests.deleteScrap(currentActivity, 0, storyNum, dalvoiceCallback)
            }
        }

        /**
         * "view"="channel" is added only when newsType is above 0. The caller passes
         * story_channel_num, so a story in a channel opens the channel view.
         */
        private fun dispatchMoveProfile(customerNum: Int, newsType: Int, channelType: String) {
            if (dalvoiceCallBackHandler != null) {
                val info = HashMap<String, String>()
                info["customer_num"] = customerNum.toString()
                if (newsType > 0) info["view"] = "channel"
                info["channel_type"] = channelType
                dalvoiceCallBackHandler!!.dalvoiceCallBack("callback_type_move_profile", info)
            }
        }

        private fun dispatchMoveComment(storyNum: Int, customerNum: Int) {
            if (dalvoiceCallBackHandler != null) {
                val info = HashMap<String, String>()
                info["story_num"] = storyNum.toString()
                info["customer_num"] = customerNum.toString()
                dalvoiceCallBackHandler!!.dalvoiceCallBack("callback_type_move_comment", info)
            }
        }

        /**
         * Sends the whole story serialized by Gson under "data", together with the voice and
         * subtitle sources, so the handler can play without another lookup.
         */
        private fun dispatchPlay(storyData: StoryInfo) {
            if (dalvoiceCallBackHandler != null) {
                val info = HashMap<String, String>()
                info["customer_num"] = storyData.customer_num.toString()
                info["story_num"] = storyData.story_num.toString()
                info["voice_src"] = storyData.voice_src
                info["playlistType"] = "replaylist"
                info["data"] = Gson().toJson(storyData)
                info["subtitles_src"] = storyData.subtitles_src
                dalvoiceCallBackHandler!!.dalvoiceCallBack("callback_type_play_and_pause", info)
            }
        }

        /**
         * Sends thumbnail_src when it is non-empty, otherwise img_src, with null mapped to "".
         */
        private fun dispatchViewStoryImage(storyData: StoryInfo) {
            if (dalvoiceCallBackHandler != null) {
                val info = HashMap<String, String>()
                val imgSrc = storyData.img_src ?: ""
                val thumbnailSrc = storyData.thumbnail_src
                info["img_src"] =
                    if (thumbnailSrc != null && thumbnailSrc.length > 0) thumbnailSrc else imgSrc
                dalvoiceCallBackHandler!!.dalvoiceCallBack("callback_type_view_story_image", info)
            }
        }

        /**
         * Chooses the image the same way, but dispatches nothing when image_list is null or empty.
         */
        private fun dispatchViewImageList(storyData: StoryInfo) {
            if (dalvoiceCallBackHandler != null) {
                val info = HashMap<String, String>()
                val imgSrc = storyData.img_src ?: ""
                val thumbnailSrc = storyData.thumbnail_src
                info["img_src"] =
                    if (thumbnailSrc != null && thumbnailSrc.length > 0) thumbnailSrc else imgSrc
                if (storyData.image_list == null || storyData.image_list!!.isEmpty()) return
                info["image_list"] = Gson().toJson(storyData.image_list)
                info["view_type"] = storyData.view_type
                dalvoiceCallBackHandler!!.dalvoiceCallBack("callback_type_view_image_view", info)
            }
        }

        /**
         * Stores the story on the fragment before checking the view. The menu dialog and the
         * recommend callback therefore see the story even when the fragment is detached and
         * binding is skipped.
         */
        fun setStoryData(storyData: StoryInfo) {
            this@StoryListFragment2.storyData = storyData
            if (view == null || context == null || activity == null) return

            // A non-empty thumbnail replaces img_src for the main thumbnail view.
            var imgSrc = storyData.img_src
            if (!storyData.thumbnail_src.isNullOrEmpty()) imgSrc =
                storyData.thumbnail_src
            Glide.with(this@StoryListFragment2)
                .load(storyData.img_src)
                .apply(
                    RequestOptions().placeholder(R.drawable.profile_example).error(R.drawable.profile_example)
                        .circleCrop()
                ).into(
                    btnInfo
                )
            // The 6.7 dp corner radius is converted to pixels for the current display before
            // RoundedCorners is applied.
            Glide.with(this@StoryListFragment2)
                .load(imgSrc)
                .apply(
                    RequestOptions().placeholder(R.drawable.news_default_image).error(R.drawable.news_default_image)
                )
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 6.7f))))
                .into(imgThumb)
            imgThumb.setOnClickListener { view -> dispatchViewStoryImage(storyData) }
            btnCountDesign.setOnClickListener { view -> dispatchViewImageList(storyData) }
            // Shows the layered count badge only when content_length is positive. If the first
            // image_list entry has a thumbnail, the badge layer uses it; otherwise it uses the
            // story image chosen above.
            if (storyData.content_length > 0) {
                val imageList = storyData.image_list
                if (imageList != null && !imageList.isEmpty() && imageList.size > 0) {
                    if (!imageList[0]?.thumbnail_src.isNullOrEmpty()) imgSrc =
                        imageList[0]?.thumbnail_src
                }
                Glide.with(this@StoryListFragment2)
                    .load(imgSrc)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 6.7f))))
                    .apply(
                        RequestOptions().placeholder(R.drawable.news_default_image)
                            .error(R.drawable.news_default_image)
                    )
                    .into(btnCountThumb)
                btnCountThumb.visibility = View.VISIBLE
                btnCountDesign.visibility = View.VISIBLE
                tvCountThumb.visibility = View.VISIBLE
                tvCountThumb.text = storyData.content_length.toString() + ""
            } else {
                btnCountThumb.visibility = View.GONE
                btnCountDesign.visibility = View.GONE
                tvCountThumb.visibility = View.GONE
            }

            // Kept for the comment adapter and for the ownership check in
            // callback_type_delete_comment.
            storyCustomerNum = storyData.customer_num
            tvNickname.text = storyData.nickname
            // Unlike dispatchViewStoryImage, this always sends img_src and never the thumbnail.
            btnInfo.setOnClickListener { view ->
                if (dalvoiceCallBackHandler != null) {
                    val info = HashMap<String, String>()
                    info["img_src"] = storyData.img_src
                    dalvoiceCallBackHandler!!.dalvoiceCallBack("callback_type_view_story_image", info)
                }
            }
            tvNickname.setOnClickListener { view ->
                dispatchMoveProfile(storyData.customer_num, storyData.story_channel_num, storyData.channel_type)
            }
            tvChannelName.text = storyData.channel_name
            tvDate.text = storyData.regist_date
            tvTitle.text = storyData.story_title
            tvTag.text = storyData.story_tag
            // Commenting is enabled for stories with no channel or price 0, for paid stories with
            // a buy_date, or whenever voice_src is non-empty; otherwise it is disabled with the
            // buy hint. Example: channel 3, price 100, no buy_date, empty voice_src gives a
            // disabled input.
            if (storyData.story_channel_num == 0 || storyData.sale_price == 0) {
                this@StoryListFragment2.binding!!.etComment.isEnabled = true
                this@StoryListFragment2.binding!!.tvSend.isEnabled = true
                this@StoryListFragment2.binding!!.etComment.setHint(R.string.common_msg)
            } else {
                if ((storyData.sale_price > 0) && !storyData.buy_date.isNullOrEmpty()) {
                    this@StoryListFragment2.binding!!.etComment.isEnabled = true
                    this@StoryListFragment2.binding!!.tvSend.isEnabled = true
                    this@StoryListFragment2.binding!!.etComment.setHint(R.string.common_msg)
                } else {
                    if (!storyData.voice_src.isNullOrEmpty()) {
                        this@StoryListFragment2.binding!!.etComment.isEnabled = true
                        this@StoryListFragment2.binding!!.tvSend.isEnabled = true
                        this@StoryListFragment2.binding!!.etComment.setHint(R.string.common_msg)
                    } else {
                        this@StoryListFragment2.binding!!.etComment.isEnabled = false
                        this@StoryListFragment2.binding!!.tvSend.isEnabled = false
                        this@StoryListFragment2.binding!!.etComment.setHint(R.string.story_buy_plz)
                    }
                }
            }

            if (!storyData.story_tag.isNullOrEmpty()) {
                tvTag.visibility = View.VISIBLE
            } else {
                tvTag.visibility = View.GONE
            }

            tvContent.text = storyData.story_desc
            // The description starts collapsed to one line. "More" appears when it is longer than
            // 30 characters or contains a newline; for example, 20 characters with one newline
            // still show it.
            if (!storyData.story_desc.isNullOrEmpty()) {
                tvContent.visibility = View.VISIBLE
                tvContent.maxLines = 1
                if (storyData.story_desc!!.length <= 30 && !storyData.story_desc!!.contains("\n")) {
                    tvMore.visibility = View.GONE
                    tvFold.visibility = View.GONE
                } else {
                    tvMore.visibility = View.VISIBLE
                    tvFold.visibility = View.GONE
                }
            } else {
                tvContent.visibility = View.GONE
                tvMore.visibility = View.GONE
                tvFold.visibility = View.GONE
            }
            // Expanding allows up to 10 lines and makes them scrollable from the top. Folding
            // returns to one line and removes scrolling.
            tvMore.setOnClickListener { view ->
                tvMore.visibility = View.GONE
                tvFold.visibility = View.VISIBLE
                tvContent.maxLines = 10
                tvContent.movementMethod = ScrollingMovementMethod()
                tvContent.scrollTo(0, 0)
            }
            tvFold.setOnClickListener { view ->
                tvMore.visibility = View.VISIBLE
                tvFold.visibility = View.GONE
                tvContent.maxLines = 1
                tvContent.movementMethod = null
            }

            val infoMsg = context!!.getText(R.string.feed_recommend_msg)
            // Uses the default locale's grouping, so 1234 may show as "1,234", placed between the
            // two resource strings.
            val infoMsg1 = NumberFormat.getInstance().format(storyData.recommend_y.toLong())
            val infoMsg2 = context!!.getText(R.string.common_num)
            val infoMsg3 = "$infoMsg $infoMsg1 $infoMsg2"
            btnInfoMore.text = infoMsg3
            // comment_yn "n" hides the reply icon and count. Any other value shows the count,
            // followed by the reply label after a few spaces.
            if (storyData.comment_yn == "n") {
                btnReply.visibility = View.GONE
                tvReply.visibility = View.GONE
            } else {
                btnReply.visibility = View.VISIBLE
                val replyMsg = context!!.getText(R.string.common_comment)
                val replyMsg1 = NumberFormat.getInstance().format(storyData.comment_count.toLong())
                val replyMsg2 = context!!.getText(R.string.common_num)
                val replyMsg3 = context!!.getText(R.string.feed_reply)
                val replyMsg4 = "$replyMsg $replyMsg1 $replyMsg2     $replyMsg3"
                tvReply.visibility = View.VISIBLE
                tvReply.text = replyMsg4
                tvReplyPlus.text = ""
            }
            // tvReplyPlus is hidden in both branches; its text is only cleared in the visible one.
            tvReplyPlus.visibility = View.GONE

            tvPlayTime.text = storyData.voice_playtime

            // Shows pause only when the service has a voice set, is playing, and is playing this
            // story number. A null application or service counts as not playing because of the ==
            // true checks.
            isPlaying = false
            if (DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.isSetVoice() == true) {
                if (DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.isPlaying() == true) {
                    isPlaying =
                        (storyData.story_num == DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.getStoryNum())
                }
            }
            setPlayUi(isPlaying)
            btnPlay.setOnClickListener { view -> dispatchPlay(storyData) }
            layerPlayer.setOnClickListener { view -> dispatchPlay(storyData) }

            // Only the exact string "y" counts as liked; null or any other value gives false.
            isLike =
                if ("y".equals(storyData.recommend_yn)) true else false
            if (isLike) {
                btnLike.setImageResource(R.drawable.heart)
            } else {
                btnLike.setImageResource(R.drawable.heart_line)
            }
            btnLike.setOnClickListener { view -> recommendCheckStory(storyData.story_num) }
            // The icon sends a move-comment event to the host, while the count text opens the
            // reply layout in this sheet.
            btnReply.setOnClickListener { view -> dispatchMoveComment(storyData.story_num, storyData.customer_num) }
            tvReply.setOnClickListener { view -> binding!!.layoutReply.visibility = View.VISIBLE }
            tvReplyPlus.setOnClickListener { view -> binding!!.layoutReply.visibility = View.VISIBLE }
            btnShare.setOnClickListener { view -> StoryRequests.shareContent(activity!!, storyData) }

            isScrap = if ("y".equals(storyData.scrap_yn)) true else false
            if (isScrap) {
                btnScrap.setImageResource(R.drawable.news_post_on)
            } else {
                btnScrap.setImageResource(R.drawable.news_post)
            }
            btnScrap.setOnClickListener { view -> scrapCheckStory(storyData.story_num) }
            // Dismisses any earlier menu first, so at most one is open. The new menu is built from
            // the fragment's stored story and reports back through dalvoiceCallback.
            btnMore.setOnClickListener { view ->
                if (storyBuyDialog != null) {
                    storyBuyDialog!!.dismiss()
                    storyBuyDialog = null
                }
                storyBuyDialog = StoryMenuDialog(
                    requireActivity(), this@StoryListFragment2.storyData!!,
                    dalvoiceCallback, false
                )
                storyBuyDialog!!.show()
                // If the dialog reports isBlock on dismiss, the self-disabling back callback is
                // registered against the view lifecycle.
                storyBuyDialog!!.setOnDismissListener { dialog ->
                    if (storyBuyDialog!!.isBlock()) {
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            onBackPressedCallback
                        )
                    }
                }
            }

            if (storyData.isCreator == "y") {
                ivCreator.visibility = View.VISIBLE
            } else {
                ivCreator.visibility = View.GONE
            }

            // The CC icon hides only for an exactly empty subtitles_src.
            if (storyData.subtitles_src == "") {
                ivCc.visibility = View.GONE
            } else {
                ivCc.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fetches the story detail. A stored customer number above 0 adds customer_num, the current
     * time in ms, and a mac from AES_Base64Encode of "customer_num=N&time=T&". For example,
     * customer 12 at time 1000 signs "customer_num=12&time=1000&". The comment requests sign the
     * same way.
     */
    private fun loadStory() {
        val params = HashMap<String, String>()
        params["story_num"] = storyNum.toString()

        val pref_customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (pref_customerNum > 0) {
            val mac_time = System.currentTimeMillis()
            val mac_key = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_SECRET_KEY",
                "customer_num=" + pref_customerNum + "&time=" + mac_time + "&"
            )
            params["customer_num"] = pref_customerNum.toString()
            params["time"] = mac_time.toString()
            params["mac"] = mac_key
        }

        val call = ApiClient.getApiService().storyGet(params)
        // With a null call nothing is sent, and the comments are not loaded either.
        if (call != null) {
            call.enqueue(object : Callback<DetailResponse?> {
                override fun onResponse(call: Call<DetailResponse?>, response: Response<DetailResponse?>) {
                    if (response.isSuccessful()) {
                        val data = response.body()
                        if (data != null) {
                            if (storyViewHolder != null) {
                                // A story with story_num above 0 fills the holder. Otherwise, when
                                // result is false, the server message is shown and a back press is
                                // dispatched to leave the sheet.
                                if (data.data != null && data.data!!.story_num > 0) {
                                    if (storyViewHolder != null) {
                                        storyViewHolder!!.setStoryData(data.data!!)
                                    }
                                } else if (!data.result) {
                                    Toast.makeText(activity, data.msg, Toast.LENGTH_SHORT).show()
                                    if (activity != null) {
                                        activity?.onBackPressedDispatcher?.onBackPressed()
                                    }
                                }
                            }

                            // Runs whenever a body arrived, after any holder update, so comments
                            // load with the default offset; after refresh that offset is 0 and the
                            // list is replaced.
                            loadComments()
                        }
                    }
                }

                // Failures are ignored, so comments are not loaded after a failed story request.
                override fun onFailure(call: Call<DetailResponse?>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Needs an attached activity, a context and a view; otherwise nothing is wired and onStart has
     * no load to run.
     */
    private fun init() {
        if (activity == null || context == null || view == null) return

        pendingStoryLoad = true

        // comment list
        totalCommentCount = 0
        commentOffset = 0
        replyCommentNum = 0

        // refresh only starts async requests, so the swipe spinner is stopped at once and the
        // LoadingDialog shows progress instead.
        binding!!.swipeRefreshCommentListView.setOnRefreshListener {
            refresh()
            binding!!.swipeRefreshCommentListView.isRefreshing = false
        }

        // The adapter reports row actions such as reply, delete and recommend through
        // dalvoiceCallback to this fragment.
        commentAdapter = CommentAdapter(requireActivity())
        commentAdapter!!.setAdaptCallback(this.dalvoiceCallback)
        commentAdapter?.setViewReReply(false)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.commentListView.layoutManager = linearLayoutManager
        binding!!.commentListView.addItemDecoration(
            DrawableDividerDecoration(
                context,
                R.drawable.linelisttwo
            )
        )
        binding!!.commentListView.adapter = commentAdapter
        // Loads the next page when the last completely visible row is the adapter's last, the list
        // has at least two rows, the server total is above 0 and above the loaded count, and no
        // request is running. Example: 40 rows, total 95, row 39 visible gives loadComments(40,
        // 40).
        binding!!.commentListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (recyclerView.layoutManager != null) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    val lastCompletelyVisibleItemPosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition()

                    if (recyclerView.adapter != null) {
                        val adapter = recyclerView.adapter
                        val adapterLastPosition = if (adapter != null) adapter.itemCount - 1 else null

                        if ((adapterLastPosition != null) && (totalCommentCount > 0) && (lastCompletelyVisibleItemPosition == adapterLastPosition)) {
                            if (adapterLastPosition > 0) {
                                if ((totalCommentCount > commentAdapter?.itemCount ?: 0) && !isLoading) {
                                    loadComments(commentOffset, commentPageSize)
                                }
                            }
                        }
                    }
                }
            }
        })

        binding!!.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // count is the number of characters inserted by this edit, not the total length. A
            // deletion sets the second color even if text remains.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count > 0) {
                    binding!!.tvSend.setTextColor(Color.parseColor("#ff8600"))
                } else {
                    binding!!.tvSend.setTextColor(Color.parseColor("#909090"))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding!!.tvSend.setOnClickListener { view -> sendComment() }

        // The user's own avatar comes from PREF_IMG_SRC, falling back to "" and then to the
        // placeholder.
        val profileUrl = PrefStore.get(activity, "PREF_IMG_SRC", "")
        Glide.with(this)
            .load(profileUrl)
            .apply(
                RequestOptions().placeholder(R.drawable.profile_example).error(R.drawable.profile_example)
            )
            .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(requireContext(), 6.7f))))
            .into(binding!!.commentProfile) // 프로필 이미지
    }

    /**
     * Ignored while a request is running; otherwise reloads and scrolls the list to the top.
     */
    fun reselectThisFragmentTab() {
        if (!isLoading) {
            refresh()
            binding!!.commentListView.smoothScrollToPosition(0)
        }
    }

    fun refresh() {
        // the comments are listed again from the first page (loadComments clears at offset 0)
        commentOffset = 0
        // The story is fetched first, and its response starts the comment reload, so the two
        // always load in that order.
        loadStory()
    }

    /**
     * Defaults continue from the current offset with a page of 40. Both the response and failure
     * paths dismiss the shared dialog and clear isLoading, including unsuccessful HTTP responses.
     */
    private fun loadComments(offset: Int = commentOffset, limit: Int = commentPageSize) {
        if (activity == null || context == null) return

        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog!!.show()
        }

        val params = HashMap<String, String>()
        val pref_customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (pref_customerNum > 0) {
            val mac_time = System.currentTimeMillis()
            val mac_key = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_SECRET_KEY",
                "customer_num=" + pref_customerNum + "&time=" + mac_time + "&"
            )
            params["customer_num"] = pref_customerNum.toString()
            params["time"] = mac_time.toString()
            params["mac"] = mac_key
        }
        params["story_num"] = storyNum.toString()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        // The request also carries the language from getLanguage and the container tag "android";
        // the write and delete requests add the same two fields.
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"

        val call = ApiClient.getApiService().commentLists(params)
        if (call != null) {
            call.enqueue(object : Callback<CommentListResponse?> {
                override fun onResponse(call: Call<CommentListResponse?>, response: Response<CommentListResponse?>) {
                    if (response.isSuccessful()) {
                        val data = response.body()
                        if (data != null) {
                            // The offset was captured when the request was made, so only a request
                            // made for offset 0 clears the old rows.
                            if (offset == 0) {
                                commentAdapter?.clear()
                            }

                            commentAdapter?.addAll(data.data)
                            commentAdapter?.setStoryCustomerNum(storyCustomerNum)
                            // The next offset follows the rows actually held rather than offset
                            // plus limit. Example: offset 40 with 25 rows returned gives 65.
                            commentOffset = commentAdapter?.itemCount ?: 0
                            totalCommentCount = data.totalCount
                        }
                    }

                    if ((loadingDialog != null) && loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                    isLoading = false
                }

                override fun onFailure(call: Call<CommentListResponse?>, t: Throwable) {
                    t.printStackTrace()

                    if ((loadingDialog != null) && loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                    isLoading = false
                }
            })
        }
    }

    /**
     * Only zero-length text is rejected with a toast; whitespace-only text is still sent.
     */
    private fun sendComment() {
        val message = binding!!.etComment.getText().toString()
        if (message.length <= 0) {
            Toast.makeText(context, getString(R.string.comment_input_msg), Toast.LENGTH_SHORT).show()
            return
        }

        // Send stays disabled until either callback re-enables it, which prevents double posting.
        binding!!.tvSend.setEnabled(false)

        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog!!.show()
        }

        val params = HashMap<String, String>()
        val pref_customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (pref_customerNum > 0) {
            val mac_time = System.currentTimeMillis()
            val mac_key = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_SECRET_KEY",
                "customer_num=" + pref_customerNum + "&time=" + mac_time + "&"
            )
            params["customer_num"] = pref_customerNum.toString()
            params["time"] = mac_time.toString()
            params["mac"] = mac_key
        }
        params["story_num"] = storyNum.toString()
        // 0 posts a top-level comment; a stored number posts a reply to that comment.
        params["org_comment_num"] = replyCommentNum.toString()
        params["comment_msg"] = message
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"

        val call = ApiClient.getApiService().commentWrite(params)

        if (call != null) {
            call.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                    // Progress and the send button are restored before the result is checked. Safe
                    // calls are used because the view may be destroyed by the time the response
                    // arrives.
                    if ((loadingDialog != null) && loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                    isLoading = false
                    binding?.tvSend?.setEnabled(true)

                    if (response.isSuccessful()) {
                        val data = response.body()

                        if (data != null) {
                            // On success the input, reply target and hint are reset and everything
                            // reloads. The server message is shown whether or not result was true.
                            if (data.result) {
                                binding?.etComment?.setText("")
                                replyCommentNum = 0
                                binding?.etComment?.setHint(R.string.common_msg)
                                refresh()
                            }
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                    if ((loadingDialog != null) && loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                    isLoading = false
                    binding?.tvSend?.setEnabled(true)
                }
            })
        }
    }

    /**
     * Identified by comment_num alone; story_num is not sent. On success it reloads through
     * refresh.
     */
    private fun deleteComment(commentNum: Int) {
        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog!!.show()
        }

        val params = HashMap<String, String>()
        val pref_customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (pref_customerNum > 0) {
            val mac_time = System.currentTimeMillis()
            val mac_key = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_SECRET_KEY",
                "customer_num=" + pref_customerNum + "&time=" + mac_time + "&"
            )
            params["customer_num"] = pref_customerNum.toString()
            params["time"] = mac_time.toString()
            params["mac"] = mac_key
        }
        params["comment_num"] = commentNum.toString()
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"

        val call = ApiClient.getApiService().commentDelete(params)
        if (call != null) {
            call.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                    if ((loadingDialog != null) && loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                    isLoading = false

                    if (response.isSuccessful()) {
                        val data = response.body()

                        if (data != null) {
                            if (data.result) refresh()
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // On an unsuccessful HTTP response the status message is shown as a toast.
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                    if ((loadingDialog != null) && loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                        loadingDialog = null
                    }
                    isLoading = false
                }
            })
        }
    }

    /**
     * Registered only from the menu dismiss path. On the next back press it disables itself and
     * then re-dispatches the press, so the next handler or the activity's default behavior handles
     * it.
     */
    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (activity != null) {
                val onBackPressedDispatcher = activity!!.onBackPressedDispatcher
                isEnabled = false
                onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    companion object {
        /**
         * The number is stored under "story_num", the key onViewCreated reads.
         */
        fun newInstance(storyNum: Int): StoryListFragment2 {
            val taskMoreFragment = StoryListFragment2()
            val args = bundleOf("story_num" to storyNum)
            taskMoreFragment.setArguments(args)
            return taskMoreFragment
        }
    }

    fun setDalvoiceCallBackHandler(dalvoiceCallBackHandler: StoryRequests.ActionCallback?) {
        this.dalvoiceCallBackHandler = dalvoiceCallBackHandler
    }

    /**
     * Returns the holder only for the story this sheet shows, and null for any other number.
     */
    fun getViewHolder(storyNum: Int): RecyclerView.ViewHolder? {
        if (storyNum == this.storyNum) {
            return storyViewHolder
        } else {
            return null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new holder is made for each inflated view, so setStoryData writes to the current
        // widgets.
        this.binding = CommentSheetBinding.inflate(inflater, container, false)
        storyViewHolder = StoryViewHolder(this.binding!!.storylistLayout)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Read before init, so storyNum is set before onStart triggers the first load.
            storyNum = requireArguments().getInt("story_num")
        }
        init()
    }

    override fun onStart() {
        super.onStart()

        // the story is loaded once, after init() has prepared the views
        if (pendingStoryLoad) {
            // Cleared before loading, so later onStart calls, such as a return from the
            // background, do not reload.
            pendingStoryLoad = false
            loadStory()
        }
    }
}
