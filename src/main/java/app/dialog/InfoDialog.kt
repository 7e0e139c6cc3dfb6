package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.ConfirmDialogBinding2
import app.util2.StoryRequests

/**
 * A notice with OK: the settings screen's login info (the account's email, given through
 * setTitle) and the password search's "mail sent". The window keeps its title bar for that text.
 */
class InfoDialog(context: Context) : Dialog(context) {
    private lateinit var binding: ConfirmDialogBinding2
    private var callback: StoryRequests.ActionCallback? = null

    fun setDalvoiceCallBackHandler(callback: StoryRequests.ActionCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmDialogBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
