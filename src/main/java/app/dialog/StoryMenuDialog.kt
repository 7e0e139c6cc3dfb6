/*
 * Shows a full-screen bottom menu for one story, with its image, title, nickname, clickable tags
 * and a collapsible description. Each menu entry either calls a StoryRequests helper or sends a
 * named callback event with string parameters, and most entries then dismiss the dialog. The
 * playlist flag and the stored customer number decide which entries appear. They are read once in
 * bindViews during onCreate, so setPlaylist must be called before the first show. The purchase
 * flow runs in two steps: buyCheck only sends a request, and buyCheckComplete later opens the
 * confirmation dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.model.StoryInfo
import app.ui.binding.BottomMenuBinding
import app.util2.PrefStore
import app.util2.StoryRequests

/**
 * isOwner alone does not show the delete entry; the stored customer number must also match the
 * story's customer_num.
 */
class StoryMenuDialog(
    private val activity: Activity,
    private val data: StoryInfo,
    private val callback: StoryRequests.ActionCallback?,
    private val isOwner: Boolean
) : Dialog(activity) {
    /**
     * When true, the delete entry removes the playlist rather than the story and is shown no
     * matter who owns the story.
     */
    private var playlistMode = false
    /**
     * Set to true by block() before its request is sent, and read back through isBlock().
     */
    private var blocked = false

    // ViewBinding을 사용하여 레이아웃의 모든 View를 보유합니다.
    private lateinit var binding: BottomMenuBinding

    private fun share() {
        // A story_num of zero or less skips sharing, but the menu still closes.
        if (data.story_num > 0) {
            StoryRequests.shareContent(activity, data)
        }
        dismiss()
    }

    /**
     * Holds at most one purchase confirmation dialog, so buyCheckComplete and playlistEnd can
     * close it.
     */
    private var buyDialog: BuyCheckDialog? = null
    private fun buyCheck() {
        // This does not dismiss the menu; the confirmation dialog is opened separately by
        // buyCheckComplete.
        StoryRequests.storyBuyCheck(activity, data.story_num, callback)
    }

    fun buyCheckComplete() {
        // Any previous confirmation dialog is closed first, so repeated completions never stack
        // two dialogs.
        buyDialog?.dismiss()
        buyDialog = null
        val dlg = BuyCheckDialog(activity, data.story_num, callback)
        buyDialog = dlg
        dlg.show()
    }

    fun isBlock(): Boolean {
        return blocked
    }

    private fun block() {
        blocked = true
        StoryRequests.userBlockAdd(activity, data.customer_num)
        dismiss()
    }

    private fun deletePlaylist() {
        // Here the menu closes before the callback fires, while deleteStory closes it after.
        dismiss()
        if (callback != null && data.playlist_num > 0) {
            val params = HashMap<String, String?>()
            params["playlist_num"] = data.playlist_num.toString()
            callback.dalvoiceCallBack("callback_type_delete_group_playlist", params)
        }
    }

    private fun deleteStory() {
        // Both ids must be positive, otherwise only the dismiss happens.
        if (callback != null && data.story_num > 0 && data.customer_num > 0) {
            val params = HashMap<String, String?>()
            params["customer_num"] = data.customer_num.toString()
            params["story_num"] = data.story_num.toString()
            callback.dalvoiceCallBack("callback_type_delete_story", params)
        }
        dismiss()
    }

    fun playlistEnd() {
        buyDialog?.dismiss()
    }

    fun setBlock(blocked: Boolean) {
        this.blocked = blocked
    }

    fun setPlaylist(playlist: Boolean) {
        playlistMode = playlist
    }

    private fun moveProfile() {
        if (callback != null && data.customer_num > 0) {
            val params = HashMap<String, String?>()
            params["customer_num"] = data.customer_num.toString()
            callback.dalvoiceCallBack("callback_type_move_profile", params)
        }
        dismiss()
    }

    private fun sendRecord() {
        // Unlike the other actions, this one leaves the menu open. The target fields come from the
        // story's author.
        if (callback != null && data.story_num > 0) {
            val params = HashMap<String, String?>()
            params["target_num"] = data.customer_num.toString()
            params["target_nick"] = data.nickname.toString()
            params["target_img"] = data.img_src
            callback.dalvoiceCallBack("callback_type_move_record_send", params)
        }
    }

    private fun moveStory() {
        // Requires a positive customer_num even though only story_num is sent.
        if (callback != null && data.customer_num > 0) {
            val params = HashMap<String, String?>()
            params["story_num"] = data.story_num.toString()
            callback.dalvoiceCallBack("callback_type_move_story", params)
        }
        dismiss()
    }

    private fun report() {
        StoryRequests.reportStory(activity, data.story_num)
        dismiss()
    }

    private fun scrap() {
        if (callback != null && data.story_num > 0) {
            val params = HashMap<String, String?>()
            params["story_num"] = data.story_num.toString()
            callback.dalvoiceCallBack("callback_type_scrap_story", params)
        }
        dismiss()
    }

    private fun sendHoney() {
        if (callback != null && data.story_num > 0) {
            val params = HashMap<String, String?>()
            params["customer_num"] = data.customer_num.toString()
            params["story_num"] = data.story_num.toString()
            params["nickname"] = data.nickname.toString()

            // If thumbnail_src is null or empty, img_src is used instead, and a null img_src
            // becomes "".
            val imgSrc = data.img_src ?: ""
            params["img_src"] = if (data.thumbnail_src?.isNotEmpty() == true)
                data.thumbnail_src
            else
                imgSrc

            callback.dalvoiceCallBack("callback_type_view_honey_send", params)
        }
        dismiss()
    }

    /**
     * Data binding 및 View 설정을 처리합니다.
     */
    private fun bindViews() {
        // 썸네일이 있으면 썸네일, 없으면 원본 이미지를 둥근 모서리로 표시
        val imgSrc = data.img_src ?: ""
        val thumbnailSrc = data.thumbnail_src
        // Uses the same fallback as sendHoney: a non-empty thumbnail wins, otherwise the original
        // image, otherwise "".
        val imageUrl = if (thumbnailSrc != null && thumbnailSrc.isNotEmpty()) thumbnailSrc else imgSrc
        // The 6.7dp corner radius is converted to pixels for the current screen density.
        val radius = StoryRequests.convertDpToPixels(context, 6.7f)
        Glide.with(context).load(imageUrl)
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_default).error(R.drawable.ic_profile_default))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
            .into(binding.ivProfile)
        binding.tvTitle.text = data.story_title
        binding.tvNick.text = data.nickname
        binding.tvCountry.visibility = android.view.View.GONE
        binding.tvTime.text = data.voice_playtime

        // Tag 처리
        val tag = data.story_tag
        // LinkMovementMethod is needed for the ClickableSpans added below to receive taps.
        binding.tvTag.movementMethod = LinkMovementMethod.getInstance()
        if (!tag.isNullOrEmpty()) {
            binding.tvTag.visibility = android.view.View.VISIBLE
            // Tags are split on commas without trimming. For example, "a,b" becomes " #a #b",
            // while "a, b" keeps the space inside the second tag.
            val tags = tag.split(",").toTypedArray()

            for (i in tags.indices) {
                binding.tvTag.append(" ")
                binding.tvTag.append(
                    StoryRequests.getTextStyle("#" + tags[i], "#3a6eaa", false, object : android.text.style.ClickableSpan() {
                        override fun onClick(textView: android.view.View) {
                            // With a null callback the tap does nothing and the dialog stays open.
                            if (callback != null) {
                                val params = HashMap<String, String?>()
                                params["search_word"] = tags[i]
                                callback.dalvoiceCallBack("callback_type_move_search", params)
                                dismiss()
                            }
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            // Draws the tag in the paint's link color with no underline, instead
                            // of the default span styling.
                            textPaint.color = textPaint.linkColor
                            textPaint.isUnderlineText = false
                        }
                    })
                )
            }
        } else {
            binding.tvTag.visibility = android.view.View.GONE
        }
        binding.tvDesc.text = data.story_desc
        // These are the collapsed defaults. The block below sets the text again and decides
        // whether the more and fold controls apply.
        binding.tvDesc.isVerticalScrollBarEnabled = false
        binding.tvDesc.movementMethod = null

        // 클릭 리스너 설정
        binding.ivProfile.setOnClickListener { moveProfile() }
        binding.btnMoveChannel.setOnClickListener { moveStory() }
        binding.tvPlaylist.setOnClickListener { buyCheck() }
        binding.tvShare.setOnClickListener { share() }
        binding.tvSendHoney.setOnClickListener { sendHoney() }
        binding.tvScrap.setOnClickListener { scrap() }
        binding.tvRecord.setOnClickListener { sendRecord() }
        binding.tvReport.setOnClickListener { report() }
        binding.tvBlock.setOnClickListener { block() }
        // The target of the delete entry is chosen at click time from playlistMode.
        binding.tvDelete.setOnClickListener {
            if (playlistMode) {
                deletePlaylist()
            } else {
                deleteStory()
            }
        }

        // 스토리 설명 처리 (접기/펼치기)
        val desc = data.story_desc
        if (!desc.isNullOrEmpty()) {
            binding.tvDesc.visibility = android.view.View.VISIBLE
            binding.tvDesc.text = data.story_desc
            // The description always starts collapsed to one line.
            binding.tvDesc.setMaxLines(1)
            // 텍스트 길이 또는 개행 문자를 통해 더보기/접기 버튼 필요 여부 결정
            if (desc.length > 30 || desc.contains("\n")) {
                binding.tvMore.visibility = android.view.View.VISIBLE
                binding.tvFold.visibility = android.view.View.GONE
            } else {
                binding.tvMore.visibility = android.view.View.GONE
            }
        } else {
            binding.tvDesc.visibility = android.view.View.GONE
            binding.tvMore.visibility = android.view.View.GONE
        }

        // '더보기' 버튼 클릭 리스너
        binding.tvMore.setOnClickListener {
            binding.tvMore.visibility = android.view.View.GONE
            binding.tvFold.visibility = android.view.View.VISIBLE
            // Expanding shows up to three lines and adds scrolling for any longer text. The fold
            // button reverses each of these settings.
            binding.tvDesc.maxLines = 3
            binding.tvDesc.isVerticalScrollBarEnabled = true
            binding.tvDesc.movementMethod = ScrollingMovementMethod()
        }

        // '접기' 버튼 클릭 리스너
        binding.tvFold.setOnClickListener {
            binding.tvMore.visibility = android.view.View.VISIBLE
            binding.tvFold.visibility = android.view.View.GONE
            binding.tvDesc.maxLines = 1
            binding.tvDesc.isVerticalScrollBarEnabled = false
            binding.tvDesc.movementMethod = null
        }

        // 스크랩 상태 설정
        if ("y".equals(data.scrap_yn, ignoreCase = true)) {
            binding.tvScrap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark, 0, 0, 0)
            binding.tvScrap.setText(R.string.scrapped)
        } else {
            binding.tvScrap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark_border, 0, 0, 0)
        }

        // 메뉴 가시성 설정 (소유자 및 본인 여부)
        val cno = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        // For example, isOwner true with a stored 5 and a story customer_num of 5 shows delete; in
        // playlist mode delete is shown regardless.
        if ((isOwner && cno > 0 && cno == data.customer_num) || playlistMode) {
            binding.tvDelete.visibility = android.view.View.VISIBLE
        } else {
            binding.tvDelete.visibility = android.view.View.GONE
        }

        // 본인의 스토리일 경우 일부 메뉴 숨김
        if (cno == data.customer_num) {
            binding.tvSendHoney.visibility = android.view.View.GONE
            binding.tvBlock.visibility = android.view.View.GONE
            binding.tvReport.visibility = android.view.View.GONE
            binding.tvRecord.visibility = android.view.View.GONE
        } else {
            binding.tvSendHoney.visibility = android.view.View.VISIBLE
            binding.tvBlock.visibility = android.view.View.VISIBLE
            binding.tvReport.visibility = android.view.View.VISIBLE
            binding.tvRecord.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * 다이얼로그가 생성될 때 호출됩니다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature has to be requested before setContentView, so this line must stay above
        // the binding setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // ViewBinding을 초기화하고 레이아웃을 설정합니다.
        binding = BottomMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Making the window fill the screen lets touches outside the menu card reach onTouchEvent,
        // which closes the dialog.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        bindViews()
    }

    /**
     * 다이얼로그 외부 터치 감지
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rect = Rect()
        // The card's hit rectangle is compared with the touch point. Any touch outside it
        // dismisses the dialog.
        binding.constraintLayout.getHitRect(rect)
        if (!rect.contains(event.x.toInt(), event.y.toInt())) {
            dismiss()
        }
        // Returns false in every case, so the event is never reported as consumed.
        return false
    }
}
