/*
 * CommentAdapter shows a list of comments in a RecyclerView and binds each row's avatar, nickname,
 * text, like state and a summary line. Taps on a row become string-typed events passed to the
 * optional adaptCallback, along with a HashMap of parameters; the host handles navigation and
 * reloads. A like sends a signed recommend request through ApiClient, and a successful reply
 * updates the matching rows in place. The items list, viewReReply and storyCustomerNum are shared
 * by every holder and are read each time a row is bound, so set them before data arrives.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialog.CommentOptionDialog
import app.model.BasicResponse
import app.model.Comment
import app.ui.binding.FeedItemBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.NumberFormat

/**
 * The activity supplies string resources, Toasts, stored preferences and the context for
 * CommentOptionDialog.
 */
class CommentAdapter(private val activity: Activity) :
    RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    /**
     * Only addAll and clear add or remove entries, and each does so with a matching notify call;
     * RecommendCallback changes items in place and then calls updateItem.
     */
    private val items: MutableList<Comment> = ArrayList()
    /**
     * Read only in setItem, and the setter sends no notify, so a change shows only on rows bound
     * after it.
     */
    private var viewReReply = true
    private var adaptCallback: StoryRequests.ActionCallback? = null
    /**
     * Compared with the stored PREF_CUSTOMER_NUM when the options dialog opens, to produce its
     * boolean argument.
     */
    private var storyCustomerNum = 0

    /**
     * startPos is read before the append, so appending 2 comments to 3 gives
     * notifyItemRangeInserted(3, 2); a null list changes nothing.
     */
    fun addAll(adding: List<Comment>?) {
        val startPos = items.size
        if (adding != null) {
            items.addAll(adding)
            notifyItemRangeInserted(startPos, adding.size)
        }
    }

    /**
     * The size is saved before clearing so the removed range is correct; an empty list notifies a
     * range of 0.
     */
    fun clear() {
        val prevSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, prevSize)
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1, for example -1 or size.
     */
    fun getItem(i: Int): Comment? {
        return if (i > -1 && i < items.size) items[i] else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setAdaptCallback(adaptCallback: StoryRequests.ActionCallback?) {
        this.adaptCallback = adaptCallback
    }

    fun setStoryCustomerNum(storyCustomerNum: Int) {
        this.storyCustomerNum = storyCustomerNum
    }

    fun setViewReReply(viewReReply: Boolean) {
        this.viewReReply = viewReReply
    }

    /**
     * Rebinds one row after its Comment object was changed in place.
     */
    fun updateItem(index: Int) {
        this.notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.setItem(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CommentViewHolder {
        val binding = FeedItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return CommentViewHolder(binding)
    }

    /**
     * Holders are recycled, so setItem rebinds every view, flag and listener from the item at the
     * current position.
     */
    inner class CommentViewHolder(root: FeedItemBinding) :
        RecyclerView.ViewHolder(root.root) {
        private val profileImage: ImageView
        private val nickView: TextView
        private val titleView: TextView
        private val descView: TextView
        private val likeImage: ImageView
        private val moreButton: ImageButton
        /**
         * The holder keeps at most one dialog; onMoreClick dismisses any previous one before
         * creating another.
         */
        private var dialog: CommentOptionDialog? = null
        /**
         * Blocks repeated like taps; each bind resets it from the item's recommend_yn.
         */
        private var recommended = false
        /**
         * Passed to CommentOptionDialog so that dialog events come back through
         * DalvoiceCallbackHandler.
         */
        private val dalvoiceCallback: StoryRequests.ActionCallback

        inner class DalvoiceCallbackHandler internal constructor(
            private val adapter: CommentAdapter,
            private val holder: CommentViewHolder
        ) : StoryRequests.ActionCallback {

            /**
             * Unknown types and a null type are ignored; only the three types below are handled.
             */
            override fun dalvoiceCallBack(type: String?, param: HashMap<String, String>?) {
                when (type) {
                    "callback_type_recommend_story" -> {
                        if (param != null) {
                            // The recommend request goes out only when parameters are present.
                            val commentNum = StoryRequests.stringToInt(param["comment_num"])
                            holder.recommendComment(commentNum)
                        }
                    }
                    "callback_type_delete_comment" -> {
                        param?.get("customer_num")?.let { param["customer_num"] = it }
                        param?.get("comment_num")?.let { param["comment_num"] = it }
                        // The delete event is forwarded to the adapter's host callback with the
                        // same map.
                        val callback = adapter.adaptCallback
                        callback?.dalvoiceCallBack("callback_type_delete_comment", param)
                    }
                    "callback_type_recommend_story_complete" -> {
                        // When param is null, customerNum comes from stringToInt(null).
                        val customerNum =
                            StoryRequests.stringToInt(if (param != null) param["customer_num"] else null)
                        val size = adapter.items.size
                        // Reload only once, even if several comments belong to the customer
                        var reloading = true
                        for (i in 0 until size) {
                            val item: Comment = adapter.items[i]
                            if (item.customer_num == customerNum && reloading) {
                                reloading = false
                                val callback = adapter.adaptCallback
                                callback?.dalvoiceCallBack(
                                    "callback_type_reload",
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Callable from a like tap or from the dialog callback; it reads the stored customer
         * number on every call.
         */
        fun recommendComment(commentNum: Int) {
            val customerNum: Int =
                PrefStore.get(
                    activity, "PREF_CUSTOMER_NUM", 0
                )
            // A value of 0 or below, including the default when nothing is stored, shows the
            // no-login Toast and sends no request.
            if (customerNum <= 0) {
                Toast.makeText(activity, activity.getString(R.string.story_err_no_login), Toast.LENGTH_SHORT)
                    .show()
                return
            }

            val time = System.currentTimeMillis()
            // For customer 42 at time 1000 this gives "customer_num=42&time=1000&", trailing '&'
            // included, and the mac is computed over exactly that string.
            val q = "customer_num=$customerNum&time=$time&"
            // Request signature over customer number and timestamp
            val mac = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY_HERE", q)

            // customer_num and time are sent again in plain form next to the mac, as the same
            // values that were encoded.
            val params = HashMap<String, String>()
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
            params["comment_num"] = commentNum.toString()
            params["recommend_yn"] = "y"

            val call = ApiClient.getApiService().commentRecommend(params)
            // When getApiService returns a null call, nothing is enqueued.
            call?.enqueue(RecommendCallback(this@CommentAdapter, commentNum))
        }

        /**
         * Holds commentNum so the reply can find the matching rows by value rather than by
         * position.
         */
        inner class RecommendCallback(
            private val adapter: CommentAdapter,
            private val commentNum: Int
        ) : Callback<BasicResponse> {
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {}
            override fun onResponse(
                call: Call<BasicResponse>,
                response: Response<BasicResponse>
            ) {
                // Rows change only for an HTTP success whose body is non-null with result true.
                if (response.isSuccessful) {
                    val res = response.body()
                    if (res != null && res.result) {
                        val size = adapter.items.size
                        for (i in 0 until size) {
                            val item: Comment = adapter.items[i]
                            // Every row with this comment_num is marked, has recommend_y
                            // incremented by one and is rebound; duplicate entries are each
                            // updated.
                            if (item.comment_num == commentNum) {
                                item.recommend_yn = "y"
                                item.recommend_y++
                                adapter.updateItem(i)
                            }
                        }
                    }
                }
            }
        }

        init {
            profileImage = root.ivProfile
            nickView = root.tvNick
            titleView = root.tvTitle
            descView = root.tvDesc
            likeImage = root.ivLike
            moreButton = root.btnMore
            dalvoiceCallback = DalvoiceCallbackHandler(this@CommentAdapter, this)
        }

        private fun onLikeClick(holder: CommentViewHolder, item: Comment, view: View) {
            // The flag is set before the request, so a second tap before rebinding sends nothing.
            if (!holder.recommended) {
                holder.recommended = true
                holder.recommendComment(item.comment_num)
            }
        }

        /**
         * Sends customer_num and channel_type without a "view" key, unlike the nickname and
         * description taps.
         */
        private fun onProfileClick(adapter: CommentAdapter, item: Comment, view: View) {
            if (adapter.adaptCallback != null) {
                val param = HashMap<String, String>()
                param["customer_num"] = item.customer_num.toString()
                param["channel_type"] = item.channel_type;

                adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_profile", param)
            }
        }

        /**
         * Same event as a profile tap, plus view=channel.
         */
        private fun onNickClick(adapter: CommentAdapter, item: Comment, view: View) {
            if (adapter.adaptCallback != null) {
                val param = HashMap<String, String>()
                param["customer_num"] = item.customer_num.toString()
                param["channel_type"] = item.channel_type;
                param["view"] = "channel";
                adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_profile", param)
            }
        }

        /**
         * Same payload as a nickname tap.
         */
        private fun onDescClick(adapter: CommentAdapter, item: Comment, view: View) {
            if (adapter.adaptCallback != null) {
                val param = HashMap<String, String>()
                param["customer_num"] = item.customer_num.toString()
                param["channel_type"] = item.channel_type;
                param["view"] = "channel";
                adapter.adaptCallback?.dalvoiceCallBack("callback_type_move_profile", param)
            }
        }

        private fun onMoreClick(
            holder: CommentViewHolder,
            adapter: CommentAdapter,
            item: Comment,
            view: View
        ) {
            // Dismisses the previous dialog so only one is open per holder.
            if (holder.dialog != null) {
                holder.dialog?.dismiss()
                holder.dialog = null
            }
            // The last argument is true when the stored customer number equals storyCustomerNum.
            holder.dialog = CommentOptionDialog(
                adapter.activity, item, holder.dalvoiceCallback,
                PrefStore.get(
                    adapter.activity, "PREF_CUSTOMER_NUM", 0
                ) == adapter.storyCustomerNum
            )
            holder.dialog?.show()
        }

        /**
         * Sends the comment number as org_comment_num so the host can target it with a reply.
         */
        private fun onReplyClick(item: Comment, adapter: CommentAdapter, view: View) {
            val param = HashMap<String, String>()
            param["org_comment_num"] = item.comment_num.toString()
            if (adapter.adaptCallback != null) {
                adapter.adaptCallback?.dalvoiceCallBack(
                    "callback_type_write_re_comment",
                    param
                )
            }
        }

        /**
         * Fires two events in order on the same map: first view_comment, then write_re_comment.
         */
        private fun onCommentClick(item: Comment, adapter: CommentAdapter, view: View) {
            val param = HashMap<String, String>()
            param["org_comment_num"] = item.comment_num.toString()
            if (adapter.adaptCallback != null) {
                adapter.adaptCallback?.dalvoiceCallBack(
                    "callback_type_view_comment",
                    param
                )
                adapter.adaptCallback?.dalvoiceCallBack(
                    "callback_type_write_re_comment",
                    param
                )
            }
        }

        /**
         * Reads items directly, so i must be a valid position; RecyclerView provides one in
         * onBindViewHolder.
         */
        fun setItem(i: Int) {
            val item: Comment = items[i]
            var req = Glide.with(itemView.context)
                .load(item.profile_image)
            // The same icon_alert drawable is used while loading and on a failed load.
            req = req.apply(RequestOptions().placeholder(R.drawable.icon_alert).error(R.drawable.icon_alert))
            req.apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(),6.7.toFloat())))).into(profileImage);

            // Top-level comments (depth 0) get a 33.3dp avatar with no margin; any other depth
            // gets 23.3dp with a 48.3dp start margin, which indents replies.
            val params = profileImage.layoutParams as ConstraintLayout.LayoutParams
            if (item.depth == 0) {
                params.width = StoryRequests.convertDpToPixels(itemView.getContext(),33.3f)
                params.height = StoryRequests.convertDpToPixels(itemView.getContext(),33.3f)
                params.setMargins(0, 0, 0, 0)
            } else {
                params.width = StoryRequests.convertDpToPixels(itemView.getContext(),23.3f)
                params.height = StoryRequests.convertDpToPixels(itemView.getContext(),23.3f)
                params.setMargins(StoryRequests.convertDpToPixels(itemView.getContext(),48.3f), 0, 0, 0)
            }
            profileImage.setLayoutParams(params)
            // Matches only an exact "y"; a null or any other value shows the empty heart.
            recommended = "y" == item.recommend_yn
            if (recommended) likeImage.setImageResource(R.drawable.icon_story_call_like_fill_22) else likeImage.setImageResource(
                R.drawable.icon_story_call_like_empty_22
            )
            // Listeners are replaced on each bind so they capture this position's item.
            likeImage.setOnClickListener { view -> this.onLikeClick(this, item, view) }
            profileImage.setOnClickListener { view ->
                onProfileClick(
                    this@CommentAdapter, item, view
                )
            }
            nickView.setOnClickListener { view ->
                onNickClick(
                    this@CommentAdapter, item, view
                )
            }
            descView.setOnClickListener { view ->
                onDescClick(
                    this@CommentAdapter, item, view
                )
            }
            moreButton.setOnClickListener { view ->
                onMoreClick(
                    this,
                    this@CommentAdapter,
                    item,
                    view
                )
            }
            nickView.text = item.nickname
            titleView.text = item.comment_msg
            // Example result: "<date>  |  <like label> 1,234<like suffix>  |   <write label> ".
            // The count uses NumberFormat grouping for the default locale.
            var desc = item.regist_date.toString()
            desc += "  |  "
            desc += activity.getString(R.string.story_reply_like) + " " + NumberFormat.getInstance()
                .format(item.recommend_y) + activity.getString(R.string.story_reply_like_num)
            desc += "  |  "
            // Only top-level comments with viewReReply on get the write label and reply tap; other
            // comments open the view-and-reply pair from onCommentClick.
            if (item.depth == 0 && viewReReply) {
                desc += " " + activity.getString(R.string.story_reply_write) + " "
                descView.setOnClickListener { view ->
                    onReplyClick(
                        item,
                        this@CommentAdapter,
                        view
                    )
                }
            } else {
                descView.setOnClickListener { view ->
                    onCommentClick(
                        item,
                        this@CommentAdapter,
                        view
                    )
                }
            }
            descView.text = desc
        }
    }
}
