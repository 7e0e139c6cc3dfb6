package com.amazonaws.ivs.chat.messaging.entities

/**
 * Wrapper describing the kind of a chat entity.
 *
 * @param type representation of the entity type
 */
data class ChatEntity(val type: Type) {
    /**
     * Mirrors underlying types
     */
    enum class Type {
        /**
         * IVS Chat message
         */
        MESSAGE,
        /**
         * IVS Chat event
         */
        EVENT,
        /**
         * IVS Chat error
         */
        ERROR
    }
}
