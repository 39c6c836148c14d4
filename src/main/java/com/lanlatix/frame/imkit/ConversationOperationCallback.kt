/*
 * Adapts a core-layer operation callback to an optional client-layer callback. On both success and
 * error, it then tells every message status listener on the service that the identified
 * conversation was updated.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.ConversationIdentifier

class ConversationOperationCallback(
    private val callback: RongIMClient.OperationCallback?,
    private val service: IMService,
    private val identifier: ConversationIdentifier
) : IRongCoreCallback.OperationCallback() {
    override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode) {
        // The core error becomes the client error enum by looking up its numeric code.
        callback?.onError(RongIMClient.ErrorCode.valueOf(coreErrorCode.code))
        // Listeners are notified on failure as well as on success.
        for (messageStatusListener in IMService.getMessageStatusListeners(service)) {
            messageStatusListener.onConversationUpdated(identifier)
        }
    }

    override fun onSuccess() {
        callback?.onSuccess()
        for (messageStatusListener in IMService.getMessageStatusListeners(service)) {
            messageStatusListener.onConversationUpdated(identifier)
        }
    }
}
