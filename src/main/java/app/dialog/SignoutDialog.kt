package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import app.ui.binding.ButtonBarBinding

/**
 * Asks to confirm leaving the service. OK closes it with isSignout() true, Cancel with false; the
 * settings screen's dismiss listener then sends the request. Each show() starts from false.
 */
class SignoutDialog(context: Context) : Dialog(context) {
    private lateinit var binding: ButtonBarBinding
    private var signout = false

    fun isSignout(): Boolean = signout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ButtonBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnOk.setOnClickListener {
            signout = true
            dismiss()
        }
        // Cancel and the back key leave signout false, so the dismiss listener must check
        // isSignout().
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    override fun show() {
        // This is reset before showing, so an OK from an earlier showing does not count for this
        // one.
        signout = false
        super.show()
    }
}
