/*
 * Fires a consumer's cancel callback with the consumer itself, and forwards a request to
 * consumeRequest.
 */
package com.lanlatix.weparty.module.room.effect.manager

import androidx.annotation.MainThread

@MainThread
fun <T : EffectRequest> EffectConsumer<T>.invokeCancelCallback() {
    cancelCallback?.invoke(this)
}

fun EffectConsumer<EffectRequest>.dispatchRequest(request: EffectRequest) {
    this.consumeRequest(request)
}
