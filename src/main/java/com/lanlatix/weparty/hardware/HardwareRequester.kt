/*
 * Declares how callers take and free hardware for a client at a given priority. One hardware can
 * be taken with a callback; several can be taken by suspending, or by a call returning Result2
 * directly. release frees hardware by client id.
 */
package com.lanlatix.weparty.hardware

import com.lanlatix.frame.base.Result2

interface HardwareRequester {

    fun acquire(
        client: HardwareClient,
        priority: HardwarePriority,
        hardware: Hardware,
        callback: HardwareCallback?
    )

    fun release(clientId: String, vararg hardware: Hardware)

    suspend fun acquireSuspend(
        client: HardwareClient,
        priority: HardwarePriority,
        vararg hardware: Hardware
    ): Result2<Any>

    fun acquireAsync(vararg hardware: Hardware): Result2<Any>
}
