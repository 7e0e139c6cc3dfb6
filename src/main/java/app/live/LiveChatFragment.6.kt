package app.live

import android.annotation.SuppressLint
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.adapter.CashListAdapter
import app.adapter.ChatAdapter
import app.model.RoomMessage
import app.model.PagedResult
import app.model.PlayerResponse
import app.model.PointResponse
import app.model.RoomMember
import app.ui.binding.LiveBroadcastBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.amazonaws.ivs.chat.messaging.ChatRoom
import java.util.Date
import java.util.Timer
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Excerpt of a larger fragment class. This section holds the live screen's
// goal display, the side-menu and button handlers, the dialog launchers,
// the room connection state and the broadcast, roulette and player requests.
// Members declared in other sections, used here:
//   private val dalvoiceListener: StoryRequests.ActionCallback
//   private fun joinLiveRoom()
//   private fun checkRouletteOngoing()
//   private fun fetchSurvey()
//   private fun updateBestCashList(list: List<RoomMessage>)
//   private fun sendComment()
//   private fun setGoalProgress(cashAmount: Int)
//   private fun followUser()
//   fun setStartOffset(offset: Long)
/**
 * Fragment for Live Chat Page (LiveChat)
 */
class LiveChatFragment : Fragment() {

    private var binding: LiveBroadcastBinding? = null
    private var bestCashAdapter: CashListAdapter? = null
    private var chatAdapter = ChatEntryList()
    private var chartAdapter: ChatAdapter? = null
    private var rouletteResultDialog: RouletteResultDialog? = null
    private var userListDialog: LiveUserListDialog? = null
    private var moreDialog: LiveMoreDialog? = null
    private var messageStoryDialog: MessageStoryDialog? = null
    private var whisperDialog: WhisperDialog? = null
    private var barrageView: MessageListDialog? = null
    private var roomNum = 0
    private var customerType = ""
    private var customerDialog: UserProfileDialog? = null

    private var coverUrl = ""; private var chatRoomId = ""
    var likeArr = mutableMapOf<String, Any>(); var pw = ""

    private var giftCount = 0; private var currentPage = "0"
    private val timer = Timer()

    private lateinit var chatRoom: ChatRoom
    private var chatReady = false; private var guestReady = false
    private var chatEnabled = false; private var isHost = false

    private var callback: StoryRequests.ActionCallback? = null
    private var items: MutableList<RoomMessage> = mutableListOf()

    /**
     * This keeps only best-cash entries whose time, in epoch seconds, is still in the future. The
     * list is rebuilt only if at least one entry has expired, which avoids a refresh on every
     * tick.
     */
    fun checkTime() {
        var isNotPassedTimeExist = false
        val checkedArrayList = arrayListOf<RoomMessage>()
        for (i in 0 until bestCashAdapter?.itemCount!!) {
            val item = bestCashAdapter?.getItem(i)
            // The device time is divided by 1000 so it matches the item time, which is in seconds.
            if (item?.time!! > (Date().time) / 1000) {
                checkedArrayList.add(bestCashAdapter?.getItem(i)!!)
            } else {
                isNotPassedTimeExist = true
            }
        }

        if(isNotPassedTimeExist) {
            activity?.runOnUiThread {
                updateBestCashList(checkedArrayList)
            }
        }

        // While guestReady is set, each check also asks the broadcast service to play.
        if(guestReady) {
            (DalvoiceApplication.globalApplicationContext
                ?.getServiceInterfaceLiveBroadcast())?.let {
                it.playerPlay()
            }
        }

    }

    private var connectionState: ConnectionState = ConnectionState.DISCONNECTED
    enum class ConnectionState { CONNECTED, DISCONNECTED, LOADING }
    private var goalVisible = false

