/*
 * Shows a dialog with the user's cash and point balances, loaded from the server, plus OK, cancel
 * and a saved point-usage checkbox. onCreate inflates the layout, starts the async balance
 * request, then wires the buttons and the checkbox. Callers read isBuy and isPoint after the
 * dialog closes to learn which action closed it. Call setMsg before show, because show is where
 * the stored text is copied into the view.
 */
package app.coupon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.model.CustomerInfoResponse
import app.ui.binding.PointDialogBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PointDialog(context: Context) : Dialog(context) {
    private lateinit var binding: PointDialogBinding
    private var message: String? = null
    /**
     * Only the OK button sets this to true; show resets it so each display starts unconfirmed.
     */
    var isBuy = false
    /**
     * Set on any checkbox change and never reset here, so it stays true across later shows.
     */
    var isPoint = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PointDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadUserState()

        binding!!.btnCancel.setOnClickListener { v: View? -> dismiss() }

        binding!!.btnOk.setOnClickListener { v: View? ->
            isBuy = true
            dismiss()
        }

        // 저장된 포인트 사용 여부로 초기 체크 상태 설정
        val isChk = PrefStore.get(context, "PREF_FIRST_POINT", "n")
        // Any stored value other than "y", including the default "n", leaves the box unchecked. It
        // is set before the listener is attached, so this initial state neither saves the
        // preference nor dismisses the dialog.
        binding!!.pointCheck.isChecked = isChk == "y"

        updatePointCheckBackground()

        // Tapping the title can only check the box; if it is already checked, no change event
        // fires.
        binding!!.tvPointTitle.setOnClickListener { v: View? -> binding!!.pointCheck.isChecked = true }

        binding!!.pointCheck.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            if (b) {
                binding!!.pointCheck.setButtonDrawable(R.drawable.check_point_on)
                PrefStore.put(context, "PREF_FIRST_POINT", "y")
            } else {
                binding!!.pointCheck.setButtonDrawable(R.drawable.check_point_off)
                PrefStore.put(context, "PREF_FIRST_POINT", "n")
            }
            // Any toggle saves the new state and closes the dialog at once.
            dismiss()
            isPoint = true
        }
    }

    override fun show() {
        super.show()

        isBuy = false

        if (message != null) {
            binding!!.tvMsg.text = message
        }
    }

    fun setMsg(msg: String) {
        // Literal backslash-n pairs become real line breaks, so "A\nB" is shown on two lines.
        message = msg.replace("\\n", "\n")
    }

    private fun loadUserState() {
        val data = HashMap<String?, String?>()
        val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
        // With no stored customer number (default 0), only country and container are sent, without
        // customer fields or mac.
        if (customerNum > 0) {
            val now = System.currentTimeMillis()
            // The mac encrypts the same number and time that are sent in plain, so both must use
            // this single now value.
            val plain = ("customer_num=" + customerNum + "&time=" + now + "&")
            val mac = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY_HERE", plain)

            data["customer_num"] = customerNum.toString()
            data["time"] = now.toString()
            data["mac"] = mac
        }
        data["country"] = StoryRequests.getLanguage(context)
        data["container"] = "android"

        val call = ApiClient.getApiService().userState(data)
        call?.enqueue(object : Callback<CustomerInfoResponse?> {
            override fun onResponse(
                call: Call<CustomerInfoResponse?>,
                response: Response<CustomerInfoResponse?>
            ) {
                if (response.isSuccessful) {
                    val info = response.body()
                    if (info != null) {
                        // Balances are filled only for a successful response with a body; any
                        // other outcome leaves the previous text.
                        binding!!.honeyCount.text = info.cash.toString() + ""
                        binding!!.pointCount.text = info.point.toString() + ""
                    }
                }
            }

            override fun onFailure(call: Call<CustomerInfoResponse?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    private fun updatePointCheckBackground() {
        if (binding!!.pointCheck.isChecked) {
            binding!!.pointCheck.setBackgroundResource(R.drawable.check_point_on)
        } else {
            binding!!.pointCheck.setBackgroundResource(R.drawable.check_point_off)
        }
    }
}
