/*
 * Displays one StoryItem in a full-screen dialog and turns the user's taps into story actions.
 * onCreate inflates the binding and sizes the window, then bindStory fills the views and wires
 * every click listener. Share, report and block call StoryRequests directly. The other actions put
 * string parameters in a HashMap and pass them, with a type key, to callback.dalvoiceCallBack, and
 * most of them then dismiss. The binding is shared through a lateinit field set in onCreate.
 * Whether the viewer owns the story is decided by comparing the stored customer number with the
 * author's.
 */
package app.dialog

import com.bumptech.glide.request.RequestOptions
import app.R
import app.model.StoryItem
import app.ui.binding.StoryDetailBinding
import app.util2.PrefStore
import app.util2.StoryRequests
import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * When callback is null, the callback-based actions send nothing; all of them except the record
 * action still dismiss.
 */
class StoryDialog(
    private val activity: Activity,
    private val data: StoryItem,
    private val callback: StoryRequests.ActionCallback?
) : Dialog(activity) {
    private var blocked: Boolean = false // 사용자를 차단했는지 여부.
    private lateinit var binding: StoryDetailBinding

    /**
     * Exposes the blocked flag; the setter lets a caller preset or reset it.
     */
    var isBlock: Boolean
        get() = blocked
        set(block) {
            blocked = block
        }

    /**
     * 공유하기
     */
    private fun share() {
        // Sharing happens only for a positive gallery number, but the dialog closes either way.
        if (data.gallery_num > 0) {
            StoryRequests.shareGallery(activity, data)
        }
        dismiss()
    }

    /**
     * 사용자 차단
     */
    private fun blockUser() {
        // The flag is set before the request and dismiss(), so isBlock already reads true when the
        // dialog is dismissed.
        blocked = true
        StoryRequests.userBlockAdd(activity, data.customer_num)
        dismiss()
    }

    /**
     * 스토리 삭제
     */
    private fun deleteGallery() {
        // Sends the request only when a callback exists and both numbers are positive; otherwise
        // it only closes.
        if (callback != null && data.gallery_num > 0 && data.customer_num > 0) {
            val params = HashMap<String, String>()
            params["customer_num"] = data.customer_num.toString()
            params["gallery_num"] = data.gallery_num.toString()
            callback.dalvoiceCallBack("callback_type_delete_gallery", params)
        }

        dismiss()
    }

    //유저 프로필로 이동
    private fun moveToProfile() {
        if (callback != null && data.customer_num > 0) {
            val params = HashMap<String, String>()
            params["customer_num"] = data.customer_num.toString()
            callback.dalvoiceCallBack("callback_type_move_profile", params)
        }

        dismiss()
    }

    //타겟 기록 보기
    private fun sendRecordToTarget() {
        // Sends the author's number, nickname and raw img_src as the target fields. This method
        // has no dismiss(), so the dialog stays open after the callback.
        if (callback != null && data.gallery_num > 0) {
            val params = HashMap<String, String>()
            params["target_num"] = data.customer_num.toString()
            params["target_nick"] = data.nickname.toString()
            params["target_img"] = data.img_src
            callback.dalvoiceCallBack("callback_type_move_record_send", params)
        }
    }

    /**
     * 갤러리로 이동
     */
    private fun moveToGallery() {
        // The guard checks callback and customer_num, but only gallery_num is sent.
        if (callback != null && data.customer_num > 0) {
            val params = HashMap<String, String>()
            params["gallery_num"] = data.gallery_num.toString()
            callback.dalvoiceCallBack("callback_type_move_gallery", params)
        }

        dismiss()
    }

    private fun reportGallery() {
        // Called without a positivity check, so a zero gallery number is passed on unchanged.
        StoryRequests.reportGallery(activity, data.gallery_num)
        dismiss()
    }

    private fun scrapGallery() {
        if (callback != null && data.gallery_num > 0) {
            val params = HashMap<String, String>()
            params["gallery_num"] = data.gallery_num.toString()
            callback.dalvoiceCallBack("callback_type_scrap_gallery", params)
        }

        dismiss()
    }

    private fun sendHoney() {
        if (callback != null && data.gallery_num > 0) {
            val params = HashMap<String, String>()
            params["customer_num"] = data.customer_num.toString()
            params["gallery_num"] = data.gallery_num.toString()
            params["nickname"] = data.nickname.toString()
            // An img_src that is not a String, including null, becomes an empty string.
            val imgSrc = if (data.img_src is String) data.img_src as String else ""
            // A non-empty thumbnail wins. For example, thumbnail "" with img_src "a.jpg" sends
            // "a.jpg".
            params["img_src"] =
                if ((data.thumbnail_src != null && data.thumbnail_src!!.isNotEmpty())) {
                    data.thumbnail_src
                        ?: ""
                } else {
                    imgSrc
                }
            callback.dalvoiceCallBack("callback_type_view_honey_send", params)
        }

        dismiss()
    }

    private fun bindStory() {
        // Profile image
        val storyImage =
            (if (data.img_src != null) data.img_src else "") as String
        // The same thumbnail-first rule picks the URL loaded into the profile image.
        val imgURL =
            if ((data.thumbnail_src != null && data.thumbnail_src!!.isNotEmpty())) {
                data.thumbnail_src
                    ?: ""
            } else {
                storyImage
            }

        val options = RequestOptions().placeholder(R.drawable.face)
            .error(R.drawable.face)
        // This converts 6.7 dp to pixels for the device density and passes the result to RoundedCorners as a
        // bitmap transform.
        val radius = StoryRequests.convertDpToPixels(context, 6.7f)
        // The face drawable serves as both the placeholder and the error image, and the corner
        // rounding is applied on top of those options.
        Glide.with(context).load(imgURL)
            .apply(
                options
            )
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
            .into(binding.ivProfile)
        binding.tvTitle.text = data.story_title

        binding.tvNick.text = data.nickname
        // The country label is always hidden.
        binding.tvCountry.visibility = View.GONE
        // LinkMovementMethod is needed so the ClickableSpans appended below react to taps.
        binding.tvTag.movementMethod = LinkMovementMethod.getInstance()

        val allString = data.story_tag
        if (allString != null && allString.isNotEmpty()) {
            binding.tvTag.visibility = View.VISIBLE
            // The tag string is split on commas without trimming. "cat, dog" appends " #cat" and "
            // # dog".
            val keywordArr =
                allString.split(",")
                    .toTypedArray()
            var i = 0
            while (i < keywordArr.size) {
                val str = keywordArr[i]
                binding.tvTag.append(
                    " "
                )
                binding.tvTag.append(
                    StoryRequests.getTextStyle(
                        "#$str", "#3a6eaa", false, object : ClickableSpan() {
                            // A tag tap sends the word without its '#' and closes the dialog. With
                            // no callback, the tap does nothing and the dialog stays open.
                            override fun onClick(widget: View) {
                                if (callback != null) {
                                    val params = HashMap<String, String>()
                                    params["search_word"] = str
                                    callback.dalvoiceCallBack(
                                        "callback_type_move_search",
                                        params
                                    )
                                    dismiss()
                                }
                            }

                            // Tags take the paint's link colour and are drawn without an
                            // underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ds.linkColor
                                ds.isUnderlineText = false
                            }
                        })
                )
                i++
            }
        } else {
            binding.tvTag.visibility = View.GONE
        }

        // Description
        binding.tvDesc.text = data.story_desc
        // In the collapsed state there is no scrollbar and no movement method, so the description
        // can't scroll until it is expanded.
        binding.tvDesc.isVerticalScrollBarEnabled = false
        binding.tvDesc.movementMethod = null

        // Click events
        binding.ivProfile.setOnClickListener { moveToProfile() }
        binding.btnMoveChannel.setOnClickListener { moveToGallery() }
        binding.tvShare.setOnClickListener { share() }
        binding.tvSendHoney.setOnClickListener { sendHoney() }
        binding.tvScrap.setOnClickListener { scrapGallery() }
        binding.tvRecord.setOnClickListener { sendRecordToTarget() }

        binding.tvReport.setOnClickListener { reportGallery() }
        binding.tvBlock.setOnClickListener { blockUser() }
        binding.tvDelete.setOnClickListener { deleteGallery() }

        // Sets the text again and decides visibility. The description starts at one line, and the
        // more button appears when the text is longer than 30 characters or contains a newline. A
        // 30-character single line shows no button, while "a\nb" shows one.
        run {
            val description = data.story_desc
            if (description != null && description.isNotEmpty()) {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = data.story_desc
                binding.tvDesc.maxLines =
                    1
                if (description.length <= 30 && !description.contains("\n")) {
                    binding.tvMore.visibility = View.GONE
                } else {
                    binding.tvMore.visibility = View.VISIBLE
                    binding.tvFold.visibility =
                        View.GONE
                }
            } else {
                binding.tvDesc.visibility = View.GONE
                binding.tvMore.visibility = View.GONE
            }
        }

        // more 더보기
        binding.tvMore.setOnClickListener {
            // Expanding allows 3 lines, and ScrollingMovementMethod lets longer text scroll inside
            // them.
            binding.tvMore.visibility = View.GONE
            binding.tvFold.visibility = View.VISIBLE
            binding.tvDesc.maxLines =
                3
            binding.tvDesc.isVerticalScrollBarEnabled =
                true
            binding.tvDesc.movementMethod = ScrollingMovementMethod()
        }
        // 접기
        binding.tvFold.setOnClickListener {
            // Collapsing reverses every change made by the expand handler.
            binding.tvMore.visibility = View.VISIBLE
            binding.tvFold.visibility = View.GONE
            binding.tvDesc.maxLines = 1
            binding.tvDesc.isVerticalScrollBarEnabled =
                false
            binding.tvDesc.movementMethod = null
        }

        // Matches "y" in any case. The off branch sets only the star icon, so the label keeps its
        // layout text.
        if ("y".equals(data.scrap_yn, ignoreCase = true)) {
            binding.tvScrap.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.story_icon_star_on,
                0,
                0,
                0
            )
            binding.tvScrap.setText(R.string.scraped)
        } else {
            binding.tvScrap.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.story_icon_star_off,
                0,
                0,
                0
            )
        }

        // Returns 0 when no customer number has been stored.
        val customerNum =
            PrefStore.get(
                activity,
                "PREF_CUSTOMER_NUM", 0
            )
        // Delete is shown only for a positive stored number that equals the author's.
        if (customerNum > 0 && customerNum == data.customer_num) {
            binding.tvDelete.visibility = View.VISIBLE
        } else {
            binding.tvDelete.visibility = View.GONE
        }

        // Only equality is checked here, so a stored 0 against a story whose customer_num is 0
        // also hides these four actions.
        if (customerNum == data.customer_num) {
            binding.tvSendHoney.visibility = View.GONE
            binding.tvBlock.visibility = View.GONE
            binding.tvReport.visibility = View.GONE
            binding.tvRecord.visibility = View.GONE
        } else {
            binding.tvSendHoney.visibility = View.VISIBLE
            binding.tvBlock.visibility = View.VISIBLE
            binding.tvReport.visibility = View.VISIBLE
            binding.tvRecord.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, or the title feature can't be changed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // bindStory and onTouchEvent both read this binding, so it must be assigned first.
        binding = StoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Filling the screen keeps touches outside the content inside the dialog window, where
        // onTouchEvent receives them.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)

        // Story sync
        bindStory()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rect = Rect()
        // The hit rect is in the parent's coordinates and is compared with the event's x and y.
        binding.constraintLayout.getHitRect(rect)

        if (!rect.contains(event.x.toInt(), event.y.toInt())) {
            dismiss()
        }
        // Always returns false, even after dismissing, so the event is never reported as handled.
        return false
    }

}
