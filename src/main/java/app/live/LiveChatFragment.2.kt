package app.live

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.R
import app.live.EmojiDialog
import app.ui.binding.LiveBroadcastBinding
import app.model.RoomInfo
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import com.amazonaws.ivs.chat.messaging.ChatRoom
import com.amazonaws.ivs.chat.messaging.ChatRoomListener
import com.amazonaws.ivs.chat.messaging.DisconnectReason
import com.amazonaws.ivs.chat.messaging.entities.ChatEvent
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.amazonaws.ivs.chat.messaging.entities.DeleteMessageEvent
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.Date

/**
 * This fragment shows a live room's chat and reacts to room events from the IVS chat SDK. It
 * updates badges, banners, rankings and the player state according to whether this user is the
 * host.
 */
class LiveChatFragment : Fragment() {

    private var customerDialog: UserProfileDialog? = null
    private var binding: LiveBroadcastBinding? = null
    private var chatRoom: ChatRoom? = null
    private var userListDialog: LiveUserListDialog? = null
    private var audienceList: QuickReplyDialog? = null
    private var moreDialog: LiveMoreDialog? = null
    private var couponHelper: EmojiDialog? = null
    private var customerTypeListener: ManagerListDialog? = null
    private var storyDialog: StoryListDialog? = null
    private var whisperDialog: WhisperDialog? = null
    private var rouletteDialog: RouletteSettingDialog? = null
    private var rouletteResultDialog: RouletteResultDialog? = null
    private var chatHelper2: VoteDialog? = null
    private var liveData: RoomInfo? = null
    private var maxUser = 0
    private var channelArn: String? = null
    private var targetNum = 0

    private var callback: StoryRequests.ActionCallback? = null
    private var audienceData: String? = null
    private var chatReady: Boolean = false
    private var authToken: String? = null
    // "Time" attribute of the last handled chat message, used to skip duplicates
    private var currentPage = "0"
    private var loadingDialog: LoadingDialog? = null

    /** Connection state of the chat room. */
    enum class ConnectionState { CONNECTED, DISCONNECTED, LOADING }

    private var customerType = ""
    private var isHost = false
    private var isConnected = false
    private var chatEnabled = false
    private var connectionState = ConnectionState.DISCONNECTED
    private var guestReady = false

