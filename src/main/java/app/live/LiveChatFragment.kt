/*
 * Runs the live-room chat screen for both the room's host and its guests. It loads the room from
 * the server, joins an Amazon IVS chat room with a server-issued token, and turns chat events into
 * system messages, badge changes, rankings and player or broadcast actions. Every server call
 * sends the room number, language and platform, plus a signed customer number and time when the
 * user is logged in; each reply arrives on a Retrofit callback, and most check binding so they
 * stop once onDestroyView has cleared it. A 500 ms timer drives the clock label, a token refresh
 * shortly before expiry, batching of likes and pruning of expired best-cash entries. onViewCreated
 * reads the arguments and calls init, onStart loads the room, and the first setLiveInfo opens the
 * chat connection, with dialog results coming back through dalvoiceListener.
 */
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
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.live.EmojiDialog
import app.util2.PrefStore
import com.amazonaws.ivs.chat.messaging.ChatRoomListener
import com.amazonaws.ivs.chat.messaging.DisconnectReason
import com.amazonaws.ivs.chat.messaging.entities.ChatEvent
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.amazonaws.ivs.chat.messaging.entities.DeleteMessageEvent
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.BasicResponse
import app.model.PointResponse
import app.util2.ApiClient
import app.util2.CryptoUtil
import java.util.ArrayList
import java.util.HashMap
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.model.ChatSessionResponse
import app.model.MessageListResponse
import app.model.PagedResult
import android.widget.Toast
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import app.model.CustomerProfileResponse
import app.model.SurveyInfoResponse
import app.model.TitleMessageResponse
import com.amazonaws.ivs.chat.messaging.ChatToken
import com.amazonaws.ivs.chat.messaging.ChatTokenCallback
import com.amazonaws.ivs.chat.messaging.RequestCallback
import com.amazonaws.ivs.chat.messaging.entities.ChatError
import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest
import com.google.gson.JsonParser
import java.io.IOException
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import app.model.RoomMessage
import app.model.PlayerResponse
import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Random
import kotlin.math.abs
import kr.co.rendarix.dalvoice.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import app.model.PageDataResponse
import com.google.gson.GsonBuilder
import kr.co.rendarix.dalvoice.account.LoginActivity
import android.os.Message
import app.util2.StoryRequests.ActionCallback
import com.amazonaws.ivs.player.Player
import java.io.File
import java.text.NumberFormat
import java.util.TimerTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

// Live broadcast screen: chat, room information and background image.
/**
 * Fragment for Live Chat Page (LiveChat)
 *
 * This fragment shows a live room's chat and reacts to room events from the IVS chat SDK. It
 * updates badges, banners, rankings and the player state according to whether this user is the
 * host.
 *
 * Live broadcast chat screen. Joins the chat room using a server-issued token and shows the
 * best-cash list, top-three ranking podium and roulette entry point. All server replies arrive
 * asynchronously, so each handler must cope with the view already being gone.
 */
class LiveChatFragment : Fragment() {
    /**
     * newInstance sets no arguments, so the caller must put "room_num" (Int) and "isOwner"
     * (Boolean) into arguments before the view is created. Without them, onViewCreated leaves
     * roomNum at 0 and isHost at false.
     */
    companion object {
        fun newInstance(): LiveChatFragment {
            return LiveChatFragment()
        }
    }

    /**
     * Mirrors the chat room's connection lifecycle and is set only through
     * onConnectionStateChanged. CONNECTED triggers the server join call. requestChatToken and the
     * refresh tick read it to decide whether the old room must be disconnected first, and
     * BROADCAST_END reads it to decide whether to call the room-leave API.
     */
    enum class ConnectionState {
        CONNECTED, DISCONNECTED, LOADING
    }

    /** Callback handed to the dialogs  */
    private var callback: StoryRequests.ActionCallback? = null

    // Handles the live-room callback types itself; any other non-null type is passed on to [callback]
    val dalvoiceListener = object : StoryRequests.ActionCallback {
        // Types are matched as exact strings, and five are handled here: the image card,
        // background refresh, user expulsion, user profile menu and finished emoji. Any other
        // non-null type goes to callback unchanged, and a null type is dropped. The map may be
        // null for any type; each branch reads it with safe calls, so a missing map or key only
        // skips that step.
        override fun dalvoiceCallBack(type: String?, map: HashMap<String, String>?) {
            if (type == "callback_type_move_live_open_msg") {
                val nick = map?.get("nick")
                val desc = map?.get("desc")
                val title = map?.get("title")
                val imgSrc = map?.get("img_src")
                // Each card field is set only when its key is present, so a partial map keeps the
                // dialog's earlier values for the missing fields. show still runs when the map is
                // null.
                if (title != null) goalHelper?.setTitle(title)
                if (nick != null) goalHelper?.setNick(nick)
                if (desc != null) goalHelper?.setDesc(desc)
                if (imgSrc != null) goalHelper?.setImgSrc(imgSrc)
                goalHelper?.show()
            } else if (type == "callback_type_move_live_bg_update") {
                // A background change is not applied from the map. The whole room is reloaded
                // instead, so setLiveInfo loads the new bg_src unless a local draft image is set.
                loadList()
            } else if (type == "callback_type_disconnect_user") {
                // userId is the target's customer number as a string. It is sent unchanged as
                // target_customer_num to the expel API.
                val user_id = map?.get("userId")
                if (user_id != null) {
                    expelUser(user_id)
                }
            } else if(type == "callback_type_view_live_user_menu") {
                if(map != null) {
                    if(map.containsKey("data")) {
                        val jsonString = map["data"]
                        // The "data" value must be a RoomMember in JSON form. showCustomerDialog
                        // then skips it when the member is the current user.
                        val data = Gson().fromJson(jsonString, RoomMember::class.java)
                        showCustomerDialog(data)
                    }
                }
            } else if (type == "callback_type_send_emoji_complete") {
                val body = map?.get("message")
                if (body != null) {
                    // Emoji text goes out in the "emoticon" parameter instead of "message";
                    // postChatMessage chooses the parameter from this type string.
                    postChatMessage(body, "emoticon")
                }
            } else if (type != null) {
                if (callback != null) callback?.dalvoiceCallBack(type, map)
            }
        }
    }

    /**
     * Holds sessionTime from the last token reply in fetchChatToken and also arms the refresh: the
     * timer reconnects only while this is above 0. Both reconnect paths reset it to 0, so at most
     * one refresh fires per token reply.
     */
    private var retryCount = 0
    /** Elapsed time  */
    private var time = 0
    /** Start offset  */
    private var startOffset: Long = 0
    /**
     * Password prompt for locked rooms. loadList shows it when the server answers page "password",
     * and requestChatToken cancels it when a token request is refused while it is open.
     */
    private var chatHelper: PasswordDialog? = null
    private var messageStoryDialog: MessageStoryDialog? = null
    private var whisperDialog: WhisperDialog? = null
    private var barrageView: MessageListDialog? = null
    private var agreement: AgreeDialog? = null
    private var goalHelper: ImageCardDialog? = null
    private var customerDialog: UserProfileDialog? = null
    /**
     * Customer number of the room's owner, set in setLiveInfo. It is used as the follow target,
     * lets the owner's messages through in host-only mode, and is passed to the user-list dialog.
     */
    private var targetNum = 0
    /**
     * Set for guests 2 seconds after BROADCAST_START. From then on, checkTime calls playerPlay on
     * every timer tick.
     */
    private var guestReady = false
    /**
     * Once set it stays true for the fragment's life, so later likes in this session go straight
     * to liveRecommend without showing the agreement dialog.
     */
    private var alreadyAgreed = false
    /**
     * True from a successful local start (startBroadcast or the onStart restart) until
     * onDestroyView, which uses it to send exactly one "stop" call.
     */
    private var broadcasting = false
    /**
     * Whether guests may chat. It comes from chatting_yn in the room data and from
     * CHANGE_CHATTING_Y/N events, and is passed to the more-dialog.
     */
    private var chatEnabled = false
    /**
     * Marks the next disconnect as deliberate. It is set true right before each intended
     * disconnect (new token, timed refresh, onDestroyView) and reset to false on every
     * onConnected. While it is false, a disconnect clears the chat, marks the screen ended and
     * presses back.
     */
    private var isConnected = false
    /** Whether video broadcast is completed or not  */
    private var end = false
    /** Whether to broadcast or not  */
    private var isHost = false
    /**
     * Non-null only between onCreateView and onDestroyView. Async callbacks check it before
     * touching views, and getBinding throws when it is null.
     */
    private var binding: LiveBroadcastBinding? = null
    /**
     * True from onViewCreated until the first setLiveInfo call that carries room data. While it is
     * true, setLiveInfo runs the one-time start: notice dialog, welcome line, player URL for
     * guests, and the chat token.
     */
    private var goalVisible = false
    /**
     * Gate for the host's automatic broadcast start in onStart, which clears it after one use.
     */
    private var chatReady = false
    private var loadingDialog: LoadingDialog? = null
    /**
     * Current IVS chat room. It is replaced rather than reused on every new token and every timed
     * refresh, with chatListener attached each time.
     */
    private var chatRoom: ChatRoom? = null
    private var userListDialog: LiveUserListDialog? = null
    /**
     * Last state passed to onConnectionStateChanged. It starts as DISCONNECTED, and init sets it
     * to DISCONNECTED again.
     */
    private var connectionState: ConnectionState = ConnectionState.DISCONNECTED
    private var audienceList: LiveDialog? = null
    /** Chat Message List  */
    private var chatAdapter: ChatEntryList = ChatEntryList()
    /**
     * Built in setLiveInfo from the room data, so it is null until the first successful load; the
     * content and menu buttons do nothing before that.
     */
    private var moreDialog: LiveMoreDialog? = null
    private var chartAdapter: ChatAdapter? = null
    /** Best cash list adapter  */
    private var bestCashAdapter: CashListAdapter? = null
    /**
     * User-list dialog wired to dalvoiceListener. CHANGE_MANAGER reloads its list while it is
     * showing, and a successful expel dismisses it.
     */
    private var customerTypeListener: UserListDialog? = null
    /**
     * Emoji picker shown to guests from the emoji button. Its result comes back as
     * callback_type_send_emoji_complete and is posted as an emoticon.
     */
    private var couponHelper: EmojiDialog? = null
    private var alertHelper: NoticeDialog? = null
    private var rouletteDialog: LiveRouletteDialog3? = null
    private var rouletteResultDialog: RouletteResultDialog? = null
    private var chatHelper2: VoteDialog? = null
    /**
     * Last room info from the server. It is serialized with Gson as live_data when broadcasting
     * starts, and it builds moreDialog.
     */
    private var liveData: RoomInfo? = null
    private var maxUser: Int = 0
    /**
     * Text sent by quick button 1, filled by loadQuickButtons. It is null until that reply arrives
     * and empty when the server has no text.
     */
    private var channelArn: String? = null
    /**
     * Text sent by quick button 2, filled from getMsg_2 in loadQuickButtons.
     */
    private var authToken: String? = null
    /**
     * Text sent by quick button 3, filled from getMsg_3 in loadQuickButtons.
     */
    private var presetMessage3: String? = null
    /**
     * Page is kept as a string starting at "0", not as an int.
     */
    // "Time" attribute of the last handled chat message, used to skip duplicates
    private var currentPage = "0"
    /**
     * Host only: decrypted from the room data in setLiveInfo and handed to the broadcast service
     * as IVS_RTMPS_URL. It stays empty for guests.
     */
    private var ingestEndpoint = ""
    /**
     * Host only: decrypted in setLiveInfo and handed to the broadcast service as IVS_STREAMKEY.
     */
    private var streamKey = ""
    /**
     * Read from the "room_num" argument in onViewCreated and sent as room_num with the
     * room-specific requests.
     */
    private var roomNum = 0
    /**
     * Divisor in setGoalProgress, set from target_cash_amount in setLiveInfo.
     */
    private var goalCash = 0
    /**
     * Holds the same target_cash_amount; updateGoalProgress compares received cash against it and
     * shows it as the "/total" label.
     */
    private var giftCount = 0
    /**
     * Session expiry in seconds from the token reply. The timer reconnects once the running
     * session clock passes expireTime - 60.
     */
    private var expireTime = 0
    /**
     * Pending like batches, keyed by the sender's customer number as a string. Each value holds
     * "time" (epoch ms of the latest like), "msg" (the first ChatEvent) and "cnt". RECOMMEND
     * events fill it, and the timer drains at most one entry per tick.
     */
    var likeArr: MutableMap<String, Any> = mutableMapOf()
    /**
     * Password entered in the password dialog. loadList sends it encrypted while it is not empty
     * and keeps using it on later reloads.
     */
    private var password = ""
    /**
     * Holds the recommend_y count as text, not an address. The donation dialogs receive it through
     * getTotalLike.
     */
    private var coverUrl = ""
    /**
     * The owner's profile image address from setLiveInfo, sent with the honey invite.
     */
    private var imageSrc:String = ""
    /**
     * The viewer's role from the room data. A value of "manager" keeps the comment box enabled
     * while chat is frozen.
     */
    private var customerType: String = ""
    /**
     * Epoch ms of the host's broadcast start. The host's clock label shows the current time minus
     * this value.
     */
    private var startTime = Date().time
    /**
     * Created eagerly with the fragment and replaced each time the view is created.
     */
    private var timer = Timer()
    /**
     * Holds the region string from the token reply, reused as the region when the timer rebuilds
     * the room.
     */
    private var chatRoomId = ""
    /**
     * Local path of the last background chosen through setLiveBg. While it is empty, setLiveInfo
     * loads the server's bg_src instead.
     */
    private var draftText = ""
    /**
     * Like images that are animating now. Each is added before its animation starts and removed
     * when it ends.
     */
    private val items: MutableList<Any> = ArrayList()

