/*
 * Receives the outcome of a chat send request and only logs it at debug level under the tag
 * "test": the request on confirmation, the error message on rejection, after calling the
 * interface's default handlers.
 */
package app.live

import android.util.Log
import com.amazonaws.ivs.chat.messaging.RequestCallback
import com.amazonaws.ivs.chat.messaging.entities.ChatError
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage
import com.amazonaws.ivs.chat.messaging.requests.SendMessageRequest

class ChatMessageCallback : RequestCallback<SendMessageRequest, ChatMessage> {
    override fun onConfirmed(request: SendMessageRequest, response: ChatMessage) {
        super.onConfirmed(request, response)
        Log.d("test", "onConfirmed $request")
    }

    override fun onRejected(request: SendMessageRequest, error: ChatError) {
        super.onRejected(request, error)
        Log.d("test", "Message rejected: " + error.errorMessage)
    }
}
