package app.live

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.adapter.CashListAdapter
import app.model.BasicResponse
import app.model.CustomerProfileResponse
import app.model.PageDataResponse
import app.model.RoomInfo
import app.ui.binding.LiveBroadcastBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.HashMap
import java.util.Timer
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.account.LoginActivity
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Members used here and declared elsewhere in the class:
//   fun leaveLiveRoom()
//   fun requestBestCashList()
//   fun loadTopRankings()
//   fun scrollChatToBottom()
//   fun loadQuickButtons()
//   fun getBinding(): LiveBroadcastBinding
//   fun sendLiveBroadcast(message: String)
//   fun setEnd(flag: Boolean)
//   fun setLiveInfo(info: RoomInfo?)
//   fun setPw(pw: String)
class LiveChatFragment : Fragment() {
    private var binding: LiveBroadcastBinding? = null
    private var liveData: RoomInfo? = null
    private var roomNum = 0
    private var currentPage = "0"
    private var ingestEndpoint = ""
    private var streamKey = ""
    private var password = ""
    private var chatHelper: PasswordDialog? = null
    private var agreement: AgreeDialog? = null
    private var messageStoryDialog: MessageStoryDialog? = null
    private var whisperDialog: WhisperDialog? = null
    private var audienceList: QuickReplyDialog? = null
    private var liveUserListDialog: LiveUserListDialog? = null
    private var barrageView: MessageListDialog? = null
    private var isHost = false
    private var broadcasting = false
    private var liveMoreDialog: LiveMoreDialog? = null
    private var rouletteResultDialog: RouletteResultDialog? = null
    private var startTime = Date().time
    private var couponHelper: EmojiDialog? = null
    private var liveRouletteDialog: LiveRouletteDialog3? = null
    private val timer = Timer()
    private var alertHelper: NoticeDialog? = null
    private var customerTypeListener: UserListDialog? = null
    private var chatHelper2: VoteDialog? = null
    private var callback: StoryRequests.ActionCallback? = null
    private var connectionState = ConnectionState.DISCONNECTED
    private var chatAdapter = ChatAdapter()

    private var chatReady = false
    enum class ConnectionState {
        CONNECTED, DISCONNECTED, LOADING
    }

    fun liveRecommend() {
        val map = HashMap<String, String>()
        val customerNum = PrefStore[context, "PREF_CUSTOMER_NUM", 0]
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

    fun loadCheck(message: ChatMessage) {
        val map = HashMap<String, String>()
        val customerNum = PrefStore[context, "PREF_CUSTOMER_NUM", 0]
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
        val color = bestCashAdapter?.getColor(o.customer_num) ?: ""
        chatAdapter.addReceivedMessage(o, item.sendTime, color)
        scrollChatToBottom()
    }

    private var bestCashAdapter: CashListAdapter? = null
    fun loadList() {
        if (activity == null || context == null || view == null) {
            return
        }
        val map = HashMap<String, String>()
        val customerNum = PrefStore[context, "PREF_CUSTOMER_NUM", 0]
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
            val pass = CryptoUtil.AES_Base64Encode("AES_KEY_PLACEHOLDER", password)
            map["password"] = pass
        }
        val call = ApiClient.getApiService().liveGet(map)
        call?.enqueue(object : Callback<PageDataResponse?> {
            private fun onPasswordDialogDismiss(dialog: DialogInterface) {
                setPw(chatHelper?.password.toString())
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
        binding = null
        Log.d("test", "onDestroyView")
        leaveLiveRoom()
        if (callback != null) callback!!.dalvoiceCallBack("callback_type_play_and_pause", null)
        timer.cancel()


        DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.playerRelease()
        if (isHost) {
            DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterfaceLiveBroadcast()?.release()
        }
        if (broadcasting) {
            broadcasting = false
            sendLiveBroadcast("stop")
        }
        if ((chatHelper != null) && (chatHelper!!.isShowing)) chatHelper!!.dismiss()
        if ((agreement != null) && (agreement!!.isShowing)) agreement!!.dismiss()
        if ((barrageView != null) && (barrageView!!.isShowing)) barrageView!!.dismiss()
        if ((alertHelper != null) && (alertHelper!!.isShowing)) alertHelper!!.dismiss()
        if ((couponHelper != null) && (couponHelper!!.isShowing)) couponHelper!!.dismiss()
        if ((liveMoreDialog != null) && (liveMoreDialog!!.isShowing)) liveMoreDialog!!.dismiss()
        if ((rouletteResultDialog != null) && (rouletteResultDialog!!.isShowing)) rouletteResultDialog!!.dismiss()
        if ((messageStoryDialog != null) && (messageStoryDialog!!.isShowing)) messageStoryDialog!!.dismiss()
        if ((whisperDialog != null) && (whisperDialog!!.isShowing)) whisperDialog!!.dismiss()
        if ((audienceList != null) && (audienceList!!.isShowing)) audienceList!!.dismiss()
        if ((liveUserListDialog != null) && (liveUserListDialog!!.isShowing)) liveUserListDialog!!.dismiss()
        if ((customerTypeListener != null) && (customerTypeListener!!.isShowing)) customerTypeListener!!.dismiss()
        if ((chatHelper2 != null) && (chatHelper2!!.isShowing)) chatHelper2!!.dismiss()
        if ((liveRouletteDialog != null) && (liveRouletteDialog!!.isShowing)) liveRouletteDialog!!.dismiss()
    }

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


    companion object {
        fun newInstance(): LiveChatFragment = LiveChatFragment()
    }
}
