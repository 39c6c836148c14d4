/*
 * Forwards a boolean result to the wrapped callback and then tells every message status listener
 * on the service that the name changed, passing the stored name.
 */
package com.lanlatix.frame.imkit

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

class UserStateResultCallback(
    private val callback: IRongCoreCallback.ResultCallback<Boolean>,
    private val service: IMService,
    private val name: String
) : IRongCoreCallback.ResultCallback<Boolean>() {
    override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
        callback.onError(code)
    }

    override fun onSuccess(aBoolean: Boolean) {
        notifyUserStateResult(aBoolean)
    }

    private fun notifyUserStateResult(result: Boolean) {
        callback.onSuccess(result)
        // Listeners are told on any result, even false, and only after the caller has been told;
        // errors reach only the caller.
        for (messageStatusListener in IMService.getMessageStatusListeners(service)) {
            messageStatusListener.onNameChanged(name)
        }
    }
}
