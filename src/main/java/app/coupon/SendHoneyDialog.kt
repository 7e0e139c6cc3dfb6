/*
 * A full-screen dialog lets the user choose or type an amount of honey and send it to another
 * customer's story. onCreate inflates the binding and wires the listeners in setupViews.
 * loadUserCash then fetches the user's balance into cashBalance. The preset buttons and the
 * all-cash button write into the edit text, and its watcher keeps the three check icons in step.
 * The send button checks the typed amount against cashBalance before calling sendHoney. The
 * sending flag is read by sendHoney, the cancel button and onTouchEvent; it blocks repeat sends
 * and dismissal while a request is in flight.
 */
package app.coupon

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.model.CustomerInfoResponse
import app.model.PointResponse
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
 * The target fields are used only to label the dialog and fill the send request. callback may be
 * null, and only the charge button passes anything to it.
 */
class SendHoneyDialog(
    context: Context,
    private val targetCustomerNum: Int,
    private val targetImgSrc: String,
    private val targetNick: String,
    private val targetStoryNum: Int,
    private val callback: StoryRequests.ActionCallback?
) : Dialog(context), View.OnClickListener {
    /**
     * Stays 0 until userState answers, and a 0 balance makes every send fail the insufficient
     * check in onClick.
     */
    private var cashBalance = 0
    private lateinit var binding: SendHoneyDialogBinding2
    /**
     * Set at the start of sendHoney and cleared in both of its callbacks.
     */
    private var sending = false
    /**
     * Feeds both the order id and the mac of every send made while the dialog is showing. For
     * example, target 42, cash 100 and timestamp T give the order id "42_100_T". Two sends of the
     * same amount in one showing therefore carry the same order id.
     */
    private var orderTimestamp: String = System.currentTimeMillis().toString()

    /**
     * Index 1 to 3 turns that check on and the other two off. Any other index, including the 0 the
     * watcher passes, turns all three off.
     */
    private fun updateCheckIcons(selectedIndex: Int) {
        when (selectedIndex) {
            1 -> {
                binding.sendtoHoneyCheck1.setImageResource(R.drawable.check_on)
                binding.sendtoHoneyCheck2.setImageResource(R.drawable.check_off)
                binding.sendtoHoneyCheck3.setImageResource(R.drawable.check_off)
            }

            2 -> {
                binding.sendtoHoneyCheck1.setImageResource(R.drawable.check_off)
                binding.sendtoHoneyCheck2.setImageResource(R.drawable.check_on)
                binding.sendtoHoneyCheck3.setImageResource(R.drawable.check_off)
            }

            3 -> {
                binding.sendtoHoneyCheck1.setImageResource(R.drawable.check_off)
                binding.sendtoHoneyCheck2.setImageResource(R.drawable.check_off)
                binding.sendtoHoneyCheck3.setImageResource(R.drawable.check_on)
            }

            else -> {
                binding.sendtoHoneyCheck1.setImageResource(R.drawable.check_off)
                binding.sendtoHoneyCheck2.setImageResource(R.drawable.check_off)
                binding.sendtoHoneyCheck3.setImageResource(R.drawable.check_off)
            }
        }
    }

    private fun setupViews() {
        binding.sendtoTonickname.text = "TO." + this.targetNick
        // Shows no_image while loading and on error. The corners are rounded by 6.7 dp, converted
        // to pixels for this context.
        Glide.with(this.context).load(this.targetImgSrc).apply(
            ((RequestOptions()).placeholder(R.drawable.no_image).error(R.drawable.no_image))
        ).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(
                    StoryRequests.convertDpToPixels(
                        this.context,
                        6.7f
                    )
                )
            )
        ).into(binding.ivProfile)
        binding.sendtoHoney1.setOnClickListener(this)
        binding.sendtoHoney2.setOnClickListener(this)
        binding.sendtoHoney3.setOnClickListener(this)
        binding.sendtoCharge.setOnClickListener(this)
        binding.sendtoTvSend.setOnClickListener(this)
        binding.tvSendAllCash.setOnClickListener(this)
        binding.sendtoTvCancel.setOnClickListener(this)
        // The progress view stays hidden until sendHoney shows it.
        binding.sendtoProgress.setVisibility(View.GONE)
        // Compares the whole text with each preset label. A typed value that equals a label checks
        // that preset, just as tapping it would, and anything else clears all checks.
        binding.sendtoEtSendHoney.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() == binding.sendtoHoneyCheckTv1.text.toString()) {
                    updateCheckIcons(1)
                } else if (s.toString() == binding.sendtoHoneyCheckTv2.text.toString()) {
                    updateCheckIcons(2)
                } else if (s.toString() == binding.sendtoHoneyCheckTv3.text.toString()) {
                    updateCheckIcons(3)
                } else {
                    updateCheckIcons(0)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
        // Runs after the watcher is attached, so the first preset starts checked. The cursor is
        // then moved to the end of the text.
        binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv1.text)
        binding.sendtoEtSendHoney.setSelection(binding.sendtoEtSendHoney.text.length)

        // The field is tinted with the main colour while focused and light gray otherwise.
        binding.sendtoEtSendHoney.setOnFocusChangeListener { _ ,hasFocus: Boolean ->
            if (hasFocus) {
                binding.sendtoEtSendHoney.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color))
            } else {
                binding.sendtoEtSendHoney.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.lightest_gray))
            }
        }

    }

    private fun sendHoney(cash: Int) {
        // Rejects zero and negative amounts again even though onClick filters them, and drops any
        // call made while a request is pending.
        if (sending || cash == 0 || cash < 0) {
            return
        }
        sending = true
        // Blocks the back key until a callback runs setCancelable(true) again.
        setCancelable(false)
        binding.sendtoProgress.setVisibility(View.VISIBLE)
        (getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding.sendtoEtSendHoney.windowToken, 0
        )
        // The stored customer number defaults to 0 when none is saved.
        val customerNum = PrefStore.get(getContext(), "PREF_CUSTOMER_NUM", 0)
        val orderId = this.targetCustomerNum.toString() + "_" + cash + "_" + this.orderTimestamp
        // The signed string lists customer_num, order_id and time in a fixed order with a trailing
        // "&". It reuses orderTimestamp, so it matches the time field sent below.
        val mac = CryptoUtil.AES_Base64Encode(
            "AES_SECRET_KEY_PLACEHOLDER",
            "customer_num=" + customerNum + "&order_id=" + orderId + "&time=" + this.orderTimestamp + "&"
        )
        val options = HashMap<String, String>()
        options["customer_num"] = customerNum.toString()
        options["target_customer_num"] = this.targetCustomerNum.toString()
        options["cash"] = cash.toString()
        options["order_id"] = orderId
        options["time"] = this.orderTimestamp
        options["mac"] = mac
        options["target_story_num"] = this.targetStoryNum.toString()
        options["country"] = StoryRequests.getLanguage(getContext())
        options["container"] = "android"
        val api: Call<PointResponse>? = ApiClient.getApiService().userCashSend(options)
        api?.enqueue(object : Callback<PointResponse> {
            // On a network failure the flag and cancelable state are reset, a toast is shown and
            // the dialog closes.
            override fun onFailure(call: Call<PointResponse>, th: Throwable) {
                sending = false
                binding.sendtoProgress.setVisibility(View.GONE)
                Toast.makeText(
                    context,
                    getContext().resources.getString(R.string.kor_text_fail_to_send_honey),
                    Toast.LENGTH_SHORT
                ).show()
                setCancelable(true)
                dismiss()
            }

            override fun onResponse(
                call: Call<PointResponse>,
                response: Response<PointResponse>
            ) {
                // State is reset before the body is read, so a server rejection leaves the dialog
                // open and ready for another try.
                sending = false
                binding.sendtoProgress.setVisibility(View.GONE)
                setCancelable(true)
                // Only result true closes the dialog. result false shows the server message and
                // keeps it open. A non-2xx status or a null body only hides the progress view.
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        if (result.result) {
                            Toast.makeText(
                                getContext(),
                                result.msg,
                                Toast.LENGTH_SHORT
                            ).show()
                            dismiss()
                            return
                        }
                        Toast.makeText(
                            getContext(),
                            result.msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })
    }

    /**
     * With no stored customer number (0 or less), only country and container are sent, without
     * customer_num, time or mac.
     */
    private fun loadUserCash() {
        var customerNum: Int
        val options = HashMap<String, String>()
        customerNum = PrefStore.get(getContext(), "PREF_CUSTOMER_NUM", 0)
        if (customerNum > 0) {
            // Uses a fresh time rather than orderTimestamp, since this request is not an order.
            val time = System.currentTimeMillis()
            val mac = CryptoUtil.AES_Base64Encode(
                "AES_SECRET_KEY_PLACEHOLDER",
                "customer_num=$customerNum&time=$time&"
            )
            options["customer_num"] = customerNum.toString()
            options["time"] = time.toString()
            options["mac"] = mac
        }
        options["country"] = StoryRequests.getLanguage(context)
        options["container"] = "android"
        val api: Call<CustomerInfoResponse>? = ApiClient.getApiService().userState(options)
        api?.enqueue(object : Callback<CustomerInfoResponse> {
            // If the balance cannot be fetched, the whole dialog closes after the toast.
            override fun onFailure(call: Call<CustomerInfoResponse>, th: Throwable) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.kor_text_fail_to_send_honey),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }

            override fun onResponse(
                call: Call<CustomerInfoResponse>,
                response: Response<CustomerInfoResponse>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Formatted with the default locale's grouping, for example 12345 becomes
                        // "12,345" in a US locale, followed by the honey label.
                        cashBalance = it.cash
                        val formattedCash: String =
                            NumberFormat.getInstance().format(cashBalance.toLong())
                        binding.sendtoUserhoney.text =
                            String.format(
                                "%s %s",
                                formattedCash,
                                context.getString(R.string.krs_text_honey)
                            )
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            // Hands the view-honey-shop type with an empty map to the callback, if there is one,
            // and closes the dialog either way.
            R.id.sendto_charge -> {
                val hashMap: HashMap<String, String> = HashMap()
                callback?.dalvoiceCallBack("callback_type_view_honey_shop", hashMap)
                dismiss()
                return
            }

            // Ignored while a send is in flight, so the dialog cannot be dismissed mid-request.
            R.id.sendto_tv_cancel -> {
                if (!this.sending) {
                    dismiss()
                    return
                }
                return
            }

            // Copies the preset label into the field, and the watcher then checks the matching
            // icon. The same pattern repeats for the other two presets.
            R.id.sendto_honey1 -> {
                binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv1.text)
                binding.sendtoEtSendHoney.text?.let {
                    binding.sendtoEtSendHoney.setSelection(it.length)
                }
                return
            }

            R.id.sendto_honey2 -> {
                binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv2.text)
                binding.sendtoEtSendHoney.text?.let {
                    binding.sendtoEtSendHoney.setSelection(it.length)
                }
                return
            }

            R.id.sendto_honey3 -> {
                binding.sendtoEtSendHoney.setText(binding.sendtoHoneyCheckTv3.text)
                binding.sendtoEtSendHoney.text?.let {
                    binding.sendtoEtSendHoney.setSelection(it.length)
                }
                return
            }

            // Fills in the whole balance, or "0" if the balance has not loaded yet.
            R.id.tv_send_all_cash -> {
                binding.sendtoEtSendHoney.setText(cashBalance.toString())
                binding.sendtoEtSendHoney.text?.let {
                    binding.sendtoEtSendHoney.setSelection(it.length)
                }
                return
            }

            R.id.sendto_tv_send -> {
                // Empty input becomes "0" so it falls into the cash <= 0 branch below.
                var temp = binding.sendtoEtSendHoney.getText().toString();
                if (temp.length == 0) {
                    temp = "0"
                }
                // Input longer than 9 characters is rejected before toInt. Nine digits always fit
                // in an Int (999,999,999 < 2,147,483,647), but ten may not. For example,
                // "1234567890" gets the err2 toast.
                if (temp.length > 9) {
                    Toast.makeText(
                        context, context.resources
                            .getString(R.string.krs_text_send_fail_err2), Toast.LENGTH_SHORT
                    ).show()
                    return
                } else {
                    val cash = temp.toInt()
                    if (cash <= 0) {
                        Toast.makeText(
                            context, context.resources.getString(R.string.krs_text_send_fail_err2),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } else if (this.cashBalance <= 0 || cash > this.cashBalance) {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.krs_text_send_insufficient),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } else {
                        sendHoney(cash);
                        return
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SendHoneyDialogBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // The window fills the screen over a dark transparent background. The visible card is
        // sendtoDialog, and touches outside it are handled in onTouchEvent.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        setupViews()
        // Called after setupViews, so the balance label already exists when the response arrives.
        loadUserCash()
    }

    /**
     * Receives touches that no view consumed. If the touch lies outside sendtoDialog's hit rect
     * and no send is pending, the dialog closes. It always returns false, so the event is never
     * reported as handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val outRect = Rect()
        binding.sendtoDialog.getHitRect(outRect)
        if (!outRect.contains(event.x.toInt(), event.y.toInt()) && !this.sending) {
            dismiss()
        }
        return false
    }

    override fun show() {
        super.show()
        // each showing gets a fresh base for the order id
        this.orderTimestamp = System.currentTimeMillis().toString()
    }
}