    /**
     * Shared by every ChatRoom this fragment creates. Connection callbacks feed
     * onConnectionStateChanged, named events become system messages and UI changes, and plain
     * messages go through loadCheck so the server supplies the sender profile before display.
     */
    private val chatListener = object : ChatRoomListener {
        override fun onConnecting(room: ChatRoom) {
            Log.d("test", "[" + Thread.currentThread().name + "] onConnecting");
            // runOnUiThread keeps state and view changes on the main thread whichever thread the
            // SDK calls from. With no activity attached, the change is dropped.
            activity?.runOnUiThread {
                onConnectionStateChanged(ConnectionState.LOADING)
            }
        }

        override fun onConnected(room: ChatRoom) {
            Log.d("test", "[" + Thread.currentThread().name + "] onConnected");
            activity?.runOnUiThread {
                onConnectionStateChanged(ConnectionState.CONNECTED)
            }
            // Cleared on every connect, so the next disconnect counts as unexpected unless a
            // caller sets the flag again first.
            isConnected = false
        }

        override fun onDisconnected(room: ChatRoom, reason: DisconnectReason) {
            Log.d("test", "[" + Thread.currentThread().name + "] onDisconnected");
            // Only an unexpected disconnect tears the screen down: the chat list is emptied, the
            // screen is marked ended, and back is pressed to leave.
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


            // Events that arrive after the view is gone are ignored; the binding!! uses in the
            // branches below depend on this check.
            if (binding == null) return
            // Event names are exact strings. Any name not listed falls to else and is only added
            // as a system message, without scrolling.
            when (event.eventName) {
                "CHANGE_ROOM_INFO" -> {
                    activity?.runOnUiThread {
                        // ext_data carries the new background image address, and a failed load
                        // shows the placeholder. The room is then reloaded so title and counters
                        // match the change.
                        Glide.with(requireContext())
                            .load((event.attributes?.get("ext_data")).toString())
                            .apply(
                                RequestOptions().error(R.drawable.bg_live_placehold)
                            )
                            .into(binding!!.liveBackground)

                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()
                        loadList()

                    }
                }

                "CHANGE_CHATTING_Y" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()

                        // Opening chat re-enables the input for everyone and hides the ice
                        // overlay.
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

                        // Freezing chat disables input only for guests who are not managers; the
                        // host and managers can still type.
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
                            // fragment's lifecycle, so it does nothing once binding is cleared.
                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                if (binding == null) return@Runnable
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
                            // Guests see the play button switched off. The screen is marked ended
                            // before the room is disconnected. isConnected is not set here, so the
                            // resulting onDisconnected also clears the chat and presses back.
                            binding!!.ibStartGuest.setBackgroundResource(R.drawable.bt_play_off)
                        }
                        setEnd(true)
                        room.disconnect()
                        // The leave API is called here only if the state already reads
                        // DISCONNECTED at this point.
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
                        // Counters and a floating heart update at once. The chat line itself is
                        // deferred through likeArr, and it is written only while
                        // PREF_LIVE_MESSAGE_LIKE is on (default true).
                        displayTopState(event.attributes)
                        likeAnimation()
                    }

                    // This bookkeeping runs on the listener's thread, not inside runOnUiThread, so
                    // likeArr is written from outside the UI thread.
                    if (PrefStore.get(
                            context,
                            "PREF_LIVE_MESSAGE_LIKE",
                            true
                        )
                    ) {
                        val likey = likeArr
                        // likes are grouped per sender number
                        val key = (event.attributes?.get("customer_num")?.toInt() ?: 0).toString()
                        // Example: likes from customer 42 at 0, 200 and 400 ms leave one entry
                        // with cnt 3 and time 400. The timer writes a single line once more than
                        // 500 ms have passed since the last like. A missing customer_num becomes
                        // key "0".
                        if (likey.containsKey(key)) {
                            // An existing entry is cast to a mutable map and changed in place. New
                            // entries are created with mapOf, so this path depends on likeArr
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
                            // The stored event is the first like. Later likes only bump cnt and
                            // time, so the flushed line keeps the first event's attributes.
                            likey.put(key, data)
                        }
                    }
                }

