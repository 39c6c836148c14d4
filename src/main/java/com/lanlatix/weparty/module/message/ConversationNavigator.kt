/*
 * Opens the conversation page through the router, packing the target user id and display options
 * into request extras before navigating. Options the caller leaves out fall back to a private
 * conversation, normal input mode and the common IM scene.
 */
package com.lanlatix.weparty.module.message

import android.app.Activity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.message.conversation.extension.InputMode
import io.rong.imlib.model.Conversation

object ConversationNavigator {
    /**
     * Returns the object itself, so callers can write ConversationNavigator.instance.
     */
    val instance get() = this

    /**
     * 跳转到会话页 "/conversation"
     */
    fun openConversation(
        activity: Activity,
        userId: Long,
        conversationType: Int = Conversation.ConversationType.PRIVATE.value,
        inputMode: Int = InputMode.NormalMode.mode,
        fromScene: Int = FromScene.COMMON_IM.scene,
        from: String? = null,
        sentTime: Long = 0,
        scene: MessageContextScene = MessageContextScene.UNKNOWN,
        pageType: Int = 0
    ) {
        val router = Router.createRequest(activity, "/conversation")
            .putLong("extra_to_uid", userId)
            .putInt("extra_conversation_type", conversationType)
            .putInt("extra_input_mode", inputMode)
            .putInt("extra_from_scene", fromScene)
            .putInt("extra_conversation_page_type", pageType)
        // A null or blank value leaves the extra_from key out entirely.
        if (!from.isNullOrBlank()) {
            router.putString("extra_from", from)
        }
        // The default of 0, or any negative time, omits the key.
        if (sentTime > 0) {
            router.putLong("extra_locale_sent_time", sentTime)
        }
        // The scene extra is always written, and navigation starts only after every extra is set.
        router.putString("extra_message_context_scene", scene.scene).navigate()
    }

}
