/*
 * Per-type maps of consumers and request queues, implemented by FullScreenEffectManager.
 */
package com.lanlatix.weparty.module.room.effect.manager

import app.effect.queue.RequestQueue

interface EffectRegistry {

    val consumers: MutableMap<EffectType, EffectConsumer<*>>

    val channels: MutableMap<EffectType, RequestQueue>
}