                "FOLLOWING_ADD" -> {
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                        scrollChatToBottom()
                    }
                    // Both blocks are posted in order, so the chat line is added before the
                    // counters change.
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
                        // The template's {nick} and {target} placeholders are replaced in the
                        // styled text with displayName and ext_data. ext_data2 fills the
                        // description line.
                        val fulltext = StoryRequests.getTextStyle(requireContext().getString(R.string.tv_donation_list_title), "#ffffff", false)
                        StoryRequests.changeText(fulltext,"{nick}", StoryRequests.getTextStyle(event.attributes?.get("displayName"), "#ffffff", true))
                        StoryRequests.changeText(fulltext,"{target}", StoryRequests.getTextStyle(event.attributes?.get("ext_data"), "#ffffff", false))
                        binding!!.dialogDonation.tvDonaTitle.text = ""
                        binding!!.dialogDonation.tvDonaTitle.append(fulltext)
                        // The banner hides after 3 s. binding is read again inside with safe calls
                        // because the view may be gone by then.
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            activity?.runOnUiThread { binding?.dialogDonation?.layoutDona?.visibility = View.GONE }
                        }, 3_000)
                        // A cash gift changes both the ranking podium and the best-cash strip, so
                        // both are reloaded.
                        loadTopRankings()
                        requestBestCashList()
                    }
                }

                "SENDWHISPER" -> {
                    activity?.runOnUiThread {
                        // Whispers are added to the chat and light the mail badge only for the
                        // host. Every viewer still refreshes counters and rankings.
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
                    // Leave notices reach the chat by preference: on by default for the host and
                    // off by default for guests. The user count updates in either case.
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
                    // Join notices follow the same preference split as leave notices. When one is
                    // shown, the room is also reloaded; the counters update either way.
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
                    // A role change reloads the open user list, closes any open profile dialog,
                    // and reloads the room so customerType is read again.
                    activity?.runOnUiThread {
                        displayTopState(event.attributes)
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
                            // Host only: ext_data carries the result text, which checkRouletteData
                            // shows together with the roulette description fetched from the
                            // server.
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
                            // Example: with PREF_CUSTOMER_NUM 42 and customer_num "42", the line
                            // appears after 4 s; every other viewer sees it at once. The
                            // comparison is between strings, so the attribute must be the plain
                            // number.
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
                        // Story-open lines are shown unless PREF_LIVE_MESSAGE_ELSE is true. Both
                        // mail badges light up in every case.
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
                    // Vote events reach only the host; guests do nothing for this event.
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
                    activity?.runOnUiThread {
                        chatAdapter.addSystemMessage(event)
                    }
                }
            }
        }

        override fun onMessageDeleted(room: ChatRoom, event: DeleteMessageEvent) {
            Log.d("test", "[" + Thread.currentThread().name + "] onMessageDeleted " + event);
        }

        // Each accepted message goes to loadCheck, which asks the server for the sender profile
        // before it is shown. With PREF_LIVE_MESSAGE_HOSTONLY on, only messages from this user or
        // the room owner (targetNum) pass. currentPage keeps the last Time attribute, so a message
        // whose Time equals the previous one is skipped; two messages in a row without Time both
        // give "null", and the second is dropped.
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
                if (currentPage != message?.attributes?.get("Time").toString()) loadCheck(message)
                currentPage = message?.attributes?.get("Time").toString()
            } else if (PrefStore.get(
                    context,
                    "PREF_CUSTOMER_NUM",
                    0
                ) == message.sender.userId.toInt() || targetNum == message.sender.userId.toInt()
            ) {
                if (currentPage != message?.attributes?.get("Time").toString()) loadCheck(message)
                currentPage = message?.attributes?.get("Time").toString()
            }
        }

        override fun onUserDisconnected(room: ChatRoom, event: DisconnectUserEvent) {
            Log.d("test", "[" + Thread.currentThread().name + "] onUserDisconnected " + event);
        }
    }

    /**
     * Dismiss listener of the quick-message dialog; it reads the quick-button titles and texts
     * from the server again.
     */
    private fun onDialogDismissed(di: DialogInterface){
        loadQuickButtons()
    }

    // ───────────────── Dialogs / Ctrl ─────────────────
    private fun showRoomInfo(view: View) {
        // The room number, role, max users and owner number are pushed into the dialog before it
        // is shown; play_count is set after show. Nothing happens before init has built the
        // dialog.
        customerTypeListener?.let {
            it.getRoomNum(roomNum.toString())
            it.getCustomerType(customerType)
            it.setMaxUser(maxUser)
            it.setTargetNum(targetNum)
            it.show()
            it.setRoomData(liveData?.play_count)
        }
    }

    /**
     * Flips the service's isMuted flag and swaps the icon. When the global context or its service
     * is missing, the comparison with false fails and the else branch runs: the assignment is
     * skipped by the safe call, and only the icon changes to speaker_off.
     */
    private fun toggleSound(view: View) {
        if (DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isMuted == false) {
            getBinding().ibLiveSound.setImageResource(R.drawable.speaker_on)
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isMuted = true
        } else {
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isMuted = false
            getBinding().ibLiveSound.setImageResource(R.drawable.speaker_off)
        }
    }

    private fun sendPreset1(view: View) {
        // Quick buttons send like typed text, but only while the comment box is enabled, so frozen
        // chat blocks them for guests too.
        if (getBinding().etComment.isEnabled) postChatMessage(channelArn!!, "message")
    }


    private fun sendPreset2(view: View) {
        if (getBinding().etComment.isEnabled) postChatMessage(authToken!!, "message")
    }


    private fun sendPreset3(view: View) {
        if (getBinding().etComment.isEnabled) postChatMessage(presetMessage3!!, "message")
    }


    private fun showStartDialog(view: View) { couponHelper?.show() }
    private fun showRoomDialog(view: View) { audienceList?.show() }

    private fun onLiveBgEdit(view: View) {
        // Background editing is handed to the callback with no data. setLiveBg is the method that
        // uploads a chosen file.
        callback?.let { cb ->
            cb.dalvoiceCallBack("callback_type_live_bg_edit_only", null)
        }
    }

    /* ───────────────── UI helpers ───────────────── */

    private fun onEnterKey(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A null event (IME action) also sends the comment
        if (event == null || (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Returning true consumes the action so the editor does not also handle it.
            sendComment(); return true
        }
        return false
    }

    private fun toggleVolume(view: View) {
        // isVolumeMuted false mutes and shows mic_off_gray; any other value unmutes. As in
        // toggleSound, a missing service takes the else branch.
        if (DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isVolumeMuted == false) {
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isVolumeMuted = true
            getBinding().ibLiveVolume.setImageResource(R.drawable.mic_off_gray)
        } else {
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isVolumeMuted = false
            getBinding().ibLiveVolume.setImageResource(R.drawable.mic_on)
        }
    }

    /**
     * The isHost parameter selects the compact layout (true) or the normal one (false), and the
     * field this.isHost selects which buttons are hidden or shown. The compact layout gives the
     * roulette button a 15 dp bottom margin and a new bottom constraint. The normal one sets a 5
     * dp margin and keeps whatever constraint was set before.
     */
    private fun updateControlLayout(lp: ConstraintLayout.LayoutParams, view: View, isHost: Boolean) {
        if (isHost) {
            if (this.isHost) {
                getBinding().ibLiveContent.visibility = View.GONE
                getBinding().ibLiveSound.visibility   = View.GONE
            } else {
                getBinding().ibLiveEmoji.visibility = View.GONE
                getBinding().ibLiveLike.visibility  = View.GONE
                getBinding().ibLiveSound.visibility = View.GONE
                getBinding().ibSendCash.visibility  = View.GONE
                getBinding().ibLiveMenu.visibility  = View.GONE
            }
            lp.bottomToBottom = getBinding().layout.bottom
            lp.setMargins(0, 0, 0, StoryRequests.convertDpToPixels(requireContext(), 15f))
            getBinding().ibLiveRoulette.layoutParams = lp
            getBinding().ibLiveRoulette.requestLayout()
        } else {
            if (this.isHost) {
                getBinding().ibLiveContent.visibility = View.VISIBLE
                getBinding().ibLiveSound.visibility   = View.VISIBLE
            } else {
                getBinding().ibLiveSound.visibility = View.GONE
                getBinding().ibLiveEmoji.visibility = View.VISIBLE
                getBinding().ibLiveLike.visibility  = View.VISIBLE
                getBinding().ibSendCash.visibility  = View.VISIBLE
                getBinding().ibLiveMenu.visibility  = View.VISIBLE
            }
            lp.setMargins(0, 0, 0, StoryRequests.convertDpToPixels(requireContext(), 5f))
            getBinding().ibLiveRoulette.layoutParams = lp
            getBinding().ibLiveRoulette.requestLayout()
        }
    }

    private fun sendHoneyInvite(view: View) {
        // The invite carries the room number, the owner nickname as shown and the owner image; the
        // callback owner acts on it.
        val m = HashMap<String, String>().apply {
            put("room_num", roomNum.toString())
            put("nickname", getBinding().tvNick.text.toString())
            put("img_src", imageSrc)
        }
        callback?.dalvoiceCallBack("callback_type_view_live_honey_send", m)
    }

    /**
     * Runs only while the start button reads broad_start. The room data, ingest URL and stream key
     * go to the broadcast service, and the server is told through sendLiveBroadcast("start"). On
     * success that call sets the text to str_start_broadcast, so a second tap returns early
     * whenever that text differs from broad_start.
     */
    private fun startBroadcast(view: View) {
        if (binding == null) return
        if (getBinding().ibStart.text != context?.getString(R.string.broad_start)) return

        getBinding().ibStart.setBackgroundResource(R.drawable.live_controll_start_off_button)

        val map = HashMap<String, String?>().apply {
            put("live_data", Gson().toJson(liveData))
            put("room_num", liveData?.room_num?.toString())
            put("IVS_RTMPS_URL", ingestEndpoint)
            put("IVS_STREAMKEY", streamKey)
        }
        DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.broadcastStart(map)
        sendLiveBroadcast("start")

        // broadcasting makes onDestroyView send "stop", and startTime restarts the host's clock.
        broadcasting = true
        startTime = Date().time
    }

    private fun onAgreeClick(view: View) {
        // An agreement already given in the open dialog sends the like at once. Otherwise the
        // server check decides whether the dialog must be shown.
        if (agreement?.isAgree() == true) {
            liveRecommend()
        } else {
            checkRecommend()
        }
    }

    /* ───────────────── server calls ───────────────── */

    private fun joinLiveRoom() {
        // Called on every CONNECTED, so each reconnect joins the room on the server again.
        // Logged-in users (PREF_CUSTOMER_NUM > 0) add customer_num, time and a mac made by
        // CryptoUtil from "customer_num=N&time=T&". Anonymous users send only room, push id,
        // language and platform. The reply is only logged.
        val m = HashMap<String, String>()
        val cno = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val pushId = PrefStore.get(context, "PREF_REGISTRATION_ID", "")
        if (cno > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_KEY", "customer_num=$cno&time=$time&"
            )
            m.put("customer_num", cno.toString()); m.put("time", "$time"); m.put("mac", mac)
        }
        m.put("room_num", roomNum.toString()); m.put("push_id", pushId)
        m.put("country", StoryRequests.getLanguage(context)); m.put("container","android")

        ApiClient.getApiService().liveRoomJoin(m)?.enqueue(object:Callback<PointResponse>{
            override fun onFailure(call: Call<PointResponse>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<PointResponse>, r: Response<PointResponse>) {
                if (binding == null || !r.isSuccessful) return
                r.body()?.let { if (it.result) Log.d("test", "liveRoomJoin data:${it.msg}") }
            }
        })
    }

    /**
     * Decides whether a like needs the user's consent. The server reply's check_price must be
     * above 0, and when this room is not yet in the comma-separated PREF_LIVE_LIKE_AGREE list, the
     * agreement dialog opens. Agreeing adds the room to the list and sends the like. A room
     * already in the list sends the like directly.
     */
    private fun checkRecommend() {
        val m = HashMap<String, String>()
        val cno = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (cno > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_KEY", "customer_num=$cno&time=$time&"
            )
            m.put("customer_num", cno.toString()); m.put("time", "$time"); m.put("mac", mac)
        }
        m.put("room_num", roomNum.toString())
        m.put("country", StoryRequests.getLanguage(context)); m.put("container","android")

        ApiClient.getApiService().liveRecommendCheck(m)?.enqueue(object:Callback<BasicResponse>{
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<BasicResponse>, r: Response<BasicResponse>) {
                if (!r.isSuccessful) return
                r.body()?.let { cr ->
                    if (!cr.result) return@let
                    val saved = PrefStore.get(this@LiveChatFragment.context, "PREF_LIVE_LIKE_AGREE", "")
                    // When check_price is 0 or less, neither the dialog nor liveRecommend runs.
                    if (cr.check_price > 0) {
                        // Example: saved "12,7" with roomNum 7 counts as already agreed. Empty
                        // pieces, such as the single piece from a blank setting, are skipped.
                        if (saved.split(",").any { it.isNotEmpty() && it.toInt() == roomNum }) {
                            alreadyAgreed = true
                        }
                        if (!alreadyAgreed) {
                            agreement?.show()
                            // This listener runs on every dismissal, including cancel, so consent
                            // is read from the dialog at that moment. A cancel reaches here with
                            // isAgree false and saves nothing.
                            agreement?.setOnDismissListener {
                                if (agreement?.isAgree() == true) {
                                    // Rebuilds the list without this room and appends it last.
                                    // Example: saved "12,7" and room 30 give "12,7,30"; saved ""
                                    // gives "30".
                                    val sb = StringBuilder()
                                    saved.split(",").forEach {
                                        if (it.isNotEmpty() && it.toInt() != roomNum) {
                                            if (sb.isNotEmpty()) sb.append(",")
                                            sb.append(it)
                                        }
                                    }
                                    if (sb.isNotEmpty()) sb.append(",")
                                    sb.append(roomNum)
                                    liveRecommend()
                                    PrefStore.put(requireContext(), "PREF_LIVE_LIKE_AGREE", sb.toString())
                                }
                            }
                            agreement?.setOnCancelListener { /* no-op */ }
                        } else {
                            liveRecommend()
                        }
                    }
                }
            }
        })
    }

    /**
     * Uses the same auth fields as joinLiveRoom. When called from onDestroyView, binding is
     * already null, so the reply is ignored there.
     */
    private fun leaveLiveRoom() {
        val m = HashMap<String, String>()
        val cno = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val pushId = PrefStore.get(context, "PREF_REGISTRATION_ID", "")
        if (cno > 0) {
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "YOUR_MAC_KEY", "customer_num=$cno&time=$time&"
            )
            m.put("customer_num", cno.toString()); m.put("time", "$time"); m.put("mac", mac)
        }
        m.put("room_num", roomNum.toString()); m.put("push_id", pushId)
        m.put("country", StoryRequests.getLanguage(context)); m.put("container","android")

        ApiClient.getApiService().liveRoomOut(m)?.enqueue(object:Callback<PointResponse>{
            override fun onFailure(call: Call<PointResponse>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<PointResponse>, r: Response<PointResponse>) {
                if (binding == null || !r.isSuccessful) return
                r.body()?.result
            }
        })
    }

    /**
     * The strip's contents are replaced only on a result-true reply. Its visibility is recomputed
     * after every reply that arrives while the view exists, including failed ones, from the
     * adapter's item count.
     */
    private fun requestBestCashList() {
        val parameters: MutableMap<String, String> = HashMap()
        val customerNum = PrefStore.get(
            context, "PREF_CUSTOMER_NUM", 0
        )
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val d = "customer_num=$customerNum&time=$time&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", d)
            parameters["customer_num"] = customerNum.toString()
            parameters["time"] = time.toString()
            parameters["mac"] = mac
        }
        parameters["room_num"] = roomNum.toString()
        parameters["country"] = StoryRequests.getLanguage(context)
        parameters["container"] = "android"
        val call = ApiClient.getApiService().liveUserBestCashLists(parameters)
        call?.enqueue(object : Callback<MessageListResponse?> {
            override fun onResponse(call: Call<MessageListResponse?>, response: Response<MessageListResponse?>) {
                if (binding == null) return
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null && result.result) {
                        activity?.runOnUiThread {
                            bestCashAdapter?.clear()
                            bestCashAdapter?.addAll(result.data)
                        }
                    }
                }
                // Posted after the replacement above, so the count it reads already includes the
                // new data.
                activity?.runOnUiThread {
                    if ((bestCashAdapter?.itemCount ?: 0) > 0) getBinding().layoutBestCashlist.visibility =
                        View.VISIBLE else getBinding().layoutBestCashlist.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<MessageListResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Requests the chat session for this room. On success it tears down any connected room, builds
     * a new ChatRoom in the returned region with chatListener, and connects. On a refusal it
     * either cancels the open password prompt or ends the screen, then shows the server's message.
     */
    private fun requestChatToken() {
        val parameters: MutableMap<String, String> = HashMap()
        val customerNum = PrefStore.get(
            context, "PREF_CUSTOMER_NUM", 0
        )
        val pushId = PrefStore.get(
            context, "PREF_REGISTRATION_ID", ""
        )
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val d = "customer_num=$customerNum&time=$time&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", d)
            parameters["customer_num"] = customerNum.toString()
            parameters["time"] = time.toString()
            parameters["mac"] = mac
        }
        parameters["room_num"] = roomNum.toString()
        parameters["push_id"] = pushId
        parameters["country"] = StoryRequests.getLanguage(context)
        parameters["container"] = "android"
        val call = ApiClient.getApiService().liveChatToken(parameters)
        call?.enqueue(object : Callback<ChatSessionResponse?> {
            override fun onResponse(call: Call<ChatSessionResponse?>, response: Response<ChatSessionResponse?>) {
                if (binding == null) return
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        if (result.result) {
                            // Drop the current connection before joining with the new token
                            if (connectionState == ConnectionState.CONNECTED) {
                                retryCount = 0
                                isConnected = true
                                chatRoom?.disconnect()
                            }
                            // PrimaryFetchChatTokenFunction is passed as the SDK's token provider.
                            // The region string is also kept in chatRoomId for timed rebuilds.
                            chatRoom = ChatRoom(
                                result.region.toString(),
                                PrimaryFetchChatTokenFunction(this@LiveChatFragment)
                            )
                            chatRoom!!.setListener(chatListener)
                            try {
                                // connect errors are logged only; the state stays as the listener
                                // last set it.
                                chatRoom?.connect()
                            } catch (exception: Exception) {
                                Log.e("test", "Error while calling connect()", exception)
                            }
                            chatRoomId = result.region.toString()
                        } else {
                            // Cancelling an open password prompt runs the cancel listener loadList
                            // set on it, which ends the screen; with no prompt open, the screen is
                            // ended here. The server's msg is shown in both cases.
                            if (chatHelper != null && chatHelper!!.isShowing) {
                                chatHelper!!.cancel()
                            } else {
                                setEnd(true)
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                            Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ChatSessionResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Clears the roulette badge, then asks which roulette is running. With none (roulette_num 0 or
     * missing), the host is sent through the callback to create one and a guest gets a toast. With
     * one running, the host goes to its result list and a guest opens the roulette dialog.
     */
    private fun checkRouletteOngoing() {
        changeSelectedButton("roulette", false)
        val customerNum = PrefStore.get(
            context, "PREF_CUSTOMER_NUM", 0
        )
        val parameters: MutableMap<String, String> = HashMap()
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val d = "customer_num=$customerNum&time=$time&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", d)
            parameters["customer_num"] = customerNum.toString()
            parameters["time"] = time.toString()
            parameters["mac"] = mac
        }
        parameters["room_num"] = roomNum.toString()
        parameters["country"] = StoryRequests.getLanguage(context)
        parameters["container"] = "android"
        val call = ApiClient.getApiService().liveRouletteOngoing(parameters)
        call?.enqueue(object : Callback<PagedResult?> {
            override fun onResponse(call: Call<PagedResult?>, response: Response<PagedResult?>) {
                if (response.isSuccessful) {
                    val d = response.body()
                    if (d != null) {
                        if (d.result) {
                            if ((d.data?.roulette_num ?: 0) == 0) {
                                if (isHost) {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["room_num"] = roomNum.toString()
                                    if (callback != null) callback!!.dalvoiceCallBack(
                                        "callback_type_move_live_add_roulette",
                                        hashMap
                                    )
                                } else {
                                    Toast.makeText(
                                        context,
                                        requireContext().getString(R.string.alert_host_has_not_started),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (isHost) {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["room_num"] = roomNum.toString()
                                    hashMap["roulette_num"] = d.data?.roulette_num.toString()
                                    if (callback != null) callback!!.dalvoiceCallBack(
                                        "callback_type_move_live_roulette_result_lists",
                                        hashMap
                                    )
                                } else {
                                    rouletteDialog?.getRoomNum(roomNum.toString())
                                    rouletteDialog?.show()
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PagedResult?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Fills the top-three podium from the ranking list. Each slot's image goes through Glide with
     * a rounded 33.3 dp transform and a default image on failure. result.length decides how many
     * slots are shown, and slots are filled from the third upward.
     */
    private fun loadTopRankings() {
        val parameters: MutableMap<String, String> = HashMap()
        val customerNum = PrefStore.get(
            context, "PREF_CUSTOMER_NUM", 0
        )
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val d = "customer_num=$customerNum&time=$time&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", d)
            parameters["customer_num"] = customerNum.toString()
            parameters["time"] = time.toString()
            parameters["mac"] = mac
        }
        parameters["room_num"] = roomNum.toString()
        parameters["country"] = StoryRequests.getLanguage(context)
        parameters["container"] = "android"
        val call = ApiClient.getApiService().liveUserBestLists(parameters)
        call?.enqueue(object : Callback<MessageListResponse?> {
            override fun onResponse(call: Call<MessageListResponse?>, response: Response<MessageListResponse?>) {
                if (binding == null) return
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        activity?.runOnUiThread {
                            // Fewer entries fill the podium from the third slot upwards
                            when (result.length) {
                                0 -> {
                                    getBinding().ivTopRank1.visibility = View.GONE
                                    getBinding().view.visibility = View.GONE
                                    getBinding().ivGold.visibility = View.GONE
                                    getBinding().ivSilver.visibility = View.GONE
                                    getBinding().ivBronze.visibility = View.GONE
                                    getBinding().ivTopRank2.visibility = View.GONE
                                    getBinding().view2.visibility = View.GONE
                                    getBinding().ivTopRank3.visibility = View.GONE
                                    getBinding().view3.visibility = View.GONE
                                }
                                // One donor: slot 3 shows them styled as first (gold medal, _71
                                // frame), and slots 1 and 2 are hidden.
                                1 -> {
                                    val img3 = result.data?.get(0)?.img_src
                                    context?.let {
                                        Glide.with(it).load(img3)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding().ivTopRank3)
                                    }
                                    getBinding().ivTopRank3.visibility = View.VISIBLE
                                    getBinding().view3.visibility = View.VISIBLE
                                    getBinding().ivBronze.visibility = View.VISIBLE

                                    getBinding().view3.setBackgroundResource(R.drawable.bg_roundcorner_8dp_71)
                                    getBinding().ivBronze.setImageResource(R.drawable.rank_gold)
                                    getBinding().ivTopRank1.visibility = View.GONE
                                    getBinding().ivTopRank2.visibility = View.GONE
                                    getBinding().view.visibility = View.GONE
                                    getBinding().view2.visibility = View.GONE
                                    getBinding().ivGold.visibility = View.GONE
                                    getBinding().ivSilver.visibility = View.GONE
                                }
                                // Two donors: the first goes into slot 2 with gold, the second
                                // into slot 3 with silver, and slot 1 is hidden.
                                2 -> {
                                    val img4 = result.data?.get(0)?.img_src
                                    context?.let {
                                        Glide.with(it).load(img4)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding().ivTopRank2)
                                    }
                                    val img5 = result.data?.get(1)?.img_src
                                    context?.let {
                                        Glide.with(it).load(img5)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding().ivTopRank3)
                                    }
                                    getBinding().ivTopRank2.visibility = View.VISIBLE
                                    getBinding().view2.visibility = View.VISIBLE
                                    getBinding().ivSilver.visibility = View.VISIBLE
                                    getBinding().ivTopRank3.visibility = View.VISIBLE
                                    getBinding().view3.visibility = View.VISIBLE
                                    getBinding().ivBronze.visibility = View.VISIBLE

                                    getBinding().view2.setBackgroundResource(R.drawable.bg_roundcorner_8dp_71)
                                    getBinding().ivSilver.setImageResource(R.drawable.rank_gold)
                                    getBinding().view3.setBackgroundResource(R.drawable.bg_roundcorner_8dp_73)
                                    getBinding().ivBronze.setImageResource(R.drawable.rank_silver)
                                    getBinding().ivTopRank1.visibility = View.GONE
                                    getBinding().view.visibility = View.GONE
                                    getBinding().ivGold.visibility = View.GONE
                                }
                                else -> {
                                    // Three or more: slots 1 to 3 get gold, silver and bronze in
                                    // list order, and entries after the third are not shown.
                                    val imgSrc0 = result.data?.get(0)?.img_src
                                    context?.let {
                                        Glide.with(it).load(imgSrc0)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding().ivTopRank1)
                                    }
                                    val imgSrc1 = result.data?.get(1)?.img_src
                                    context?.let {
                                        Glide.with(it).load(imgSrc1)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding().ivTopRank2)
                                    }
                                    val imgSrc2 = result.data?.get(2)?.img_src
                                    context?.let {
                                        Glide.with(it).load(imgSrc2)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding().ivTopRank3)
                                    }
                                    getBinding().ivTopRank1.visibility = View.VISIBLE
                                    getBinding().view.visibility = View.VISIBLE
                                    getBinding().ivGold.visibility = View.VISIBLE
                                    getBinding().ivTopRank2.visibility = View.VISIBLE
                                    getBinding().view2.visibility = View.VISIBLE
                                    getBinding().ivSilver.visibility = View.VISIBLE
                                    getBinding().ivTopRank3.visibility = View.VISIBLE
                                    getBinding().view3.visibility = View.VISIBLE
                                    getBinding().ivBronze.visibility = View.VISIBLE

                                    getBinding().view.setBackgroundResource(R.drawable.bg_roundcorner_8dp_71)
                                    getBinding().ivGold.setImageResource(R.drawable.rank_gold)
                                    getBinding().view2.setBackgroundResource(R.drawable.bg_roundcorner_8dp_73)
                                    getBinding().ivSilver.setImageResource(R.drawable.rank_silver)
                                    getBinding().view3.setBackgroundResource(R.drawable.bg_roundcorner_8dp_70)
                                    getBinding().ivBronze.setImageResource(R.drawable.rank_bronze)
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<MessageListResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Clears the vote badge, then asks which survey is running. A reply without survey_num leaves
     * it at 0, the not-started path: the host goes through the callback to add a vote, and a guest
     * gets a toast. With a survey running, the host's dialog opens on its result page, while a
     * guest opens the plain vote dialog.
     */
    private fun fetchSurvey() {
        changeSelectedButton("survey", false)
        var survey_num = 0

        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val params: MutableMap<String, String> = HashMap()
        if (customer_num > 0) {
            // Signs the request with the customer number and the current time
            val time = System.currentTimeMillis()
            val text = "customer_num=" + customer_num + "&time=" + time + "&"
            val mac: String = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", text)
            params["customer_num"] = customer_num.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }

        params["room_num"] = roomNum.toString()
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        val call: Call<SurveyInfoResponse>? = ApiClient.getApiService().liveSurveyOngoing(params)
        if (call != null) {
            call.enqueue(object : Callback<SurveyInfoResponse?> {
                override fun onResponse(
                    call: Call<SurveyInfoResponse?>,
                    response: Response<SurveyInfoResponse?>
                ) {
                    if (response.isSuccessful) {
                        val data: SurveyInfoResponse? = response.body()
                        if (data != null && data.result) {
                            if (data.data?.survey_num != null) {
                                survey_num = data.data?.survey_num!!
                            }
                            if (survey_num == 0) {
                                if (isHost) {
                                    val params: HashMap<String, String> = HashMap()
                                    params["room_num"] = roomNum.toString()
                                    if (callback != null) callback?.dalvoiceCallBack(
                                        "callback_type_move_live_add_vote",
                                        params
                                    )
                                } else {
                                    Toast.makeText(
                                        getContext(),
                                        requireContext().getString(R.string.live_survey_not_started),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (isHost && chatHelper2 != null) chatHelper2?.getPage(
                                    "result",
                                    survey_num.toString()
                                )
                                if (chatHelper2 != null) chatHelper2?.getRoomNum(roomNum.toString())
                                chatHelper2?.show()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<SurveyInfoResponse?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Asks the list to scroll to one past the entry count. It returns quietly when the view is
     * gone.
     */
    private fun scrollChatToBottom() {
        if (binding == null) return
        getBinding().chartList.smoothScrollToPosition(chatAdapter.getSize() + 1)
    }

    /**
     * Whitespace-only input is ignored. The box is cleared right after the request is queued,
     * before the server answers, so a refused send does not restore the text.
     */
    private fun sendComment() {
        val comment = getBinding().etComment.text.toString()
        if (comment.trim().length == 0) return
        postChatMessage(comment, "message")
        getBinding().etComment.text.clear()
        getBinding().etComment.clearFocus()
    }

    /**
     * Asks the chat room to disconnect another user. The outcome is only logged on the main
     * thread, and nothing happens while no room exists.
     */
    fun disconnectUser(request: DisconnectUserRequest) {
        chatRoom?.disconnectUser(request, object :
            RequestCallback<DisconnectUserRequest, DisconnectUserEvent> {
            override fun onConfirmed(
                request: DisconnectUserRequest,
                response: DisconnectUserEvent
            ) {
                super.onConfirmed(request, response)
                this@LiveChatFragment.activity?.runOnUiThread(Runnable {
                    Log.d(
                        "TAG",
                        "Disconnect user onConfirmed: $response"
                    )
                })
            }

            override fun onRejected(request: DisconnectUserRequest, error: ChatError) {
                this@LiveChatFragment.activity?.runOnUiThread(Runnable {
                    Log.d(
                        "TAG",
                        "Disconnect user rejected: " + error.errorMessage
                    )
                })
            }
        })
    }

    /**
     * Sends the server-built request into the current room with a ChatMessageCallback. Exceptions
     * thrown by sendMessage are caught and logged, and the list still scrolls when the send
     * succeeds.
     */
    private fun deliverMessage(request: SendMessageRequest) {
        try {
            chatRoom?.sendMessage(request, ChatMessageCallback())
            scrollChatToBottom()
        } catch (e: Exception) {
            Log.d("test", e.message ?: "Unknown error occurred")
        }
    }

    /**
     * Adds a local-only line: an empty profile carrying the welcome text, the current time and the
     * color "system". It is never sent to the room.
     */
    private fun addWelcomeMessage() {
        val emptyProfile = CustomerProfileResponse()
        emptyProfile.message = context?.getString(R.string.live_welcome)
        chatAdapter.addReceivedMessage(emptyProfile, Date(), "system")
    }

    /**
     * A chat send takes two steps. The text first goes to the server (liveChatSend) as "message"
     * or "emoticon" according to type. On a result-true reply, the server's message field supplies
     * the content and attributes that are then sent into the IVS room. Nothing reaches the room
     * when the server refuses or the view is gone.
     */
    private fun postChatMessage(message: String?, type: String) {
        val params: MutableMap<String, String?> = HashMap()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            val text = "customer_num=" + customer_num + "&time=" + time + "&"
            val mac: String = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", text)
            params["customer_num"] = customer_num.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["room_num"] = roomNum.toString()
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        if (type == "message") params["message"] = message else
            params["emoticon"] = message
        val call: Call<PointResponse>? = ApiClient.getApiService().liveChatSend(params)
        if (call != null) {
            call.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(
                    call: Call<PointResponse?>,
                    response: Response<PointResponse?>
                ) {
                    if (binding == null || !response.isSuccessful) return
                    val data = response.body()
                    if (data != null && data.result) {
                        // data.message must be a JSON object with a string Content and an
                        // Attributes object of string values. Example:
                        // {"Content":"hi","Attributes":{"kind":"m"}} becomes
                        // SendMessageRequest("hi", {kind=m}).
                        val jsonMessage =
                            JsonParser.parseString(data.message).asJsonObject
                        val content = jsonMessage["Content"].asString
                        val attributes: MutableMap<String, String> = HashMap()
                        for (key in jsonMessage["Attributes"].asJsonObject.keySet()) {
                            val value = jsonMessage["Attributes"].asJsonObject[key].asString
                            attributes[key] = value.toString()
                        }
                        val request = SendMessageRequest(content, attributes)
                        deliverMessage(request)
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Asks the server to expel target_customer_id from this room. The log line leaves out the mac.
     * On success the user-list dialog is dismissed; any other answer only logs the server's msg.
     */
    private fun expelUser(target_customer_id: String) {
        val params: MutableMap<String, String> = HashMap()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            val text = "customer_num=" + customer_num + "&time=" + time + "&"
            val mac: String = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", text)
            params["customer_num"] = customer_num.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["room_num"] = roomNum.toString()
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        params["target_customer_num"] = target_customer_id
        Log.d("test", "liveRoomExpel params:" + (params - "mac"))
        val call: Call<PointResponse>? = ApiClient.getApiService().liveRoomExpel(params)
        if (call != null) {
            call.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(
                    call: Call<PointResponse?>,
                    response: Response<PointResponse?>
                ) {
                    if (binding == null || !response.isSuccessful) return
                    val data = response.body()
                    if (data != null) {
                        Log.d("test", "liveRoomExpel data.msg:" + data.msg)
                        if (data.result) {
                            if (customerTypeListener != null) customerTypeListener?.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Percent of the goal reached, using integer division. Example: cash 350 with goalCash 1000
     * gives 35, and cash 1500 gives 150. setLiveInfo calls it only when the goal is positive, and
     * displayTopState only while the goal button is visible, which setLiveInfo ties to a positive
     * goal.
     */
    private fun setGoalProgress(cash: Int) {
        if (cash == 0) {
            getBinding().goalBar.progress = 0
            return
        } else {
            val result = cash * 100 / goalCash
            getBinding().goalBar.progress = result.toDouble().roundToInt()
        }
    }

    /**
     * Token provider used when the timer rebuilds the room. The reply fills expireTime and
     * retryCount and sets time so the tick can tell when to refresh; a non-null token is handed to
     * the SDK as a ChatToken. A null body or a network failure reports onFailure, while an
     * unsuccessful reply or a missing view returns without calling tokenCallback.
     */
    fun fetchChatToken(tokenCallback: ChatTokenCallback) {
        val params: MutableMap<String, String> = HashMap()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val registrationId = PrefStore.get(context, "PREF_REGISTRATION_ID", "")
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            val text = "customer_num=" + customer_num + "&time=" + time + "&"
            val mac: String = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", text)
            params["customer_num"] = customer_num.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["room_num"] = roomNum.toString()
        params["push_id"] = registrationId ?: ""
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        val call: Call<ChatSessionResponse>? = ApiClient.getApiService().liveChatToken(params)
        if (call != null) {
            call.enqueue(object : Callback<ChatSessionResponse?> {
                override fun onResponse(
                    call: Call<ChatSessionResponse?>,
                    response: Response<ChatSessionResponse?>
                ) {
                    if (binding == null || !response.isSuccessful) return
                    val response1 = response.body()
                    if (response1 != null) {
                        // Example: sessionTime 10000 while the clock reads 9000 s gives time 1000.
                        // The tick then compares time + now, which is 10000 plus the seconds since
                        // this reply, with expireTime - 60.
                        expireTime = response1.sessionExpirationTime
                        retryCount = response1.sessionTime
                        // Seconds left until the session time given by the server
                        setTime((retryCount - System.currentTimeMillis() / 1000).toInt())
                        response1.token?.let {
                            tokenCallback.onSuccess(
                                ChatToken(
                                    it, null, null
                                )
                            )
                        }
                    } else {
                        Log.e("test", "Received empty token response")
                        tokenCallback.onFailure(IOException("Empty token response"))
                    }
                }

                override fun onFailure(call: Call<ChatSessionResponse?>, t: Throwable) {
                    t.printStackTrace()
                    tokenCallback.onFailure(t)
                }
            })
        }
    }

    /**
     * Reads the three quick buttons from the server. A null title hides its button, and a present
     * title shows it with that text. The message texts go into channelArn, authToken and
     * presetMessage3, with "" when missing. The user's config is fetched, so no room number is
     * sent.
     */
    private fun loadQuickButtons() {
        if (binding == null) {
            return
        }
        val params: MutableMap<String, String> = HashMap()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val time = System.currentTimeMillis()
            val text = "customer_num=" + customer_num + "&time=" + time + "&"
            val mac: String = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", text)
            params["customer_num"] = customer_num.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        val call: Call<TitleMessageResponse>? =
            ApiClient.getApiService().liveConfigQuickGet(params)
        if (call != null) {
            call.enqueue(object : Callback<TitleMessageResponse?> {
                override fun onResponse(
                    call: Call<TitleMessageResponse?>,
                    response: Response<TitleMessageResponse?>
                ) {
                    if (binding == null || !response.isSuccessful) return
                    val data = response.body()
                    if (data != null && data.result) {
                        if (data.getTitle_1() != null) {
                            getBinding().btnQuick1.visibility = View.VISIBLE
                            getBinding().btnQuick1.text = data.getTitle_1().toString()
                        } else {
                            getBinding().btnQuick1.visibility = View.GONE
                        }

                        if (data.getTitle_2() != null) {
                            getBinding().btnQuick2.visibility = View.VISIBLE
                            getBinding().btnQuick2.text = data.getTitle_2().toString()
                        } else {
                            getBinding().btnQuick2.visibility = View.GONE
                        }

                        if (data.getTitle_3() != null) {
                            getBinding().btnQuick3.visibility = View.VISIBLE
                            getBinding().btnQuick3.text = data.getTitle_3().toString()
                        } else {
                            getBinding().btnQuick3.visibility = View.GONE
                        }

                        // These fields are what sendPreset1 to sendPreset3 post when the buttons
                        // are tapped.
                        channelArn =
                            data.getMsg_1()?.toString() ?:""
                        authToken =
                            data.getMsg_2()?.toString() ?: ""
                        presetMessage3 =
                            data.getMsg_3()?.toString() ?: ""
                    }
                }

                override fun onFailure(call: Call<TitleMessageResponse?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Unlike the other calls, it sends no time or mac; the owner and target numbers are each
     * encrypted on their own. Any server message is toasted, a result-true reply hides the follow
     * button, and network failures are silent.
     */
    private fun followUser() {
        val params: MutableMap<String, String?> = HashMap()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        params["owner_num"] = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", customer_num.toString())
        params["target_num"] = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", targetNum.toString())
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"
        val call: Call<PointResponse>? = ApiClient.getApiService().userFollowingAdd(params)
        if (call != null) {
            call.enqueue(object : Callback<PointResponse?> {
                override fun onResponse(
                    call: Call<PointResponse?>,
                    response: Response<PointResponse?>
                ) {
                    if (binding == null || !response.isSuccessful) return
                    val data = response.body()
                    if (data != null) {
                        if (context != null && data.msg != null) {
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show()
                        }
                        if (data.result && activity != null) {
                            activity?.runOnUiThread {
                                getBinding().tvFollow.visibility = View.GONE
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Runs on every timer tick. Best-cash entries carry an end time in epoch seconds, and entries
     * whose time is not later than now are dropped. Example: at 1000 s, entries ending at 990 and
     * 1010 leave only 1010. The strip is rebuilt only when something expired and hidden when
     * nothing is left. It needs bestCashAdapter, which init creates before onViewCreated starts
     * the timer.
     */
    fun checkTime() {
        var isNotPassedTimeExist = false
        val checkedArrayList = arrayListOf<RoomMessage>()
        for (i in 0 until bestCashAdapter?.itemCount!!) {
            val item = bestCashAdapter?.getItem(i)
            if (item?.time!! > (Date().time) / 1000) {
                checkedArrayList.add(bestCashAdapter?.getItem(i)!!)
            } else {
                isNotPassedTimeExist = true
            }
        }

        if(isNotPassedTimeExist) {
            activity?.runOnUiThread {
                bestCashAdapter?.clear()
                bestCashAdapter?.addAll(checkedArrayList)
                if (checkedArrayList.isEmpty()) getBinding().layoutBestCashlist.visibility = View.GONE
            }
        }

        // Keeps a ready guest's player running by calling playerPlay on every tick.
        if(guestReady) {
            (DalvoiceApplication.globalApplicationContext
                ?.getServiceInterfaceLiveBroadcast())?.let {
                it.playerPlay()
            }
        }

    }

    /**
     * Tells the server the broadcast started or stopped. type is sent as given ("start" from the
     * start paths, "stop" from onDestroyView). Only a successful "start" changes the start
     * button's text, which is the check startBroadcast relies on.
     */
    private fun sendLiveBroadcast(type: String) {
        val map = HashMap<String, String>()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if(customer_num > 0) {
            val auth_time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_SECRET_KEY", "customer_num=$customer_num&time=$auth_time&")
            map["customer_num"] = "$customer_num"
            map["time"] = auth_time.toString()
            map["mac"] = mac
        }

        map["type"] = type
        map["room_num"] = roomNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        val call: Call<PointResponse>? = ApiClient.getApiService().liveRoomBroadcast(map)
        if (call == null) return
        call.enqueue(object : Callback<PointResponse?> {
            override fun onFailure(call: Call<PointResponse?>, t: Throwable) {
                t.printStackTrace()
                Log.d("test", t.message.toString())
            }

            override fun onResponse(call: Call<PointResponse?>, response: Response<PointResponse?>) {
                if(binding==null) return
                if (response.isSuccessful) {
                    val s = response.body()
                    if (s != null) {
                        val success = s.result
                        if (success && type=="start") {
                            getBinding().ibStart.text = (if (context != null) context!!.getString(R.string.str_start_broadcast) else null)
                        }
                    }
                }
            }

        })
    }

    /**
     * Fetches the guest player address, passes it to the broadcast service as player_url, and sets
     * startOffset so the clock label shows time since the broadcast began, not only the player
     * position.
     */
    private fun requestPlayerUrl() {
        val map = HashMap<String, String>()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if(customer_num > 0) {
            val auth_time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_SECRET_KEY", "customer_num=$customer_num&time=$auth_time&")
            map["customer_num"] = "$customer_num"
            map["time"] = auth_time.toString()
            map["mac"] = mac
        }

        map["room_num"] = roomNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        val call: Call<PlayerResponse>? = ApiClient.getApiService().livePlayerUrl(map)
        if (call == null) return

        call.enqueue(object : Callback<PlayerResponse?> {
            override fun onFailure(call: Call<PlayerResponse?>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<PlayerResponse?>, response: Response<PlayerResponse?>) {
                if (response.isSuccessful) {
                    val s = response.body()
                    if (s != null) {
                        activity?.runOnUiThread(Runnable {
                            val paramMap = HashMap<String, String>()
                            paramMap["player_url"] = s.player_url
                            (DalvoiceApplication.globalApplicationContext
                                ?.getServiceInterfaceLiveBroadcast())?.let {
                                it.playerSet(paramMap)
                            }
                            val sec = Date().time/1000
                            // Example: server now_time 1000 and start_offset 400 give 600 s
                            // already broadcast. With the local clock at 1002 s, 2 s are added,
                            // and startOffset becomes 602000 ms.
                            val offset = s.now_time - s.start_offset
                            setStartOffset(((offset + (sec - s.now_time))*1000))
                        })
                    }
                }
            }

        })
    }

    /**
     * Records the state first so other readers see it, then joins the room on the server on every
     * CONNECTED. The other states are only logged.
     */
    private fun onConnectionStateChanged(state: ConnectionState) {
        connectionState = state

        when(state) {
            ConnectionState.CONNECTED -> {
                Log.d("test", "room connected")
                joinLiveRoom()
            }
            ConnectionState.DISCONNECTED -> {
                Log.d("test", "room disconnected")
            }
            ConnectionState.LOADING -> {
                Log.d("test", "room loading")
            }
        }
    }

    /**
     * Updates the header counters from event attributes. A value is applied only when it parses to
     * more than 0, so 0, missing or non-numeric values keep the old text. Cash updates both the
     * goal text and the bar, but only while the goal button is visible.
     */
    fun displayTopState(profile: Map<String, String>?) {
        if (binding==null||profile == null) return

        if(StoryRequests.stringToInt(profile["now_user"]) > 0) {
            getBinding().tvUser.text = profile["now_user"].toString()
        }

        if(StoryRequests.stringToInt(profile["recommend_y"]) > 0) {
            getBinding().tvLike.text = profile["recommend_y"].toString()
            coverUrl = profile["recommend_y"].toString()
        }

        if(StoryRequests.stringToInt(profile["cash_amount"]) > 0 && getBinding().ibLiveGoal.visibility == View.VISIBLE) {
            updateGoalProgress(profile["cash_amount"].toString().toInt())
            setGoalProgress(StoryRequests.stringToInt(profile["cash_amount"]))
        }
    }

    /**
     * Host only, from CHANGE_ROULETTE_RESULT: fetches the running roulette to get its
     * roulette_desc, then shows the result dialog with the result text. This callback does not
     * check binding.
     */
    fun checkRouletteData(result: String) {
        val map = HashMap<String, String>()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customer_num > 0) {
            val auth_time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode("YOUR_MAC_SECRET_KEY", "customer_num=$customer_num&time=$auth_time&")
            map["customer_num"] = "$customer_num"
            map["time"] = auth_time.toString()
            map["mac"] = mac
        }
        map["room_num"] = roomNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        val call: Call<PagedResult>? = ApiClient.getApiService().liveRouletteOngoing(map)

        if (call == null) return

        call.enqueue(object : Callback<PagedResult?> {
            override fun onFailure(call: Call<PagedResult?>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<PagedResult?>, response: Response<PagedResult?>) {
                if (response.isSuccessful) {
                    val s = response.body()
                    if (s != null) {
                        if (s.result) {
                            rouletteResultDialog?.getResult(result, s.data?.roulette_desc.toString())
                            rouletteResultDialog?.show()
                        }
                    }
                }
            }
        })
    }

    private fun onStartRequested(f: LiveChatFragment, v: View) {
        // Roulette button handler.
        f.checkRouletteOngoing()
    }

    private fun onStopRequested(f: LiveChatFragment, v: View) {
        // Vote button handler.
        f.fetchSurvey()
    }

    private fun resetSelectedButtons(f: LiveChatFragment) {
        // Called once from init to clear all four badges.
        f.changeSelectedButton("mail", false)
        f.changeSelectedButton("mail_sub", false)
        f.changeSelectedButton("survey", false)
        f.changeSelectedButton("roulette", false)
    }

    private fun openUserListByInfo(f: LiveChatFragment, v: View) {
        // Content button, for the host: opens the more-dialog with the current chat setting. It
        // does nothing until setLiveInfo has built the dialog.
        f.moreDialog?.getRoomNum(f.roomNum.toString())
        f.moreDialog?.getChatInfo(f.chatEnabled)
        f.moreDialog?.show()
    }

    private fun openUserListForUser(f: LiveChatFragment, v: View) {
        // Menu button, for guests: opens the same dialog in its user mode.
        f.moreDialog?.getRoomNum(f.roomNum.toString())
        f.moreDialog?.setUser(true)
        f.moreDialog?.show()
    }

    private fun onBroadcastToggle(f: LiveChatFragment, v: View) {
        f.followUser()
    }

    private fun onReconnectClick(f: LiveChatFragment, v: View) {
        f.sendComment()
    }

    private fun onGuestClick(f: LiveChatFragment, v: View) {
        // Sub-mail button: clears both mail badges, opens the message list as a guest, and closes
        // the side menu.
        f.activity?.runOnUiThread { resetMailButtons(f) }
        f.barrageView?.getRoomNum(f.roomNum.toString())
        f.barrageView?.setGuest(true)
        f.barrageView?.show()
        f.getBinding().ivSmIcon.visibility = View.GONE
        f.getBinding().sideMenu.visibility = View.GONE
    }

    private fun resetMailButtons(f: LiveChatFragment) {
        f.changeSelectedButton("mail", false)
        f.changeSelectedButton("mail_sub", false)
    }

    private fun openRouletteDialog(f: LiveChatFragment, v: View) {
        // Opens the whisper dialog, from the whisper button and from the host's emoji button, and
        // closes the side menu.
        f.whisperDialog?.show()
        f.getBinding().ivSmIcon.visibility = View.GONE
        f.getBinding().sideMenu.visibility = View.GONE
    }

    private fun openShopDialog(f: LiveChatFragment, v: View) {
        // Opens the story message dialog and closes the side menu.
        f.messageStoryDialog?.show()
        f.getBinding().ivSmIcon.visibility = View.GONE
        f.getBinding().sideMenu.visibility = View.GONE
    }

    private fun showCustomerDialog(customer: RoomMember) {
        // Tapping your own entry does nothing. Otherwise the old dialog is dismissed and a new one
        // is built for this member, with the viewer's role, so it never shows stale data.
        if(customer.customer_num != (PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0))) {
            if(customerDialog != null) customerDialog?.let { it.dismiss() }
            customerDialog = null
            customerDialog = UserProfileDialog(requireActivity(), customer, dalvoiceListener)
            customerDialog!!.setCustomerType(customerType)
            customerDialog?.let { it.show() }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleSideTouch(gestureDetector: GestureDetector, view: View, me: MotionEvent) : Boolean {
        return gestureDetector.onTouchEvent(me)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleChatTouch(gestureDetector: GestureDetector, view: View, me: MotionEvent) : Boolean {
        return gestureDetector.onTouchEvent(me)
    }

    private fun onSideMenuToggle(f: LiveChatFragment, v: View) {
        // Host: clears the mail badge and passes control to the message list through the callback.
        // Guest: shows or hides the side menu and its icon together.
        if(f.isHost) {
            f.activity?.runOnUiThread { selectMailButton(f) }
            val map = HashMap<String, String>()
            map["room_num"] = f.roomNum.toString()
            f.callback?.dalvoiceCallBack("callback_type_live_message_list", map)
        } else {
            if(f.getBinding().sideMenu.visibility == View.GONE) {
                f.getBinding().ivSmIcon.visibility = View.VISIBLE
                f.getBinding().sideMenu.visibility = View.VISIBLE
            } else {
                f.getBinding().ivSmIcon.visibility = View.GONE
                f.getBinding().sideMenu.visibility = View.GONE
            }
        }
    }

    private fun selectMailButton(f: LiveChatFragment) {
        f.changeSelectedButton("mail", false)
    }

    private fun showNotiLayer(f: LiveChatFragment, v: View) {
        // bringToFront keeps the notice layer above the chat and podium views.
        f.getBinding().layoutNoti.visibility = View.VISIBLE
        f.getBinding().layoutNoti.bringToFront()
    }

    private fun hideNotiLayer(f: LiveChatFragment, v: View) {
        f.getBinding().layoutNoti.visibility = View.GONE
    }

    private fun toggleGoalLayer(f: LiveChatFragment, v: View) {
        // The goal layer toggles; it is brought to the front only when it opens.
        if(f.getBinding().layoutGoal.visibility == View.VISIBLE) {
            f.getBinding().layoutGoal.visibility = View.GONE
        } else {
            f.getBinding().layoutGoal.visibility = View.VISIBLE
            f.getBinding().layoutGoal.bringToFront()
        }
    }

    private fun hideGoalLayer(f: LiveChatFragment, v: View) {
        f.getBinding().layoutGoal.visibility = View.GONE
    }

    private fun openDonationFromNoti(f: LiveChatFragment, v: View) {
        // All three podium slots open the same donation list. coverUrl passes the current like
        // total.
        f.userListDialog?.setData("dona")
        f.userListDialog?.show()
        f.userListDialog?.getTotalLike(f.coverUrl)
    }

    private fun openDonationFromGoal(f: LiveChatFragment, v: View) {
        f.userListDialog?.setData("dona")
        f.userListDialog?.show()
        f.userListDialog?.getTotalLike(f.coverUrl)
    }

    private fun openDonationFromChat(f: LiveChatFragment, v: View) {
        f.userListDialog?.setData("dona")
        f.userListDialog?.show()
        f.userListDialog?.getTotalLike(f.coverUrl)
    }

    /**
     * Example: with giftCount 500, a count of 120 shows "120" on the goal text and the goal button
     * and "/500" as the total. A count of 500 or more shows a fixed completion text, and the goal
     * button keeps its last number.
     */
    private fun updateGoalProgress(count: Int) {
        if (count >= giftCount) {
            getBinding().goalCnt.text = " 달성! \uD83C\uDFB5 "
        } else {
            val cnt = count.toString()
            getBinding().goalCnt.text = cnt
            getBinding().ibLiveGoal.text = cnt
        }
        val total = giftCount.toString()
        getBinding().goalTotalCnt.text = "/$total"
    }

    /**
     * Throws when called outside the view's lifetime; use it only after checking binding, or from
     * code that runs while the view exists.
     */
    private fun getBinding() : LiveBroadcastBinding {
        return binding!!
    }

    fun changeSelectedButton(target: String, selected: Boolean) {
        // Switches one button's icon between its on and off images by target name; unknown names
        // do nothing.
        when(target) {
            "mail_sub" -> {
                if(selected) getBinding().ibMsg.setImageResource(R.drawable.ic_b05_subnoti_on)
                else getBinding().ibMsg.setImageResource(R.drawable.ic_b05_subnoti)
            }
            "mail" -> {
                if(selected) getBinding().ibLiveMail.setImageResource(R.drawable.ic_b05_noti_off_on)
                else getBinding().ibLiveMail.setImageResource(R.drawable.ic_b05_noti_off)
            }
            "roulette" -> {
                if(selected) getBinding().ibLiveRoulette.setImageResource(R.drawable.ic_b02_roulette_on)
                else getBinding().ibLiveRoulette.setImageResource(R.drawable.ic_b02_roulette)
            }
            "survey" -> {
                if(selected) getBinding().ibLiveVote.setImageResource(R.drawable.ic_b01_vote_on)
                else getBinding().ibLiveVote.setImageResource(R.drawable.ic_b01_vote)
            }
        }
    }


    /**
     * Returns a random value in hundredths between min and max, both ends included. Example: 0.8
     * and 2.0 give minInt 80 and nextInt(121), so the result is 0.80 to 2.00 in steps of 0.01.
     */
    fun getRandomFloat(min: Float, max: Float): Float {
        val minInt = (min * 100).toInt()
        return (Random().nextInt((max * 100).toInt() - minInt + 1) + minInt) / 100f
    }

    /** Chat list adapter */
    private lateinit var adapter: ChatAdapter

    // ----------------------------------------------------------------------------------//
    //    Basic Module
    // -----------------------------------------------------------------------------------//
    //

    /** Initialization  */
    @SuppressLint("ClickableViewAccessibility")
    fun init() {
        // Needs an attached activity, context and view; otherwise nothing is wired and the dialogs
        // and adapters stay null.
        if (activity == null || context == null || view == null) {
            return
        }
        val listener: SimpleOnGestureListener = object : SimpleOnGestureListener() {
            private fun showChartList() {
                binding?.chartList?.visibility = View.VISIBLE
            }

            private fun hideChartList() {
                binding?.chartList?.visibility = View.INVISIBLE
            }

            // Any touch on the chat list or background hides the soft keyboard. Returning true
            // makes the detector report the touch-down as handled, which the background listener
            // uses to consume the gesture.
            override fun onDown(e: MotionEvent): Boolean {
                // 입력창 감추기
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                try {
                    // Flings that move more than 250 px vertically are ignored. A leftward swipe
                    // over 120 px faster than 200 px/s slides the chat list in, and a rightward
                    // one slides it out. Example: moving from x 600 to x 400 at 900 px/s shows the
                    // list.
                    val minDistance = 250
                    val distance = abs(e1!!.y - e2.y)
                    if (distance > minDistance) {
                        return false
                    }
                    val SWIPE_MIN_DISTANCE = 120
                    val SWIPE_THRESHOLD_VELOCITY = 200
                    if (e1.x - e2.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        val RightInAnimation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.right_to_left_in
                        )
                        if (binding!!.chartList.visibility != View.VISIBLE) {
                            binding!!.chartList.startAnimation(RightInAnimation)
                            // The visibility change is posted 600 ms after the slide starts.
                            Handler(Looper.getMainLooper()).postDelayed({ showChartList() }, 600)
                        }
                    } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        val RightOutAnimation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.left_to_right_out
                        )
                        if (binding!!.chartList.visibility == View.VISIBLE) {
                            binding!!.chartList.startAnimation(RightOutAnimation)
                            Handler(Looper.getMainLooper()).postDelayed({ hideChartList() }, 600)
                        }
                    }
                } catch (e: Exception) {
                    // nothing
                }
                // A null first event or missing binding throws inside the try and lands in the
                // empty catch; the default fling result is returned in every case.
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        }
        val gestureDetector = GestureDetector(activity, listener)
        // The chat list passes touches to the detector but returns false, so the list still
        // scrolls itself.
        binding!!.chartList.setOnTouchListener { view, event ->
            gestureDetector.onTouchEvent(event)
            false
        }

        binding!!.liveBackground.setOnTouchListener { view, event ->
            if (gestureDetector.onTouchEvent(event)) {
                return@setOnTouchListener true
            }
            false
        }
        activity?.runOnUiThread { resetSelectedButtons(this) }

        // Buttons are chosen from the isOwner argument here; loadList later recomputes isHost from
        // the server but does not redo this layout.
        if (this@LiveChatFragment.isHost) {

            // set streaming mode
            DalvoiceApplication.globalApplicationContext?.serviceInterfaceLiveBroadcast?.broadcastSet()

            // mic button
            binding!!.ibLiveSound.setOnClickListener { v: View -> toggleSound(v) }
            binding!!.ibStart.visibility = View.VISIBLE
            binding!!.ibLiveContent.visibility = View.VISIBLE
            binding!!.ibLiveSound.visibility = View.VISIBLE
            binding!!.tvEditBg.visibility = View.VISIBLE

            binding!!.ibStartGuest.visibility = View.GONE
            binding!!.contentLayout.visibility = View.GONE
            binding!!.ibLiveVolume.visibility = View.GONE
            binding!!.tvFollow.visibility = View.GONE
            binding!!.ibLiveEmoji.visibility = View.GONE
            binding!!.ibLiveLike.visibility = View.GONE
        } else {
            binding!!.ibLiveVolume.setOnClickListener { v: View -> toggleVolume(v) }
            binding!!.ibStart.visibility = View.GONE
            binding!!.ibLiveContent.visibility = View.GONE
            binding!!.ibLiveSound.visibility = View.GONE
            binding!!.tvEditBg.visibility = View.GONE

            binding!!.ibStartGuest.visibility = View.VISIBLE
            binding!!.contentLayout.visibility = View.VISIBLE
            binding!!.ibLiveVolume.visibility = View.VISIBLE
            binding!!.tvFollow.visibility = View.VISIBLE
            binding!!.ibLiveEmoji.visibility = View.VISIBLE
            binding!!.ibLiveLike.visibility = View.VISIBLE
        }

        // The same LayoutParams object is changed on each focus change. Focus ties the roulette
        // button's start to the comment box, and losing focus ties it to the parent.
        val scanLayoutParams:ConstraintLayout.LayoutParams = binding!!.ibLiveRoulette.layoutParams as ConstraintLayout.LayoutParams

        binding!!.etComment.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                scanLayoutParams.startToEnd = view.id
            } else {
                scanLayoutParams.startToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding!!.ibLiveRoulette.layoutParams = scanLayoutParams
        }

        /** Best cash list  */
        bestCashAdapter = CashListAdapter(requireActivity()).apply {
            // The best-cash strip reports through dalvoiceListener, so its actions pass through
            // the fragment's own handling first.
            setAdaptCallback(dalvoiceListener)
        }
        // init bestcashAdater
        val layoutManager4 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.layoutBestCashlist.layoutManager = layoutManager4
        binding!!.layoutBestCashlist.adapter = bestCashAdapter

        binding!!.ibSendCash.setOnClickListener { v: View ->
            sendHoneyInvite(v)
        }

        /**
         * Contents Start Broadcast
         */
        binding!!.ibStart.setOnClickListener { v: View ->
            startBroadcast(v)
        }

        binding!!.ibLiveLike.setOnClickListener {
            onAgreeClick(it)
        }

        binding!!.ibLiveMail.setOnClickListener {
            onSideMenuToggle(this, it)
        }

        binding!!.ibNotice.setOnClickListener {
            showNotiLayer(this, it)
        }

        binding!!.ibNotiClose.setOnClickListener {
            hideNotiLayer(this, it)
        }

        binding!!.ibLiveGoal.setOnClickListener {
            toggleGoalLayer(this, it)
        }

        binding!!.ibGoalClose.setOnClickListener {
            hideGoalLayer(this, it)
        }

        // These dialogs take callback as it is now, so setDalvoiceCallBackHandler must run before
        // the view is created or they keep null.
        userListDialog = LiveUserListDialog(requireActivity()).apply {
            getRoomNum(roomNum.toString())
        }
        userListDialog?.setDalvoiceCallBackHandler(callback)

        binding!!.ivTopRank1.setOnClickListener {
            openDonationFromGoal(this, it)
        }

        binding!!.ivTopRank2.setOnClickListener {
            openDonationFromChat(this, it)
        }

        binding!!.ivTopRank3.setOnClickListener { v: View ->
            openDonationFromNoti(this, v)
        }

        binding!!.ibLiveRoulette.setOnClickListener { v: View ->
            onStartRequested(this, v)
        }

        binding!!.ibLiveVote.setOnClickListener { v: View ->
            onStopRequested(this, v)
        }

        binding!!.ibLiveContent.setOnClickListener(View.OnClickListener { v: View ->
            openUserListByInfo(this, v)
        })

        binding!!.ibLiveMenu.setOnClickListener { v: View ->
            openUserListForUser(this, v)
        }

        binding!!.tvFollow.setOnClickListener { v: View ->
            onBroadcastToggle(this, v)
        }

        chatHelper = PasswordDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        alertHelper = NoticeDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
            getAlert(true)
        }

        rouletteDialog = LiveRouletteDialog3(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        rouletteResultDialog =RouletteResultDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        chatHelper2 = VoteDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        /** Connection Status Change  */
        onConnectionStateChanged(ConnectionState.DISCONNECTED)

        /** Chat Sending Event Handler  */
        binding!!.tvSend.setOnClickListener { view -> onReconnectClick(this, view) }

        // The chat list adapter is built around the entry list and a DisconnectUserFunction for
        // this fragment, and the entry list gets the adapter back.
        val chatFunction = DisconnectUserFunction(this)

        adapter = ChatAdapter(chatAdapter,chatFunction)
        /** Adapter for chat field  */
        chatAdapter.setAdapter(adapter)
        val layoutManager2 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.chartList.layoutManager = layoutManager2
        binding!!.chartList.adapter = adapter

        // 이모티콘 버튼 클릭
        binding!!.ibLiveEmoji.setOnClickListener { v: View ->
            if (isHost) {
                // The host's emoji button opens the whisper dialog, and a guest's opens the emoji
                // picker.
                openRouletteDialog(this, v)
            } else {
                showStartDialog(v)
            }
        }

        messageStoryDialog = MessageStoryDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
            getRoomNum(roomNum)
        }

        whisperDialog = WhisperDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(callback)
            it.getRoomNum(roomNum)

        }

        // The message list, user list, emoji, agreement and image-card dialogs report through
        // dalvoiceListener so the fragment can act on their types; most other dialogs talk to the
        // outer callback directly.
        barrageView =
            MessageListDialog(requireActivity()).also {
                it.setDalvoiceCallBackHandler(dalvoiceListener)
            }

        binding!!.ibMsg.setOnClickListener { v: View ->
            onGuestClick(this, v)
        }

        binding!!.ibWhisper.setOnClickListener { v: View ->
            openRouletteDialog(this, v)
        }

        binding!!.ibMail.setOnClickListener { v: View ->
            openShopDialog(this, v)
        }

        audienceList = LiveDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }
        // Closing the quick-add dialog reloads the quick buttons.
        audienceList?.setOnDismissListener {
            onDialogDismissed(it)
        }

        customerTypeListener = UserListDialog(requireActivity()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        couponHelper = EmojiDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        agreement = AgreeDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        goalHelper = ImageCardDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        // 유저목록
        binding!!.ibUserList.setOnClickListener { v: View ->
            showRoomInfo(v)
        }


        // preset #1
        binding!!.btnQuick1.setOnClickListener { v -> sendPreset1(v) }

        // preset #2
        binding!!.btnQuick2.setOnClickListener { v -> sendPreset2(v) }

        // preset #3
        binding!!.btnQuick3.setOnClickListener { v -> sendPreset3(v) }

        binding!!.ibQuickAdd.setOnClickListener {
            showRoomDialog(it)
        }

        binding!!.tvEditBg.setOnClickListener { v: View ->
            onLiveBgEdit(v)
        }

        // Enter and IME actions both go to onEnterKey, which sends the comment.
        binding!!.etComment.setOnEditorActionListener { tv, actionId, event ->
            onEnterKey(tv,actionId, event)
        }
    }

    /**
     * Reflects the last setEnd call. Every path in this class that leaves the screen sets it to
     * true: broadcast end, unexpected disconnect, refused token, and the login, follow,
     * password-cancel and error pages.
     */
    val isEnd: Boolean
        /**
         * 종료 했어?
         */
        get() = end



    /**
     * 좋아요 애니메이션
     */
    fun likeAnimation() {
        // Adds a heart image to the recommend view and animates it for 2.5 s: it fades from 1 to
        // 0.5, scales from one random size to another, turns 360 degrees, drifts left and right
        // along five random x points, and rises from the bottom to the top quarter. The image is
        // removed when the animation ends.
        if (context == null) {
            return
        }

        val likeImage = ImageView(context)
        likeImage.setImageResource(R.drawable.relay_btn_good)
        likeImage.alpha = 0f
        val anim1 = PropertyValuesHolder.ofKeyframe(
            "alpha",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(1f, 0.5f)
        )
        var anim2: PropertyValuesHolder?
        var anim3: PropertyValuesHolder?
        val randomScaleX = getRandomFloat(0.8f, 2f)
        val randomScaleY = getRandomFloat(0.8f, 2f)
        // both scale holders share the same keyframes
        val scaleStart = Keyframe.ofFloat(0f, randomScaleX)
        val scaleEnd = Keyframe.ofFloat(1f, randomScaleY)
        anim2 = PropertyValuesHolder.ofKeyframe(
            "scaleX",
            scaleStart,
            scaleEnd
        )
        anim3 = PropertyValuesHolder.ofKeyframe(
            "scaleY",
            scaleStart,
            scaleEnd
        )
        // Room for the heart is the container size minus the image scaled by randomScaleX; height
        // uses randomScaleX too. Example: container width 600 and image width 100 at scale 1.5
        // give 450, so x starts at 450 and W1 lies between 150 and 300.
        val relayViewW = binding!!.viewLiveRecommend.width - (binding!!.viewLiveRecommendImage.width * randomScaleX)
            .toInt()
        val relayViewH = binding!!.viewLiveRecommend.height - (binding!!.viewLiveRecommendImage.height * randomScaleX)
            .toInt()
        val W1: Float = getRandomFloat(relayViewW / 3f, relayViewW * 2 / 3f)
        val W2: Float = getRandomFloat(W1, relayViewW.toFloat())
        val W3: Float = getRandomFloat(relayViewW / 3f, W2)
        val W4: Float = getRandomFloat(W3, relayViewW.toFloat())
        val W5 = getRandomFloat(0f, relayViewW / 2f)

        val H5: Float = getRandomFloat(0f, relayViewH / 4f)

        val anim4 = PropertyValuesHolder.ofKeyframe("x",
            Keyframe.ofFloat(0f, relayViewW.toFloat()),
            Keyframe.ofFloat(0.2f, W1),
            Keyframe.ofFloat(0.4f, W2),
            Keyframe.ofFloat(0.6f, W3),
            Keyframe.ofFloat(0.8f, W4),
            Keyframe.ofFloat(1f, W5))

        val anim5 = PropertyValuesHolder.ofKeyframe("y",
            Keyframe.ofFloat(0f, relayViewH.toFloat()),
            Keyframe.ofFloat(1f, H5))

        val anim6 = PropertyValuesHolder.ofKeyframe(
            "rotation",
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(1f, 360f)
        )

        // add the stamp to list
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        likeImage.layoutParams = params
        items.add(likeImage)
        binding!!.viewLiveRecommend.addView(likeImage)

        // run the animation
        val likeAnim = ObjectAnimator.ofPropertyValuesHolder(likeImage, anim1, anim2, anim3, anim4, anim5, anim6)

        likeAnim.duration = 2500L
        likeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The image is removed only if the view still exists, but it always leaves items.
            override fun onAnimationEnd(animation: Animator) {
                if (binding != null) {
                    binding!!.viewLiveRecommend.removeView(likeImage)
                }
                items.remove(likeImage)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        likeAnim.start()
    }


    /**
     * Sends the like. On a result-false reply the server's msg is toasted and the callback is
     * asked to open the shop; a success needs nothing here.
     */
    fun liveRecommend() {
        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val preShared = "customer_num=" + customerNum + "&time=" + time + "&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", preShared)
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }
        map["room_num"] = roomNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"
        val call = ApiClient.getApiService().liveRecommend(map)
        call?.enqueue(object : Callback<BasicResponse?> {
            override fun onResponse(call: Call<BasicResponse?>, response: Response<BasicResponse?>) {
                if (response.isSuccessful) {
                    val data = response.body()
                    if (data != null) {
                        if (!data.result) {
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show()
                            if (callback != null) callback!!.dalvoiceCallBack("callback_type_view_honey_shop", null)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<BasicResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Sends the received message as JSON, with HTML escaping off so characters like < and & stay
     * literal. It is shown only when the server answers result true with the sender profile; any
     * other answer means the message never appears.
     */
    fun loadCheck(message: ChatMessage) {
        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val preShared = "customer_num=" + customerNum + "&time=" + time + "&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", preShared)
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }
        map["room_num"] = roomNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val json = gson.toJson(message)
        map["message"] = json
        val call = ApiClient.getApiService().liveChatCheck(map)
        call?.enqueue(object : Callback<CustomerProfileResponse?> {
            override fun onResponse(call: Call<CustomerProfileResponse?>, response: Response<CustomerProfileResponse?>) {
                if (binding != null && response.isSuccessful) {
                    val o = response.body()
                    if (o != null && o.result) {
                        val activity2 = activity
                        if (activity2 != null) {
                            activity2.runOnUiThread {
                                onAddReceivedMsg(o, message)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CustomerProfileResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    private fun onAddReceivedMsg(o: CustomerProfileResponse, item: ChatMessage) {
        // The sender's color comes from the best-cash adapter (""when there is none), and the line
        // uses the message's own sendTime.
        val color = bestCashAdapter?.getColor(o.customer_num) ?: ""
        chatAdapter.addReceivedMessage(o, item.sendTime, color)
        scrollChatToBottom()
    }

    /**
     * Loads the room. A result-true reply decides whether this user is the host and fills the
     * screen through setLiveInfo. Otherwise the page field chooses login, a follow prompt, the
     * password prompt or an error. Called on start, after background and role changes, and after
     * each password entry.
     */
    fun loadList() {
        if (activity == null || context == null || view == null) {
            return
        }
        val map = HashMap<String, String>()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val preShared = "customer_num=" + customerNum + "&time=" + time + "&"
            val mac = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", preShared)
            map["customer_num"] = customerNum.toString()
            map["time"] = time.toString()
            map["mac"] = mac
        }
        map["room_num"] = roomNum.toString()
        map["country"] = StoryRequests.getLanguage(context)
        map["container"] = "android"

        //password
        if (password != "") {
            // The password is sent encrypted, and only once one has been entered.
            val pass = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", password)
            map["password"] = pass
        }
        val call = ApiClient.getApiService().liveGet(map)
        call?.enqueue(object : Callback<PageDataResponse?> {
            private fun onPasswordDialogDismiss(dialog: DialogInterface) {
                password = chatHelper?.password.toString()
                loadList()
            }

            private fun onPasswordDialogCancel(dialog: DialogInterface) {
                setEnd(true)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            override fun onResponse(call: Call<PageDataResponse?>, response: Response<PageDataResponse?>) {
                if (binding != null && response.isSuccessful) {
                    val `object` = response.body() ?: return
                    if (`object`.result) {
                        // isHost is recomputed from the owner's customer number, overriding the
                        // isOwner argument for all later checks.
                        isHost = `object`.data?.customer_num == customerNum
                        setLiveInfo(`object`.data)
                    } else {
                        when (`object`.page) {
                            "login" -> {
                                setEnd(true)
                                val intent = Intent(context, LoginActivity::class.java)
                                startActivity(intent)
                            }

                            "follow" -> {
                                setEnd(true)
                                activity?.onBackPressedDispatcher?.onBackPressed()
                                val followStoryParams = HashMap<String, String?>()
                                followStoryParams["room_num"] = roomNum.toString()
                                followStoryParams["channel_name"] = `object`.data?.channel_name
                                followStoryParams["nickname"] = `object`.data?.nickname
                                followStoryParams["img_src"] = `object`.data?.img_src
                                followStoryParams["target_num"] = `object`.data?.customer_num.toString()
                                if (callback != null) callback!!.dalvoiceCallBack("callback_type_live_follow_noti", followStoryParams)
                            }

                            "password" -> {
                                // On dismiss the typed password is kept and the room reloads; on
                                // cancel the screen ends. A wrong password leads back here, and
                                // the prompt shows again.
                                chatHelper?.show()
                                chatHelper?.setOnDismissListener { dialog ->
                                    onPasswordDialogDismiss(
                                        dialog
                                    )
                                }
                                chatHelper?.setOnCancelListener { dialog ->
                                    onPasswordDialogCancel(
                                        dialog
                                    )
                                }
                            }

                            else -> {
                                setEnd(true)
                                Toast.makeText(
                                    context,
                                    `object`.msg,
                                    Toast.LENGTH_LONG
                                ).show()
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PageDataResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * The screen stays on while this window shows; the flag is not cleared here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LiveBroadcastBinding.inflate(inflater, container, false)
        if (activity?.getWindow() != null) activity!!.getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return getBinding().getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared first so every pending callback sees the view as gone.
        binding = null
        Log.d("test", "onDestroyView")
        leaveLiveRoom()
        // Marks the coming disconnect as deliberate, so onDisconnected does not press back.
        isConnected = true
        chatRoom?.disconnect()
        if (callback != null) callback!!.dalvoiceCallBack("callback_type_play_and_pause", null)
        // Stops the tick; onViewCreated creates a new Timer on the next view.
        timer.cancel()


        DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.playerRelease()
        if (isHost) {
            DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.release()
        }
        // Sends "stop" only once, and only after a local start.
        if (broadcasting) {
            broadcasting = false
            sendLiveBroadcast("stop")
        }
        if ((chatHelper != null) && (chatHelper!!.isShowing)) chatHelper!!.dismiss()
        if ((agreement != null) && (agreement!!.isShowing)) agreement!!.dismiss()
        if ((barrageView != null) && (barrageView!!.isShowing)) barrageView!!.dismiss()
        if ((alertHelper != null) && (alertHelper!!.isShowing)) alertHelper!!.dismiss()
        if ((couponHelper != null) && (couponHelper!!.isShowing)) couponHelper!!.dismiss()
        if ((moreDialog != null) && (moreDialog!!.isShowing)) moreDialog!!.dismiss()
        if ((rouletteResultDialog != null) && (rouletteResultDialog!!.isShowing)) rouletteResultDialog!!.dismiss()
        if ((messageStoryDialog != null) && (messageStoryDialog!!.isShowing)) messageStoryDialog!!.dismiss()
        if ((whisperDialog != null) && (whisperDialog!!.isShowing)) whisperDialog!!.dismiss()
        if ((audienceList != null) && (audienceList!!.isShowing)) audienceList!!.dismiss()
        if ((userListDialog != null) && (userListDialog!!.isShowing)) userListDialog!!.dismiss()
        if ((customerTypeListener != null) && (customerTypeListener!!.isShowing)) customerTypeListener!!.dismiss()
        if ((chatHelper2 != null) && (chatHelper2!!.isShowing)) chatHelper2!!.dismiss()
        if ((rouletteDialog != null) && (rouletteDialog!!.isShowing)) rouletteDialog!!.dismiss()
    }

    /**
     * Loads the room, podium, best-cash strip and quick buttons each time the fragment starts. For
     * the host it also unmutes, and it starts the broadcast again only when the start button reads
     * live_start and chatReady is set.
     */
    override fun onStart() {
        super.onStart()
        Log.i("test", "onStart")

        loadList()
        loadTopRankings()
        requestBestCashList()
        loadQuickButtons()
        if (isHost) {
            if (DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.isMuted == true) DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.isMuted =
                false
            if (getBinding().ibStart.text == context?.getString(R.string.live_start) && chatReady) {
                val params = HashMap<String, String?>()
                params["live_data"] = Gson().toJson(liveData)
                liveData?.room_num?.toString().also { params["room_num"] = it }
                params["IVS_RTMPS_URL"] = ingestEndpoint
                params["IVS_STREAMKEY"] = streamKey
                DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.broadcastStart(params)
                sendLiveBroadcast("start")
                broadcasting = true
                chatReady = false
                startTime = Date().time
            }
        }
    }


    /**
     * Reads the arguments before init so the layout follows the host flag. goalVisible then arms
     * the one-time start in setLiveInfo, and the tick timer is started last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("test", "onViewCreated")
        val bundle = arguments
        bundle?.let {
            roomNum = it.getInt("room_num")
            isHost = it.getBoolean("isOwner")
        }
        init()
        goalVisible = true

        val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
            // Per-tick work: the clock label, a token refresh, flushing one like batch, and
            // best-cash pruning.
            override fun handleMessage(msg: Message) {
                if (binding == null) return
                if (isHost) {
                    val elapsedTime = Date().time - startTime
                    getBinding().tvLiveTime.text = StoryRequests.getTimeFormat(elapsedTime)
                } else {
                    val player: Player? =
                        DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.player
                    if (player != null) {
                        // A guest's clock is the player position plus startOffset, both in ms.
                        val elapsedTime = player.position + startOffset
                        getBinding().tvLiveTime.text =
                            StoryRequests.getTimeFormat(elapsedTime)
                    }
                }
                // Example: time 1000 and expireTime 10600 trigger once now passes 9540 s, that is
                // 540 s after the token reply. retryCount is reset so the check stays quiet until
                // the next token arrives.
                if (retryCount > 0 && time + System.currentTimeMillis() / 1000 > expireTime - 60) {
                    retryCount = 0
                    isConnected = true // 1분 전에 새로연결해주자
                    if (connectionState == ConnectionState.CONNECTED) {
                        chatRoom?.disconnect()
                    }
                    // Rebuilt in the saved region with fetchChatToken as the token provider. The
                    // new token reply arms retryCount again.
                    chatRoom = chatRoomId?.let { it2 ->
                        ChatRoom(
                            it2, this@LiveChatFragment::fetchChatToken
                        )
                    }
                    chatRoom?.setListener(chatListener)
                    try {
                        chatRoom?.connect()
                    } catch (ex: Exception) {
                        Log.e("test", "Error while calling connect()", ex)
                    }
                }


                val system = Date().time
                if (!likeArr.isEmpty()) {
                    val iterator = likeArr.keys.iterator()
                    // Only the first expired entry is handled on each tick.
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val obj = likeArr[key]
                        val item = obj as? MutableMap<String, Any>
                        // An entry is flushed once its last like is more than 500 ms old.
                        if (item != null && item["time"].toString().toLong() < system - 500) {
                            if (item["cnt"].toString().toInt() > 1) {
                                val chatEvent = item["msg"] as ChatEvent
                                val map: MutableMap<String, String> = HashMap()
                                // ext_data2 carries the count. The other attributes are copied
                                // from the first like as strings, and a missing one becomes
                                // "null".
                                map["ext_data2"] = item["cnt"].toString()
                                map["cash_amount"] = chatEvent.attributes?.get("cash_amount").toString()
                                map["customer_num"] = chatEvent.attributes?.get("customer_num").toString()
                                map["displayName"] = chatEvent.attributes?.get("displayName").toString()
                                map["ext_data"] = chatEvent.attributes?.get("ext_data").toString()
                                map["now_user"] = chatEvent.attributes?.get("now_user").toString()
                                map["play_count"] = chatEvent.attributes?.get("play_count").toString()
                                map["profileImage"] = chatEvent.attributes?.get("profileImage").toString()
                                map["recommend_y"] = chatEvent.attributes?.get("recommend_y").toString()
                                val ce = ChatEvent(
                                    chatEvent.id,
                                    chatEvent.eventName, chatEvent.sendTime, chatEvent.requestId, map
                                )
                                chatAdapter.addSystemMessage(ce)
                                scrollChatToBottom()
                            } else {
                                val chatEvent = item["msg"] as ChatEvent
                                chatAdapter.addSystemMessage(chatEvent)
                                scrollChatToBottom()
                            }
                            likeArr.remove(key)
                            loadTopRankings()
                            requestBestCashList()
                            // Stops after one entry because likeArr was changed while its key
                            // iterator was in use.
                            break
                        }
                    }
                }
                checkTime()
            }
        }
        // The handler holds the per-tick work and is wrapped in a task. Any earlier timer is
        // cancelled, and a new one runs the task at once and then every 500 ms.
        val t_task: TimerTask = HandlerTickTask(mHandler)
        timer.cancel()
        timer = Timer()
        timer.schedule(t_task, 0, 500)
    }

    fun refresh() {
        loadList()
    }

    /**
     * Must be called before the view is created, because init passes this value to several dialogs
     * once.
     */
    fun setDalvoiceCallBackHandler(callback: ActionCallback?) {
        this.callback = callback
    }

    fun setEnd(end: Boolean) {
        this.end = end
    }

    /**
     * Uploads a local image as the room background. room_num is added only when above 0, and the
     * image only when the file exists. draftText keeps the path so setLiveInfo stops loading the
     * server background. On success the local file is shown and the room reloads.
     */
    fun setLiveBg(imgSrc: String) {
        draftText = imgSrc
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            val macText =
                CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", "customer_num=$customerNum&time=$time&")
            multipartBuilder.addFormDataPart("customer_num", customerNum.toString())
            multipartBuilder.addFormDataPart("time", time.toString())
            multipartBuilder.addFormDataPart("mac", macText)
        }
        if (roomNum > 0) {
            multipartBuilder.addFormDataPart("room_num", roomNum.toString())
        }
        multipartBuilder.addFormDataPart("country", StoryRequests.getLanguage(context))
        multipartBuilder.addFormDataPart("container", "android")
        if (imgSrc != "") {
            val imgFile = File(imgSrc)
            if (imgFile.exists()) {
                multipartBuilder.addFormDataPart(
                    "bg_image",
                    imgFile.name,
                    imgFile.asRequestBody("image/*".toMediaTypeOrNull())
                )
            }
        }
        val req = ApiClient.apiService.liveRoomBgupdate(multipartBuilder.build())
        req?.enqueue(object : Callback<PointResponse> {
            override fun onResponse(
                call: Call<PointResponse>,
                response: Response<PointResponse>
            ) {
                response.also {
                    if (binding != null && response.isSuccessful) {
                        val result = response.body()
                        if (result != null && result.result) {
                            this@LiveChatFragment.activity?.runOnUiThread {
                                val liveBackground: ImageView = getBinding().liveBackground
                                Glide.with(requireContext()).load(imgSrc)
                                    .apply(RequestOptions().error(R.drawable.ic_no_image))
                                    .into(liveBackground)
                                loadList()
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PointResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Applies room data to the screen. On the first call it also starts the notice, the welcome
     * line, the guest player and the chat token; this repeats until a call carries data. Null data
     * changes nothing else.
     */
    fun setLiveInfo(res: RoomInfo?) {
        if (binding == null) return

        if (goalVisible) {
            alertHelper?.show()
            addWelcomeMessage()
            if (!isHost) {
                requestPlayerUrl()
            }
            requestChatToken()
        }
        if (res != null) {
            goalVisible = false
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }

            // The player service gets the room data each time, even for the host.
            val data: HashMap<String, String> = HashMap()
            data["live_data"] = Gson().toJson(res)
            data["room_num"] = res.room_num.toString()
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.play(
                data
            )
            liveData = res
            targetNum = res.customer_num
            customerType = res.customer_type

            moreDialog = LiveMoreDialog(requireActivity(), liveData!!)
            moreDialog?.setDalvoiceCallBackHandler(dalvoiceListener)
            getBinding().tvTitle.text = res.room_title
            getBinding().tvNick.text = res.nickname
            getBinding().tvLike.text = NumberFormat.getInstance().format(res.recommend_y)
            coverUrl = res.recommend_y.toString()
            getBinding().tvUser.text = NumberFormat.getInstance().format(res.now_user)
            getBinding().ibLiveGoal.text = NumberFormat.getInstance().format(res.cash_amount)
            if (!res.room_desc.isNullOrEmpty()) {
                getBinding().ibNotice.visibility = View.VISIBLE
                getBinding().tvNotice.text = res.room_desc
            } else {
                getBinding().ibNotice.visibility = View.GONE
                getBinding().tvNotice.text = ""
            }
            if (res.following_yn == "y" || isHost) {
                getBinding().tvFollow.visibility = View.GONE
            } else {
                getBinding().tvFollow.visibility = View.VISIBLE
            }
            if (!isHost && customerType != "manager") {
                getBinding().etComment.isEnabled = res.chatting_yn == "y"
            }
            chatEnabled = res.chatting_yn == "y"
            if (!chatEnabled) {
                getBinding().liveBackgroundIce.visibility = View.VISIBLE
            } else {
                getBinding().liveBackgroundIce.visibility = View.INVISIBLE
            }
            if (res.live_yn == "y") {
                getBinding().ibStartGuest.setBackgroundResource(R.drawable.invite_disable)
            } else {
                getBinding().ibStartGuest.setBackgroundResource(R.drawable.invite_able)
            }
            val requestBuilder = Glide.with(requireContext()).load(res.img_src)
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_profile_default)
                        .error(R.drawable.ic_profile_default)
                )
            val context = requireContext()
            val convertDpToPixels = StoryRequests.convertDpToPixels(context, 33.3F)
            requestBuilder.apply(RequestOptions.bitmapTransform(RoundedCorners(convertDpToPixels)))
                .into(getBinding().ivProfile)

            if (draftText == "") {
                Glide.with(requireContext()).load(res.bg_src).into(getBinding().liveBackground)
            }
            imageSrc = res.img_src.toString()
            getBinding().tvGoalTitle.text = res.target_cash_title.toString()

            // giftCount is set before updateGoalProgress and goalCash before setGoalProgress,
            // since each reads its own field.
            giftCount = res.target_cash_amount
            updateGoalProgress(res.cash_amount)
            goalCash = res.target_cash_amount
            if (res.target_cash_amount > 0) {
                getBinding().ibLiveGoal.visibility = View.VISIBLE
                setGoalProgress(res.cash_amount)
            } else {
                getBinding().ibLiveGoal.visibility = View.GONE
            }
            if (isHost) {
                // Only the host gets the decrypted ingest URL and stream key that broadcastStart
                // needs.
                ingestEndpoint =
                    CryptoUtil.AES_Base64Decode("YOUR_AES_KEY", res.ingest_endpoint)
                streamKey = CryptoUtil.AES_Base64Decode("YOUR_AES_KEY", res.streem_key)
            }
            customerTypeListener?.getCustomerType(customerType)
        }
    }

    /**
     * Milliseconds added to the guest player's position for the clock label.
     */
    fun setStartOffset(startOffset: Long) {
        this.startOffset = startOffset
    }

    /**
     * Seconds offset from fetchChatToken, which the tick adds to the current time to get the
     * running session clock.
     */
    fun setTime(time: Int) {
        this.time = time
    }
}
