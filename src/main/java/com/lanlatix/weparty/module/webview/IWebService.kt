/*
 * Service contract for the web feature, typed as a DynamicService so WebModule can forward each
 * call to a loaded implementation or to its empty one. Only fetchTimestamp suspends, so it must be
 * called from a coroutine.
 */
package com.lanlatix.weparty.module.webview

import com.lanlatix.frame.aab.DynamicService
import webdata.WebData
import app.bridge.ImMessageChannel

interface IWebService : DynamicService<IWebService> {

    fun reloadPage()

    fun isPageReady(): Boolean

    fun loadUrl(url: String)

    fun handleWebData(data: WebData)

    fun getWhitelistedDomains(): Set<String>

    fun registerListener(listener: ImMessageChannel)

    fun unregisterListener(listener: ImMessageChannel)

    suspend fun fetchTimestamp(): Long
}
