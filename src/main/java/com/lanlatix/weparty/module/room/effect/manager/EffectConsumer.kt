/*
 * Player for one effect type. The manager keeps one per type and gives it a finish callback
 * through setCallback.
 */
package com.lanlatix.weparty.module.room.effect.manager

interface EffectConsumer<T : EffectRequest> {
    val type: EffectType
    val cancelCallback: ((EffectConsumer<T>) -> Unit)?

    val isCompleted: Boolean
    fun consumeRequest(request: T)

    fun acceptRequest(request: EffectRequest)
    fun setCallback(finishCallback: ((EffectConsumer<T>) -> Unit)?)
}
