package com.lanlatix.weparty.module.message

import com.lanlatix.frame.router.Router
import io.rong.imlib.model.Conversation

object CustomerServiceRoutes {
    /**
     * The link that opens a customer-service group's conversation, in the form of
     * MessageRoutes.buildConversationUrl, with where it was opened from.
     */
    fun getSessionKey(groupId: String, from: String): String =
        Router.buildFullPath("/conversation") +
            "?extra_to_uid=$groupId" +
            "&extra_conversation_type=${Conversation.ConversationType.GROUP.value}" +
            "&extra_from=$from"
}
