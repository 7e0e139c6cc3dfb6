package com.amazonaws.ivs.chat.messaging;

import com.amazonaws.ivs.chat.messaging.entities.ChatEvent;
import com.amazonaws.ivs.chat.messaging.entities.ChatMessage;
import com.amazonaws.ivs.chat.messaging.entities.DeleteMessageEvent;
import com.amazonaws.ivs.chat.messaging.entities.DisconnectUserEvent;

/**
 * Interface used to monitor connection and chat events in a room.
 */
public interface ChatRoomListener {
    /**
     * Called when a connection is being established.
     *
     * @param room Room that is connecting.
     */
    void onConnecting(ChatRoom room);

    /**
     * Called when the socket connection is established.
     *
     * @param room Room that is connected.
     */
    void onConnected(ChatRoom room);

    /**
     * Called when the socket connection was lost.
     *
     * @param room Room that has disconnected.
     */
    void onDisconnected(ChatRoom room, DisconnectReason reason);

    /**
     * Called when a message was received in the room.
     *
     * @param room Room that received message.
     */
    void onMessageReceived(ChatRoom room, ChatMessage message);

    /**
     * Called when a chat event was received in the room. This includes all other special events that
     * are not a regular message such as delete event or connected/disconnected etc.
     *
     * @param room Room that received message.
     */
    void onEventReceived(ChatRoom room, ChatEvent message);

    /**
     * Called when a message was deleted in the room.
     *
     * @param room Room that received message.
     */
    void onMessageDeleted(ChatRoom room, DeleteMessageEvent message);

    /**
     * Called when a user was disconnected and any events that follow have been blocked.
     *
     * @param room Room that received message.
     */
    void onUserDisconnected(ChatRoom room, DisconnectUserEvent message);
}
