package com.amazonaws.ivs.chat.messaging;

/**
 * Passed to ChatRoomListener.onDisconnected to say why the room lost its connection.
 */
public enum DisconnectReason {
    /**
     * Disconnected from the server by call to {@link ChatRoom#disconnect()}
     */
    CLIENT_DISCONNECT,

    /**
     * Disconnected from the server by an interaction from the server, such as connection timeout.
     */
    SERVER_DISCONNECT,

    /**
     * Disconnected from a socket error, such as disconnection from the internet.
     */
    SOCKET_ERROR,

    /*
     * Disconnected from failure to fetch the token. Usually this should be handled by your
     * backend authentication server.
     */
    FETCH_TOKEN_ERROR
}
