/*
 * Contract for the anchor feature, extending DynamicService so AnchorModule can forward to it. It
 * covers fetching and replying to anchor messages as suspend calls that return Result2, sending
 * messages, refreshing, fetching a URL with an optional request body, and creating a message
 * session.
 */
package com.lanlatix.weparty.module.anchor

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import okhttp3.RequestBody
import session.AnchorMessageSession

interface IAnchorService : DynamicService<IAnchorService> {
    fun fetchUrl(url: String, callback: RequestBody?)

    suspend fun replyToMessage(
        messageId: Long,
        timestamp: Int,
        code: AnchorMessageReplyCode
    ): Result2<Any>

    suspend fun fetchMessages(type: AnchorMessageType): Result2<List<AnchorMessage>>

    /**
     * The result may be null; AnchorModule's do-nothing implementation returns null.
     */
    fun createAnchorComponent(owner: ViewModelStoreOwner): AnchorMessageSession?

    fun refresh()

    fun sendMessage(message: AnchorMessage)
}
