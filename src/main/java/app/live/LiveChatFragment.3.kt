package app.live

import android.content.DialogInterface
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.model.BasicResponse
import app.model.PointResponse
import app.model.RoomInfo
import app.ui.binding.LiveBroadcastBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveChatFragment : Fragment() {

    // ───────────────── Enums ─────────────────
    enum class ConnectionState { CONNECTED, DISCONNECTED, LOADING }

    // ───────────────── Views / UI ─────────────────
    private var binding: LiveBroadcastBinding? = null
    private var audienceList: LiveDialog? = null
    private var customerTypeListener: RoomInfoDialog? = null
    private var couponHelper: StartDialog? = null
    private var callback: StoryRequests.ActionCallback? = null
    private var agreement: AgreementChecker? = null

    // ───────────────── State ─────────────────
    private var chatReady = false
    private var isHost = false
    private var alreadyAgreed = false
    private var broadcasting = false
      private var connectionState = ConnectionState.DISCONNECTED
    private var startTime = Date().time
    private val items = ArrayList<Any>()

    // ───────────────── Live Info ─────────────────
    private var liveData: RoomInfo? = null
    private var roomNum = 0
    private var targetNum = 0
    private var maxUser = 0
    private var countText = "0"
    private var customerType = ""
    private var imageSrc = ""
    private var ingestEndpoint = ""
    private var streamKey = ""

    // ───────────────── Quick chat ─────────────────
    private var channelArn: String? = null
    private var authToken: String? = null
    private var presetMessage3: String? = null

    companion object {
        fun newInstance(): LiveChatFragment = LiveChatFragment()
    }

    /**
     * Closing any dialog wired to this handler reloads the quick buttons, so preset text changed
     * in the dialog appears at once.
     */
    private fun onDialogDismissed(di: DialogInterface){
        loadQuickButtons()
    }

    // ───────────────── Dialogs / Ctrl ─────────────────
    private fun showRoomInfo(view: View) {
        // The room data is set after show(), so whatever the dialog displays in show() cannot rely
        // on play_count yet.
        customerTypeListener?.let {
            it.getRoomNum(roomNum.toString())
            it.getCustomerType(customerType)
            it.setMaxUser(maxUser)
            it.setTargetNum(targetNum)
            it.show()
            it.setRoomData(liveData?.play_count)
        }
    }

    private fun toggleSound(view: View) {
        // Only an explicit false counts as unmuted. A null service or a null value takes the else
        // branch and writes false.
        if (DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isMuted == false) {
            getBinding().ibLiveSound.setImageResource(R.drawable.speaker_on)
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isMuted = true
        } else {
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isMuted = false
            getBinding().ibLiveSound.setImageResource(R.drawable.speaker_off)
        }
    }

    private fun sendPreset1(view: View) {
        // The !! throws if the value is still null. The enabled state of the comment box acts as
        // the gate for all three preset buttons.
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
        // A null callback makes the tap do nothing.
        callback?.let { cb ->
            cb.dalvoiceCallBack("callback_type_live_bg_edit_only", null)
        }
    }

    /* ───────────────── UI helpers ───────────────── */

    private fun onEnterKey(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A null event (IME action) also sends the comment
        if (event == null || (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Returning true consumes the key so the editor does not also handle Enter. Other keys
            // and key-up events return false.
            sendComment(); return true
        }
        return false
    }

    private fun toggleVolume(view: View) {
        // Same null handling as toggleSound: only an explicit false switches to muted.
        if (DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isVolumeMuted == false) {
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isVolumeMuted = true
            getBinding().ibLiveVolume.setImageResource(R.drawable.mic_off_gray)
        } else {
            DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.isVolumeMuted = false
            getBinding().ibLiveVolume.setImageResource(R.drawable.mic_on)
        }
    }

    private fun updateControlLayout(lp: ConstraintLayout.LayoutParams, view: View, isHost: Boolean) {
        // The parameter isHost shadows the field. The parameter picks the roulette position, and
        // the field (this.isHost) picks which buttons are hidden.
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
            // Only the first branch pins the roulette to the layout bottom. The second keeps
            // whatever bottomToBottom lp already carries and only shrinks the margin to 5dp.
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
        val m = HashMap<String, String>().apply {
            put("room_num", roomNum.toString())
            put("nickname", getBinding().tvNick.text.toString())
            put("img_src", imageSrc)
        }
        // The map carries the room number, the nickname as currently displayed, and the image
        // source for the receiver of this callback type.
        callback?.dalvoiceCallBack("callback_type_view_live_honey_send", m)
    }

    private fun startBroadcast(view: View) {
        if (binding == null) return
        // Start only proceeds while the button still shows the start label, so a second tap after
        // the label changes does nothing.
        if (getBinding().ibStart.text != context?.getString(R.string.broad_start)) return

        getBinding().ibStart.setBackgroundResource(R.drawable.live_controll_start_off_button)

        // The service gets the room JSON, the room number, and the ingest endpoint and stream key.
        // The room number is null if liveData is unset.
        val map = HashMap<String, String?>().apply {
            put("live_data", Gson().toJson(liveData))
            put("room_num", liveData?.room_num?.toString())
            put("IVS_RTMPS_URL", ingestEndpoint)
            put("IVS_STREAMKEY", streamKey)
        }
        DalvoiceApplication.getGlobalApplicationContext()?.serviceInterfaceLiveBroadcast?.broadcastStart(map)
        sendLiveBroadcast("start")

        // startTime is reset here, so elapsed time is counted from the broadcast start, not from
        // fragment creation.
        broadcasting = true
        startTime = Date().time
    }

    private fun onAgreeClick(view: View) {
        // If the user has already agreed, the recommendation goes straight out. Otherwise the
        // server check decides whether consent is needed first.
        if (agreement?.isAgree() == true) {
            liveRecommend()
        } else {
            checkRecommend()
        }
    }

    /* ───────────────── server calls ───────────────── */

    private fun joinLiveRoom() {
        val m = HashMap<String, String>()
        val cno = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val pushId = PrefStore.get(context, "PREF_REGISTRATION_ID", "")
        // The customer fields and mac are added only for a positive stored customer number. A
        // guest with 0 still sends room, push id, country and container. The mac covers the
        // customer number and the same millisecond time sent in "time", so both must come from
        // this one value.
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
                // The callback can arrive after the view is gone. A null binding means the view is
                // destroyed, so the response is ignored.
                if (binding == null || !r.isSuccessful) return
                r.body()?.let { if (it.result) Log.d("test", "liveRoomJoin data:${it.msg}") }
            }
        })
    }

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
                // Unsuccessful responses, null bodies and a false result are all dropped silently,
                // with no retry.
                if (!r.isSuccessful) return
                r.body()?.let { cr ->
                    if (!cr.result) return@let
                    val saved = PrefStore.get(this@LiveChatFragment.context, "PREF_LIVE_LIKE_AGREE", "")
                    // A check_price of zero or less ends the flow with no dialog and no
                    // liveRecommend call.
                    if (cr.check_price > 0) {
                        // Saved is a comma-separated list of room numbers already agreed to, e.g.
                        // "12,40". Empty pieces from a blank pref or stray commas are skipped
                        // before toInt, so "" never reaches the parse.
                        if (saved.split(",").any { it.isNotEmpty() && it.toInt() == roomNum }) {
                            alreadyAgreed = true
                        }
                        // alreadyAgreed is a field and is never reset here, so once this room has
                        // matched, later checks skip the dialog and call liveRecommend directly.
                        if (!alreadyAgreed) {
                            agreement?.show()
                            agreement?.setOnDismissListener {
                                if (agreement?.isAgree() == true) {
                                    // This rebuilds the saved list without the current room and
                                    // then appends it at the end. For saved "12,40,7" and room 40
                                    // the result is "12,7,40", so a room is never stored twice.
                                    val sb = StringBuilder()
                                    saved.split(",").forEach {
                                        if (it.isNotEmpty() && it.toInt() != roomNum) {
                                            if (sb.isNotEmpty()) sb.append(",")
                                            sb.append(it)
                                        }
                                    }
                                    if (sb.isNotEmpty()) sb.append(",")
                                    sb.append(roomNum)
                                    // This only runs when the dialog was dismissed with isAgree
                                    // true. Dismissing without agreeing, or cancelling, stores
                                    // nothing and sends no recommendation.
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
                // As in the join call, the response is discarded once the view is gone or the call
                // failed, and result is read but not used.
                if (binding == null || !r.isSuccessful) return
                r.body()?.result
            }
        })
    }
}
