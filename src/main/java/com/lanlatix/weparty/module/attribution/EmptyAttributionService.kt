/*
 * Provides an IAttributionService that does no work: every lifecycle and reporting call returns
 * Unit, isReady is false, getService is null and fetchAttributionId returns an empty string at
 * once.
 */
package com.lanlatix.weparty.module.attribution

internal class EmptyAttributionService : IAttributionService {

    override fun getService(): IAttributionService? {
        return null
    }

    override fun initialize() = Unit

    override fun start() = Unit

    override fun release() = Unit

    override fun reset() = Unit

    override fun flush() = Unit

    override fun setToken(token: String) = Unit

    override fun reportEvent(name: String, eventData: Map<String, Any>?) = Unit

    override fun isReady(): Boolean {
        return false
    }

    override suspend fun fetchAttributionId(): String {
        return ""
    }
}
