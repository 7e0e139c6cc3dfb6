package app.dialog2

import android.widget.Toast
import app.R
import app.model.ResultMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the send response for the dialog. Failures are only logged, and the dialog stays open;
 * a send that ends without success clears isSend so it can be sent again.
 */
class VoiceSendCallback(private val dialog: VoiceMessageDialog) : Callback<ResultMessage?> {
    override fun onFailure(call: Call<ResultMessage?>, t: Throwable) {
        t.printStackTrace()
        dialog.isSend = false
    }

    override fun onResponse(call: Call<ResultMessage?>, response: Response<ResultMessage?>) {
        if (response.body()?.result != true) dialog.isSend = false
        if (response.isSuccessful) {
            val d = response.body()

            if (d != null) {
                // On success, isPoint is cleared before dismissing so dismiss listeners don't
                // treat this as a point change. Then the completion callback is notified.
                if (d.result) {
                    Toast.makeText(
                        dialog.activity,
                        dialog.activity.getString(R.string.voice_message_send_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.isPoint = false
                    dialog.dismiss()

                    if (dialog.callback != null) {
                        dialog.callback!!.dalvoiceCallBack(
                            "callback_type_voice_message_complete",
                            null
                        )
                    }
                } else {
                    // On a server-side rejection, the dialog closes and the server's message is
                    // shown.
                    dialog.dismiss()
                    Toast.makeText(dialog.activity, d.msg, Toast.LENGTH_SHORT).show()
                }

            }
        }
    }
}
