/*
 * Forwards a boolean result to the wrapped callback and then tells every message status listener
 * on the service that the draft changed, passing the stored draft text.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

class UserResultCallback(
    private val callback: IRongCoreCallback.ResultCallback<Boolean>,
    private val service: IMService,
    private val draft: String
) : IRongCoreCallback.ResultCallback<Boolean>() {
    override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
        callback.onError(code)
    }

    override fun onSuccess(aBoolean: Boolean) {
        notifyUserResult(aBoolean)
    }

    private fun notifyUserResult(result: Boolean) {
        callback.onSuccess(result)
        // Listeners are told on any result, even false, and only after the caller; errors reach
        // only the caller.
        for (messageStatusListener in IMService.getMessageStatusListeners(service)) {
            messageStatusListener.onDraftChanged(draft)
        }
    }
}
