/*
 * Implements the hardware requester by handing every request and release to HardwareManager2,
 * which holds the per-hardware resource state. There are three ways in. The first is a synchronous
 * availability check that takes nothing from other clients. The second is a suspending request
 * that wraps each single-hardware callback in a coroutine continuation. The third is a plain
 * callback request. Release gives each listed hardware back under one client id.
 */
package com.lanlatix.weparty.hardware

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HardwareManager : HardwareRequester {

    /**
     * 同步获取硬件，不会抢占硬件
     */
    override fun acquireAsync(vararg hardwareList: Hardware): Result2<Any> {
        hardwareList.forEach { hardware ->
            val resource = HardwareManager2.getResource(hardware)
            // A hardware with no resource entry counts as free. Only an existing but unavailable
            // resource fails, and the first busy one returns at once with its holder's
            // description.
            if (resource != null && !resource.isAvailable()) {
                val msg = ResourceHelper.getString(
                    R.string.common_hardware_is_busy,
                    hardware.desc, resource.client?.clientDesc ?: ""
                )
                return Result2.Failure(BaseError(msg))
            }
        }
        return Result2.Success(true)
    }

    /**
     * 协程方式
     */
    override suspend fun acquireSuspend(
        client: HardwareClient,
        priority: HardwarePriority,
        hardwares: Array<out Hardware>
    ): Result2<Any> {
        var result: Result2<Any>? = null
        // Requests run one after another, each suspending until it resolves. A failure does not
        // stop later requests, and the last failure seen is returned. Hardware granted earlier in
        // the loop is not released here.
        hardwares.forEach { hardware ->
            val r = requestSingleHardware(client, priority, hardware)
            if (r is Result2.Failure) {
                result = r
            }
        }
        return result ?: Result2.Success(Any())
    }

    suspend fun requestSingleHardware(
        client: HardwareClient,
        priority: HardwarePriority,
        hardware: Hardware
    ): Result2<Any> {
        // Suspends until HardwareRequestCallback resumes the continuation with the outcome of this
        // single request.
        return suspendCancellableCoroutine { continuation ->
            HardwareManager2.request(hardware, client, priority, HardwareRequestCallback(continuation))
        }
    }

    /**
     * 回调方式
     */
    override fun acquire(client: HardwareClient, priority: HardwarePriority, hardware: Hardware, callback: HardwareCallback?) {
        HardwareManager2.request(hardware, client, priority, callback)
    }

    override fun release(clientId: String, vararg hardwareList: Hardware) {
        hardwareList.forEach {
            HardwareManager2.release(it, clientId)
        }
    }
}
