/*
 * Shows a full-screen text-entry dialog whose OK button restyles itself as the user types, and
 * records in isUpload which control closed it. After the dialog closes, callers read isUpload and
 * getMsg. getMsg reads the live EditText, so it must not be called before onCreate has inflated
 * the binding.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import app.R
import app.ui.binding.CustomMessageDialogBinding

class CustomMessageDialog(context: Context) : Dialog(context) {
    private lateinit var binding: CustomMessageDialogBinding
    private var msg: String? = null
    /**
     * Only the OK button sets this to true; the close icon and Cancel reset it to false, so a
     * dismiss listener can tell a confirmed entry from an abandoned one.
     */
    var isUpload = false

    /**
     * Re-reads the field on every call. Before onCreate runs, the lateinit binding throws
     * UninitializedPropertyAccessException.
     */
    fun getMsg(): String {
        msg = binding.etCustomMsg.text.toString()
        return msg as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomMessageDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        setCancelable(true)
        setCanceledOnTouchOutside(false)

        binding.ivClose.setOnClickListener {
            isUpload = false
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            isUpload = false
            // Unlike the close icon, cancel() also notifies any cancel listener before dismissing.
            cancel()
        }

        binding.btnOk.setOnClickListener {
            isUpload = true
            dismiss()
        }

        binding.etCustomMsg.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Highlight the OK button once text has been entered
                if (count > 0) {
                    binding.btnOk.setBackgroundResource(R.drawable.custom_btn_bg_1)
                    binding.btnOk.setTextColor(Color.WHITE)
                } else {
                    binding.btnOk.setBackgroundResource(R.drawable.btn_bg_ff8600)
                    binding.btnOk.setTextColor(Color.parseColor("#ff8600"))
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
    }
}
