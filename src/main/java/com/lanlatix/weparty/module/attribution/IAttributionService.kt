/*
 * Declares the attribution operations shared by AttributionModule and EmptyAttributionService.
 * fetchAttributionId is the only suspending call, so it must be invoked from a coroutine.
 */
package com.lanlatix.weparty.module.attribution

import com.lanlatix.frame.aab.DynamicService

interface IAttributionService : DynamicService<IAttributionService> {

    fun initialize()

    fun start()

    fun release()

    fun reset()

    fun flush()

    fun setToken(token: String)

    fun reportEvent(name: String, eventData: Map<String, Any>?)

    fun isReady(): Boolean

    suspend fun fetchAttributionId(): String
}
