package com.amazonaws.ivs.chat.messaging;

/**
 * The callback interface used to pass on the token result (or failure).
 */
public interface ChatTokenCallback {
    /**
     * Callback called on failure to retrieve the token.
     */
    void onFailure(Throwable error);

    /**
     * Callback called on success to retrieve the token.
     */
    void onSuccess(ChatToken token);
}
