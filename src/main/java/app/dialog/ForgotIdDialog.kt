package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import app.ui.binding.KakaoLoginBinding

/** The login screen's "forgot ID" notice (how to sign in again) and OK. */
class ForgotIdDialog(context: Context) : Dialog(context) {
    private lateinit var binding: KakaoLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar must be removed before setContentView, or the window feature request is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = KakaoLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // OK only closes the dialog. The notice text comes from the layout.
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
