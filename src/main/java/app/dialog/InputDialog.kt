package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import app.ui.binding.NotiDialogBinding

/**
 * Notice shown from MessageDialog's warning link: the text passed in (left as the layout's when
 * empty) and buttons that close it.
 */
class InputDialog(context: Context, private val message: String) : Dialog(context) {
    private lateinit var binding: NotiDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = NotiDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An empty message keeps the layout's own text.
        if (message.isNotEmpty()) {
            binding.notiDesc.text = message
        }
        // Cancel is hidden. OK and close are the only buttons, and both just close the dialog.
        binding.btnCancel.visibility = View.GONE
        binding.btnOk.setOnClickListener { dismiss() }
        binding.btnClose.setOnClickListener { dismiss() }
    }
}
