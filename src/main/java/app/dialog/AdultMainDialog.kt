package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.ui.binding.AdultCheckBinding
import app.util2.StoryRequests

/**
 * The adult-content dialog the drawer's auth item opens when the language is not Korean
 * (callback_type_move_adult_main): the same age and gender check; OK closes it, and
 * MainActivity's dismiss listener reloads the app.
 */
class AdultMainDialog(context: Context) : Dialog(context) {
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
        // OK only closes the dialog. The host's dismiss listener is what reacts, and nothing here
        // reads the choices.
        binding.adultOk.setOnClickListener { dismiss() }
    }
}
