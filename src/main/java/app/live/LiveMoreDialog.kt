/*
 * Turns a RoomInfo into the live room's action menu. Most entries close the dialog and send a
 * callback type plus a string map to the handler. Three entries work differently: the chat switch
 * posts to the server itself, Report confirms and then reports the host, and Share goes through
 * StoryRequests.shareLive. Which rows appear is decided in show() from the user flag. Callers set
 * the handler and room number, then call getChatInfo before setUser, because getChatInfo resets
 * the flag to the host view.
 */
package app.live

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import kr.co.rendarix.dalvoice.R
import app.model.PointResponse
import app.model.RoomInfo
import app.ui.binding.ChatActionMenuBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The live room's menu. The host edits the room, opens the vote/roulette content, the honey box
 * and the chat display settings, and switches chat on or off; a listener (setUser(true)) gets the
 * menu without those entries, and with Report (of the host) instead. Everyone can share the room.
 */
class LiveMoreDialog(private val activity: Activity, private val roomInfo: RoomInfo) : Dialog(activity) {
    private lateinit var binding: ChatActionMenuBinding

    private var callBackHandler: StoryRequests.ActionCallback? = null
    private var roomNum: String = "0"
    /**
     * Defaults to on, so if getChatInfo is never called the switch asks to turn chat off.
     */
    private var chatEnabled = true
    /**
     * false shows the host rows and hides Report; true does the reverse.
     */
    private var user = false

    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        callBackHandler = handler
    }

    /**
     * Unlike the content menu, no null fallback is needed here, since the parameter is non-null.
     */
    fun getRoomNum(num: String) {
        roomNum = num
    }

    /** Whether chat is on now; the switch offers the opposite. */
    fun getChatInfo(enabled: Boolean) {
        chatEnabled = enabled
        user = false
    }

    fun setUser(isUser: Boolean) {
        user = isUser
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatActionMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
            window?.setGravity(Gravity.BOTTOM)
        }

        binding.btnEdit.setOnClickListener {
            // The keys and formats are those MainActivity's edit branch reads: the tags one by
            // one, type as the list's text ("[a, b]").
            val map = HashMap<String, String>()
            val tags = roomInfo.room_tag
            map["room_num"] = roomNum
            map["room_title"] = roomInfo.room_title ?: ""
            map["room_desc"] = roomInfo.room_desc ?: ""
            // Missing tags become empty strings. For example, room_tag ["talk"] gives room_tag1
            // "talk" and room_tag2 and room_tag3 "", and a null list gives three empty strings.
            map["room_tag1"] = tags?.getOrNull(0) ?: ""
            map["room_tag2"] = tags?.getOrNull(1) ?: ""
            map["room_tag3"] = tags?.getOrNull(2) ?: ""
            // type and publicRange are left out of the map when null, so the receiver finds no key
            // rather than an empty value.
            if (roomInfo.type != null) map["type"] = roomInfo.type.toString()
            map["bg_src"] = roomInfo.bg_src ?: ""
            map["thumbnail_src"] = roomInfo.thumbnail_src ?: ""
            if (roomInfo.public_range != null) map["publicRange"] = roomInfo.public_range
            dismiss()
            callBackHandler?.dalvoiceCallBack("callback_type_move_live_edit_set", map)
        }
        binding.btnContent.setOnClickListener {
            val map = HashMap<String, String>()
            map["room_num"] = roomNum
            dismiss()
            callBackHandler?.dalvoiceCallBack("callback_type_move_live_content", map)
        }
        binding.btnHoney.setOnClickListener {
            dismiss()
            // The honey box takes no room data, so an empty map is sent.
            callBackHandler?.dalvoiceCallBack("callback_type_view_live_honey_box", HashMap())
        }
        binding.btnChatSet.setOnClickListener {
            val map = HashMap<String, String>()
            // A null customer_type is sent as "" so the map holds only non-null strings.
            map["customer_type"] = roomInfo.customer_type ?: ""
            dismiss()
            callBackHandler?.dalvoiceCallBack("callback_type_move_live_set_chatting", map)
        }
        binding.btnIce.setOnClickListener {
            dismiss()
            updateChatting()
        }
        // Report asks first, as the member popup does, then reports the room's host.
        binding.btnReport.setOnClickListener {
            // The confirmation is built on the activity, not on this dialog, so it stays up after
            // dismiss; only Yes sends the report.
            dismiss()
            AlertDialog.Builder(activity).setMessage(R.string.report_alert)
                .setPositiveButton(R.string.yes) { _, _ -> StoryRequests.reportUser(activity, roomInfo.customer_num) }
                .setNegativeButton(R.string.no, null).show()
        }
        binding.btnShare.setOnClickListener {
            dismiss()
            StoryRequests.shareLive(activity, roomInfo)
        }
    }

    override fun show() {
        // Rows are set after super.show() because the binding is made in onCreate, which runs
        // during the first show; touching it earlier would hit the uninitialised lateinit. The
        // flag is read on every show, so a later setUser takes effect the next time the menu
        // opens.
        super.show()
        val hostOnly = if (user) View.GONE else View.VISIBLE
        binding.layoutEdit.visibility = hostOnly
        binding.layoutContent.visibility = hostOnly
        binding.layoutHoney.visibility = hostOnly
        binding.layoutChatSet.visibility = hostOnly
        binding.layoutIce.visibility = hostOnly
        binding.layoutReport.visibility = if (user) View.VISIBLE else View.GONE
    }

    /**
     * Switches the room's chat on or off; the room then announces CHANGE_CHATTING_Y/N to everyone.
     */
    private fun updateChatting() {
        val data = HashMap<String, String>()
        // A stored customer number of 0 or less sends the request without customer_num, time and
        // mac; only the room, chat, locale and container fields go.
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            // The string covers the same customer_num and time that are sent alongside it. For
            // example, customer 12 at time 5000 gives "customer_num=12&time=5000&", trailing
            // ampersand included, and its encoded form is sent as mac.
            val mac_data = String.format("customer_num=%s&time=%s&", customer_num, time)
            val mac = CryptoUtil.AES_Base64Encode("MAC_SECRET_KEY_PLACEHOLDER", mac_data)
            data["customer_num"] = customer_num.toString()
            data["time"] = time.toString()
            data["mac"] = mac
        }
        data["room_num"] = roomNum
        // Asks for the opposite of the current state: with chat on, chatting_yn is "n", and with
        // chat off it is "y".
        data["chatting_yn"] = if (chatEnabled) "n" else "y"
        data["country"] = StoryRequests.getLanguage(context)
        data["container"] = "android"

        val call = ApiClient.getApiService().liveRoomChattingUpdate(data)
        // When the service yields no call, nothing is sent and the tap has no effect beyond
        // closing the menu.
        if (call != null) {
            call.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                }
            })
        }
    }
}
