package app.live

import app.adapter.CashListAdapter
import app.adapter.ChatAdapter
import app.model.RoomInfo
import app.model.RoomMember
import app.ui.binding.LiveBroadcastBinding
import app.util2.LoadingDialog
import app.util2.StoryRequests
import androidx.fragment.app.Fragment
import com.amazonaws.ivs.chat.messaging.ChatRoom
import com.google.gson.Gson
import java.util.Date
import java.util.Timer

class LiveChatFragment : Fragment() {
    companion object {
        fun newInstance(): LiveChatFragment {
            return LiveChatFragment()
        }
    }

    enum class ConnectionState {
        CONNECTED, DISCONNECTED, LOADING
    }

    private var callback: StoryRequests.ActionCallback? = null

    // Handles the live-room callback types itself; any other non-null type is passed on to [callback]
    private val dalvoiceListener = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(type: String?, map: HashMap<String, String>?) {
            if (type == "callback_type_move_live_open_msg") {
                val nick = map?.get("nick")
                val desc = map?.get("desc")
                val title = map?.get("title")
                val imgSrc = map?.get("img_src")
                // Each field is set only when its key is present, so a missing key keeps whatever
                // value the dialog already holds. The dialog is shown even when every key is
                // missing.
                if (title != null) goalHelper?.setTitle(title)
                if (nick != null) goalHelper?.setNick(nick)
                if (desc != null) goalHelper?.setDesc(desc)
                if (imgSrc != null) goalHelper?.setImgSrc(imgSrc)
                goalHelper?.show()
            } else if (type == "callback_type_move_live_bg_update") {
                // A background update only reloads the list; the map is not read.
                loadList()
            } else if (type == "callback_type_disconnect_user") {
                val user_id = map?.get("userId")
                // No user id means no expel call; the event is ignored.
                if (user_id != null) {
                    expelUser(user_id)
                }
            } else if(type == "callback_type_view_live_user_menu") {
                if(map != null) {
                    if(map.containsKey("data")) {
                        val jsonString = map["data"]
                        // Gson builds a RoomMember from the JSON string under "data". A key
                        // present with a null value is passed to fromJson as null.
                        val data = Gson().fromJson(jsonString, RoomMember::class.java)
                        showCustomerDialog(data)
                    }
                }
            } else if (type == "callback_type_send_emoji_complete") {
                val body = map?.get("message")
                if (body != null) {
                    // Emoji sends go through the same chat path as text, tagged "emoticon" so they
                    // can be told apart from plain messages.
                    postChatMessage(body, "emoticon")
                }
            } else if (type != null) {
                // Any other non-null type is forwarded unchanged with its map. A null type is
                // dropped and reaches neither branch.
                if (callback != null) callback?.dalvoiceCallBack(type, map)
            }
        }
    }

    private var retryCount = 0
    private var time = 0
    private var startOffset: Long = 0
    private var chatHelper: PasswordDialog? = null
    private var messageStoryDialog: MessageStoryDialog? = null
    private var whisperDialog: WhisperDialog? = null
    private var barrageView: MessageListDialog? = null
    private var agreement: AgreeDialog? = null
    private var goalHelper: ImageCardDialog? = null
    private var customerDialog: UserProfileDialog? = null
    private var targetNum = 0
    private var guestReady = false
    private var alreadyAgreed = false
    private var broadcasting = false
    private var chatEnabled = false
    private var isConnected = false
    private var end = false
    private var isHost = false
    private var binding: LiveBroadcastBinding? = null
    private var goalVisible = false
    private var chatReady = false
    private var loadingDialog: LoadingDialog? = null
    private var chatRoom: ChatRoom? = null
    private var liveUserListDialog: LiveUserListDialog? = null
    /**
     * Starts as DISCONNECTED until a connection is made.
     */
    private var connectionState: ConnectionState = ConnectionState.DISCONNECTED
    private var audienceList: QuickReplyDialog? = null
    private var chatAdapter: ChatEntryList = ChatEntryList()
    private var liveMoreDialog: LiveMoreDialog? = null
    private var chartAdapter: ChatAdapter? = null
    private var bestCashAdapter: CashListAdapter? = null
    private var customerTypeListener: UserListDialog? = null
    private var couponHelper: EmojiDialog? = null
    private var alertHelper: NoticeDialog? = null
    private var rouletteDialog: LiveRouletteDialog3? = null
    private var rouletteResultDialog: RouletteResultDialog? = null
    private var chatHelper2: VoteDialog? = null
    private var liveData: RoomInfo? = null
    private var maxUser: Int = 0
    private var channelArn: String? = null
    private var authToken: String? = null
    private var presetMessage3: String? = null
    /**
     * Page is kept as a string starting at "0", not as an int.
     */
    private var currentPage = "0"
    private var ingestEndpoint = ""
    private var streamKey = ""
    private var roomNum = 0
    private var goalCash = 0
    private var giftCount = 0
    private var expireTime = 0
    private var likeArr = mutableMapOf<Any, Any>()
    private var password = ""
    private var coverUrl = ""
    private var imageSrc:String = ""
    private var customerType: String = ""
    /**
     * Captured once, when the fragment object is built, not when the view is created or the stream
     * starts.
     */
    private var startTime = Date().time
    /**
     * One Timer per fragment instance, created eagerly with the fragment.
     */
    private val timer = Timer()
    private var chatRoomId = ""
    private var draftText = ""
}
