/*
 * Shows one gallery post above its comment list and lets the user like, scrap, share, buy or
 * delete the post, and read, write, reply to and delete comments. onViewCreated reads the gallery
 * number and calls init, which wires up the list and the input. onStart then calls requestGallery
 * once; its response fills GalleryViewHolder and loads the first comment page through
 * CommentListCallback, which updates offset and totalCount for the scroll listener to page
 * further. isLoading and the single loadingDialog are shared by the comment requests. Events from
 * the adapter, the More dialog and the holder go through internalCallback, which handles this
 * screen's types and passes the rest to the handler from setDalvoiceCallBackHandler.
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
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.CommentAdapter
import app.dialog.StoryDialog
import app.model.CommentListResponse
import app.model.GalleryResponse
import app.model.PointResponse
import app.model.StoryItem
import app.ui.binding.CommentBinding
import app.ui.binding.GalleryItemBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.DrawableDividerDecoration
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import kr.co.rendarix.dalvoice.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.NumberFormat

class GalleryCommentFragment : Fragment() {

    companion object {
        /**
         * Stores the gallery number under "gallery_num", the key onViewCreated reads back. A
         * fragment built with the plain constructor has no arguments, so galleryNum stays 0.
         */
        fun newInstance(galleryNum: Int): GalleryCommentFragment {
            val fragment = GalleryCommentFragment()
            val args = Bundle()
            args.putInt("gallery_num", galleryNum)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window, so network callbacks that may arrive after the view is gone use _binding with safe
     * calls instead.
     */
    private var _binding: CommentBinding? = null
    private val binding get() = _binding!!

    /**
     * Outer handler. internalCallback passes every type it does not handle to it, and the holder's
     * navigation methods call it directly. When it is null those events are dropped.
     */
    private var dalvoiceCallBackHandler: StoryRequests.ActionCallback? = null
    private var commentAdapter: CommentAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created in onCreateView around the included gallery layout; requestGallery fills it only
     * when it is non-null.
     */
    private var galleryViewHolder: GalleryViewHolder? = null

    /**
     * Last post given to setGalleryData. The like and scrap completion events update its fields,
     * and the More dialog is built from it.
     */
    private var galleryData: StoryItem? = null

    /**
     * Read from the arguments in onViewCreated and sent with every post and comment request.
     */
    private var galleryNum = 0
    /**
     * Author of the post, saved by setGalleryData. It is handed to the adapter after each page and
     * compared in the comment delete check.
     */
    private var storyCustomerNum = 0
    /**
     * Comment being replied to; 0 means a top-level comment. The reply event sets it; init,
     * comment deletion and a successful send reset it to 0.
     */
    private var replyOriginCommentNum = 0

    /**
     * Set by init so that the next onStart loads the post exactly once. It is cleared before the
     * request, so later onStart calls do not reload.
     */
    private var needsLoad = false
    /**
     * True while a comment page, comment write or comment delete is in flight. The scroll listener
     * and reselectThisFragmentTab check it; requestGallery neither checks nor sets it.
     */
    private var isLoading = false
    /**
     * Comment total reported by the server. It stays 0 until the first page arrives, which keeps
     * the scroll listener from paging.
     */
    private var totalCount = 0
    /**
     * Start index of the next page, set to the adapter's item count after each page arrives.
     */
    private var offset = 0

    /**
     * Only one More dialog exists at a time: the button dismisses any previous one before building
     * a new one.
     */
    private var shareDialog: StoryDialog? = null

    /**
     * Page size. With 40 items loaded, the next page is requested with offset 40 and limit 40.
     */
    private val limit = 40

    /**
     * Returns the gallery holder only when the given position equals galleryNum, otherwise null.
     */
    fun getViewHolder(position: Int): RecyclerView.ViewHolder? {
        if (position == galleryNum) {
            return galleryViewHolder
        }
        return null
    }

    /**
     * Binds the gallery item layout that is included in this screen; it is not attached to a
     * RecyclerView adapter. As an inner class it reaches the fragment's binding, galleryData,
     * handlers and internalCallback.
     */
    inner class GalleryViewHolder(binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Left public so internalCallback can swap the like and scrap images once the server
         * confirms.
         */
        var btnLike: ImageView
        var btnScrap: ImageView

        private val ivProfile: ImageView
        private val btnReply: ImageView
        private val btnShare: ImageView
        private val ivThumbnail: ImageView
        private val ivLayerThumbnail: ImageView
        private val layerView: View
        private val tvLayerCount: TextView
        private val tvNick: TextView
        private val tvChannelName: TextView
        private val tvTime: TextView
        private val tvTitle: TextView
        private val tvPrice: TextView
        private val ivPrice: ImageView
        private val tvTag: TextView
        private val tvDesc: TextView
        private val tvDescMore: TextView
        private val tvDescFold: TextView
        private val tvLikeCount: TextView
        private val tvReplyCount: TextView
        private val tvReply: TextView
        private val btnMore: ImageButton

        private val ivCreator: ImageView

        /**
         * Mirror recommend_yn and scrap_yn and are reset from them in setGalleryData. They flip
         * before the server answers, so repeated taps do not resend a like.
         */
        private var recommendChecked = false
        private var scrapChecked = false

        init {
            btnLike = binding.ivLike
            ivProfile = binding.ivProfile
            btnReply = binding.ivReply
            btnShare = binding.ivShare
            btnScrap = binding.ivScrap
            ivThumbnail = binding.ivThumbnail
            ivLayerThumbnail = binding.ivLayerThumbnail
            layerView = binding.viewLayer
            tvLayerCount = binding.tvLayerCount
            tvNick = binding.tvNick
            tvChannelName = binding.tvChannelName
            tvTime = binding.tvTime
            tvTitle = binding.tvTitle
            tvPrice = binding.tvPrice
            ivPrice = binding.ivPrice
            tvTag = binding.tvTag
            tvDesc = binding.tvDesc
            tvDescMore = binding.tvDescMore
            tvDescFold = binding.tvDescFold
            tvLikeCount = binding.tvLikeCount
            tvReplyCount = binding.tvReplyCount
            tvReply = binding.tvReply
            btnMore = binding.btnMore
            ivCreator = binding.ivCreator
        }

        /**
         * Sends a like only when the post is not already liked; there is no unlike path. Once the
         * flag is true, taps do nothing until setGalleryData resets it. The image and data update
         * later in the completion case of internalCallback.
         */
        fun recommendCheckGallery(num: Int) {
            val hostActivity = activity ?: return
            if (recommendChecked == false) {
                recommendChecked = true
                StoryRequests.recommendGallery(hostActivity, num, internalCallback)
            }
        }

        /**
         * Toggles the scrap: it adds one when unscrapped and deletes one otherwise, flipping the
         * flag at once. The image changes only when the completion event arrives. Nothing happens
         * while detached from an activity.
         */
        fun scrapCheckGallery(num: Int) {
            val hostActivity = activity ?: return
            if (scrapChecked == false) {
                scrapChecked = true
                StoryRequests.scrapGallery(hostActivity, num, internalCallback)
            } else {
                scrapChecked = false
                StoryRequests.deleteScrapGallery(hostActivity, 0, num, internalCallback)
            }
        }

        /**
         * Asks the outer handler to open the author's profile, tagged with view "gallery" and the
         * channel type.
         */
        private fun moveProfile(customerNum: Int, channelType: String) {
            if (dalvoiceCallBackHandler != null) {
                val map = HashMap<String, String>()
                map["customer_num"] = customerNum.toString()
                map["view"] = "gallery"
                map["channel_type"] = channelType
                dalvoiceCallBackHandler?.dalvoiceCallBack("callback_type_move_profile", map)
            }
        }

        /**
         * Asks the outer handler to open the comment screen for this post and author.
         */
        private fun moveComment(galleryNum: Int, customerNum: Int) {
            if (dalvoiceCallBackHandler != null) {
                val map = HashMap<String, String>()
                map["gallery_num"] = galleryNum.toString()
                map["customer_num"] = customerNum.toString()
                dalvoiceCallBackHandler?.dalvoiceCallBack("callback_type_move_comment", map)
            }
        }

        /**
         * Picks thumbnail_src when it is non-empty, else img_src, else an empty string. It sends
         * that single image as the story image event.
         */
        private fun showStoryImage(data: StoryItem) {
            if (dalvoiceCallBackHandler != null) {
                val map = HashMap<String, String>()
                var imageUrl = data.img_src ?: ""
                val thumbnail = data.thumbnail_src
                if (thumbnail != null && thumbnail.length > 0) {
                    imageUrl = thumbnail
                }
                map["img_src"] = imageUrl
                dalvoiceCallBackHandler?.dalvoiceCallBack("callback_type_view_story_image", map)
            }
        }

        /**
         * Uses the same image choice, but sends the event only when image_list has entries. The
         * list is serialized to JSON with Gson and sent together with the view type.
         */
        private fun showImageView(data: StoryItem) {
            if (dalvoiceCallBackHandler != null) {
                val map = HashMap<String, String>()
                var imageUrl = data.img_src ?: ""
                val thumbnail = data.thumbnail_src
                if (thumbnail != null && thumbnail.length > 0) {
                    imageUrl = thumbnail
                }
                map["img_src"] = imageUrl
                if (!data.image_list.isNullOrEmpty()) {
                    map["image_list"] = Gson().toJson(data.image_list)
                    map["view_type"] = data.view_type
                    dalvoiceCallBackHandler?.dalvoiceCallBack("callback_type_view_image_view", map)
                }
            }
        }

        /**
         * Stores the data before the guards, so galleryData updates even when the view, context or
         * activity is gone. Glide and the views are used only after all three checks pass.
         */
        fun setGalleryData(data: StoryItem) {
            galleryData = data
            view ?: return
            context ?: return
            activity ?: return

            // Uses thumbnail_src when it is non-empty, otherwise img_src.
            var thumbnail = data.img_src
            val thumb = data.thumbnail_src
            if (thumb != null && thumb.length > 0) {
                thumbnail = thumb
            }
            // Loads data.img_src into the profile view, circle-cropped, with dummy_member as both
            // placeholder and error image.
            Glide.with(this@GalleryCommentFragment)
                .load(data.img_src)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.dummy_member)
                        .error(R.drawable.dummy_member)
                        .circleCrop()
                ).into(ivProfile)

            // Loads the chosen thumbnail into the main image with corners of 6.7 dp converted to
            // pixels.
            Glide.with(this@GalleryCommentFragment)
                .load(thumbnail)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.dummy_media)
                        .error(R.drawable.dummy_media)
                ).apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 6.7f))))
                .into(ivThumbnail)
            ivThumbnail.setOnClickListener {
                showStoryImage(data)
            }

            // A positive content_length shows the layer preview with the count, so 3 shows "3"
            // over the layer thumbnail. Zero or a negative value hides all three layer views.
            val contentLength = data.content_length
            if (contentLength > 0) {
                if (!data.image_list.isNullOrEmpty()) {
                    if ((data.image_list?.size ?: 0) > 0) {
                        // the first layer image's thumbnail takes the place of the story thumbnail
                        if (data.image_list?.get(0)?.thumbnail_src?.isNotEmpty() == true) {
                            thumbnail = data.image_list?.get(0)?.thumbnail_src
                        }
                    }
                }
                // The layer preview uses the first layer image's thumbnail when it exists,
                // otherwise the story thumbnail chosen above.
                Glide.with(this@GalleryCommentFragment)
                    .load(thumbnail)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 6.7f))))
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.dummy_media)
                            .error(R.drawable.dummy_media)
                    ).into(ivLayerThumbnail)
                ivLayerThumbnail.visibility = View.VISIBLE
                layerView.visibility = View.VISIBLE
                tvLayerCount.visibility = View.VISIBLE
                tvLayerCount.text = data.content_length.toString()
            } else {
                ivLayerThumbnail.visibility = View.GONE
                layerView.visibility = View.GONE
                tvLayerCount.visibility = View.GONE
            }

            // Saved for the comment adapter and for the comment delete check in internalCallback.
            storyCustomerNum = data.customer_num
            tvNick.text = data.nickname
            // Tapping the profile image sends img_src as a story image event; tapping the nickname
            // opens the profile.
            ivProfile.setOnClickListener {
                onStoryImageClickedInline(data)
            }
            tvNick.setOnClickListener {
                moveProfile(data.customer_num, data.channel_type)
            }
            tvChannelName.text = data.channel_name
            tvTime.text = data.regist_date
            tvTitle.text = data.story_title
            tvTag.text = data.story_tag

            // a paid story that has not been bought stays locked for comments
            var showPrice = true
            // A sale_price of 0 means free, and a positive price with a non-empty buy_date means
            // already bought. Any other case stays locked. For example, sale_price 100 with
            // buy_date null shows the price, disables the comment input and makes the layer tap
            // start a buy check.
            if (data.sale_price == 0) {
                showPrice = false
            } else if (data.sale_price > 0 && data.buy_date != null && data.buy_date?.isNotEmpty() == true) {
                showPrice = false
            }
            if (showPrice) {
                binding.etComment.isEnabled = false
                binding.tvSend.isEnabled = false
                tvPrice.visibility = View.VISIBLE
                ivPrice.visibility = View.VISIBLE
                binding.etComment.setHint(R.string.coin_write_comment)
                tvPrice.text = data.sale_price.toString()
                // The buy check reports "callback_type_gallery_buy_complete" to internalCallback.
                // That event reloads the post, which runs this method again with the new buy
                // state.
                layerView.setOnClickListener {
                    StoryRequests.galleryBuyCheck(activity!!, data.gallery_num, internalCallback)
                }
            } else {
                binding.etComment.isEnabled = true
                binding.tvSend.isEnabled = true
                tvPrice.visibility = View.GONE
                ivPrice.visibility = View.GONE
                binding.etComment.setHint(R.string.write_comment)
                // Free or bought posts open the multi-image viewer from the layer preview.
                layerView.setOnClickListener {
                    showImageView(data)
                }
            }

            if (data.story_tag?.isNotEmpty() == true) {
                tvTag.visibility = View.VISIBLE
            } else {
                tvTag.visibility = View.GONE
            }

            // The description starts collapsed to one line. More is offered when the text is
            // longer than 30 characters or contains a line break, so "hi\nthere" (8 characters)
            // still shows More.
            tvDesc.text = data.story_desc
            if (data.story_desc?.isNotEmpty() == true) {
                tvDesc.visibility = View.VISIBLE
                tvDesc.maxLines = 1
                if (data.story_desc?.length!! <= 30) {
                    if (!data.story_desc?.contains("\n")!!) {
                        tvDescMore.visibility = View.GONE
                        tvDescFold.visibility = View.GONE
                    } else {
                        tvDescMore.visibility = View.VISIBLE
                        tvDescFold.visibility = View.GONE
                    }
                } else {
                    tvDescMore.visibility = View.VISIBLE
                    tvDescFold.visibility = View.GONE
                }
            } else {
                tvDesc.visibility = View.GONE
                tvDescMore.visibility = View.GONE
                tvDescFold.visibility = View.GONE
            }
            // Expanding allows 10 lines with scrolling and resets the scroll to the top. Folding
            // goes back to one line and removes scrolling.
            tvDescMore.setOnClickListener {
                tvDescMore.visibility = View.GONE
                tvDescFold.visibility = View.VISIBLE
                tvDesc.maxLines = 10
                tvDesc.movementMethod = ScrollingMovementMethod()
                tvDesc.scrollTo(0, 0)
            }
            tvDescFold.setOnClickListener {
                tvDescMore.visibility = View.VISIBLE
                tvDescFold.visibility = View.GONE
                tvDesc.maxLines = 1
                tvDesc.movementMethod = null
            }

            // Builds "like", the count formatted with the default locale's grouping, and "count".
            // In an English locale, 12345 becomes "12,345".
            var str = context!!.getText(R.string.like).toString()
            str += " " + NumberFormat.getInstance().format(data.recommend_y) + " " + context!!.getText(R.string.count)
            tvLikeCount.text = str

            // comment_yn "n" hides the reply button and count; any other value shows them. tvReply
            // is hidden in every case afterwards.
            if (data.comment_yn == "n") {
                btnReply.visibility = View.GONE
                tvReplyCount.visibility = View.GONE
            } else {
                btnReply.visibility = View.VISIBLE
                str =
                    context!!.getText(R.string.comment).toString() +
                        " " + NumberFormat.getInstance().format(data.comment_count) +
                        " " + context!!.getText(R.string.count) + "     " + context!!.getText(R.string.view_all)
                tvReplyCount.visibility = View.VISIBLE
                tvReplyCount.text = str
                tvReply.text = ""
            }
            tvReply.visibility = View.GONE

            // Each call replaces the click listeners, so they always refer to the latest data.
            recommendChecked = "y" == data.recommend_yn
            if (recommendChecked) {
                btnLike.setImageResource(R.drawable.btn_like_selector)
            } else {
                btnLike.setImageResource(R.drawable.btn_like_selector2)
            }
            btnLike.setOnClickListener {
                recommendCheckGallery(data.gallery_num)
            }

            btnReply.setOnClickListener {
                moveComment(data.gallery_num, data.customer_num)
            }
            // Tapping the count or the reply text only reveals the reply layout; btnReply instead
            // asks the outer handler to move.
            tvReplyCount.setOnClickListener {
                binding.layoutReply.visibility = View.VISIBLE
            }
            tvReply.setOnClickListener {
                binding.layoutReply.visibility = View.VISIBLE
            }

            btnShare.setOnClickListener {
                StoryRequests.shareGallery(activity!!, data)
            }

            // Sets the scrap image from scrap_yn, the same way as the like image.
            scrapChecked = "y" == data.scrap_yn
            if (scrapChecked) {
                btnScrap.setImageResource(R.drawable.btn_scrap_selector)
            } else {
                btnScrap.setImageResource(R.drawable.btn_scrap_selector2)
            }
            btnScrap.setOnClickListener {
                scrapCheckGallery(data.gallery_num)
            }

            // The dialog is built from galleryData with internalCallback, so its delete-post event
            // comes back to this fragment.
            btnMore.setOnClickListener {
                if (shareDialog != null) {
                    shareDialog?.dismiss()
                    shareDialog = null
                }
                shareDialog = StoryDialog(requireActivity(), galleryData!!, internalCallback)
                shareDialog?.show()
            }

            if (data.isCreator == "y") {
                ivCreator.visibility = View.VISIBLE
            } else {
                ivCreator.visibility = View.GONE
            }
        }

        /**
         * Sends img_src unchanged under the same event type as showStoryImage, without preferring
         * the thumbnail.
         */
        private fun onStoryImageClickedInline(data: StoryItem) {
            if (dalvoiceCallBackHandler != null) {
                val map = HashMap<String, String>()
                map["img_src"] = data.img_src
                dalvoiceCallBackHandler?.dalvoiceCallBack("callback_type_view_story_image", map)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The holder is created here so it exists before init and before any response from
        // requestGallery.
        _binding = CommentBinding.inflate(inflater, container, false)
        galleryViewHolder = GalleryViewHolder(binding.gallerylistLayout)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views can be gone while requests are still running, so their callbacks must not use
        // binding.
        _binding = null
    }

    /**
     * onStart runs after onViewCreated, so it sees the needsLoad flag that init sets and loads
     * once.
     */
    override fun onStart() {
        super.onStart()
        if (needsLoad) {
            needsLoad = false
            requestGallery()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gallery number is read before init, because init and every request that follows use
        // it.
        arguments?.let {
            galleryNum = it.getInt("gallery_num")
        }
        init()
    }

    /**
     * Returns without a host or view. Otherwise it resets the paging and reply state and marks the
     * post for loading in onStart.
     */
    private fun init() {
        if (activity == null || context == null) return
        if (view == null) return

        needsLoad = true
        totalCount = 0
        offset = 0
        replyOriginCommentNum = 0

        binding.swipeRefreshCommentListView.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener { onSwipeRefresh() }
        )

        // The adapter reports comment events through internalCallback.
        commentAdapter = CommentAdapter(requireActivity())
        commentAdapter?.setAdaptCallback(internalCallback)
        commentAdapter?.setViewReReply(false)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.commentListView.layoutManager = layoutManager
        binding.commentListView.addItemDecoration(
            DrawableDividerDecoration(context, R.drawable.shape_divider)
        )
        binding.commentListView.adapter = commentAdapter

        // loads the next page once the last item is fully visible
        binding.commentListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Loads more only when comments are known, the last item is completely visible, there
            // are at least two items, fewer items than totalCount are shown, and no load is
            // running. With totalCount 95 and 40 items, it calls loadComments(40, 40), then (80,
            // 40), then stops at 95.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager != null) {
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)
                            ?.findLastCompletelyVisibleItemPosition()
                    if (recyclerView.adapter != null) {
                        val adapterItemCount = recyclerView.adapter!!.itemCount
                        if (totalCount > 0 &&
                            lastVisibleItemPosition == adapterItemCount - 1 &&
                            adapterItemCount - 1 > 0
                        ) {
                            if (totalCount > (commentAdapter?.itemCount ?: 0)) {
                                if (isLoading == false) {
                                    loadComments(offset, limit)
                                }
                            }
                        }
                    }
                }
            }
        })

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // count is the number of characters inserted by this change. An insertion sets the
            // first color, while any deletion sets the grey one, even when text remains.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count > 0) {
                    binding.tvSend.setTextColor(Color.parseColor("#ff8600"))
                } else {
                    binding.tvSend.setTextColor(Color.parseColor("#909090"))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.tvSend.setOnClickListener { it -> onSendClicked(it) }

        // Shows the signed-in user's own image next to the input, with an empty default when none
        // is stored.
        val profileImage = PrefStore.get(activity, "PREF_IMG_SRC", "")
        Glide.with(this)
            .load(profileImage)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.dummy_member)
                    .error(R.drawable.dummy_member)
            ).apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(requireContext(), 6.7f))))
            .into(binding.commentProfile)
    }

    /**
     * Starts the reload and hides the spinner right away, without waiting for the response.
     */
    private fun onSwipeRefresh() {
        refresh()
        binding.swipeRefreshCommentListView.isRefreshing = false
    }

    fun setDalvoiceCallBackHandler(h: StoryRequests.ActionCallback?) {
        dalvoiceCallBackHandler = h
    }

    // Handles events of this screen; any other type goes on to the outer handler
    private val internalCallback = object : StoryRequests.ActionCallback {
        // Every handled case returns, so only unhandled types reach the outer handler at the end.
        // A null type is dropped.
        override fun dalvoiceCallBack(type: String?, map: HashMap<String, String>?) {
            if (type == null) return
            when (type) {
                "callback_type_recommend_gallery" -> {
                    if (map == null) return
                    val num = StoryRequests.stringToInt(map["gallery_num"])
                    galleryViewHolder?.recommendCheckGallery(num)
                    return
                }
            "callback_type_scrap_gallery" -> {
                if (map == null) return
                val num = StoryRequests.stringToInt(map["gallery_num"])
                galleryViewHolder?.scrapCheckGallery(num)
                return
            }
        "callback_type_recommend_gallery_complete" -> {
            // Marks the post as liked and raises its count. The like label is not redrawn until
            // setGalleryData runs again.
            galleryViewHolder?.btnLike?.setImageResource(R.drawable.btn_like_selector)
            galleryData?.recommend_yn = "y"
            galleryData!!.recommend_y++
            return
        }

        "callback_type_scrap_gallery_complete" -> {
            galleryViewHolder?.btnScrap?.setImageResource(R.drawable.btn_scrap_selector)
            galleryData?.scrap_yn = "y"
            return
        }

        "callback_type_delete_scrap_gallery_complete" -> {
            galleryViewHolder?.btnScrap?.setImageResource(R.drawable.btn_scrap_selector2)
            galleryData?.scrap_yn = "n"
            return
        }

        "callback_type_gallery_buy_complete" -> {
            // Reloads the post so the bought state unlocks the comment input.
            refresh()
            return
        }

        "callback_type_view_comment" -> {
            binding.layoutReply.visibility = View.VISIBLE
            return
        }

        "callback_type_write_re_comment" -> {
            // Needs org_comment_num. It stores the reply target, clears the input and switches the
            // hint, so the next send posts a reply.
            if (map == null || map["org_comment_num"] == null) return
            replyOriginCommentNum = StoryRequests.stringToInt(map["org_comment_num"])
            binding.etComment.setText("")
            binding.etComment.hint = getString(R.string.write_re_comment)
            binding.etComment.requestFocus()
            return
        }

        "callback_type_delete_comment" -> {
            // The reply target is reset first. The dialog is skipped only when the stored customer
            // number is not positive or there is no context, and that number also differs from
            // storyCustomerNum. Deletion runs only from the positive button.
            if (map == null) return
            replyOriginCommentNum = 0
            val commentNum = StoryRequests.stringToInt(map["comment_num"])
            val customerNum: Int = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            if (!(customerNum > 0 && context != null) && storyCustomerNum != customerNum) return
            val deleteDialog = AlertDialog.Builder(context!!)
                .setMessage(R.string.do_you_want_to_delete_comment)
                .setPositiveButton(R.string.delete) { dialog, which ->
                    deleteComment(
                        commentNum
                    )
                }
                .setNegativeButton(R.string.cancel) { dialog, which -> }
                .create()
            deleteDialog.show()
            return
        }

        "callback_type_delete_gallery" -> {
            // The positive button, labelled string_close, calls deleteGallery; cancel does
            // nothing.
            AlertDialog.Builder(context!!).setMessage(R.string.msg_want_delete_story)
                .setPositiveButton(R.string.string_close) { dialog, which -> deleteGallery() }
                .setNegativeButton(R.string.string_cancel) { dialog, which -> }.create().show()
            return
        }
    }
    // Receives only the types not handled above.
    dalvoiceCallBackHandler?.dalvoiceCallBack(type, map)
}
}

    /**
     * Ignored while a comment request is in flight; otherwise it reloads and scrolls the list to
     * the top.
     */
    fun reselectThisFragmentTab() {
        if (isLoading == false) {
            refresh()
            binding.commentListView.smoothScrollToPosition(0)
        }
    }

    /**
     * Reloads only the post; its response then reloads the first comment page.
     */
    fun refresh() {
        requestGallery()
    }

    /**
     * Marks loading and shows the shared loading dialog only when none exists yet. The signed
     * fields are added only for a stored customer number above 0.
     */
    private fun deleteComment(commentNum: Int) {
        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog?.show()
        }

        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            // signs the request with the customer number and the current time
            val time = System.currentTimeMillis()
            // The signature covers the same time value that is sent alongside, so both must come
            // from this one call.
            val mac = CryptoUtil.AES_Base64Encode(
                "AES_KEY_PLACEHOLDER",
                "customer_num=$customerNum&time=$time&"
            )
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }
        map["comment_num"] = commentNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        val call: Call<PointResponse>? = ApiClient.apiService.commentDelete(map)
        call?.enqueue(object : Callback<PointResponse> {
            // The dialog is dismissed and nulled so the next request creates a new one. A
            // successful result reloads; the server message is shown either way, and a non-2xx
            // response shows the HTTP message.
            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (loadingDialog != null) {
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
                isLoading = false

                if (response.isSuccessful) {
                    val value = response.body() ?: return
                    if (value.result) {
                        refresh()
                    }
                    context?.let { Toast.makeText(it, value.msg, Toast.LENGTH_SHORT).show() }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show()
                }
            }

            // On failure only the loading state is cleared; the user gets no message.
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {
                if (loadingDialog != null) {
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
                isLoading = false
            }
        })
    }

    /**
     * Signs the request even when the stored customer number is 0, and uses neither the loading
     * dialog nor isLoading.
     */
    private fun deleteGallery() {
        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        val time = System.currentTimeMillis()
        map["customer_num"] = customerNum.toString()
        map["gallery_num"] = galleryNum.toString()
        map["time"] = time.toString()
        map["mac"] = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=$customerNum&time=$time&")

        ApiClient.apiService.galleryDelete(map)?.enqueue(object : Callback<PointResponse> {
            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                // Shows the server message for any body; a successful result leaves the screen. A
                // null body does nothing.
                val value = response.body() ?: return
                Toast.makeText(context, value.msg, Toast.LENGTH_SHORT).show()
                // the post is gone, so its screen closes
                if (value.result) activity?.onBackPressedDispatcher?.onBackPressed()
            }

            override fun onFailure(call: Call<PointResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * The clicked view is not used.
     */
    private fun onSendClicked(view: View) {
        sendComment()
    }

    /**
     * Sends the gallery number, plus the signed fields when a customer number above 0 is stored.
     */
    private fun requestGallery() {
        val map = HashMap<String, String>()
        map["gallery_num"] = galleryNum.toString()

        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "AES_KEY_PLACEHOLDER",
                "customer_num=$customerNum&time=$time&"
            )
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }

        val call: Call<GalleryResponse>? = ApiClient.apiService.galleryGet(map)
        call?.enqueue(object : Callback<GalleryResponse> {
            override fun onResponse(call: Call<GalleryResponse>, response: Response<GalleryResponse>) {
                // A post with gallery_num above 0 fills the holder. Otherwise a failed result
                // shows the message and leaves the screen. The first comment page loads after any
                // successful response with a body, even when leaving; a non-2xx response does
                // nothing.
                if (response.isSuccessful) {
                    val value = response.body() ?: return
                    if (galleryViewHolder != null) {
                        if (value.data != null && value.data?.gallery_num!! > 0) {
                            galleryViewHolder?.setGalleryData(value.data!!)
                        } else {
                            if (!value.result) {
                                Toast.makeText(activity, value.msg, Toast.LENGTH_SHORT).show()
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                        }
                    }
                    loadComments(0, limit)
                }
            }

            // The failure is only printed, so neither the post nor the comments load.
            override fun onFailure(call: Call<GalleryResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    private fun loadComments(start: Int, limit: Int) {
        // Returns while detached; otherwise it sets isLoading and reuses or creates the loading
        // dialog.
        if (activity == null || context == null) return

        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog?.show()
        }

        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "AES_KEY_PLACEHOLDER",
                "customer_num=$customerNum&time=$time&"
            )
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }

        map["gallery_num"] = galleryNum.toString()
        // offset is the start index and limit the page size, both taken from the arguments.
        map["offset"] = start.toString()
        map["limit"] = limit.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        val call: Call<CommentListResponse>? = ApiClient.apiService.commentLists(map)
        // The callback keeps start, so it can tell a first page from a later one.
        call?.enqueue(CommentListCallback(start, this))
    }

    /**
     * Nested rather than inner, so it takes the fragment explicitly; as a nested class it may
     * still write the fragment's private fields.
     */
    class CommentListCallback(
        private val start: Int,
        private val owner: GalleryCommentFragment
    ) : Callback<CommentListResponse> {
        override fun onResponse(call: Call<CommentListResponse>, response: Response<CommentListResponse>) {
            if (response.isSuccessful) {
                val value = response.body()
                if (value != null) {
                    // the first page replaces the list
                    if (start == 0) {
                        owner.commentAdapter?.clear()
                    }
                    // Appends the page and passes the author number to the adapter. offset becomes
                    // the new item count: 40 existing items plus 25 new ones give 65.
                    owner.commentAdapter?.addAll(value.data)
                    owner.commentAdapter?.setStoryCustomerNum(owner.storyCustomerNum)
                    owner.totalCount = value.totalCount
                    owner.offset = owner.commentAdapter?.itemCount ?: 0
                }
            }
            // The loading state is cleared after every response, including a non-2xx code or a
            // null body.
            if (owner.loadingDialog != null) {
                if (owner.loadingDialog?.isShowing == true) {
                    owner.loadingDialog?.dismiss()
                    owner.loadingDialog = null
                }
            }
            owner.isLoading = false
        }

        /**
         * Clears the loading state so that scrolling can retry the page.
         */
        override fun onFailure(call: Call<CommentListResponse>, t: Throwable) {
            t.printStackTrace()
            if (owner.loadingDialog != null) {
                if (owner.loadingDialog?.isShowing == true) {
                    owner.loadingDialog?.dismiss()
                    owner.loadingDialog = null
                }
            }
            owner.isLoading = false
        }
    }

    /**
     * Rejects only empty text; whitespace passes, since just the length is checked. Send stays
     * disabled until the request finishes.
     */
    private fun sendComment() {
        val content = binding.etComment.text.toString()
        if (content.length <= 0) {
            Toast.makeText(context, getString(R.string.need_comment_word), Toast.LENGTH_SHORT).show()
            return
        }
        binding.tvSend.isEnabled = false
        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog?.show()
        }

        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "AES_KEY_PLACEHOLDER",
                "customer_num=$customerNum&time=$time&"
            )
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }
        map["gallery_num"] = galleryNum.toString()
        // 0 posts a top-level comment; any other value posts a reply to that comment.
        map["org_comment_num"] = replyOriginCommentNum.toString()
        map["comment_msg"] = content
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        val call: Call<PointResponse>? = ApiClient.apiService.commentWrite(map)
        call?.enqueue(object : Callback<PointResponse> {
            // Send is re-enabled through _binding with safe calls, because the view may be gone.
            // Success clears the input, resets the reply target and hint, and reloads the post and
            // comments.
            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                if (loadingDialog != null) {
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
                isLoading = false
                _binding?.tvSend?.isEnabled = true

                if (response.isSuccessful) {
                    val value = response.body() ?: return
                    if (value.result) {
                        _binding?.etComment?.setText("")
                        replyOriginCommentNum = 0
                        _binding?.etComment?.hint = getString(R.string.write_comment)
                        refresh()
                    }
                    context?.let { Toast.makeText(it, value.msg, Toast.LENGTH_SHORT).show() }
                }
            }

            // On failure send is re-enabled and the typed text stays, so the user can try again.
            override fun onFailure(call: Call<PointResponse>, t: Throwable) {
                if (loadingDialog != null) {
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
                isLoading = false
                _binding?.tvSend?.isEnabled = true
            }
        })
    }
}
