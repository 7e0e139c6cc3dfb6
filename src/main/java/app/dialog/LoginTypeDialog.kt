package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import app.R
import app.ui.binding.LoginDialogBinding
import app.util2.PrefStore

/**
 * Shown by the settings screen instead of the password change when the account signs in with Kakao,
 * LINE or Facebook: the message for the saved login type (PREF_LOGIN_TYPE) and OK.
 */
class LoginTypeDialog(context: Context) : Dialog(context) {
    private lateinit var binding: LoginDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LoginDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnOk.setOnClickListener { dismiss() }
    }

    override fun show() {
        // The type is read after super.show(), because the binding exists only once onCreate has
        // run. Reading it on each show picks up a changed login type.
        super.show()
        val type = PrefStore.get(context, "PREF_LOGIN_TYPE", "")
        val facebook = type == "login_type_facebook"
        // Any type other than Facebook, including "" when none is saved, shows the Kakao/LINE
        // text.
        binding.facebookLoginMsg.visibility = if (facebook) View.VISIBLE else View.GONE
        binding.kakaoLoginMsg.visibility = if (facebook) View.GONE else View.VISIBLE
        // login_dialog.xml has no LINE text: a LINE account's notice names LINE in the Kakao text's place
        binding.kakaoLoginMsg.setText(if (type == "login_type_line") R.string.label_login_type_line_msg else R.string.label_login_type_kakao_msg)
    }
}