    private val chatAdapter = ChatEntryList()
    private val chatListener = object : ChatRoomListener {
        override fun onConnecting(room: ChatRoom) {
            Log.d("test", "[" + Thread.currentThread().name + "] onConnecting");
            // SDK callbacks can arrive off the main thread, so state changes are posted to the UI
            // thread. When the fragment is detached, activity is null and the update is skipped.
            activity?.runOnUiThread {
                onConnectionStateChanged(ConnectionState.LOADING)
            }
        }

        override fun onConnected(room: ChatRoom) {
            Log.d("test", "[" + Thread.currentThread().name + "] onConnected");
            activity?.runOnUiThread {
                onConnectionStateChanged(ConnectionState.CONNECTED)
            }
            // This runs right after the UI update is queued and resets the flag. onDisconnected
            // performs its full teardown only while isConnected is false.
            isConnected = false
        }

        override fun onDisconnected(room: ChatRoom, reason: DisconnectReason) {
            Log.d("test", "[" + Thread.currentThread().name + "] onDisconnected");
            // Teardown runs on the UI thread in this order: mark the room disconnected, clear the
            // chat list, mark the broadcast as ended, then leave the screen through the back
            // dispatcher.
            if (!isConnected) {
                activity?.runOnUiThread {
                    onConnectionStateChanged(ConnectionState.DISCONNECTED)
                    chatAdapter.removeAll()
                    setEnd(true)
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }

        override fun onEventReceived(room: ChatRoom, event: ChatEvent) {
            Log.d("test", "[" + Thread.currentThread().name + "] onEventReceived " + event);
            // These log lines read the message preferences on every event. They only log and do
            // not affect handling.
            Log.d(
                "test",
                "[" + PrefStore.get(
                    context,
                    "PREF_LIVE_MESSAGE_LIKE",
                    true
                )
            );
            Log.d(
                "test",
                "[" + PrefStore.get(
                    context,
                    "PREF_LIVE_MESSAGE_CONNECTED",
                    true
                )
            );
            Log.d(
                "test",
                "[" + PrefStore.get(
                    context,
                    "PREF_LIVE_MESSAGE_DISCONNECTED",
                    true
                )
            );


            // Events that arrive after binding is cleared are dropped here. Each UI block below
            // still uses binding!! later on the UI thread.
            if (binding == null) return
            when (event.eventName) {
                "CHANGE_ROOM_INFO" -> {
                    activity?.runOnUiThread {
                        // A missing ext_data turns into the string "null". The load then fails,
                        // and the placeholder drawable is shown.
                        Glide.with(requireContext())
                            .load((event.attributes?.get("ext_data")).toString())
                            .apply(
                                RequestOptions().error(R.drawable.bg_live_placehold)
                            )
                            .into(binding!!.liveBackground)

                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()
                        // A room-info change also reloads the list, so viewers pick up the new
                        // room data.
                        loadList()

                    }
                }

                "CHANGE_CHATTING_Y" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        chatEnabled = true
                        binding!!.etComment.isEnabled = true
                        binding!!.liveBackgroundIce.visibility = View.INVISIBLE
                    }
                }

                "CHANGE_CHATTING_N" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        chatEnabled = false
                        binding!!.liveBackgroundIce.visibility = View.VISIBLE

                        // When chat is switched off, input stays enabled for the host and for
                        // managers. When it is switched back on, input is re-enabled for everyone.
                        if (!isHost && customerType != "manager") {
                            binding!!.etComment.isEnabled = false
                        }
                    }
                }

                "BROADCAST_START" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        if (!isHost) {
                            // A guest's player is enabled and its URL is requested 2 seconds after
                            // the start event, not immediately. The runnable is not tied to the
                            // fragment's lifecycle and uses binding!!, so it relies on binding
                            // still being set when it fires.
                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                guestReady = true
                                binding!!.ibStartGuest.setBackgroundResource(R.drawable.bt_play_on)
                                requestPlayerUrl()
                            }, 2_000)
                        }
                    }
                }

                "BROADCAST_END" -> {
                    activity?.runOnUiThread {
                        if (!isHost) {
                            binding!!.ibStartGuest.setBackgroundResource(R.drawable.bt_play_off)
                        }
                        setEnd(true)
                        // The broadcast is marked ended before disconnecting. leaveLiveRoom is
                        // called here only if the state is already DISCONNECTED. Otherwise
                        // onDisconnected, which fires later, handles leaving.
                        room.disconnect()
                        if (connectionState == ConnectionState.DISCONNECTED) {
                            leaveLiveRoom()
                        }
                    }
                }

                "CHANGE_BG" -> {
                    activity?.runOnUiThread {
                        Log.d("test", "CHANGE_BG " + event.attributes)
                        Glide.with(requireContext())
                            .load((event.attributes?.get("ext_data")).toString())
                            .apply(
                                RequestOptions().error(R.drawable.bg_live_placehold)
                            )
                            .into(binding!!.liveBackground)

                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()
                    }
                }

                "RECOMMEND" -> {
                    activity?.runOnUiThread {
                        displayTopState(event.attributes)
                        likeAnimation()
                    }

                    // This bookkeeping runs on the listener's thread, not inside runOnUiThread, so
                    // getLikeArr's map is written from outside the UI thread.
                    if (PrefStore.get(
                            context,
                            "PREF_LIVE_MESSAGE_LIKE",
                            true
                        )
                    ) {
                        // Likes are counted per sender. A repeat like from the same customer_num
                        // updates "time" and increments "cnt". A first like stores the event with
                        // cnt 1. For example, three likes from sender 12 leave one entry "12" with
                        // cnt 3. A missing customer_num is grouped under "0".
                        val likey = getLikeArr()
                        // likes are grouped per sender number
                        val key = (event.attributes?.get("customer_num")?.toInt() ?: 0).toString()
                        if (likey.containsKey(key)) {
                            // An existing entry is cast to a mutable map and changed in place. New
                            // entries are created with mapOf, so this path depends on getLikeArr
                            // giving back mutable values.
                            val likeyCust = likey[key] as MutableMap<String, Any>
                            likeyCust.put("time", Date().time)
                            likeyCust["cnt"] = (likeyCust["cnt"].toString().toInt() + 1)
                        } else {
                            val data = mapOf<String, Any>(
                                Pair("time", Date().time),
                                Pair("msg", event),
                                Pair("cnt", 1)
                            )
                            likey.put(key, data)
                        }
                    }
                }

                "FOLLOWING_ADD" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()
                    }
                    activity?.runOnUiThread {
                        displayTopState(event.attributes)
                    }
                }

                "SENDCASH" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()
                        displayTopState(event.attributes)
                        // show the donation banner for three seconds
                        binding!!.dialogDonation.layoutDona.visibility = View.VISIBLE
                        binding!!.dialogDonation.tvDonaDesc.text = event.attributes?.get("ext_data2")
                        Glide.with(requireContext())
                            .load(event.attributes?.get("profileImage"))
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.bg_profile_default)
                            )
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(requireContext(), 33.3f))))
                            .into(binding!!.dialogDonation.ivProfile)
                        // The title template's "{nick}" and "{target}" placeholders are replaced
                        // with the sender's displayName in bold and the ext_data value. Both are
                        // styled white.
                        val fulltext = StoryRequests.getTextStyle(requireContext().getString(R.string.tv_donation_list_title), "#ffffff", false)
                        StoryRequests.changeText(fulltext,"{nick}", StoryRequests.getTextStyle(event.attributes?.get("displayName"), "#ffffff", true))
                        StoryRequests.changeText(fulltext,"{target}", StoryRequests.getTextStyle(event.attributes?.get("ext_data"), "#ffffff", false))
                        binding!!.dialogDonation.tvDonaTitle.text = ""
                        binding!!.dialogDonation.tvDonaTitle.append(fulltext)
                        // The banner is hidden after 3 seconds by a separate runnable. A second
                        // donation inside that window does not extend it, so the earlier timer
                        // hides the newer banner.
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            activity?.runOnUiThread { binding!!.dialogDonation.layoutDona.visibility = View.GONE }
                        }, 3_000)
                        loadTopRankings()
                        requestBestCashList()
                    }
                }

                "SENDWHISPER" -> {
                    activity?.runOnUiThread {
                        // Whispers and story sends are added to the chat and mark the mail badge
                        // only for the host. Ranking and top-state refreshes run for every viewer.
                        if (isHost) {
                            chatAdapter.addSystemMessage(event)
                            scrollChatToBottom()
                            changeSelectedButton("mail", true)
                        }
                        displayTopState(event.attributes)
                        loadTopRankings()
                        requestBestCashList()
                    }
                }

                "SENDSTORY" -> {
                    activity?.runOnUiThread {
                        if (isHost) {
                            chatAdapter.addSystemMessage(event)
                            scrollChatToBottom()
                            changeSelectedButton("mail", true)
                        }
                        displayTopState(event.attributes)
                        loadTopRankings()
                        requestBestCashList()
                    }
                }

                "DISCONNECTED" -> {
                    // Join and leave notices follow separate settings. Host settings default to
                    // shown. Guest settings default to hidden. The top state is refreshed either
                    // way.
                    if (isHost) {
                        if (PrefStore.get(context, "PREF_LIVE_MESSAGE_DISCONNECTED", true)) {
                            activity?.runOnUiThread {
                                chatAdapter.addSystemMessage(event)
                                scrollChatToBottom()
                            }
                        }
                    } else {
                        if (PrefStore.get(
                                context,
                                "PREF_LIVE_MESSAGE_DISCONNECTED_GUEST",
                                false
                            )
                        ) {
                            activity?.runOnUiThread {
                                chatAdapter.addSystemMessage(event)
                                scrollChatToBottom()
                            }
                        }
                    }
                    activity?.runOnUiThread { displayTopState(event.attributes) }
                }

                "CONNECTED" -> {
                    if (isHost) {
                        if (PrefStore.get(context, "PREF_LIVE_MESSAGE_CONNECTED", true)) {
                            activity?.runOnUiThread {
                                chatAdapter.addSystemMessage(event)
                                scrollChatToBottom()
                                loadList()
                            }
                        }
                    } else {
                        if (PrefStore.get(
                                context,
                                "PREF_LIVE_MESSAGE_CONNECTED_GUEST",
                                false
                            )
                        ) {
                            activity?.runOnUiThread {
                                chatAdapter.addSystemMessage(event)
                                scrollChatToBottom()
                                loadList()
                            }
                        }
                    }
                    activity?.runOnUiThread { displayTopState(event.attributes) }
                }
                "CHANGE_MANAGER" -> {
                    activity?.runOnUiThread {
                        displayTopState(event.attributes)
                        // When managers change, any open manager list is refreshed and any open
                        // profile dialog is closed so it cannot show stale rights.
                        if (customerTypeListener != null && customerTypeListener!!.isShowing) {
                            customerTypeListener?.loadUserlist()
                        }
                        if (customerDialog != null && customerDialog!!.isShowing) {
                            customerDialog?.dismiss()
                        }
                        loadList()
                    }
                }

                "CHANGE_ROULETTE_RESULT" -> {
                    activity?.runOnUiThread {
                        if (isHost) {
                            // Only the host processes the roulette payload in ext_data. A missing
                            // attribute becomes the string "null".
                            checkRouletteData((event.attributes?.get("ext_data")).toString())
                            changeSelectedButton("roulette", true)
                        }

                        var customerNum = PrefStore.get(
                            context,
                            "PREF_CUSTOMER_NUM",
                            0
                        )

                        // the winner sees the result message only after a delay
                        if (event.attributes?.get("customer_num") == customerNum.toString()) {
                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                activity?.runOnUiThread {
                                    chatAdapter.addSystemMessage(event)
                                    scrollChatToBottom()
                                }
                            }, 4_000)
                        } else {
                            activity?.runOnUiThread {
                                chatAdapter.addSystemMessage(event)
                                scrollChatToBottom()
                            }
                        }
                        displayTopState(event.attributes)
                        loadTopRankings()
                        requestBestCashList()
                    }
                }

                "OPENSTORY" -> {
                    activity?.runOnUiThread {
                        // Story-open notices are suppressed when PREF_LIVE_MESSAGE_ELSE is true
                        // (default false). The mail badges are updated regardless.
                        if (!PrefStore.get(context, "PREF_LIVE_MESSAGE_ELSE", false)) {
                            chatAdapter.addSystemMessage(event)
                            scrollChatToBottom()
                        }
                        changeSelectedButton("mail", true)
                        changeSelectedButton("mail_sub", true)

                        displayTopState(event.attributes)
                    }
                }

                "CHANGE_SURVEY_VOTE" -> {
                    // Only the host sees individual vote messages and gets the survey badge. Start
                    // and end events are shown to everyone.
                    if (isHost) {
                        activity?.runOnUiThread {
                            chatAdapter.addSystemMessage(event)
                            scrollChatToBottom()

                            changeSelectedButton("survey", true)
                        }
                    }
                }

                "CHANGE_SURVEY_START" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        changeSelectedButton("survey", true)
                    }
                }

                "CHANGE_SURVEY_END" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        changeSelectedButton("survey", true)
                    }
                }

                "CHANGE_ROULETTE_START" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        changeSelectedButton("roulette", true)
                    }
                }

                "CHANGE_ROULETTE_END" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        changeSelectedButton("roulette", true)
                    }
                }
                else -> {
                    // Unrecognized event names are still added to the chat without scrolling.
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                    }
                }
            }
        }

        override fun onMessageDeleted(room: ChatRoom, event: DeleteMessageEvent) {
            Log.d("test", "[" + Thread.currentThread().name + "] onMessageDeleted " + event);
        }

        override fun onMessageReceived(room: ChatRoom, message: ChatMessage) {
            Log.d("test", "[" + Thread.currentThread().name + "] onMessageReceived " + message);
            Log.d(
                "test",
                "onMessageReceived PREF_CUSTOMER_NUM:" + PrefStore.get(
                    context,
                    "PREF_CUSTOMER_NUM",
                    0
                ) + " userId:" + message.sender.userId
            )
            var isHostonly = PrefStore.get(context, "PREF_LIVE_MESSAGE_HOSTONLY", false)
            if (!isHostonly) {
                // Each message is passed to loadCheck only when its "Time" attribute differs from
                // the one last handled, so a message repeated with the same "Time" is skipped.
                // When the attribute is missing, toString() yields "null", and only the first of
                // several such messages in a row is handled.
                if (currentPage != message?.attributes?.get("Time").toString()) loadCheck(message)
                currentPage = message?.attributes?.get("Time").toString()
            } else if (PrefStore.get(
                    context,
                    "PREF_CUSTOMER_NUM",
                    0
                ) == message.sender.userId.toInt() || targetNum == message.sender.userId.toInt()
            ) {
                // currentPage is updated only for messages that pass the host-only filter, so
                // filtered-out messages never change the duplicate check.
                if (currentPage != message?.attributes?.get("Time").toString()) loadCheck(message)
                currentPage = message?.attributes?.get("Time").toString()
            }
        }

        override fun onUserDisconnected(room: ChatRoom, event: DisconnectUserEvent) {
            Log.d("test", "[" + Thread.currentThread().name + "] onUserDisconnected " + event);
        }
    }

}
