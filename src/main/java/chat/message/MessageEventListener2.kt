/*
 * Overrides five MessageEventListener callbacks with empty bodies, so an open subclass overrides
 * only the events it handles.
 */
package chat.message

open class MessageEventListener2 : MessageEventListener {
    override fun onMessageRecalled(event: MessageRecallEvent) {
    }

    override fun onMessagesDeleted(event: MessagesDeleteEvent) {
    }

    override fun onMessageEvent(event: MessageEvent) {
    }

    override fun onMessageStatusChanged(event: MessageStatusEvent) {
    }

    override fun onMessageReceived(event: MessageHolder) {
    }
}
