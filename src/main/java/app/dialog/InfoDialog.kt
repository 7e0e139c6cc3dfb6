package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.R
import app.ui.binding.ConfirmDialogBinding2
import app.util2.StoryRequests

/**
 * A notice with OK: the settings screen's login info (the account's email, given through
 * setTitle) and the password search's "mail sent". The text given through setTitle is shown as
 * the message each time the dialog shows; without it the layout's own text is shown.
 */
class InfoDialog(context: Context) : Dialog(context) {
    private lateinit var binding: ConfirmDialogBinding2
    private var callback: StoryRequests.ActionCallback? = null
    private var message: CharSequence? = null

    fun setDalvoiceCallBackHandler(callback: StoryRequests.ActionCallback?) {
        this.callback = callback
    }

    /**
     * The title is kept as the message body instead of the window title. A null title leaves the
     * message view as it is.
     */
    override fun setTitle(title: CharSequence?) {
        message = title
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after onCreate has built the binding, so setTitle may be called
        // before the first show. A later setTitle appears on the next show.
        message?.let { binding.root.findViewById<TextView>(R.id.tv_msg)?.text = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmDialogBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
