/*
 * Keeps a page-key to H5 url map layered as built-in defaults, then the cached JSON config, then
 * remote updates. The constructor loads defaultLocalConfig; init() must then be called to merge
 * the cached string and subscribe to GLOBAL_URL_CONFIG. Each later change is persisted and merged
 * the same way. getUrl only reads the map.
 */
package com.lanlatix.weparty.url

import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigLocalService
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.google.gson.reflect.TypeToken
import app.im.log.Logger

class H5UrlConfigServiceImpl : H5PageUrlProvider, ConfigChangeListener {

    // Page key -> H5 url; defaults first, then overridden by cached and remote config.
    private val urlMap = mutableMapOf<String, String>()

    init {
        for (item in defaultLocalConfig) {
            urlMap[item.key] = item.url
        }
    }

    override fun init() {
        Logger.info(UrlConfigTags.tag, "init")
        val service = GlobalConfigLocalService.instance
        if (service.localUrlConfig.isNotEmpty()) {
            try {
                // A null parse result throws through !! and is caught below, so the map keeps its
                // earlier values.
                val jsonList = gson.fromJson<List<H5PageConfig>>(service.localUrlConfig, object : TypeToken<List<H5PageConfig>>() {}.type)!!
                for (item in jsonList) {
                    // Entries only add or overwrite keys; keys missing from the JSON keep their
                    // default url.
                    urlMap[item.key] = item.url
                }
            } catch (ex: Exception) {
                Logger.error(UrlConfigTags.tag, "init, localUrlConfig parse error", ex)
            }
        }

        // Subscribed after the cached config is merged, so remote updates are applied on top of
        // it.
        globalConfigManager.addConfigListener(
            GlobalConfigType.GLOBAL_URL_CONFIG,
            this
        )
    }

    override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
        if (configType != GlobalConfigType.GLOBAL_URL_CONFIG) {
            return
        }
        try {
            // Only the first element is read; an empty list or empty string leaves the map
            // unchanged.
            val newConfig = config.getOrNull(0)
            if (newConfig.isNullOrEmpty()) {
                return
            }
            Logger.info(UrlConfigTags.tag, "onConfigGet, newConfig:$newConfig")

            // Persisted so the next init() starts from this config.
            GlobalConfigLocalService.instance.localUrlConfig = newConfig

            val jsonList = gson.fromJson<List<H5PageConfig>>(newConfig, object : TypeToken<List<H5PageConfig>>() {}.type)!!
            for (item in jsonList) {
                urlMap[item.key] = item.url
            }
        } catch (ex: Exception) {
            Logger.error(UrlConfigTags.tag, "onConfigGet, parse error", ex)
        }
    }

    override fun getUrl(page: H5Page): String {
        var url = ""
        // An unknown key yields an empty string, not null, so callers must test for empty.
        if (urlMap.contains(page.key)) {
            url = urlMap[page.key] ?: ""
            Logger.info(UrlConfigTags.tag, "getH5Url, page:$page, url:$url")
        }
        return url
    }
}
