package chat.message

/**
 * The global message listener of IMService: received, recalled, deleted messages and status changes.
 */
interface MessageEventListener {
    fun onMessageRecalled(event: MessageRecallEvent)

    fun onMessagesDeleted(event: MessagesDeleteEvent)

    fun onMessageEvent(event: MessageEvent)

    fun onMessageStatusChanged(event: MessageStatusEvent)

    fun onMessageReceived(event: MessageHolder)
}
