/*
 * Builds and persists the set of hosts trusted for the JS bridge. The set is seeded from the saved
 * preference, the cached global config, the built-in network hosts and a fixed address, and it
 * grows when the config changes. Entries are only ever added, never removed, and every change is
 * written back as JSON. Concurrent-map-backed sets let config callbacks and lookups run on
 * different threads.
 */
package com.lanlatix.weparty.webview

import android.util.Log
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.webview.WebModule
import com.lanlatix.weparty.network.NetworkHosts
import com.google.gson.reflect.TypeToken
import filter.WordFilter
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class WhiteHostManager : WordFilter, ConfigChangeListener {

    private val whiteUrlSet = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    private val whiteHosts = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    init {
        // Restoring the saved JSON first keeps hosts from earlier runs even before any config
        // arrives. An unparsable or null value adds nothing.
        val pref = JSBridgePrefs.whiteHostSet
        val set: Set<String>? = try {
            gson.fromJson(pref, object : TypeToken<Set<String>>() {}.type)
        } catch (e: Exception) {
            AppBase.getLogger().error("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        whiteUrlSet.addAll(set ?: emptySet())
        // The listener is registered before the cached config is read, so an update that arrives
        // in between is still applied.
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_JS_HOST_WHITELIST, this)
        loadWhiteList(globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_JS_HOST_WHITELIST)?.getOrNull(0))
        addWords(NetworkHosts.apiHosts)
        addWords(NetworkHosts.cdnHosts)
        addWords(listOf("203.0.113.10"))
        addWords(NetworkHosts.webHosts)
    }

    /**
     * Blank entries are dropped. The preference is rewritten only when at least one host is new.
     * For example, adding ["a.com", ""] when "a.com" is already present changes nothing and writes
     * nothing.
     */
    override fun addWords(hosts: List<String>) {
        Log.i("tag_web_view_white_host", "addWhiteList:$hosts")
        val filtered = ArrayList<String>()
        for (s in hosts) {
            if (s.isNotEmpty()) filtered.add(s)
        }
        if (whiteUrlSet.addAll(filtered)) {
            val json = toJson(whiteUrlSet)
            // A null JSON result is stored as an empty string.
            JSBridgePrefs.whiteHostSet = json ?: ""
        }
    }

    /**
     * Malformed or null JSON is logged, or ignored, and adds nothing, so a bad config never clears
     * existing hosts.
     */
    private fun loadWhiteList(json: String?) {
        val urls: List<String>? = try {
            gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            AppBase.getLogger().error("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        urls?.let { addWords(it) }
    }

    // url 的 host 或 domain 在白名单中，或 url 在 WebModule 的名单中时返回 true
    override fun isBlocked(url: String): Boolean {
        val host = UrlUtil.getHost(url)
        val domain = UrlUtil.getDomain(url)
        // The host and domain matches are exact string equality. The WebModule check compares the
        // whole URL string, not its host.
        return whiteUrlSet.any { it == domain || it == host } || WebModule.getWhitelistedDomains().contains(url)
    }

    override fun containsWord(url: String): Boolean {
        return whiteHosts.contains(UrlUtil.getHost(url))
    }

    override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
        // Only the first config entry is read, as a JSON array of hosts.
        if (configType == GlobalConfigType.GLOBAL_JS_HOST_WHITELIST) loadWhiteList(config.getOrNull(0))
    }

}