    private fun sendLiveBroadcast(type: String) {
        val map = HashMap<String, String>()
        val customer_num = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        // Auth fields are added only for a stored customer number above zero. A value of 0 means
        // no one is signed in, and the request goes out without customer_num, time or mac.
        if(customer_num > 0) {
            val auth_time = System.currentTimeMillis()
            // The signed text is the exact query form, including the trailing "&", with the time
            // in milliseconds. The server presumably rebuilds the same string, so changing the
            // order, separators or time unit here would change the signature.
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
                // The reply can arrive after the fragment's view is gone. Once binding is null,
                // getBinding() would throw, so the reply is dropped.
                if(binding==null) return
                if (response.isSuccessful) {
                    val s = response.body()
                    if (s != null) {
                        val success = s.result
                        // Only a successful "start" reply changes the start button text. Other
                        // types, and failed replies, leave the button as it is.
                        if (success && type=="start") {
                            getBinding().ibStart.text = (if (context != null) context!!.getString(R.string.str_start_broadcast) else null)
                        }
                    }
                }
            }

        })
    }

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
                        // The player and the start offset are set on the UI thread because the
                        // Retrofit callback may run elsewhere.
                        activity?.runOnUiThread(Runnable {
                            val paramMap = HashMap<String, String>()
                            paramMap["player_url"] = s.player_url
                            (DalvoiceApplication.globalApplicationContext
                                ?.getServiceInterfaceLiveBroadcast())?.let {
                                it.playerSet(paramMap)
                            }
                            // Server times are in seconds. The offset is how far the stream had
                            // run at server time, plus how far the device clock is past that time,
                            // then turned into milliseconds. Example: now_time 1000, start_offset
                            // 400 and device time 1005 give (600 + 5) * 1000 = 605000.
                            val sec = Date().time/1000
                            val offset = s.now_time - s.start_offset
                            setStartOffset(((offset + (sec - s.now_time))*1000))
                        })
                    }
                }
            }

        })
    }

    private fun onConnectionStateChanged(state: ConnectionState) {
        // The state is stored before reacting, so joinLiveRoom and anything else that reads
        // connectionState already see CONNECTED.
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

    fun displayTopState(profile: Map<String, String>?) {
        // Each field below overwrites the screen only when it parses to a value above zero. A
        // missing, zero or non-numeric value keeps what is already shown.
        if (binding==null||profile == null) return

        if(StoryRequests.stringToInt(profile["now_user"]) > 0) {
            getBinding().tvUser.text = profile["now_user"].toString()
        }

        if(StoryRequests.stringToInt(profile["recommend_y"]) > 0) {
            getBinding().tvLike.text = profile["recommend_y"].toString()
            // The recommend count is also kept in coverUrl, which the donation dialogs later pass
            // to getTotalLike.
            coverUrl = profile["recommend_y"].toString()
        }

        // Goal progress is updated only while the goal button is visible. This keeps cash counts
        // from touching a goal that is not shown.
        if(StoryRequests.stringToInt(profile["cash_amount"]) > 0 && getBinding().ibLiveGoal.visibility == View.VISIBLE) {
            // toInt() here runs only after stringToInt gave a positive value. That check comes
            // first in the condition.
            updateGoalProgress(profile["cash_amount"].toString().toInt())
            setGoalProgress(StoryRequests.stringToInt(profile["cash_amount"]))
        }
    }

    /**
     * The roulette result dialog is filled and shown only when the ongoing-roulette request
     * reports a true result. A failure, an empty body or a false result shows nothing.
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
                            // roulette_desc goes through toString(), so missing data becomes the
                            // text "null" instead of a null argument.
                            rouletteResultDialog?.getResult(result, s.data?.roulette_desc.toString())
                            rouletteResultDialog?.show()
                        }
                    }
                }
            }
        })
    }

    private fun onStartRequested(f: LiveChatFragment, v: View) {
        f.checkRouletteOngoing()
    }

    private fun onStopRequested(f: LiveChatFragment, v: View) {
        f.fetchSurvey()
    }

    /**
     * This turns all four header buttons back to their unselected image.
     */
    private fun resetSelectedButtons(f: LiveChatFragment) {
        f.changeSelectedButton("mail", false)
        f.changeSelectedButton("mail_sub", false)
        f.changeSelectedButton("survey", false)
        f.changeSelectedButton("roulette", false)
    }

    private fun openUserListByInfo(f: LiveChatFragment, v: View) {
        f.moreDialog?.getRoomNum(f.roomNum.toString())
        f.moreDialog?.getChatInfo(f.chatEnabled)
        f.moreDialog?.show()
    }

    private fun openUserListForUser(f: LiveChatFragment, v: View) {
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

    /**
     * The mail buttons are reset on the UI thread before the guest list opens. The side menu then
     * closes, the same as in the other menu handlers.
     */
    private fun onGuestClick(f: LiveChatFragment, v: View) {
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
        f.whisperDialog?.show()
        f.getBinding().ivSmIcon.visibility = View.GONE
        f.getBinding().sideMenu.visibility = View.GONE
    }

    private fun openShopDialog(f: LiveChatFragment, v: View) {
        f.messageStoryDialog?.show()
        f.getBinding().ivSmIcon.visibility = View.GONE
        f.getBinding().sideMenu.visibility = View.GONE
    }

    private fun showCustomerDialog(customer: RoomMember) {
        // Tapping your own entry opens nothing. Profiles open only for other members.
        if(customer.customer_num != (PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0))) {
            // Any earlier profile dialog is dismissed and dropped before a new one is built, so
            // only one is ever open at a time.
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
        // For the host, this button opens the message list through the callback. For others, it
        // shows or hides the side menu.
        if(f.isHost) {
            f.activity?.runOnUiThread { selectMailButton(f) }
            val map = HashMap<String, String>()
            map["room_num"] = f.roomNum.toString()
            f.callback?.dalvoiceCallBack("callback_type_live_message_list", map)
        } else {
            // The side menu and its icon always change visibility together. Every handler that
            // hides the menu also hides the icon.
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
        f.getBinding().layoutNoti.visibility = View.VISIBLE
        // bringToFront keeps the notice layer above sibling views that would otherwise cover it.
        f.getBinding().layoutNoti.bringToFront()
    }

    private fun hideNotiLayer(f: LiveChatFragment, v: View) {
        f.getBinding().layoutNoti.visibility = View.GONE
    }

    private fun toggleGoalLayer(f: LiveChatFragment, v: View) {
        if(f.getBinding().layoutGoal.visibility == View.VISIBLE) {
            f.getBinding().layoutGoal.visibility = View.GONE
        } else {
            // The goal layer is raised only when it is being shown. Hiding it needs no change in
            // order.
            f.getBinding().layoutGoal.visibility = View.VISIBLE
            f.getBinding().layoutGoal.bringToFront()
        }
    }

    private fun hideGoalLayer(f: LiveChatFragment, v: View) {
        f.getBinding().layoutGoal.visibility = View.GONE
    }

    /**
     * The notice, goal and chat entries all open the same donation list in the same way.
     */
    private fun openDonationFromNoti(f: LiveChatFragment, v: View) {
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
     * When count reaches or passes giftCount, the completion text replaces the number, and
     * ibLiveGoal keeps the last count below the goal. With giftCount at 0, any count shows as
     * complete.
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
     * This throws when called while binding is null. Callers reached after the view is destroyed
     * must check binding first.
     */
    private fun getBinding() : LiveBroadcastBinding {
        return binding!!
    }

    /**
     * Unknown target names do nothing. A selected value of true picks the "_on" image, and false
     * picks the plain one.
     */
    fun changeSelectedButton(target: String, selected: Boolean) {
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

    companion object {
        @JvmStatic fun newInstance(): LiveChatFragment {
            return LiveChatFragment()
        }
    }
}
