/*
 * Holds one default okhttp3 client, built eagerly when the class loads.
 */
package com.amazonaws.ivs.chat.messaging;

import okhttp3.OkHttpClient;

public final class ChatRoomKt {

    static final OkHttpClient httpClient = new OkHttpClient.Builder().build();
}
