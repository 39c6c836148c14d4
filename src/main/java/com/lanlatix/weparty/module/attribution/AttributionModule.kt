/*
 * Exposes the attribution feature as a singleton that implements IAttributionService itself. It
 * forwards every call unchanged to the instance returned by getService() from BaseDynamicModule,
 * so callers use AttributionModule directly instead of looking up a service.
 */
package com.lanlatix.weparty.module.attribution

import com.lanlatix.frame.aab.BaseDynamicModule

object AttributionModule : BaseDynamicModule<IAttributionService>(IAttributionService::class), IAttributionService {

    override fun release() {
        getService().release()
    }

    override fun getFeatureName(): String {
        return "attribution"
    }

    override fun initialize() {
        getService().initialize()
    }

    override fun reportEvent(name: String, eventData: Map<String, Any>?) {
        getService().reportEvent(name, eventData)
    }

    override fun reset() {
        getService().reset()
    }

    override fun flush() {
        getService().flush()
    }

    override fun isReady(): Boolean {
        return getService().isReady()
    }

    override suspend fun fetchAttributionId(): String {
        return getService().fetchAttributionId()
    }

    override fun setToken(token: String) {
        getService().setToken(token)
    }

    /**
     * Returns EmptyAttributionService, whose methods do nothing, report not ready and yield an
     * empty id.
     */
    override fun emptyService(): IAttributionService {
        return EmptyAttributionService()
    }

    override fun start() {
        getService().start()
    }
}
