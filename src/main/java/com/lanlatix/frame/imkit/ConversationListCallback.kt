/*
 * Passes a conversation-list query result, or its error, unchanged to the wrapped callback without
 * inspecting it.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class ConversationListCallback(
    private val callback: RongIMClient.ResultCallback<MutableList<Conversation?>?>
) : RongIMClient.ResultCallback<MutableList<Conversation?>?>() {
    override fun onError(code: RongIMClient.ErrorCode?) {
        callback.onError(code)
    }

    override fun onSuccess(conversations: MutableList<Conversation?>?) {
        callback.onSuccess(conversations)
    }
}
