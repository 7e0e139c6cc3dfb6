/*
 * Shows a bottom-anchored menu of content entries for one live room. Each entry closes the menu
 * and passes its own callback type, with the room number, to the handler set by
 * setDalvoiceCallBackHandler. Set both the handler and the room number before the user can tap,
 * since both are read at click time.
 */
package app.live

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.ui.binding.MenuBarBinding
import app.util2.StoryRequests

/**
 * The live room's content menu (the room menu's content entry): the host's messages, a roulette
 * and a vote for the room, each opened through the screen's callback; back closes it.
 */
class LiveContentDialog(activity: Activity) : Dialog(activity) {
    private lateinit var binding: MenuBarBinding

    private var callBackHandler: StoryRequests.ActionCallback? = null
    /**
     * Stays "0" until getRoomNum is called, and a null passed there also becomes "0", so the map
     * never carries null.
     */
    private var roomNum: String = "0"

    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        callBackHandler = handler
    }

    fun getRoomNum(num: String?) {
        roomNum = num ?: "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MenuBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Full width but only as tall as the menu; with BOTTOM gravity it sits like a sheet at the
        // foot of the screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        window?.setGravity(Gravity.BOTTOM)

        binding.btnMail.setOnClickListener { open("callback_type_live_message_list") }
        binding.btnRoulette.setOnClickListener { open("callback_type_move_live_add_roulette") }
        binding.btnVote.setOnClickListener { open("callback_type_move_live_add_vote") }
        binding.icBack.setOnClickListener { dismiss() }
    }

    /**
     * Dismisses before calling back, so the menu is closed when the next screen opens; without a
     * handler a tap only closes the menu.
     */
    private fun open(type: String) {
        val map = HashMap<String, String>()
        map["room_num"] = roomNum
        dismiss()
        callBackHandler?.dalvoiceCallBack(type, map)
    }
}
