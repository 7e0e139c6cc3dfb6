package app.live

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.model.PointResponse
import app.model.RoomInfo
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import app.util2.StoryRequests.ActionCallback
import app.ui.binding.LiveBroadcastBinding
import com.bumptech.glide.request.RequestOptions
import com.amazonaws.ivs.chat.messaging.ChatRoom
import com.amazonaws.ivs.chat.messaging.entities.ChatEvent
import com.amazonaws.ivs.player.Player
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import java.io.File
import java.text.NumberFormat
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Live broadcast screen: chat, room information and background image.
class LiveChatFragment : Fragment() {

    companion object {
        fun newInstance(): LiveChatFragment {
            return LiveChatFragment()
        }
    }

    enum class ConnectionState {
        CONNECTED,
        DISCONNECTED,
        LOADING
    }

    private val timer = Timer()
    private var adapter = CommentAdapter()

    private var callback: ActionCallback? = null
    private lateinit var liveMoreDialog: LiveMoreDialog
    private var loadingDialog: LoadingDialog? = null
    private var binding: LiveBroadcastBinding? = null
    private var alertHelper: NoticeDialog? = null
    private var customerTypeListener: CustomerTypeListener? = null
    private var chatRoomId: String? = ""
    private var draftText: String = ""
    private var chatRoom: ChatRoom? = null
    private var connectionState = ConnectionState.DISCONNECTED
    private var chatReady = false
    private var goalVisible: Boolean = false
    private var chatEnabled: Boolean = false
    private var end: Boolean = false
    private var isHost: Boolean = false
    private var isConnected: Boolean = false
    private var expireTime: Int = 0
    private var customerType: String = ""
    var likeArr: MutableMap<String, Any> = mutableMapOf()
    private var roomNum: Int = 0
    private var targetNum: Int = 0
    private var goalCash: Int = 0
    private var giftCount: Int = 0

    private var imageSrc: String = ""
    private var coverUrl: String = ""
    private var time: Int = 0
    private var startOffset: Long = 0
    private var liveData: RoomInfo? = null
    private var ingestEndpoint: String = ""
    private var streamKey: String = ""
    var pw: String = ""
    private var startTime: Long = Date().time
    private var retryCount: Int = 0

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
            override fun handleMessage(msg: Message) {
                if (binding == null) return
                if (isHost) {
                    val elapsedTime = Date().time - startTime
                    getBinding().tvLiveTime.text = StoryRequests.getTimeFormat(elapsedTime)
                } else {
                    val player: Player? =
                        DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.player
                    if (player != null) {
                        val elapsedTime = player.position + getStartOffset()
                        getBinding().tvLiveTime.text =
                            StoryRequests.getTimeFormat(elapsedTime)
                    }
                }
                if (retryCount > 0 && getTime() + System.currentTimeMillis() / 1000 > expireTime - 60) {
                    retryCount = 0
                    isConnected = true // 1분 전에 새로연결해주자
                    if (connectionState == ConnectionState.CONNECTED) {
                        chatRoom?.disconnect()
                    }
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
                        if (item != null && item["time"].toString().toLong() < system - 500) {
                            if (item["cnt"].toString().toInt() > 1) {
                                val chatEvent = item["msg"] as ChatEvent
                                val map: MutableMap<String, String> = HashMap()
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
                                adapter.addSystemMessage(ce)
                                scrollChatToBottom()
                            } else {
                                val chatEvent = item["msg"] as ChatEvent
                                adapter.addSystemMessage(chatEvent)
                                scrollChatToBottom()
                            }
                            likeArr.remove(key)
                            loadTopRankings()
                            requestBestCashList()
                            break
                        }
                    }
                }
                checkTime()
            }
        }
        val t_task: TimerTask = HandlerTickTask(mHandler)
        timer.schedule(t_task, 0, 500)
    }

    fun refresh() {
        loadList()
    }

    fun setDalvoiceCallBackHandler(callback: ActionCallback?) {
        this.callback = callback
    }

    fun setEnd(end: Boolean) {
        this.end = end
    }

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

            val data: MutableMap<String, String> = HashMap()
            data["live_data"] = Gson().toJson(res)
            data["room_num"] = res.room_num.toString()
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterface?.play(
                data
            )
            liveData = res
            targetNum = res.customer_num
            customerType = res.customer_type

            liveMoreDialog = LiveMoreDialog(requireActivity(), liveData!!)
            liveMoreDialog.setDalvoiceCallBackHandler(dalvoiceListener)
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
                ingestEndpoint =
                    CryptoUtil.AES_Base64Decode("YOUR_AES_KEY", res.ingest_endpoint)
                streamKey = CryptoUtil.AES_Base64Decode("YOUR_AES_KEY", res.streem_key)
            }
            customerTypeListener?.getCustomerType(customerType)
        }
    }

    fun setStartOffset(startOffset: Long) {
        this.startOffset = startOffset
    }

    fun setTime(time: Int) {
        this.time = time
    }
}
