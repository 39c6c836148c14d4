/*
 * Base request. Its type selects the manager channel it is queued in.
 */
package com.lanlatix.weparty.module.room.effect.manager

open class EffectRequest(
    val type: EffectType,
    val count: Int,
) {

    companion object
}
