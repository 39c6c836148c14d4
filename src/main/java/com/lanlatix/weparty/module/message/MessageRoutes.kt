/*
 * Builds a full conversation link for a private chat, with the target uid, private type value and
 * from value as query parameters.
 */
package com.lanlatix.weparty.module.message

import com.lanlatix.frame.router.Router
import io.rong.imlib.model.Conversation

interface MessageRoutes {

    companion object ConversationUrl {
        /**
         * The from value is appended exactly as given.
         */
        fun buildConversationUrl(toUid: Long, from: String): String {
            return Router.buildFullPath("/conversation") +
                    "?extra_to_uid=$toUid" +
                    "&extra_conversation_type=${Conversation.ConversationType.PRIVATE.value}" +
                    "&extra_from=$from"
        }
    }
}
