package app.live

import app.adapter.CashListAdapter
import app.model.ChatSessionResponse
import app.model.MessageListResponse
import app.model.PagedResult
import app.ui.binding.LiveBroadcastBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.amazonaws.ivs.chat.messaging.ChatRoom
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Live broadcast chat screen. Joins the chat room using a server-issued token and shows the
 * best-cash list, top-three ranking podium and roulette entry point. All server replies arrive
 * asynchronously, so each handler must cope with the view already being gone.
 */
class LiveChatFragment : Fragment() {

    companion object {
        fun newInstance(): LiveChatFragment {
            return LiveChatFragment()
        }
    }

    /**
     * Null while the fragment has no view. Async handlers check it before touching the UI.
     */
    private var binding: LiveBroadcastBinding? = null

    enum class ConnectionState {
        CONNECTED,
        DISCONNECTED,
        LOADING
    }

    private var chatRoom: ChatRoom? = null
    private var connectionState = ConnectionState.DISCONNECTED
    private var chatRoomId = ""
    /**
     * Room number sent as room_num in every request. It is 0 until set.
     */
    private var roomNum = 0
    /**
     * Held as a string, the form sent in request parameters.
     */
    private var currentPage = "0"

    private var bestCashAdapter: CashListAdapter? = null
    private var callback: StoryRequests.ActionCallback? = null
    private var chatHelper: PasswordDialog? = null
    private var rouletteDialog: LiveRouletteDialog3? = null

    private var chatEnabled = false

    private var isHost = false
    private var isConnected = false
    private var retryCount = 0

    private var chatReady = false


