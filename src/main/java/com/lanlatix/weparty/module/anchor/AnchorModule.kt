/*
 * Entry point for the anchor feature, and itself an IAnchorService. Every interface call is passed
 * on to whatever getService() from BaseDynamicModule returns, so this object holds no state of its
 * own. emptyService builds an implementation that does nothing: its suspend calls report success
 * with Unit or an empty list, and its getService and session factory return null. Callers can
 * therefore get neutral results from any method without special handling, except that
 * createAnchorComponent may return null.
 */
package com.lanlatix.weparty.module.anchor

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import okhttp3.RequestBody
import session.AnchorMessageSession

object AnchorModule : BaseDynamicModule<IAnchorService>(IAnchorService::class), IAnchorService {
    override fun getFeatureName(): String = "anchor"

    override fun emptyService(): IAnchorService {
        return object : IAnchorService {
            override fun fetchUrl(url: String, callback: RequestBody?) {}

            /**
             * Reports success without sending anything, so a caller waiting on the reply carries
             * on as if it had been accepted.
             */
            override suspend fun replyToMessage(
                messageId: Long,
                timestamp: Int,
                code: AnchorMessageReplyCode
            ): Result2<Any> = Result2.Success(Unit)

            /**
             * An empty list inside Success means callers see no messages rather than an error.
             */
            override suspend fun fetchMessages(type: AnchorMessageType): Result2<List<AnchorMessage>> {
                return Result2.Success(emptyList())
            }

            override fun getService(): IAnchorService? = null

            /**
             * Null here is why createAnchorComponent is nullable in the interface; callers must
             * check for it.
             */
            override fun createAnchorComponent(owner: ViewModelStoreOwner): AnchorMessageSession? = null
            override fun refresh() {}
            override fun sendMessage(message: AnchorMessage) {}
        }
    }

    /**
     * These overrides only delegate, and each call fetches the service again through getService()
     * rather than caching it.
     */
    override fun fetchUrl(url: String, callback: RequestBody?) {
        getService().fetchUrl(url, callback)
    }

    override suspend fun replyToMessage(
        messageId: Long,
        timestamp: Int,
        code: AnchorMessageReplyCode
    ): Result2<Any> {
        return getService().replyToMessage(messageId, timestamp, code)
    }

    override suspend fun fetchMessages(type: AnchorMessageType): Result2<List<AnchorMessage>> {
        return getService().fetchMessages(type)
    }

    override fun createAnchorComponent(owner: ViewModelStoreOwner): AnchorMessageSession? {
        return getService().createAnchorComponent(owner)
    }

    override fun refresh() {
        getService().refresh()
    }

    override fun sendMessage(message: AnchorMessage) {
        getService().sendMessage(message)
    }
}
