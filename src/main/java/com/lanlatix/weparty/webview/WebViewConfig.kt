/*
 * Supplies the resource loader with its settings: a 60-second read timeout, the CDN and OSS host
 * lists as allowed hosts, the web cache path and a loader type. As a network service listener, it
 * pushes refreshed OSS hosts to the error tracker and the JS bridge whenever host groups update.
 */
package com.lanlatix.weparty.webview

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.network.NetworkHosts
import com.lanlatix.weparty.storage.file.FilePath
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.loader.LoaderType
import com.lanlatix.weparty.webview.loader.ResourceLoaderConfig
import com.lanlatix.weparty.webview.loader.WebResourceErrorTracker
import com.google.gson.reflect.TypeToken
import host.config.HostConfigListener
import loadersettings.LoaderSettings

class WebViewConfig: ResourceLoaderConfig, HostConfigListener {

    val timeoutMillis = 60_000L
    val maxResourceSize = (100L * 1024).toLong() //100KB

    init {
        // Registering in init means each instance receives host group updates from construction
        // on.
        App.instance.networkService.addListener(this)
    }

    override fun getReadTimeout(): Long {
        return timeoutMillis
    }

    override fun getAllowedHosts(): Set<String> {
        return (NetworkHosts.cdnHosts + NetworkHosts.ossHosts).toSet()
    }

    override fun getCachePath(): String? = FilePath.webPath


    /**
     * Groups the OSS host list through the network service and flattens every group's hosts. An
     * empty result returns early, so the tracker and bridge keep their previous lists.
     */
    override fun updateHostGroups(hosts: List<HostGroup>) {
        super.updateHostGroups(hosts)
        val hosts = ArrayList<String>()
        App.instance.networkService.groupByKey(NetworkHosts.ossHosts.toMutableList()).forEach {
            hosts.addAll(it.value)
        }
        if (hosts.isEmpty()){
            return
        }

        WebResourceErrorTracker.hosts = hosts
        JSBridgeManager.instance.setAllowedHosts(hosts)
    }

    override fun getCacheSizeMb(): Long {
        return maxResourceSize
    }

    override fun getLoaderType(): LoaderType {
        // Only the first cached GLOBAL_WEB_CONFIG entry is parsed; a parse error is logged and
        // treated as no settings.
        val loaderSetting = globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_WEB_CONFIG)?.getOrNull(0)?.let { json ->
            return@let try {
                gson.fromJson<LoaderSettings>(json,object : TypeToken<LoaderSettings>(){}.type)
            } catch (e: Exception) {
                AppBase.instance.logger.error("tag_gson","froJsonErrorNull, e:${e}")
                null
            }
        }
        return if (loaderSetting == null) {
            LoaderType.NORMAL
        } else {
            LoaderType.NORMAL
        }
    }

}