    /**
     * Fetches the best-cash list for roomNum and hides the section when it ends up empty. Failures
     * are only logged.
     */
    private fun requestBestCashList() {
        val parameters: MutableMap<String, String> = HashMap()
        val customerNum = PrefStore.get(
            context, "PREF_CUSTOMER_NUM", 0
        )
        // Guests (customer number 0 or unset) send no customer_num, time or mac, only room,
        // country and container.
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            // The signed text ends with a trailing '&', e.g.
            // "customer_num=42&time=1700000000000&". The same customer_num and time values are
            // sent alongside the mac, so they must stay identical to what was signed.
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
                // The reply can arrive after the view is destroyed, and touching getBinding then
                // would fail, so the reply is dropped.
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
                // This runs even when the call was unsuccessful or result is false. The section
                // then follows whatever the adapter already holds, so an earlier list stays
                // visible.
                activity?.runOnUiThread {
                    if ((bestCashAdapter?.itemCount ?: 0) > 0) getBinding.layoutBestCashlist.visibility =
                        View.VISIBLE else getBinding.layoutBestCashlist.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<MessageListResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Asks the server for a chat token and region, then replaces any current ChatRoom with a new
     * one. On a refused token it either closes the password dialog or ends the broadcast and
     * leaves the screen.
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
                                // These flags are set before disconnect(), so they are already in
                                // place when the old room reports its disconnection.
                                retryCount = 0
                                isConnected = true
                                chatRoom?.disconnect()
                            }
                            chatRoom = ChatRoom(
                                result.region.toString(),
                                ChatTokenFetcher(this@LiveChatFragment)
                            )
                            // The listener is attached before connect() so no early room event
                            // arrives without a handler.
                            chatRoom!!.setListener(chatListener)
                            try {
                                // A connect() failure is only logged. chatRoomId is still updated
                                // below, so it does not prove a live connection.
                                chatRoom?.connect()
                            } catch (exception: Exception) {
                                Log.e("test", "Error while calling connect()", exception)
                            }
                            // chatRoomId holds the region string, the same value passed to the
                            // ChatRoom constructor.
                            chatRoomId = result.region.toString()
                        } else {
                            // If the password dialog is open, only the dialog is dismissed and the
                            // user stays. Otherwise the broadcast is marked ended and the screen
                            // is popped. The server message is shown in both cases.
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
     * Checks whether a roulette is running in this room. The host is routed to create one or to
     * its results through callback. Viewers get the roulette dialog, or a notice that nothing has
     * started.
     */
    private fun checkRouletteOngoing() {
        // The roulette button is deselected before the request, so it stays off whatever the
        // reply.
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
                // Unlike the other handlers, this one has no binding check. It uses
                // requireContext() below, which throws if the fragment is detached by then.
                if (response.isSuccessful) {
                    val d = response.body()
                    if (d != null) {
                        if (d.result) {
                            // A missing data object or a roulette_num of 0 both mean no roulette
                            // is in progress.
                            if ((d.data?.roulette_num ?: 0) == 0) {
                                if (isHost) {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["room_num"] = roomNum.toString()
                                    // Nothing happens when no callback has been set.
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
                                    // If data is null here this sends the text "null". It is only
                                    // reached when roulette_num is non-zero.
                                    hashMap["roulette_num"] = d.data?.roulette_num.toString()
                                    if (callback != null) callback!!.dalvoiceCallBack(
                                        "callback_type_move_live_roulette_result_lists",
                                        hashMap
                                    )
                                } else {
                                    // The room number is handed to the dialog before show() so it
                                    // opens for this room.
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
     * Fetches the top users and fills the three podium slots. The branch is chosen by
     * result.length, not by the size of data, so indexes 0–2 assume data holds at least that many
     * entries.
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
                                    // With no entries, every podium view including the badges is
                                    // hidden.
                                    getBinding.ivTopRank1.visibility = View.GONE
                                    getBinding.view.visibility = View.GONE
                                    getBinding.ivGold.visibility = View.GONE
                                    getBinding.ivSilver.visibility = View.GONE
                                    getBinding.ivBronze.visibility = View.GONE
                                    getBinding.ivTopRank2.visibility = View.GONE
                                    getBinding.view2.visibility = View.GONE
                                    getBinding.ivTopRank3.visibility = View.GONE
                                    getBinding.view3.visibility = View.GONE
                                }
                                1 -> {
                                    // With one entry, the top user goes in the third slot but gets
                                    // the gold badge and the first-place background.
                                    val img3 = result.data?.get(0)?.img_src
                                    context?.let {
                                        // Each avatar uses a 33.3 dp corner radius converted to
                                        // pixels, with the same drawable as placeholder and error
                                        // image.
                                        Glide.with(it).load(img3)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding.ivTopRank3)
                                    }
                                    getBinding.ivTopRank3.visibility = View.VISIBLE
                                    getBinding.view3.visibility = View.VISIBLE
                                    getBinding.ivBronze.visibility = View.VISIBLE

                                    // Backgrounds and badge images are reassigned on every reply
                                    // because the same views are reused across branches. Skipping
                                    // this would leave the styling from an earlier, longer list.
                                    getBinding.view3.setBackgroundResource(R.drawable.bg_roundcorner_8dp_71)
                                    getBinding.ivBronze.setImageResource(R.drawable.rank_gold)
                                    getBinding.ivTopRank1.visibility = View.GONE
                                    getBinding.ivTopRank2.visibility = View.GONE
                                    getBinding.view.visibility = View.GONE
                                    getBinding.view2.visibility = View.GONE
                                    getBinding.ivGold.visibility = View.GONE
                                    getBinding.ivSilver.visibility = View.GONE
                                }
                                2 -> {
                                    // With two entries, index 0 goes in slot 2 with gold and index
                                    // 1 in slot 3 with silver. Slot 1 stays hidden.
                                    val img4 = result.data?.get(0)?.img_src
                                    context?.let {
                                        Glide.with(it).load(img4)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding.ivTopRank2)
                                    }
                                    val img5 = result.data?.get(1)?.img_src
                                    context?.let {
                                        Glide.with(it).load(img5)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding.ivTopRank3)
                                    }
                                    getBinding.ivTopRank2.visibility = View.VISIBLE
                                    getBinding.view2.visibility = View.VISIBLE
                                    getBinding.ivSilver.visibility = View.VISIBLE
                                    getBinding.ivTopRank3.visibility = View.VISIBLE
                                    getBinding.view3.visibility = View.VISIBLE
                                    getBinding.ivBronze.visibility = View.VISIBLE

                                    getBinding.view2.setBackgroundResource(R.drawable.bg_roundcorner_8dp_71)
                                    getBinding.ivSilver.setImageResource(R.drawable.rank_gold)
                                    getBinding.view3.setBackgroundResource(R.drawable.bg_roundcorner_8dp_73)
                                    getBinding.ivBronze.setImageResource(R.drawable.rank_silver)
                                    getBinding.ivTopRank1.visibility = View.GONE
                                    getBinding.view.visibility = View.GONE
                                    getBinding.ivGold.visibility = View.GONE
                                }
                                else -> {
                                    // With three or more entries, only the first three are shown,
                                    // in natural order: gold, silver, bronze.
                                    val imgSrc0 = result.data?.get(0)?.img_src
                                    context?.let {
                                        Glide.with(it).load(imgSrc0)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding.ivTopRank1)
                                    }
                                    val imgSrc1 = result.data?.get(1)?.img_src
                                    context?.let {
                                        Glide.with(it).load(imgSrc1)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding.ivTopRank2)
                                    }
                                    val imgSrc2 = result.data?.get(2)?.img_src
                                    context?.let {
                                        Glide.with(it).load(imgSrc2)
                                            .apply(RequestOptions().placeholder(R.drawable.default_alim_h).error(R.drawable.default_alim_h))
                                            .apply(bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(it, 33.3f))))
                                            .into(getBinding.ivTopRank3)
                                    }
                                    getBinding.ivTopRank1.visibility = View.VISIBLE
                                    getBinding.view.visibility = View.VISIBLE
                                    getBinding.ivGold.visibility = View.VISIBLE
                                    getBinding.ivTopRank2.visibility = View.VISIBLE
                                    getBinding.view2.visibility = View.VISIBLE
                                    getBinding.ivSilver.visibility = View.VISIBLE
                                    getBinding.ivTopRank3.visibility = View.VISIBLE
                                    getBinding.view3.visibility = View.VISIBLE
                                    getBinding.ivBronze.visibility = View.VISIBLE

                                    getBinding.view.setBackgroundResource(R.drawable.bg_roundcorner_8dp_71)
                                    getBinding.ivGold.setImageResource(R.drawable.rank_gold)
                                    getBinding.view2.setBackgroundResource(R.drawable.bg_roundcorner_8dp_73)
                                    getBinding.ivSilver.setImageResource(R.drawable.rank_silver)
                                    getBinding.view3.setBackgroundResource(R.drawable.bg_roundcorner_8dp_70)
                                    getBinding.ivBronze.setImageResource(R.drawable.rank_bronze)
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
}
