/*
 * Shows a full-screen dialog for sending an amount of honey, with a required text message, to a
 * target in a room. When the dialog is created it inflates the binding, wires the preset buttons
 * and input watchers, and asynchronously fetches the user's balance into cash. Tapping send checks
 * the typed amount against that balance, then sendHoney posts it with a mac built from timestamp.
 * The sending flag is shared by the send path, cancel, and outside-tap handling, and blocks
 * dismissal and duplicate requests while a request is in flight.
 */
package app.live

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.model.BasicResponse
import app.model.CustomerInfoResponse
import app.ui.binding.SendHoneyDialogBinding2
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.NumberFormat
import java.util.HashMap

/**
 * room_num is sent as the room_num parameter, targetImgSrc and targetNick only fill the header,
 * and callback is used only by the charge button.
 */
class SendHoneyDialog(
    context: Context,
    private val room_num: String,
    private val targetImgSrc: String,
    private val targetNick: String,
    private val callback: StoryRequests.ActionCallback?
) : Dialog(context), View.OnClickListener {

    /**
     * Assigned in onCreate, so any method that touches views must run after onCreate.
     */
    private lateinit var binding: SendHoneyDialogBinding2

    /**
     * Balance from the userState response; it stays 0 until that call succeeds, so sends are
     * rejected until then.
     */
    private var cash = 0
    /**
     * True from the start of sendHoney until its response or failure; while true, cancel and
     * outside taps do nothing.
     */
    private var sending = false
    /**
     * Refreshed on every show(); sendHoney uses this value both as the time parameter and inside
     * the mac, so they always match.
     */
    private var timestamp = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = SendHoneyDialogBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // MATCH_PARENT plus a transparent dark background makes the window cover the screen, which
        // is why outside taps reach onTouchEvent.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        setupViews()
        loadUserState()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit rect of the inner panel is compared with the touch point; any touch outside it
        // closes the dialog unless a send is running.
        val dialogRect = Rect().apply { binding.sendtoDialog.getHitRect(this) }
        if (!dialogRect.contains(event.x.toInt(), event.y.toInt()) && !sending) {
            dismiss()
        }
        // Returning false leaves the event unconsumed whether or not the dialog was dismissed.
        return false
    }

    private fun setupViews() {
        binding.sendtoTonickname.text = "TO." + targetNick
        Glide.with(context)
            .load(targetImgSrc)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.demo_user_profile_img)
                    .error(R.drawable.demo_user_profile_img)
            )
            .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))))
            .into(binding.ivProfile)

        binding.apply {
            sendtoHoney1.setOnClickListener(this@SendHoneyDialog)
            sendtoHoney2.setOnClickListener(this@SendHoneyDialog)
            sendtoHoney3.setOnClickListener(this@SendHoneyDialog)
            sendtoCharge.setOnClickListener(this@SendHoneyDialog)
            sendtoTvSend.setOnClickListener(this@SendHoneyDialog)
            tvSendAllCash.setOnClickListener(this@SendHoneyDialog)
            sendtoTvCancel.setOnClickListener(this@SendHoneyDialog)

            sendtoProgress.visibility = View.GONE

            // The watcher is added before the initial setText below, so that setText immediately
            // checks icon 1.
            sendtoEtSendHoney.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Exact string match against the preset labels: if the second label reads
                    // "100" and the user types "100", icon 2 is checked, while "0100" or an edited
                    // value clears all three.
                    when (s.toString()) {
                        sendtoHoneyCheckTv1.text.toString() -> updateCheckIcons(1)
                        sendtoHoneyCheckTv2.text.toString() -> updateCheckIcons(2)
                        sendtoHoneyCheckTv3.text.toString() -> updateCheckIcons(3)
                        else -> updateCheckIcons(0)
                    }
                }
                override fun afterTextChanged(s: Editable) {}
            })

            // Preset 1 is the default amount; the cursor is moved to the end so typing appends.
            sendtoEtSendHoney.setText(sendtoHoneyCheckTv1.text)
            sendtoEtSendHoney.setSelection(sendtoEtSendHoney.text.length)
            // The underline tint switches between white and black as the amount field gains and
            // loses focus.
            sendtoEtSendHoney.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                val colorId = if (hasFocus) R.color.whiteColor else R.color.BlackColor
                sendtoEtSendHoney.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, colorId)
                )
            }

            etSendMsg.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Shows the current message length against 200, e.g. "37/200"; the counter
                    // only displays the length and does not cut the text.
                    s?.let { tvSendMsgCnt.text = "${it.length}/200" }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * Highlights the check icon of the matching preset (0 = none)
     */
    private fun updateCheckIcons(selected: Int) {
        // Every branch sets all three icons, so at most one is checked at any time.
        binding.apply {
            val checked = R.drawable.dv_custom_honey_on
            val unchecked = R.drawable.dv_custom_honey_off
            when (selected) {
                1 -> {
                    sendtoHoneyCheck1.setImageResource(checked)
                    sendtoHoneyCheck2.setImageResource(unchecked)
                    sendtoHoneyCheck3.setImageResource(unchecked)
                }
                2 -> {
                    sendtoHoneyCheck1.setImageResource(unchecked)
                    sendtoHoneyCheck2.setImageResource(checked)
                    sendtoHoneyCheck3.setImageResource(unchecked)
                }
                3 -> {
                    sendtoHoneyCheck1.setImageResource(unchecked)
                    sendtoHoneyCheck2.setImageResource(unchecked)
                    sendtoHoneyCheck3.setImageResource(checked)
                }
                else -> {
                    sendtoHoneyCheck1.setImageResource(unchecked)
                    sendtoHoneyCheck2.setImageResource(unchecked)
                    sendtoHoneyCheck3.setImageResource(unchecked)
                }
            }
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so each time the dialog is shown the mac and time sent with a
        // gift reflect that showing rather than construction.
        timestamp = System.currentTimeMillis().toString()
    }

    private fun loadUserState() {
        // customer_num, time and mac are added only for a stored customer number above 0; country
        // and container are always sent.
        val params = HashMap<String, String>()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            // The mac is the encoded form of the exact string "customer_num=<n>&time=<t>&", so the
            // parameter values must stay identical to what is signed here.
            val mac = CryptoUtil.AES_Base64Encode(
                "YOUR_AES_KEY", "customer_num=$customerNum&time=$time&"
            )
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }
        params["country"] = StoryRequests.getLanguage(context)
        params["container"] = "android"

        ApiClient.getApiService().userState(params)?.enqueue(object : Callback<CustomerInfoResponse> {
            override fun onResponse(call: Call<CustomerInfoResponse>, response: Response<CustomerInfoResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    cash = result.cash
                    // Uses locale grouping, e.g. 12345 becomes "12,345" in an English locale,
                    // followed by the honey label.
                    val formatted = NumberFormat.getInstance().format(cash)
                    binding.sendtoUserhoney.text =
                        String.format("%s %s", formatted, context.getString(R.string.story_honey))
                }
            }

            // A network failure closes the dialog, since nothing can be sent without a balance.
            override fun onFailure(call: Call<CustomerInfoResponse>, t: Throwable) {
                Toast.makeText(context, context.resources.getString(R.string.ErrorNetworkFailedMsg), Toast.LENGTH_SHORT).show()
                dismiss()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sendto_honey1 -> {
                binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv1.text)
                binding.sendtoEtSendHoney.text?.let { binding.sendtoEtSendHoney.setSelection(it.length) }
            }
            R.id.sendto_honey2 -> {
                binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv2.text)
                binding.sendtoEtSendHoney.text?.let { binding.sendtoEtSendHoney.setSelection(it.length) }
            }
            R.id.sendto_honey3 -> {
                binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv3.text)
                binding.sendtoEtSendHoney.text?.let { binding.sendtoEtSendHoney.setSelection(it.length) }
            }
            R.id.sendto_charge -> {
                // Asks the host to open the shop through the callback with an empty map, then
                // closes this dialog.
                callback?.dalvoiceCallBack("callback_type_view_honey_shop", HashMap())
                dismiss()
            }
            R.id.tv_send_all_cash -> {
                // Fills the field with the whole balance; the watcher then clears the preset icons
                // unless the balance equals a preset label.
                binding.sendtoEtSendHoney.setText(cash.toString())
                binding.sendtoEtSendHoney.text?.let { binding.sendtoEtSendHoney.setSelection(it.length) }
            }
            R.id.sendto_tv_cancel -> if (!sending) dismiss()
            R.id.sendto_tv_send -> {
                // Empty input becomes "0", which is then rejected by the <= 0 check.
                val sendHoneyStr = binding.sendtoEtSendHoney.text.toString().ifEmpty { "0" }
                // More than 9 characters is rejected before toInt, so every accepted value is at
                // most 999,999,999, which fits in an Int.
                if (sendHoneyStr.length > 9) {
                    Toast.makeText(context, context.resources.getString(R.string.honey_send_limit), Toast.LENGTH_SHORT).show()
                    return
                }
                val sendHoney = sendHoneyStr.toInt()
                if (sendHoney <= 0) {
                    Toast.makeText(context, context.resources.getString(R.string.honey_send_limit), Toast.LENGTH_SHORT).show()
                } else if (cash <= 0 || sendHoney > cash) {
                    Toast.makeText(context, context.resources.getString(R.string.honey_nselect_cancel), Toast.LENGTH_SHORT).show()
                } else {
                    sendHoney(sendHoney)
                }
            }
        }
    }

    private fun sendHoney(amount: Int) {
        // Repeats the caller's checks so a second tap during a request does nothing.
        if (sending || amount == 0 || amount < 0) return
        sending = true
        // Back press and outside taps are disabled until the request ends; every exit path below
        // turns cancelable back on.
        setCancelable(false)
        binding.sendtoProgress.visibility = View.VISIBLE

        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.sendtoEtSendHoney.windowToken, 0)

        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        val mac = CryptoUtil.AES_Base64Encode(
            "YOUR_AES_KEY", "customer_num=$customerNum&time=$timestamp&"
        )

        val params = HashMap<String, String>().apply {
            put("customer_num", customerNum.toString())
            put("room_num", room_num)
            put("cash", amount.toString())

            // A message is required: with empty text the flags and progress set above are rolled
            // back, focus moves to the message field and no request is made.
            if (binding.etSendMsg.text.isNotEmpty()) {
                put("message_text", binding.etSendMsg.text.toString())
                put("time", timestamp)
                put("mac", mac)
                put("country", StoryRequests.getLanguage(context))
                put("container", "android")
            } else {
                sending = false
                binding.sendtoProgress.visibility = View.GONE
                setCancelable(true)
                binding.etSendMsg.requestFocus()
                Toast.makeText(context, context.getString(R.string._please_input_text), Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Subtracting a key builds a new map, so params still carries mac when it is sent.
        Log.d("test", "params:${params - "mac"}")

        ApiClient.getApiService().liveMessageSendcash(params)?.enqueue(object : Callback<BasicResponse> {
            override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                // State is reset before the result is examined, so the dialog accepts input again
                // whatever the outcome.
                sending = false
                binding.sendtoProgress.visibility = View.GONE
                setCancelable(true)

                if (response.isSuccessful && response.body() != null) {
                    // result false shows the server message and keeps the dialog open for another
                    // try; an unsuccessful HTTP response only resets state without a toast.
                    response.body()?.let { result ->
                        if (result.result) {
                            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                            dismiss()
                        } else {
                            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            // Unlike a rejected send, a network failure closes the dialog after resetting state.
            override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
                sending = false
                binding.sendtoProgress.visibility = View.GONE
                Toast.makeText(context, context.resources.getString(R.string.ErrorNetworkFailedMsg), Toast.LENGTH_SHORT).show()
                setCancelable(true)
                dismiss()
            }
        })
    }
}
