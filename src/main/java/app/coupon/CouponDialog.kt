/*
 * Shows a full-screen dialog where the user types a coupon code, keeps the code formatted as
 * dash-separated groups of four, and submits it to the server. onCreate wires the input filter,
 * text watcher and focus tint. show() resets the field and the submit flag each time the dialog
 * appears, and onClick builds the request parameters and enqueues the call. The submitting flag is
 * shared between onClick and the Retrofit callbacks, so it blocks further taps until a callback
 * clears it. A successful result notifies the registered ActionCallback and then dismisses the
 * dialog.
 */
package app.coupon

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.model.PointResponse
import app.ui.binding.CouponBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.core.content.ContextCompat

class CouponDialog
(context: Context) : Dialog(context), View.OnClickListener {
    // Set true when a request is sent and cleared by the response or failure callback; onClick
    // ignores taps while it is true.
    private var submitting: Boolean = false
    private lateinit var binding: CouponBinding

    private var callBackHandler: StoryRequests.ActionCallback? = null

    // The handler may be null, and it is only called after the server reports a successful
    // registration.
    fun setDalvoiceCallBackHandler(handler: StoryRequests.ActionCallback?) {
        this.callBackHandler = handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        if (window != null) {
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window!!.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        // OK button click event handler
        binding.btnOk.setOnClickListener(this)

        // Close button click event handler
        binding.ibClose.setOnClickListener { view -> dismiss() }


        // Rejects the whole inserted chunk by returning "" unless every character is a letter,
        // digit or dash, while returning null keeps the input. Dashes are allowed so that the
        // watcher's own reformatted text passes back through this filter. A deletion has an empty
        // source, which fails the + pattern, but replacing nothing with "" has the same effect.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val ps = Pattern.compile("^[-a-zA-Z0-9]+\$")

            if (!ps.matcher(source).matches()) {
                return@InputFilter ""
            }
            null
        }

        binding.etCouponNum.filters = arrayOf(filter)

        binding.etCouponNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Strips dashes and then regroups the code into blocks of four, so "ABCDE" becomes
                // "ABCD-E" and 13 characters become "ABCD-EFGH-IJKL-M".
                val coupon = AtomicReference(s.toString().replace("-", ""))

                // Group the code into blocks of four characters separated by dashes
                if (coupon.get().length > 12) {
                    coupon.set(coupon.get().substring(0, 4) + "-" + coupon.get().substring(4, 8) + "-" + coupon.get().substring(8, 12) + "-" + coupon.get().substring(12))
                } else if (coupon.get().length > 8) {
                    coupon.set(coupon.get().substring(0, 4) + "-" + coupon.get().substring(4, 8) + "-" + coupon.get().substring(8))
                } else if (coupon.get().length > 4) {
                    coupon.set(coupon.get().substring(0, 4) + "-" + coupon.get().substring(4))
                }

                // setText fires this watcher again; on that pass the text already equals the
                // formatted value, so this comparison stops the recursion.
                if (binding.etCouponNum.text.toString() != coupon.get()) {
                    binding.etCouponNum.setText(coupon.get())
                    // Move the cursor past the inserted dashes
                    val pos = AtomicInteger(start + count)
                    if (pos.get() > 15) {
                        pos.addAndGet(3)
                    } else if (pos.get() > 10) {
                        pos.addAndGet(2)
                    } else if (pos.get() > 4) {
                        pos.addAndGet(1)
                    }

                    if (coupon.get().length < pos.get()) {
                        pos.set(coupon.get().length)
                    }

                    binding.etCouponNum.setSelection(pos.get())
                }
                // Styling follows count, the number of characters this change inserted, so a
                // deletion switches to the empty style.
                if (count > 0) {
                    binding.btnOk.setBackgroundResource(R.drawable.button_right_round_style)
                    binding.btnOk.setTextColor(Color.WHITE)
                } else {
                    binding.btnOk.setBackgroundResource(R.drawable.button_right_round_empty_style)
                    binding.btnOk.setTextColor(Color.parseColor("#d2d2d2"))
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // 19 is sixteen code characters plus three dashes; longer input is cut, and that
                // setText runs onTextChanged again.
                if (binding.etCouponNum.length() > 19) {
                    binding.etCouponNum.setText(binding.etCouponNum.text.toString().substring(0, 19))
                    binding.etCouponNum.setSelection(binding.etCouponNum.length())
                }
            }
        })

        binding.etCouponNum.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.etCouponNum.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.clr_primary))
            } else {
                binding.etCouponNum.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.clr_divider))
            }
        }
    }

    override fun show() {
        // On the first show, super.show() runs onCreate, so binding is initialized before the
        // field is cleared here; clearing also triggers the watcher, which applies the empty
        // button style.
        super.show()
        submitting = false

        // Clear coupon number field when dialog is shown again
        binding.etCouponNum.setText("")
    }

    override fun onClick(v: View) {
        if (submitting) {
            // Do nothing when requests send already.
            return
        }
        submitting = true

        // Dashes are only for display and are stripped before sending.
        val couponStr = binding.etCouponNum.text.toString().replace("-", "")

        val params = HashMap<String, String>()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        // Parameters are only filled when a stored customer number exists; otherwise the request
        // goes out with an empty map.
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            // The mac value comes from CryptoUtil.AES_Base64Encode over a string holding the same
            // customer number and time that are sent alongside it.
            val mac = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", "customer_num=" + customerNum + "&time=" + time + "&")
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
            params["code"] = couponStr
        }

        // Send coupon number to server
        val call = ApiClient.apiService.coupon(params)
        call?.enqueue(object  : Callback<PointResponse> {
            override fun onFailure(call: Call<PointResponse>, th: Throwable) {
                th.printStackTrace()
                // Resetting the flag lets the user tap OK again after a network error.
                submitting = false
            }

            override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
                // An unsuccessful HTTP status or an empty body shows nothing, and only the flag is
                // reset below.
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        if (result.result) {
                            binding.etCouponNum.setText("")
                            Toast.makeText(context, R.string.coupon_register_success, Toast.LENGTH_SHORT).show()

                            if (callBackHandler != null) {
                                // Passes "callback_type_move_boneybox" to the handler before the
                                // dialog closes.
                                callBackHandler?.dalvoiceCallBack("callback_type_move_boneybox", null)
                            }

                            this@CouponDialog.dismiss()
                        } else {
                            Toast.makeText(context, R.string.coupon_register_fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Reached for every response, so the button works again whether or not the code
                // was accepted.
                submitting = false
            }
        })
    }
}
