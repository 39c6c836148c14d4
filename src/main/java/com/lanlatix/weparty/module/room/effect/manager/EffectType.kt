/*
 * Effect category that keys channels and consumers. Each type creates its own priority queue.
 */
package com.lanlatix.weparty.module.room.effect.manager

import app.effect.queue.PriorityRequestQueue

interface EffectType {
    fun createChannel() : PriorityRequestQueue
}
