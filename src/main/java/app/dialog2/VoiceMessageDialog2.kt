/*
 * Shows one voice message as a full-screen dialog, from the point of view of the user whose
 * customer number is stored in preferences. onCreate inflates the layout, stretches the window and
 * then calls populate. populate chooses whose avatar and nickname to show and whether the like,
 * reply and block actions appear. It then wires each action to a StoryRequests call or to the
 * callback and dismisses the dialog. A touch outside the content area also dismisses it.
 */
package app.dialog2

import app.model.VoiceMessage
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.CommentItemBinding
import app.util2.PrefStore
import app.util2.StoryRequests
import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * callback may be null: reply and block then skip it, while like and delete still pass it on to
 * StoryRequests.
 */
class VoiceMessageDialog2(
    private val activity: Activity,
    private val message: VoiceMessage,
    private val callback: StoryRequests.ActionCallback?
) : Dialog(activity) {

    /**
     * Assigned in onCreate; populate and onTouchEvent both read it, so they rely on onCreate
     * having run first.
     */
    private lateinit var binding: CommentItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires this before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = CommentItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Filling the screen on both axes lets touches outside constraintLayout reach
        // onTouchEvent.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)

        populate()
    }

    private fun populate() {
        // Falls back to 0 when nothing is stored.
        val myCustomerNum: Int = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)

        // A non-constant branch compares by equality. For example, with target 5, sender 9 and my
        // number 9, the else branch shows the recipient. If neither number matches, the avatar,
        // nickname and action visibility keep their layout defaults.
        when (message.target_customer_num) {
            myCustomerNum -> {
                // I am the recipient, show the sender's info
                val imageUrl = message.img_src
                Glide.with(context)
                    .load(imageUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.img_profile_default)
                            .error(R.drawable.img_profile_default)
                    )
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
                    .into(binding.ivProfile)
                binding.tvNick.text = message.nickname
                binding.apply {
                    tvLike.visibility = View.VISIBLE
                    tvReply.visibility = View.VISIBLE
                    tvBlock.visibility = View.VISIBLE
                }
            }
            else -> {
                // In the sender case like, reply and block are hidden; delete keeps its layout
                // visibility.
                if (message.customer_num == myCustomerNum) {
                    // I am the sender, show the recipient's info
                    val targetImageUrl = message.target_img_src
                    Glide.with(context)
                        .load(targetImageUrl)
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.img_profile_default)
                                .error(R.drawable.img_profile_default)
                        )
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
                        .into(binding.ivProfile)
                    binding.tvNick.text = message.target_nickname
                    binding.apply {
                        tvLike.visibility = View.GONE
                        tvReply.visibility = View.GONE
                        tvBlock.visibility = View.GONE
                    }
                }
            }
        }

        // Apply text and styles
        binding.tvTitle.text = message.message_title

        // Only the exact lowercase "y" shows the liked icon; any other value shows the unliked
        // one.
        if (message.recommend_yn == "y") {
            binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_on_small, 0, 0, 0)
        } else {
            binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_off_small, 0, 0, 0)
        }

        // Set click listeners
        binding.tvLike.setOnClickListener {
            // The dialog closes right after the request is issued, without waiting for its result.
            StoryRequests.recommendVoiceMessage(activity, message.voice_message_num, callback)
            dismiss()
        }

        binding.tvReply.setOnClickListener {
            // Reply is shown by the recipient branch, where tvNick holds the sender's nickname, so
            // all three entries describe the sender.
            val targetUserInfo = HashMap<String, String>().apply {
                put("target_num", message.customer_num.toString())
                put("target_nick", binding.tvNick.text.toString())
                put("target_img", message.img_src)
            }
            callback?.dalvoiceCallBack("callback_type_move_record_send", targetUserInfo)
            dismiss()
        }

        binding.tvBlock.setOnClickListener {
            // Uses the same test as populate: the recipient blocks the sender; otherwise the
            // recipient is blocked.
            if (message.target_customer_num == myCustomerNum) {
                StoryRequests.userBlockAdd(activity, message.customer_num) // I block the sender
            } else {
                StoryRequests.userBlockAdd(activity, message.target_customer_num)
            }
            // After a block, the callback is told a delete completed, with no data.
            callback?.dalvoiceCallBack("callback_type_recommend_voice_message_delete_complete", null)
            dismiss()
        }

        binding.tvDelete.setOnClickListener {
            StoryRequests.deleteVoiceMessage(activity, message.voice_message_num, callback)
            dismiss()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rect = Rect()
        // The hit rect is in the parent's coordinates and is compared directly with the event's x
        // and y.
        binding.constraintLayout.getHitRect(rect)
        if (!rect.contains(event.x.toInt(), event.y.toInt())) {
            dismiss() // Dismiss if touched outside the dialog's content area
        }
        // The event is reported as unconsumed whether or not the dialog was dismissed.
        return false
    }
}
