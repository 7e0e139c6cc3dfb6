package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.AdultCheckBinding
import app.util2.StoryRequests

/**
 * The age and gender check (date picker, gender, OK) for adult content; OK closes it. Nothing
 * dispatches its callback type (callback_type_move_adult), so it is only built by MainActivity.
 */
class AdultDialog(context: Context) : Dialog(context) {
    private lateinit var binding: AdultCheckBinding
    private var callback: StoryRequests.ActionCallback? = null

    fun setDalvoiceCallBackHandler(callback: StoryRequests.ActionCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created in onCreate, so it exists only once the dialog has been shown.
        binding = AdultCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // OK only closes the dialog. Nothing here reads the date or gender that was chosen.
        binding.adultOk.setOnClickListener { dismiss() }
    }
}
