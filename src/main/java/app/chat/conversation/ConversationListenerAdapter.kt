/*
 * Gives the conversation, draft, read, notification and error callbacks of ConversationCallback
 * empty bodies, so a subclass overrides only the events it needs. The class is abstract, so it
 * must be subclassed.
 */
package app.chat.conversation

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

abstract class ConversationListenerAdapter : ConversationCallback {


    override fun onNameChanged(name: String?) {

    }

    override fun onTopChanged(type: Conversation.ConversationType, targetId: String) {

    }

    override fun onDraftChanged(draft: String?) {

    }

    override fun onConversationRead(type: Conversation.ConversationType, targetId: String) {

    }

    override fun onNotificationStatusChanged(type: Conversation.ConversationType, targetId: String) {

    }

    /**
     * Errors are dropped silently unless a subclass overrides this.
     */
    override fun onError(code: RongIMClient.ErrorCode) {

    }


}
