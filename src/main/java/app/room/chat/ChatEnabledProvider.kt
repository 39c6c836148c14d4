/*
 * Exposes one read-only flag that says whether chat is enabled.
 */
package app.room.chat

interface ChatEnabledProvider {
    val isChatEnabled: Boolean
}
