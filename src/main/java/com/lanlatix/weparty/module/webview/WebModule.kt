/*
 * Singleton facade for the "webview" dynamic feature: each IWebService call is passed straight to
 * getService(), which comes from BaseDynamicModule. emptyService supplies a no-op IWebService
 * whose methods do nothing or return neutral values.
 */
package com.lanlatix.weparty.module.webview

import com.lanlatix.frame.aab.BaseDynamicModule
import webdata.WebData
import app.bridge.ImMessageChannel

object WebModule : BaseDynamicModule<IWebService>(IWebService::class), IWebService {

    /**
     * This name identifies the module's feature to BaseDynamicModule.
     */
    override fun getFeatureName(): String = "webview"

    override fun loadUrl(url: String) = getService().loadUrl(url)

    override fun handleWebData(data: WebData) = getService().handleWebData(data)

    override fun getWhitelistedDomains(): Set<String> = getService().getWhitelistedDomains()

    override fun registerListener(listener: ImMessageChannel) = getService()
        .registerListener(listener)

    override fun unregisterListener(listener: ImMessageChannel) = getService().unregisterListener(listener)

    override fun reloadPage() = getService().reloadPage()

    override suspend fun fetchTimestamp(): Long = getService().fetchTimestamp()

    override fun isPageReady() = getService().isPageReady()

    /**
     * The neutral results are false for isPageReady, 0L for fetchTimestamp and an empty set of
     * whitelisted domains, and the other calls are ignored. A caller checking isPageReady
     * therefore always sees the page as not ready.
     */
    override fun emptyService(): IWebService {
        return object : IWebService {

            /**
             * Returns null rather than itself, so this object has nothing further to delegate to.
             */
            override fun getService(): IWebService? = null

            override fun loadUrl(url: String) {
            }

            override fun handleWebData(data: WebData) {
            }

            override fun registerListener(listener: ImMessageChannel) {
            }

            override fun unregisterListener(listener: ImMessageChannel) {
            }

            override fun reloadPage() {
            }

            override suspend fun fetchTimestamp(): Long = 0L

            override fun isPageReady(): Boolean = false

            override fun getWhitelistedDomains(): Set<String> = emptySet()
        }
    }
}
