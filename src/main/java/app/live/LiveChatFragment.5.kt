package app.live

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.adapter.CashListAdapter
import app.model.ChatSessionResponse
import app.model.CustomerProfileResponse
import app.model.PointResponse
import app.model.SurveyInfoResponse
import app.model.TitleMessageResponse
import app.ui.binding.LiveBroadcastBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.amazonaws.ivs.chat.messaging.ChatRoom
import com.amazonaws.ivs.chat.messaging.ChatToken
import com.amazonaws.ivs.chat.messaging.ChatTokenCallback
import com.amazonaws.ivs.chat.messaging.RequestCallback
import com.amazonaws.ivs.chat.messaging.entities.ChatError
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent
import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest
import com.google.gson.JsonParser
import java.io.IOException
import java.util.Date
import java.util.HashMap
import java.util.Timer
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveChatFragment : Fragment() {
    private var binding: LiveBroadcastBinding? = null
    private var callback: StoryRequests.ActionCallback? = null

    private var chatRoom: ChatRoom? = null
    private var chatAdapter = ChatEntryList()
    private var bestCashAdapter: CashListAdapter? = null
    private var currentPage = "0"
    private var roomNum = 0
    private var isHost = false
    private val timer = Timer()

    private var customerTypeListener: LiveCustomerTypeDialog? = null
    private var chatHelper2: LiveChatHelperDialog? = null

    private var token: String = ""
    private var channelArn: String? = null
    private var authToken: String? = null
    private var presetMessage3: String? = null
    private var targetNum = 0
    private var expireTime = 0
    private var retryCount = 0
    private var goalCash = 0

    enum class State {
        CONNECTED, DISCONNECTED, LOADING
    }

    private var state: State = State.DISCONNECTED
    private var chatReady = false


    companion object {
        fun newInstance(): LiveChatFragment = LiveChatFragment()
    }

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
                                    val params: MutableMap<String, String> = HashMap()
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

    private fun scrollChatToBottom() {
        if (binding == null) return
        getBinding().chartList.smoothScrollToPosition(chatAdapter.getSize() + 1)
    }

    private fun sendComment() {
        val comment = getBinding().etComment.text.toString()
        if (comment.trim().length == 0) return
        postChatMessage(comment, "message")
        getBinding().etComment.text.clear()
        getBinding().etComment.clearFocus()
    }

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

    private fun deliverMessage(request: SendMessageRequest) {
        try {
            chatRoom?.sendMessage(request, ChatMessageCallback())
            scrollChatToBottom()
        } catch (e: Exception) {
            Log.d("test", e.message ?: "Unknown error occurred")
        }
    }

    private fun addWelcomeMessage() {
        val emptyProfile = CustomerProfileResponse()
        emptyProfile.message = context?.getString(R.string.live_welcome)
        chatAdapter.addReceivedMessage(emptyProfile, Date(), "system")
    }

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

    private fun setGoalProgress(cash: Int) {
        if (cash == 0) {
            getBinding().goalBar.progress = 0
            return
        } else {
            val result = cash * 100 / goalCash
            getBinding().goalBar.progress = result.toDouble().roundToInt()
        }
    }

    fun requestChatToken(tokenCallback: ChatTokenCallback) {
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
}
