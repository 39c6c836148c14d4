/*
 * Builds a PriorityRequestQueue for an effect type, passing the type itself.
 */
package com.lanlatix.weparty.module.room.effect.manager

import app.effect.queue.PriorityRequestQueue

fun EffectType.newChannel() : PriorityRequestQueue {
    return PriorityRequestQueue(this)
}
